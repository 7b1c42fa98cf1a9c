/*
 * Shows one car type's list of price-reduction offers as a paged list with three sort tabs,
 * pull-to-refresh and load-more. Every load goes through the presenter with carId, the current
 * city, pageIndex and sort. Its success or failure callback stores the result in a field and posts
 * a message to mHandler, which then updates the list, the empty view and the footer. pageIndex is
 * shared by all these paths: a fresh load sets it to 1 and each successful answer moves it on by
 * one. Row buttons open the calculator or the enquiry screen, or ask for call permission before
 * showing a call dialog.
 */
package com.quavirio.carcenter.view.dealer.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.model.entity.Depreciate;
import com.quavirio.carcenter.model.entity.DepreciateList;
import com.quavirio.carcenter.presenter.DepreciateListPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.dealer.activity.DepreciateDetailsActivity;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.dealer.adapter.CarDepreciateAdapter;
import com.quavirio.carcenter.view.tabfive.CalculatorFragment;
import com.quavirio.carcenter.event.CarTypeMapEvent;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.xframe.view.XTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 降价优惠每个车型下的车辆列表
 */
public class CarDepreciateFragment extends XBaseLazyFragment implements BaseUltimateViewAdapter.OnItemChildClickListener, BaseUltimateViewAdapter.OnItemClickListener, DepreciateListPresenter.DepreciateListP {

    private XHeadRecyclerView recyclerView;
    private DepreciateListPresenter presenter;
    /**
     * sort is the code sent to the server for the order: 1, 2 or 3. pageIndex is the page the next
     * request asks for.
     */
    private int carId, pageIndex, sort;
    /**
     * Index of the sort tab that is currently selected, so the next tab click can clear its
     * highlight.
     */
    private int type = 0;
    private CarDepreciateAdapter adapter;
    private DialogOkCancel mAd;
    private String phone;
    /**
     * Last answer from the presenter; onListSuccess writes it and mHandler reads it, so only the
     * latest answer is used.
     */
    private DepreciateList dl;
    private CarType carType;
    private LinearLayout mLl;
    private LoadMoreView mlmv;
    /**
     * Makes sure only the first time the fragment becomes visible starts a load.
     */
    private boolean isFirst = true;
    private String errorMsg;

    /**
     * The car id is stored on its own and inside the serialized CarType; onCreate reads both back.
     */
    public static CarDepreciateFragment newInstance(CarType carType) {
        Bundle args = new Bundle();
        args.putInt("carId", carType.getCarid());
        args.putSerializable("carType", carType);
        CarDepreciateFragment fragment = new CarDepreciateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carId = getArguments().getInt("carId");
        carType = (CarType) getArguments().getSerializable("carType");
        // Registered here and unregistered in onDestroy, so editEvent receives events for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the list requests still running under tag 4106 so their answers do not reach a
        // destroyed fragment.
        HttpEngine.cancelAll(4106);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_cardepreciate;
    }

