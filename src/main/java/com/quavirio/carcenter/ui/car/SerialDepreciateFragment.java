/*
 * Shows a paged list of price drops for one car series, narrowed by a chosen car model and a sort
 * option and scoped to the current city. Every reload goes through load(), which builds its query
 * from shared fields (serial id, car id, city, page, sort) and hands it to the presenter. Results
 * come back through onDepreciateListSuccess or onDepreciateListFailure, which fill the adapter's
 * list and move the page counter forward. Refresh, a new sort, a city change and a returned model
 * choice each reset the page to 1 first, so the next success replaces the list instead of adding
 * to it.
 */
package com.quavirio.carcenter.ui.car;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.dealer.Depreciate;
import com.quavirio.carcenter.bean.dealer.DepreciateList;
import com.quavirio.carcenter.event.ActionBarEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.CarDepreciateRankPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.dealer.LoadingActivity;
import com.quavirio.carcenter.ui.dealer.adapter.CarDepreciateRankAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.dropdownview.adapter.MenuAdapter;
import com.quavirio.carcenter.widget.dropdownview.adapter.SimpleTextAdapter;
import com.quavirio.carcenter.widget.dropdownview.interfaces.OnNotDropListener;
import com.quavirio.carcenter.widget.dropdownview.typeview.SingleListView;
import com.quavirio.carcenter.widget.filter.FilterEntity;
import com.quavirio.carcenter.widget.filter.RankViewForDepreciate;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 车系降价
 */
public class SerialDepreciateFragment extends BaseLazyFragment<CarDepreciateRankPresenter> implements XRecyclerViewAdapter.OnItemClickListener, XRecyclerViewAdapter.OnItemChildClickListener, CarDepreciateRankPresenter.Inter {

    /**
     * These three views are assigned by SerialDepreciateFragment_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.mFilterContentView)
    RefreshView mRefreshV;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.filterDropDownView)
    DropDownMenu ddm;

    private CarDepreciateRankAdapter mAdapter;

    /**
     * The same list object is handed to the adapter, so it is changed here in place and then
     * followed by notifyDataSetChanged.
     */
    private List<Depreciate> mDes;

    /**
     * Read from the "SerialId" argument in onPre and sent as serialId only when positive.
     */
    private int mSerialid=0;
    /**
     * The next page to request, starting at 1; it advances only after a full page of 10 arrives.
     */
    private int pageNum = 1;
    /**
     * Set from the chosen rank filter's id and reset to 1 on a city change.
     */
    private int sort = 1;
    /**
     * 0 means no model filter, so carId is left out of the query.
     */
    private int mCarId = 0;

    /**
     * Menu titles indexed by drop-down position: 0 is the model filter and 1 is the sort filter.
     */
    private List<String> titles = new ArrayList<>();
    private RankViewForDepreciate mRankView;
    /**
     * Taken from getCity() in onPre and again on each ActionBarEvent.
     */
    private int city;

    /**
     * Stores the serial id under "SerialId", the key onPre reads back, so the fragment should be
     * created here.
     */
    public static SerialDepreciateFragment newInstance(int serialId) {
        Bundle args = new Bundle();
        args.putInt("SerialId", serialId);
        SerialDepreciateFragment fragment = new SerialDepreciateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_depreciate_rank;
    }

    @Override
    public CarDepreciateRankPresenter getPresenter() {
        return new CarDepreciateRankPresenter(this);
    }

    @Override
    protected void onPre() {
        mDes = new ArrayList<>();
        mSerialid = getArguments().getInt("SerialId");
        // Turns on event-bus registration so onEvent and onLoginEvent receive posted events.
        this.isRegisteredEventBus = true;
        city = getCity().getCityId();
    }

    @Override
    public void initViewLazy(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.addItemDecoration(XDividerUtils.getCommonHeight10Divider(Color.parseColor("#ececec"), 0, 0));
        mAdapter = new CarDepreciateRankAdapter(mRv, mDes, false);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRv.setAdapter(mAdapter);
        mRefreshV.setAutoRefresh(true);
        mRefreshV.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so a refresh after paging reloads a fresh first page.
                pageNum = 1;
                load();
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses pageNum as the last success left it, which is already one past the last
                // loaded page.
                load();
            }

