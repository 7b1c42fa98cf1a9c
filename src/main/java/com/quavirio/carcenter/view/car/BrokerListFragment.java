/*
 * Lists car advisers for one car series in the user's city, page by page, and lets the user phone
 * one of them. BrokerListPresenter delivers each page through onListSuccess or onFail, and
 * BrokerPhonePresenter delivers a number through onPhoneSuccess. Each callback stores its result
 * in a field and posts a message to mHandler, which makes the view changes. A call goes through
 * four steps: the adapter reports an agent id, CALL_PHONE is requested, success() asks for that
 * agent's number, and the handler shows a dialog that dials it. pageIndex is the next page to
 * request and advances after each successful page.
 */
package com.quavirio.carcenter.view.car;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.Broker;
import com.quavirio.carcenter.presenter.BrokerListPresenter;
import com.quavirio.carcenter.presenter.BrokerPhonePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.adapter.BrokerListAdapter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class BrokerListFragment extends XBaseFragment implements BrokerListPresenter.BrokerListP,
        BrokerPhonePresenter.BrokerPhoneP {

    public BrokerListFragment() {
    }

    private RelativeLayout mRlHead;
    private XActionBar mXab;//标题
    private XRecyclerView mRv;//列表
    private BrokerListAdapter mAdapter;//列表页适配器
    private BrokerListPresenter mPresenter;//列表P
    private LoadMoreView mlmv;//加载更多
    /**
     * Next page to request, starting at 1; pull-to-refresh resets it to 1 and the handler
     * increments it after each successful page.
     */
    private int pageIndex;//请求加载页码
    private int serialId;//车系id
    //    标记拨打电话的是哪个经纪人
    private int mAgentId;
    private BrokerPhonePresenter mPhonePresenter;
    private DialogOkCancel mAd;//弹窗控件
    private String errorMsg;//错误原因

    /**
     * The same code is used for the permission request and in the PermissionSuccess and
     * PermissionFail annotations, which is how success() and failed() are matched to it.
     */
    private static final int PermissionCode = 1001;//获取拨打电话权限的code

    public static void open(ActivityHelper helper, int serialId) {
        Bundle bundle = new Bundle();
        bundle.putInt("serialId", serialId);
        XFragmentContainerActivity.open(helper, BrokerListFragment.class.getName(), bundle, 1);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_broker_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        XEvent.onEvent(getContext(), "SubBrandPage_ConsultBanner_Clicked");
        // Comes from the Bundle built in open(); Bundle.getInt returns 0 when the key is absent.
        serialId = getArguments().getInt("serialId");
        mXab = (XActionBar) view.findViewById(R.id.xab);
        mRlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("咨询车顾问");
        mRv = (XRecyclerView) view.findViewById(R.id.rv);
        mRv.setEmptyView(R.layout.empty_view_not_gone, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        ((TextView)mRv.getEmptyView().findViewById(R.id.tv)).setText("本地区本车型暂无车顾问");
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置加载更多样式
        mlmv = new LoadMoreView();
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        //设置下拉刷新
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, so the handler replaces the adapter's data
                // instead of appending to it.
                pageIndex = 1;
                mPresenter.getList(getCity().getCityId(), serialId, pageIndex);
            }
        });
        //设置上拉加载更多
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // mData holds only the latest page, so fewer than 10 items means that page was
                // short and nothing more is requested. Example: page 1 returns 10 brokers,
                // pageIndex becomes 2 and scrolling to the end asks for page 2; if that returns 4,
                // no further page is requested.
                if (mData.size() < 10) {
                } else {
                    mPresenter.getList(getCity().getCityId(), serialId, pageIndex);
                }

            }
        });
        mAdapter = new BrokerListAdapter();
        mAdapter.setListener(new BrokerListAdapter.OnBrokerListPhone() {
            @Override
            public void onPhoneClick(String telephone) {
            }

            @Override
            public void onPhoneNet(int agentId) {
                // Stored before the permission request because success() runs later and reads
                // mAgentId.
                mAgentId = agentId;
                permissionReq(PermissionCode, Manifest.permission.CALL_PHONE);
            }
        });
        mRv.setAdapter(mAdapter);

        // Starts the first load. The presenter has to exist before getList is called, and the
        // refresh spinner stays on until the handler stops it.
        pageIndex = 1;
        mPresenter = new BrokerListPresenter(this);
        mPresenter.getList(getCity().getCityId(), serialId, pageIndex);
        mPhonePresenter = new BrokerPhonePresenter(this);
        mRv.setRefreshing(true);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onListSuccess(List<Broker> o) {
        // Replaces rather than appends, so mData always holds the page just received; the handler
        // then decides whether to set it or add it to the adapter.
        mData.clear();
        mData.addAll(o);
        mHandler.sendEmptyMessage(1000);
    }

    private String mNum;
    /**
     * 1 while the phone dialog is open and 0 otherwise; it stops a second dialog from being
     * stacked if another number arrives.
     */
    private int isShowing = 0;

    @Override
    public void onPhoneSuccess(String number) {
        mNum = number;
        mHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    private List<Broker> mData = new ArrayList<>();
    /**
     * Message codes: 1 after a failure, 1000 after a page, 1001 after a phone number. Routing the
     * callbacks through this Handler makes the view changes run on the thread it was created on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ToastUtil.ShowToast(errorMsg);
                mRv.setRefreshing(false);
                // A failure shows the empty view and hides the header only when page 1 has nothing
                // to show; a failure on a later page keeps the current list.
                if (pageIndex == 1 && Judge.isEmpty(mData)) {
                    mRv.showEmptyView();
                    mRlHead.setVisibility(View.GONE);
                }
            } else if (msg.what == 1000) {
                mRv.setRefreshing(false);
                // Page 1 replaces the adapter list and later pages append to it. On page 1, fewer
                // than 10 items hides the load-more footer; on a later page it shows the no-more
                // footer.
                if (pageIndex == 1) {
                    if (Judge.isEmpty(mData)) {
                        mRv.showEmptyView();
                        mRlHead.setVisibility(View.GONE);
                    } else {
                        mRlHead.setVisibility(View.VISIBLE);
                        mRv.hideEmptyView();
                        mAdapter.setData(mData);

                    if (mData.size() < 10) {
                        mlmv.gone();
                    } else {
                        mlmv.loadMore();
                    }
                    }
                } else {
                    mAdapter.addItems(mData);
                    if (mData.size() < 10) {
                        mlmv.noMore();
                    } else {
                        mlmv.loadMore();
                    }
                }
                // Advances even when the page was empty, so the next request asks for the
                // following page.
                pageIndex++;
            } else if (msg.what == 1001) {
                if (isShowing == 0) {
                    mAd = new DialogOkCancel.Builder(getContext())
                            .setMessage(mNum)
                            .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dials directly with ACTION_CALL, which is why CALL_PHONE is
                                    // requested before the number is fetched.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mNum));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    mAd.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mAd.dismiss();
                                }
                            }).create();
                    // Clearing the flag on dismiss covers both buttons and any other way the
                    // dialog is closed.
                    mAd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isShowing = 0;
                        }
                    });
                    mAd.show();


                    isShowing = 1;
                }
            }
        }
    };

    /**
     * 取消网络请求
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpEngine.cancelAll(4121, 4122);
    }

    @PermissionGen.PermissionSuccess(requestCode = PermissionCode)
    public void success() {
        // Runs once CALL_PHONE is granted and fetches the number for the agent stored in
        // onPhoneNet; the result arrives in onPhoneSuccess.
        mPhonePresenter.getPhone(mAgentId, serialId, false);
    }

    @PermissionGen.PermissionFail(requestCode = PermissionCode)
    public void failed() {
        ToastUtil.ShowToast(getString(R.string.my_permission_fail));
    }
}