    @Override
    public void fetchData() {


    }


    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod);
        // Uses presenter, which initView creates, so this needs initView to have run first. The
        // filter tab selection is kept as it is, and only pageIndex is reset.
        if (isVisibleToUser && isFirst) {
            pageIndex = 1;
            presenter.getDepreciateListByCar(carId, getCity().getCityId(), pageIndex, sort);
            isFirst = false;
        }
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        pageIndex = 1;
        sort = 1;
        presenter = new DepreciateListPresenter(this);
        recyclerView = (XHeadRecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayout group = (LinearLayout) view.findViewById(R.id.group);
        mLl = (LinearLayout) view.findViewById(R.id.group);
        // Each child of the group is treated as an XTextView tab; a child of any other type would
        // make the cast fail.
        for (int i = 0; i < group.getChildCount(); i++) {
            final int index = i;
            XTextView tv = (XTextView) group.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Child order in the group decides the sort code. Index 0 sends 1 (default),
                    // index 1 sends 3 (lowest price), index 2 sends 2 (highest price). Reordering
                    // the layout children changes which sort each tab sends. A load still pending
                    // is cancelled, so its answer is not taken for the new first page.
                    HttpEngine.cancelAll(4106);
                    if (index == 0) {
                        sort = 1;
                        pageIndex = 1;
                        showProgress();
                        presenter.getDepreciateListByCar(carId, getCity().getCityId(), pageIndex, sort);
                        XEvent.onEvent(getContext(), "ModelPage_Jiangjia_RankFilter_Clicked", HashMapUtil.getHashMap("Condition", "默认排序"));
                    } else if (index == 1) {
                        sort = 3;
                        pageIndex = 1;
                        showProgress();
                        presenter.getDepreciateListByCar(carId, getCity().getCityId(), pageIndex, sort);
                        XEvent.onEvent(getContext(), "ModelPage_Jiangjia_RankFilter_Clicked", HashMapUtil.getHashMap("Condition", "价格最低"));
                    } else if (index == 2) {
                        sort = 2;
                        pageIndex = 1;
                        showProgress();
                        presenter.getDepreciateListByCar(carId, getCity().getCityId(), pageIndex, sort);
                        XEvent.onEvent(getContext(), "ModelPage_Jiangjia_RankFilter_Clicked", HashMapUtil.getHashMap("Condition", "价格最高"));
                    }

                    pageIndex = 1;

                    // Clears the highlight on the tab that was selected before, highlights the
                    // clicked one and remembers it in type.
                    XTextView tv_prve = (XTextView) group.getChildAt(type);
                    tv_prve.setSelected(false);
                    XTextView tv_next = (XTextView) group.getChildAt(index);
                    tv_next.setSelected(true);
                    type = index;
                }
            });
            // Tab 0 starts out selected, which matches sort = 1 set above and type = 0.
            if (i == 0) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
        }
        // The empty view is shown by mHandler when the first page comes back with no items.
        recyclerView.setEmptyView(R.layout.empty_view_not_gone, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        TextView tv_empty = (TextView) recyclerView.getEmptyView().findViewById(R.id.tv);
        tv_empty.setText("该车款暂无降价");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Refresh cancels pending loads and asks for page 1 again with the current sort. It does
        // not show the progress dialog; the refresh indicator is cleared in mHandler.
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                HttpEngine.cancelAll(4106);
                pageIndex = 1;
                presenter.getDepreciateListByCar(carId, getCity().getCityId(), pageIndex, sort);

            }
        });

        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // pageIndex was already moved on by the last successful answer, so this asks for
                // the next page. For example, after page 1 loads, pageIndex is 2.
                presenter.getDepreciateListByCar(carId, getCity().getCityId(), pageIndex, sort);
            }
        });

        mlmv = new LoadMoreView();
        recyclerView.setLoadMoreView(mlmv.getLoadMoreView());
        recyclerView.addItemDecoration(ItemDecorationUtils.getCommFull10Divider(getActivity(), true, R.color.color_ececec));
        adapter = new CarDepreciateAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void bindListener() {

    }


    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // The row's entry is read once here; the enquiry case below reads it again from the
        // adapter.
        Depreciate depreciate = (Depreciate) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.rl_calculate_btn://算优惠
                // Builds a new CarType from this row for the calculator, with the reduced price
                // used as the reference price. The local variable hides the carType field in this
                // block.
                CarType carType = new CarType();
                carType.setCarid(depreciate.getCar_id());
                carType.setName(depreciate.getSerialname());
                carType.setReferprice(depreciate.getFavorabled_price());
                carType.setCaryear(depreciate.getCaryear());
                carType.setSerialname(depreciate.getSerialname());
                CalculatorFragment.open(this, carType, "车型-降价详情");
                break;
            case R.id.rl_enquiry_btn://询底价
                // The car id comes from the fragment's own car type, while the dealer id and short
                // name come from the clicked row.
                EnquiryActivity.lauch(getActivity(), this.carType.getCarid(), ((Depreciate) adapter.getItem(position)).getDealer_id(), ((Depreciate) adapter.getItem(position)).getDealer_shot_name(), "ModelPage_ModelCard_Enquiry_Submitted");
                XEvent.onEvent(getContext(), "ModelPage_ModelCard_EnquiryButton_Clicked");
                break;
            case R.id.rl_phone_btn://打电话
                XEvent.onEvent(getContext(), "ModelPage_Jiangjia_ModelCard_PhoneButton_Clicked  ");
                // The number is kept in a field because the call dialog is built later in
                // successP, after permission is granted.
                phone = depreciate.getServicephone();
                // Request code 2000 routes the result to successP or failedP.
                permissionReq(2000, Manifest.permission.CALL_PHONE);
                break;
        }
    }


    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Only positions inside the adapter's item count open the details screen; any row past the
        // data is ignored.
        if (position < adapter.getCount()) {
            Depreciate depreciate = this.adapter.getOneItem(position);
            DepreciateDetailsActivity.lauch(getActivity(), depreciate);
            XEvent.onEvent(getContext(), "JiangjiaPage_Viewed", HashMapUtil.getHashMap("From", "车款降价列表"));
        }
    }


    @Override
    public void onListSuccess(DepreciateList o) {
        dl = o;
        // The callback only stores the result and sends a message; all view changes happen in
        // mHandler.
        mHandler.sendEmptyMessage(2000);
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * A Handler made without a Looper argument is tied to the looper of the thread that creates
     * the fragment; what 2000 means success and what 1 means failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh indicator is stopped for both success and failure.
            recyclerView.setRefreshing(false);
            if (msg.what == 2000) {
                dimissProgress();

                // pageIndex is 1 only when this answer is for a fresh load, because it moves on
                // only after a success. A first page replaces the list; any later page is
                // appended.
                if (pageIndex == 1) {
                    // With no items, the sort group is hidden together with the list and the empty
                    // view is shown.
                    if (Judge.isEmpty(dl.getList())) {
                        recyclerView.showEmptyView();
                        mLl.setVisibility(View.GONE);
                    } else {
                        recyclerView.hideEmptyView();
                        mLl.setVisibility(View.VISIBLE);
                        adapter.bindData(true, dl.getList());

                        // Pages are treated as holding 10 items, so a shorter first page means
                        // there is nothing more to load and the footer is hidden. For example, 7
                        // items hide it, while 10 items keep load-more on.
                        if (dl.getList().size() < 10) {
                            mlmv.gone();
                        } else {
                            mlmv.loadMore();
                        }
                    }
                } else {
                    adapter.addItems(dl.getList());
                    // A later page shorter than 10 items shows the no-more footer instead of
                    // hiding it.
                    if (dl.getList().size() < 10) {
                        mlmv.noMore();
                    } else {
                        mlmv.loadMore();
                    }
                }
                // Runs after every successful answer, an empty first page included, so the next
                // load-more asks for the following page.
                pageIndex++;
            } else if (msg.what == 1) {
                dimissProgress();
                ToastUtil.ShowToast(errorMsg);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CarTypeMapEvent event) {
        //应该再次请求接口
        HttpEngine.cancelAll(4106);
        // A CarTypeMapEvent reloads page 1 with the current sort and city, after cancelling
        // pending loads.
        pageIndex = 1;
        showProgress();
        presenter.getDepreciateListByCar(carId, getCity().getCityId(), pageIndex, sort);
    }


    @PermissionGen.PermissionSuccess(requestCode = 2000)
    public void successP() {
        // Shows nothing if the row had no service phone.
        if (!Judge.isEmpty(phone)) {
            XEvent.getInstance().addClickEvent("28", "", "", "", "");
            mAd = new DialogOkCancel.Builder(getContext()).setMessage(phone).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_CALL dials right away, without opening the dialer first, which is why
                    // the CALL_PHONE permission is requested first.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // The dialog is dismissed through the mAd field, so it has to be assigned
                    // before a button can be pressed.
                    mAd.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAd.dismiss();
                }
            }).create();

            mAd.show();
        }
    }

    @PermissionGen.PermissionFail(requestCode = 2000)
    public void failedP() {
        ToastUtil.ShowToast("请求电话权限失败");
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Passes this fragment's car id with the pause statistics event.
        XEvent.getInstance().onPause("31", "cid", carId + "");
    }
}