            @Override
            public void onRetry() {

            }
        });
        // Load-more stays off until a first full page turns it on.
        mAdapter.isLoadMore(false);

        mRankView = new RankViewForDepreciate(getContext());
        mRankView.setListener(new RankViewForDepreciate.OnRankSelectListener() {
            @Override
            public void onRankSelected(FilterEntity fe) {
                // 筛选列表中选择之后
                ddm.close();
                // The filter entity's id becomes the sort value sent in the next query.
                sort = (int) fe.getId();
                ddm.setPositionIndicatorText(1, fe.getName());
                XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_RankFilter_Submitted", HashMapUtil.getHashMapStr("Conditon", fe.getName()));
                // Page 1 makes the next success clear the old list before adding the re-sorted
                // items.
                pageNum = 1;
                load();
            }
        });
        titles.add("全部车款");
        titles.add("降幅最大");

        ddm.setMenuAdapter(new MenuAdapter() {
            @Override
            public int getMenuCount() {
                // Two positions, matching the two entries added to titles.
                return 2;
            }

            @Override
            public String getMenuTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getBottomMargin(int position) {
                // 默认返回0，不改变
                return 0;
            }

            @Override
            public View getView(int position, FrameLayout parentContainer) {
                View v;
                // Position 1 reuses the single rank view built above; position 0 gets a new list
                // view with no entries.
                if (position == 1) {
                    XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_RankFilter_Clicked");
                    v = mRankView;
                } else {
                    v = createSingleListView();
                }
                return v;
            }
        });

        // Position 0 does not drop down; tapping it closes the menu and opens AllCarsFragment for
        // this serial instead.
        ddm.setNotDrop(new OnNotDropListener() {
            @Override
            public void onNotDrop() {
                ddm.close();
                AllCarsFragment.openForCar(SerialDepreciateFragment.this, mSerialid);
                XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_ModelFilter_Clicked");
            }
        }, 0);

        ddm.setOpenCloseListener(new DropDownMenu.OnOpenCloseListener() {
            @Override
            public void onOpen(int position) {
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * When offline, no request is made; the refresh stops as failed and the adapter shows its
     * error state.
     */
    private void load() {
        if (NetUtil.checkNet()) {
            presenter.getDepreciateRankList(getParam());
        } else {
            mRefreshV.stopRefresh(false);
            mAdapter.showError();
        }
    }

    /**
     * Only positive values are added. For example, with mCarId 0, city 12, pageNum 2, mSerialid 5
     * and sort 1, the map holds cityId, pageIndex, serialId, pageSize 10 and sort, but no carId.
     * The page size of 10 matches the full-page test in onDepreciateListSuccess.
     */
    private HashMap<String, Object> getParam() {
        HashMap<String, Object> param = new HashMap<>();

        if (mCarId > 0) {
            param.put("carId", mCarId);
        }
        if (city > 0) {
            param.put("cityId", city);
        }
        if (pageNum > 0) {
            param.put("pageIndex", pageNum);
        }
        if (mSerialid > 0) {
            param.put("serialId", mSerialid);
        }
        param.put("pageSize", 10);
        if (sort > 0) {
            param.put("sort", sort);
        }

        return param;
    }

    private View createSingleListView() {
        SingleListView<String> singleListView = new SingleListView<>(getContext())
                .adapter(new SimpleTextAdapter<String>(null, getContext()) {
                    @Override
                    public String provideText(String string) {
                        return string;
                    }
                });

        List<String> list = new ArrayList<>();
        singleListView.setList(list, -1);
        return singleListView;
    }

    @Override
    public void onItemClick(View v, int position) {
        XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_Item_Clicked");
        Depreciate depreciate = mDes.get(position);
        if (!Judge.isEmpty(depreciate)) {
            DepreciateDetailFragment.open(this, depreciate);
            XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_Viewed", HashMapUtil.getHashMapStr("From", "车型降价"));
        }
    }

    private String phone;
    private DialogOkCancel mPhoneDialog;

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        Depreciate depreciate = mDes.get(position);

        switch (view.getId()) {
            case R.id.rl_phone_btn:
                if (!Judge.isEmpty(depreciate)) {
                    XEvent.onEvent(getContext(), "Jiangjia_PhoneButton_Clicked");
                    // Kept in a field because the permission callback and the dialog's call button
                    // read it later; a later tap overwrites it.
                    phone = depreciate.getServicephone();
                    XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // An empty number shows a toast instead of the dialog.
                            if (!Judge.isEmpty(phone)) {
                                mPhoneDialog = new DialogOkCancel.Builder(getContext())
                                        .setMessage(phone)
                                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                                // Starts the dialer as a new task.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
                break;
            case R.id.rl_enquiry_btn:
                if (!Judge.isEmpty(depreciate)) {
                    XEvent.getInstance().addClickEvent("42", "", "", "cid", depreciate.getCar_id() + "");
                    EnquiryFragment.open(this, depreciate.getCar_id(), depreciate.getDealer_id(), depreciate.getDealer_shot_name(),
                            "SubBrandPage_Jiangjia_Enquiry_Submitted");
                    XEvent.onEvent(getContext(), "SubBrandPage_Jiangjia_EnquiryButton_Clicked");
                }
                break;
            // Unlike the other two buttons, this one does not check the item for emptiness; it
            // passes the item with code 1057, which onLoginEvent matches once login has gone
            // through.
            case R.id.rl_online_btn:
                LoginUtil.getInstance().proceedOrLogin(this, "车型降价页", LoginBean.getLoginBeanWithParam(1057, depreciate));
                break;
        }
    }

    @Override
    public void onDepreciateListSuccess(DepreciateList depreciateList) {
        // With a non-empty result, the list is cleared only for page 1, so later pages are added
        // to it.
        List<Depreciate> items = depreciateList.getList();
        mRefreshV.stopRefresh(true);
        if (!Judge.isEmpty(items)) {
            if (pageNum == 1) {
                mDes.clear();
            }
            mAdapter.showContent();
            mDes.addAll(items);
            mAdapter.notifyDataSetChanged();
            // Fewer than 10 items marks the last page. For example, 10 items move pageNum from 1
            // to 2 and keep load-more on, while 7 items end paging.
            if (items.size() < 10) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                ++pageNum;
                mAdapter.isLoadMore(true);
            }
        } else {
            // 列表为空
            if (pageNum == 1) {
                // 第一页
                mAdapter.showEmpty("暂无相关降价信息");
            }
            mAdapter.isLoadMore(false);
        }
    }

    @Override
    public void onDepreciateListFailure(String msg) {
        // pageNum is left unchanged, so the next load asks for the same page again.
        mRefreshV.stopRefresh(false);
        XToast.error(msg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionBarEvent event) {
        city = getCity().getCityId();
        pageNum = 1;
        sort = 1;
        mDes.clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.isLoadMore(false);
        load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1357:
                if (!Judge.isEmpty(data)) {
                    CarType carType = (CarType) data.getSerializableExtra("data");
                    mCarId = carType.getCarid();
                    if(mCarId > 0){
                        ddm.setPositionIndicatorText(0, carType.getSerialName() + carType.getCarYear() + "款" + carType.getName());
                    } else {
                        ddm.setPositionIndicatorText(0,"全部车款");
                    }
                }
                pageNum = 1;
                load();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1057:
                if (!Judge.isEmpty(bean.getParam())) {
                    Depreciate mCurrentDepreciate = (Depreciate) bean.getParam();
                    LoadingActivity.lauchForOne(getContext(), mCurrentDepreciate.getDealer_id(),
                            mCurrentDepreciate.getSerial_id(), mCurrentDepreciate.getCar_id(),
                            mCurrentDepreciate.getDealer_shot_name(), 50);
                }
                break;
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        XEvent.getInstance().onPause("9", "sid", mSerialid + "");
        XEvent.onEvent(getContext(), "SubBrandPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "车型降价页"));
    }
}
