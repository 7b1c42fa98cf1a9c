/*
 * Lists the sales staff of one dealer as a pull-to-refresh tab, with no header and no action bar
 * title. newInstance stores the dealer id in the arguments and onPre reads it back. Each refresh
 * passes the id to the presenter, which answers through onListSuccess or onListFail. Every row has
 * a chat button that opens IMActivity with the counselor's token. It also has a phone button that
 * asks for the CALL_PHONE permission, confirms with a dialog, and then dials the counselor's
 * mobile number.
 */
package com.quavirio.carcenter.ui.dealer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DealerCounselor;
import com.quavirio.carcenter.presenter.DealerCounselorPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * 经销商销售顾问tab
 */

public class DealerCounselorFragment extends BaseListFragment<DealerCounselorPresenter, DealerCounselor> implements DealerCounselorPresenter.Inter {

    private int mDealerId;

    /**
     * The id is stored in the arguments Bundle under the same key onPre reads. A fragment created
     * another way has no arguments, so getArguments() in onPre returns null.
     */
    public static DealerCounselorFragment newInstance(int dealerId) {
        Bundle args = new Bundle();
        args.putInt("dealerId", dealerId);
        DealerCounselorFragment fragment = new DealerCounselorFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onPre() {
        super.onPre();
        // onPullToRefresh sends this id to the presenter, so it must be set before the first
        // refresh.
        mDealerId = getArguments().getInt("dealerId");
    }

    @Override
    public DealerCounselorPresenter getPresenter() {
        return new DealerCounselorPresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_dealer_counselor;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        // The retry button in the error state restarts the pull-to-refresh, which calls
        // onPullToRefresh again with the same dealer id.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });

    }

    @Override
    public void adapterBindData(XViewHolder holder, final DealerCounselor data, int position) {
        holder.setText(R.id.tv_name, data.getName());
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getAvatar(), new GlideCircleTransform(getContext()));
        // Type 1 is shown as sales consultant (销售顾问), and any other value, including 0, as sales
        // manager (销售经理).
        holder.setText(R.id.tv_position, data.getType() == 1 ? "销售顾问" : "销售经理");
        holder.setText(R.id.tv_year, "从业：" + data.getWorkYear() + "年");
        holder.setText(R.id.tv_num, "服务：" + data.getServiceCount() + "人");
        //即时通讯 事件
        holder.getView(R.id.iv_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "DealerPage_AgentPage_ChatButton_Clicked");
                // Each row passes its own counselor's token. The other three arguments are the
                // same fixed values for every row.
                IMActivity.lauch(getContext(), data.getToken(), "0", "经销商主页-销售顾问tab", 0);
            }
        });
        //电话 事件
        holder.getView(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "DealerPage_AgentPage_PhoneButton_Clicked");
                // 100 is the request code for this permission request. Nothing is dialed unless
                // the grant callback runs, and a denial only shows the permission tips dialog.
                XPermission.requestPermissions(getContext(), 100,
                        new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Asks for confirmation with the mobile number and 呼叫 (call) and
                                // 取消 (cancel) buttons. Only the listener given here places the
                                // call.
                                showOkCanel(data.getMobile(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_CALL places the call straight away instead of
                                        // opening the dialer, and it requires the CALL_PHONE
                                        // permission granted above. FLAG_ACTIVITY_NEW_TASK starts
                                        // the call activity in its own task.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getMobile()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        mDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied() {
                                XPermission.showTipsDialog(getContext());
                            }
                        });
            }
        });

    }

    @Override
    public void onPullToRefresh() {
        presenter.getList(mDealerId);
    }

    @Override
    public void onItemClickOpen(DealerCounselor dealerCounselor, int position) {

    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public void onListSuccess(List<DealerCounselor> list) {
        mRefreshView.stopRefresh(true);
        // A non-empty list replaces the rows, clearing them before adding the new ones, and then
        // shows the content. An empty result shows the empty-state message without touching the
        // adapter's rows.
        if (!Judge.isEmpty(list)) {
            mAdapter.clear();
            mAdapter.addAll(list);
            mAdapter.showContent();
        } else {
            mAdapter.showEmpty("该经销商暂无销售顾问", R.drawable.img_wait_dl);
        }
    }

    @Override
    public void onListFail(String s) {
        // After the refresh stops, the error state is shown with the retry button set up in
        // initOtherViews, and the presenter's message is shown as a toast.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
        XToast.error(s);
    }

}
