/*
 * Shows a paged list of brokers for the current city and one car series, 20 rows per page. open
 * passes the series id in the arguments, and onPre reads it before any request. Pull to refresh
 * restarts at page 1, load more asks for the next page, and retry repeats the current one. Every
 * request uses getCity() at that moment. Each row's phone icon opens fast login when the user is
 * not logged in, or else the IM screen. onPhoneSuccess asks for call permission and confirms the
 * number in a dialog before calling.
 */
package com.quavirio.carcenter.ui.dealer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.BrokerBean;
import com.quavirio.carcenter.presenter.BrokerListPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class BrokerListFragment extends BaseListFragment<BrokerListPresenter, BrokerBean>
        implements BrokerListPresenter.Inter {

    /**
     * Page counter shared by refresh, load more, retry and onBrokerListSuccess, which uses page 1
     * to decide between replacing rows and appending them.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int serialId;
    /**
     * Kept only so the dialog built in onPhoneSuccess can be shown.
     */
    private DialogOkCancel mPhoneDialog;

    public static void open(ActivityHelper helper, int serialId) {
        Bundle data = new Bundle();
        data.putInt("serialId", serialId);
        XFragmentContainerActivity.open(helper, BrokerListFragment.class.getName(), data, 1);
    }

    @Override
    protected void onPre() {
        super.onPre();
        // Arguments come from open; an absent key reads as 0.
        serialId = getArguments().getInt("serialId");
    }

    @Override
    public BrokerListPresenter getPresenter() {
        return new BrokerListPresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_broker_list;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        XEvent.onEvent(getContext(), "SubBrandPage_ConsultBanner_Clicked");
        mAdapter.setNoMoreText("本地区本车型暂无车顾问");
    }

    @Override
    public void adapterBindData(XViewHolder viewHolder, final BrokerBean broker, int position) {
        // The avatar is cropped to a circle, with ic_broker_head as the fallback image.
        viewHolder.setImageUrl(R.id.iv_car_series, broker.getAvatar(), R.drawable.ic_broker_head, new
                GlideCircleTransform(getContext()));

        // An empty name hides its view entirely instead of showing a blank line.
        if (Judge.isEmpty(broker.getName())) {
            viewHolder.setVisible(R.id.tv_name, false);
        } else {
            viewHolder.setVisible(R.id.tv_name, true);
            viewHolder.setText(R.id.tv_name, broker.getName());
        }

        // Zero or negative years hide the label; 5, for example, shows "5年经验".
        if (broker.getWorkYear() > 0) {
            viewHolder.setVisible(R.id.tv_year, true);
            viewHolder.setText(R.id.tv_year, broker.getWorkYear() + "年经验");
        } else {
            viewHolder.setVisible(R.id.tv_year, false);
        }

        viewHolder.setText(R.id.tv_car_type, "售卖品牌：" + broker.getDealerSaleMasterbrand());

        // A count of 12 shows "服务12人"; zero or less hides the label.
        if (broker.getServiceCount() > 0) {
            viewHolder.setVisible(R.id.tv_services_num, true);
            viewHolder.setText(R.id.tv_services_num, "服务" + broker.getServiceCount() + "人");
        } else {
            viewHolder.setVisible(R.id.tv_services_num, false);
        }

        TextView mTv4S = viewHolder.getView(R.id.tv_4s);
        // Business model 1 gets a red "[4S]" tag, 3 a grey "[综合]", and 2 a grey "[特许]"; any other
        // value hides the tag.
        if (broker.getBusinessModelId() == 1) {
            mTv4S.setVisibility(View.VISIBLE);
            mTv4S.setText("[4S]");
            mTv4S.setTextColor(Color.parseColor("#ff3131"));
        } else if (broker.getBusinessModelId() == 3) {
            mTv4S.setVisibility(View.VISIBLE);
            mTv4S.setText("[综合]");
            mTv4S.setTextColor(Color.parseColor("#333333"));
        } else if (broker.getBusinessModelId() == 2) {
            mTv4S.setVisibility(View.VISIBLE);
            mTv4S.setText("[特许]");
            mTv4S.setTextColor(Color.parseColor("#333333"));
        } else {
            mTv4S.setVisibility(View.GONE);
        }

        viewHolder.setText(R.id.tv_dealer, broker.getDealerFullName());

        // Although the icon is the phone, this click opens chat rather than dialing.
        viewHolder.setOnClickListener(R.id.iv_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in opens fast login with an empty argument; otherwise IM opens with
                // the broker's token and recommended series ids, the page label and the code 61.
                if (!LoginUtil.getInstance().checkLogin()) {
                    FastLoginFragment.open(BrokerListFragment.this, "");

                } else {
                    IMActivity.lauch(BrokerListFragment.this.getActivity(),
                            broker.getUserToken(),
                            broker.getRecommendSerialIds(),
                            "咨询车顾问页",
                            61);
                }
            }
        });
    }

    @Override
    public void onPullToRefresh() {
        // The counter resets and rows are cleared before the request, so a slow reply never lands
        // on stale rows.
        pageIndex = 1;
        mAdapter.clear();
        mAdapter.isLoadMore(false);
        presenter.getBrokerList(getCity().getCityId(), serialId, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The counter rises before the request and is not rolled back on failure: after page 1, a
        // load more asks for page 2, and if that fails onRetry asks for page 2 again.
        pageIndex++;
        presenter.getBrokerList(getCity().getCityId(), serialId, pageIndex, pageSize);
    }

    @Override
    public void onRetry() {
        presenter.getBrokerList(getCity().getCityId(), serialId, pageIndex, pageSize);
    }

    @Override
    public void onItemClickOpen(BrokerBean historyDealer, int position) {
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return "咨询车顾问";
    }

    @Override
    public void onBrokerListSuccess(List<BrokerBean> brokers) {
        mRefreshView.stopRefresh(true);
        // A null or empty first page shows the empty message. A non-empty first page replaces
        // every row, and later pages are appended.
        if (Judge.isEmpty(brokers)) {
            if (pageIndex == 1) {
                mAdapter.showEmpty("暂无经纪人");
            }
        } else {
            if (pageIndex == 1) {
                mAdapter.clear();
            }
            mAdapter.addAll(brokers);
        }
    }

    @Override
    public void onBrokerListFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // The error view replaces the list content and the message is shown as a toast.
        mAdapter.showError();
        XToast.error(msg);
    }

    @Override
    public void onPhoneSuccess(final String num) {
        XPermission.requestPermissions(getContext(), 100
                , new String[]{Manifest.permission.CALL_PHONE}
                , new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // A null or empty number shows a toast instead of the dialog.
                        if (!Judge.isEmpty(num)) {
                            mPhoneDialog = new DialogOkCancel.Builder(getContext())
                                    .setMessage(num)
                                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // ACTION_CALL places the call without a dialer
                                            // confirmation, which is why the CALL_PHONE permission
                                            // is requested first.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                                            // The new-task flag launches the call as its own task.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            mPhoneDialog.show();
                        } else {
                            XToast.info("电话号码为空");
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
    }

    @Override
    public void onPhoneFailure(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes "81", "sid" and the series id as a string to the statistics pause call, paired
        // with the resume call above.
        XEvent.getInstance().onPause("81", "sid", "" + serialId);
    }

}
