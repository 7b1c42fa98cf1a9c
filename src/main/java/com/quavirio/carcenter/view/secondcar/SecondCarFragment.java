/*
 * Shows a paged, filterable list of used cars. A four-column drop-down menu sets brand, price,
 * detailed filters and sort order. Each choice is merged into the shared query object mFpe,
 * pageIndex is reset to 1, and the presenter is asked for both a result page and a matching count.
 * Presenter callbacks store their result in a field and post a message to mHandler, which updates
 * the list, the load-more footer and the count label. A banner view, mLl, is shown or hidden as
 * the list scrolls and as the menu opens.
 */
package com.quavirio.carcenter.view.secondcar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.car.SecondCar;
import com.quavirio.carcenter.bean.car.SecondCarList;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.net.presenter.SecondHandPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.CarSelectFragment;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterEntity;
import com.quavirio.carcenter.view.secondcar.chooseview.FilterParamEntity;
import com.quavirio.carcenter.view.secondcar.chooseview.FilterView;
import com.quavirio.carcenter.ui.usedcar.chooseview.PriceView;
import com.quavirio.carcenter.ui.usedcar.chooseview.RankView;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.dropdownview.adapter.MenuAdapter;
import com.quavirio.carcenter.widget.dropdownview.adapter.SimpleTextAdapter;
import com.quavirio.carcenter.widget.dropdownview.interfaces.OnNotDropListener;
import com.quavirio.carcenter.widget.dropdownview.typeview.SingleListView;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class SecondCarFragment extends XBaseFragment<SecondHandPresenter> implements FilterView.OnFilterItemClick, PriceView.OnPriceClickListener, RankView.OnRankSelectListener, SecondHandPresenter.SecondHandReponse, SecondCarAdapter.OnSecondCarItemClick {
    /**
     * Opens this fragment inside the shared container activity, passing the class name and no
     * arguments.
     */
    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, SecondCarFragment.class.getName(), null
                , 0);
    }

    private XActionBar mXab;
    private DropDownMenu ddm;
    /**
     * Column titles indexed by menu position: 0 brand, 1 price, 2 filter, 3 sort. They are filled
     * once in initView.
     */
    private List<String> titles = new ArrayList<>();
    private FilterView mFilterView;
    private PriceView mPriceView;
    private RankView mRankView;
    private RelativeLayout mLl;
    private XRecyclerView mRv;
    private LoadMoreView mlmv;
    private SecondCarAdapter mAdapter;
    /**
     * Next page to request. Every new query resets it to 1, and each successful list response
     * increments it, so load-more asks for the following page.
     */
    private int pageIndex = 1;
    /**
     * Set to 1 when the last list response had cars and to 0 when it had none. The scroll listener
     * only toggles the banner while it is non-zero.
     */
    private int count = 0;

    /**
     * Latest total from the count request. It keeps its previous value when the response data is
     * empty.
     */
    private int carNum = 0;
    /**
     * Committed query state: brand ids, price range, sort and filter fields. It is sent with every
     * list and count request.
     */
    private FilterParamEntity mFpe;
    private String selectedCar;
    /**
     * True once the drop-down menu has opened and hidden the banner. While it is true, scrolling
     * back to the top does not bring the banner back.
     */
    private boolean isManual = false;

    /**
     * Handoff fields. The presenter callbacks write them, then the handler reads them when it
     * processes the matching message.
     */
    private XNetEntity mData;
    private String errorMsg;

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds the fragment. Message 1 means failure, 1000 means a count arrived and 1001 means a
     * list page arrived.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // pageIndex is still 1 only when a first-page load failed, because it is
                // incremented only on success. Such a failure ends the refresh spinner and shows
                // the empty view. A failed later page marks the footer as failed and re-enables
                // load-more.
                if (pageIndex == 1) {
                    mRv.setRefreshing(false);
                    mRv.showEmptyView();
                } else {
                    mlmv.loadFailForNet();
                    ToastUtil.ShowToast("网络加载失败");
                    mAdapter.notifyDataSetChanged();
                    mAdapter.enableLoadMore(true);
                }
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                mFilterView.setSearchText(carNum);
            } else if (msg.what == 1001) {
                mRv.setRefreshing(false);
                String data = mData.getData();
                SecondCarList scl = JSON.parseObject(data, SecondCarList.class);
                List<SecondCar> usedCars = scl.getUsedCars();
                if (!Judge.isEmpty(usedCars)) {
                    // When the first car's scope is not 1, a blank SecondCar with scope 4 is put
                    // at the top of page one only. Later pages never get this entry.
                    count = 1;
                    if (usedCars.get(0).getScope() != 1) {
                        if (pageIndex == 1) {
                            SecondCar sc = new SecondCar();
                            sc.setScope(4);
                            usedCars.add(0, sc);
                        }
                    }
                } else {
                    count = 0;
                }

                if (pageIndex == 1) {
                    if (Judge.isEmpty(usedCars)) {
                        mAdapter.clearData();
                        mRv.showEmptyView();
                    } else {
                        mRv.hideEmptyView();
                        mAdapter.clearData();
                        mAdapter.setData(usedCars);
                        // A page shorter than 20 means there is nothing more to load. The inserted
                        // scope-4 entry counts toward the size, so 19 cars plus that entry reach
                        // 20 and keep the load-more footer active.
                        if (usedCars.size() < 20) {
                            mlmv.gone();
                        } else {
                            mlmv.loadMore();
                        }
                    }
                } else {
                    // A later page may come back null. It is replaced with an empty list so
                    // addItems and the size check still work, and the footer then shows there is
                    // no more.
                    if (usedCars == null) {
                        usedCars = new ArrayList<>();
                    }
                    mAdapter.addItems(usedCars);
                    if (usedCars.size() < 20) {
                        mlmv.noMore();
                    } else {
                        mlmv.loadMore();
                    }
                }
                // Increments after both first and later pages, so the next load-more request uses
                // the following page number.
                pageIndex++;
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_second_car;
    }

    @Override
    public SecondHandPresenter getPresenter() {
        // Gives the presenter this fragment as its response listener, so onSecondHandSuccess and
        // onSecondHandFailure receive its results.
        return new SecondHandPresenter(this);
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mFpe = new FilterParamEntity();
        ddm = (DropDownMenu) view.findViewById(R.id.filterDropDownView);
        mXab = (XActionBar) view.findViewById(R.id.xab);
        mLl = (RelativeLayout) view.findViewById(R.id.ll);
        mRv = (XRecyclerView) view.findViewById(R.id.mFilterContentView);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        mRv.setEmptyView(R.layout.empty_view_secondcar, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // The empty-view button clears the filter, price and rank panels and the three brand ids.
        // It also restores the brand column title and shows the banner. It does not send a
        // request.
        mRv.getEmptyView().findViewById(R.id.tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFilterView.clear();
                mPriceView.clear();
                if (mFpe != null) {
                    mFpe.setCarId(0);
                    mFpe.setMasterId(0);
                    mFpe.setSerialId(0);
                }
                ddm.setPositionIndicatorText(0, "品牌");
                selectedCar = "品牌";
                mRankView.clear();
                mLl.setVisibility(View.VISIBLE);
            }
        });
        mlmv = new LoadMoreView();
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        // Pull-to-refresh restarts at page 1 and asks for the count again with the current query.
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId()
                        , pageIndex);
                presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());

            }
        });
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Load-more fires only after position 19 has been shown, which means a full first
                // page of 20 is on screen. Shorter lists never request a second page.
                if (maxLastVisiblePosition > 19) {
                    presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId()
                            , pageIndex);
                }
            }
        });
        mAdapter = new SecondCarAdapter();
        mAdapter.setListener(this);
        mRv.setAdapter(mAdapter);
        // When the list settles at the top, the banner shows unless the menu hid it by hand.
        // Scrolling away from the top hides the banner and clears that manual flag.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (count != 0) {
                    int pos = ((LinearLayoutManager) mRv.getLayoutManager()).findFirstVisibleItemPosition();
                    if (pos == 0) {
                        /**手动关闭状态下滑没有效果*/
                        if (!isManual) {
                            mLl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isManual = false;
                        mLl.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Starting a pull always clears the manual flag and shows the banner.
        mRv.setPullState(new XRecyclerView.PullState() {
            @Override
            public void onStart() {
                isManual = false;
                mLl.setVisibility(View.VISIBLE);
            }
        });
        mFilterView = new FilterView(getContext());
        mFilterView.setListener(this);
        mPriceView = new PriceView(getContext());
        mPriceView.setListener(this);
        mRankView = new RankView(getContext());
        mRankView.setListener(this);
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The action-bar city button opens city selection. The result comes back to
        // onActivityResult under SelectCityFragment.CITY_REQUEST_CODE.
        mXab.setRightOne(getCity().getCityName(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityFragment.openforResult(SecondCarFragment.this);
            }
        });
        mXab.setTitle("二手车");
        titles.add("品牌");
        titles.add("价格");
        titles.add("筛选");
        titles.add("排序");


        // Maps menu positions to panels. Position 1 is price, 2 is filter and 3 is sort. Position
        // 0 gets an empty list view because brand is set as a non-dropping column below.
        ddm.setMenuAdapter(new MenuAdapter() {
            @Override
            public int getMenuCount() {
                return 4;
            }

            @Override
            public String getMenuTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getBottomMargin(int position) {
                return 0;
            }

            @Override
            public View getView(int position, FrameLayout parentContainer) {
                View v = null;
                if (position == 2) {
                    v = mFilterView;
                } else if (position == 1) {
                    v = mPriceView;
                } else if (position == 3) {
                    v = mRankView;
                } else {
                    v = createSingleListView();
                }
                return v;
            }
        });
        // Tapping column 0 closes the menu and opens car selection with request code 136. The
        // choice returns through onActivityResult.
        ddm.setNotDrop(new OnNotDropListener() {
            @Override
            public void onNotDrop() {
                ddm.close();
                CarSelectFragment.openForCarWithUsedCar(SecondCarFragment.this, 136);
                XEvent.onEvent(getContext(), "SecondHandCar_BrandTerm_Clicked");
            }
        }, 0);
        ddm.setOpenCloseListener(new DropDownMenu.OnOpenCloseListener() {
            @Override
            public void onOpen(int index) {
                // Opening the filter column (index 2) sets its seek bar position before it is
                // seen. Opening any column hides the banner and sets isManual.
                if (index == 2) {
                    mFilterView.setSeekBarPosition();
                }
                isManual = true;
                mLl.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
            }
        });
    }

    @Override
    public void bindListener() {
        // Tapping the banner logs an event and opens the car estimate screen.
        mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "SecondHandCar_CarRate_Clicked");
                CarEstimateFragment.open(SecondCarFragment.this);
            }
        });
    }

    @Override
    public void fetchData() {
        // First load: page 1 of the list plus the matching count, both for the current city.
        pageIndex = 1;
        presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
        presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
    }


    @Override
    public void onSelectedNow(FilterParamEntity fpe) {
        fpe.setCarId(mFpe.getCarId());
        fpe.setSerialId(mFpe.getSerialId());
        fpe.setMasterId(mFpe.getMasterId());
        fpe.setOrderType(mFpe.getOrderType());
        fpe.setSortType(mFpe.getSortType());
        fpe.setMaxPrice(mFpe.getMaxPrice());
        fpe.setMinPrice(mFpe.getMinPrice());
        presenter.getCount(fpe, getCity().getCityId(), getCity().getProvinceId());
    }

    @Override
    public void onSearchClick(FilterParamEntity fpe) {
        ddm.close();
        pageIndex = 1;
        mFpe.setStartDate(fpe.getStartDate());
        mFpe.setEndDate(fpe.getEndDate());
        mFpe.setMilage(fpe.getMilage());
        mFpe.setLevelName(fpe.getLevelName());
        mFpe.setCountryName(fpe.getCountryName());
        mFpe.setGearBox(fpe.getGearBox());
        mFpe.setDisplacement(fpe.getDisplacement());
        mFpe.setEmissionVal(fpe.getEmissionVal());
        presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
        presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
    }

    @Override
    public void onResetClick(FilterParamEntity fpe, boolean b) {
        mFpe.setStartDate(fpe.getStartDate());
        mFpe.setEndDate(fpe.getEndDate());
        mFpe.setMilage(fpe.getMilage());
        mFpe.setLevelName(fpe.getLevelName());
        mFpe.setCountryName(fpe.getCountryName());
        mFpe.setGearBox(fpe.getGearBox());
        mFpe.setDisplacement(fpe.getDisplacement());
        mFpe.setEmissionVal(fpe.getEmissionVal());
        if (b) {
            presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
        }
    }

    @Override
    public void onPriceSelected(int startPrice, int endPrice, boolean b) {
        String title;
        if (startPrice == 0 && endPrice == 9999) {
            title = "价格";
            XEvent.onEvent(getContext(), "SecondHandCar_PriceTerm_Submitted", HashMapUtil.getHashMap("Price", "不限"));
        } else {
            if (startPrice == 0) {
                title = endPrice + "万以下";
                XEvent.onEvent(getContext(), "SecondHandCar_PriceTerm_Submitted", HashMapUtil.getHashMap("Price", title));
            } else if (endPrice == 9999) {
                title = startPrice + "万以上";
                XEvent.onEvent(getContext(), "SecondHandCar_PriceTerm_Submitted", HashMapUtil.getHashMap("Price", title));
            } else {
                title = startPrice + "-" + endPrice + "万";
                XEvent.onEvent(getContext(), "SecondHandCar_PriceTerm_Submitted", HashMapUtil.getHashMap("Price", title));
            }
        }
        ddm.setPositionIndicatorText(1, title);
        ddm.close();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity().
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The range is always stored in mFpe. The list and count reload only when b is true.
        mFpe.setMinPrice(startPrice);
        mFpe.setMaxPrice(endPrice);
        if (b) {
            pageIndex = 1;
            presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
            presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
        }
    }

    @Override
    public void onRankSelected(FilterEntity fe) {
        ddm.setPositionIndicatorText(3, fe.getName());
        XEvent.onEvent(getContext(), "SecondHandCar_ConditonTerm_Clicked",
                HashMapUtil.getHashMap("Condition", fe.getName()));
        ddm.close();

        // Converts the chosen rank id into a sortType/orderType pair. For example, id 4 gives sort
        // 3 with order 2, and any id outside 2 to 6 gives 0/0. A new query always follows.
        if (fe.getId() == 2) {
            mFpe.setSortType(2);
            mFpe.setOrderType(1);
        } else if (fe.getId() == 3) {
            mFpe.setSortType(2);
            mFpe.setOrderType(2);
        } else if (fe.getId() == 4) {
            mFpe.setSortType(3);
            mFpe.setOrderType(2);
        } else if (fe.getId() == 5) {
            mFpe.setSortType(4);
            mFpe.setOrderType(1);
        } else if (fe.getId() == 6) {
            mFpe.setSortType(1);
            mFpe.setOrderType(1);
        } else {
            mFpe.setSortType(0);
            mFpe.setOrderType(0);
        }
        pageIndex = 1;
        presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
        presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
    }

    /**
     * Builds the placeholder panel for position 0. It is given an empty list and no selected item
     * (-1).
     */
    private View createSingleListView() {
        final SingleListView<String> singleListView = new SingleListView<>(getContext())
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 136 is both the request and the result code for car selection. The "type" extra
        // decides which id the returned "data" object fills.
        if (requestCode == 136 && resultCode == 136) {
            if (!Judge.isEmpty(data)) {
                String type = data.getStringExtra("type");
                if (type.equals("Serial")) {
                    XEvent.onEvent(getContext(), "SecondHandCar_BrandTerm_Submitted",
                            HashMapUtil.getHashMap("Type", "车型"));
                    // Choosing a series sets serialId and clears carId and masterId, so only one
                    // brand level filters the query.
                    Serial s = (Serial) data.getSerializableExtra("data");
                    selectedCar = s.getShowname();
                    ddm.setPositionIndicatorText(0, s.getShowname());
                    mFpe.setSerialId(s.getId());
                    mFpe.setCarId(0);
                    mFpe.setMasterId(0);
                    pageIndex = 1;
                    presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
                    presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
                } else if (type.equals("CarType")) {
                    XEvent.onEvent(getContext(), "SecondHandCar_BrandTerm_Submitted",
                            HashMapUtil.getHashMap("Type", "车款"));
                    // Choosing a specific car sets only carId. serialId and masterId keep their
                    // earlier values.
                    CarType c = (CarType) data.getSerializableExtra("data");
                    selectedCar = c.getName();
                    ddm.setPositionIndicatorText(0, c.getName());
                    mFpe.setCarId(c.getCarid());
                    pageIndex = 1;
                    presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
                    presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
                } else if (type.equals("Master")) {
                    XEvent.onEvent(getContext(), "SecondHandCar_BrandTerm_Submitted",
                            HashMapUtil.getHashMap("Type", "全部车型"));
                    // Choosing a master clears serial and car ids. A null master resets masterId
                    // to 0 and the title to the default, which means all brands.
                    mFpe.setSerialId(0);
                    mFpe.setCarId(0);
                    Master m = (Master) data.getSerializableExtra("data");
                    if (!Judge.isEmpty(m)) {
                        mFpe.setMasterId(m.getId());
                        selectedCar = m.getName();
                    } else {
                        mFpe.setMasterId(0);
                        selectedCar = "品牌";
                    }
                    ddm.setPositionIndicatorText(0, selectedCar);
                    pageIndex = 1;
                    presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
                    presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
                }
            } else {
                // Selection returned no data, so the previous brand title is restored. If there
                // was none, the default title is used.
                if (Judge.isEmpty(selectedCar)) {
                    selectedCar = "品牌";
                }
                ddm.setPositionIndicatorText(0, selectedCar);
            }
        } else if (requestCode == SelectCityFragment.CITY_REQUEST_CODE) {
            // A new city updates the action-bar button and rebinds its click listener. updateCity
            // runs before the reload so that getCity() returns the new ids.
            if (!Judge.isEmpty(data)) {
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                mXab.setRightOne(cityEntity.getCityName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelectCityFragment.openforResult(SecondCarFragment.this);
                    }
                });
                updateCity(cityEntity);
                pageIndex = 1;
                presenter.getList(mFpe, getCity().getCityId(), getCity().getProvinceId(), pageIndex);
                presenter.getCount(mFpe, getCity().getCityId(), getCity().getProvinceId());
            }
        }
    }

    @Override
    public void onSecondHandSuccess(XNetEntity entity) {
        // api 1 carries the count as a numeric string and api 2 carries the list JSON. Both are
        // stored in fields and passed to mHandler, so the view work happens in handleMessage and
        // not in this callback.
        if (entity.getApi() == 1) {
            if (!Judge.isEmpty(entity.getData())) {
                carNum = Integer.parseInt(entity.getData());
            }
            mHandler.sendEmptyMessage(1000);
        } else if (entity.getApi() == 2) {
            mData = entity;
            mHandler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void onSecondHandFailure(String s) {
        // Keeps the message for the handler, which shows it as a toast along with the failure
        // handling.
        errorMsg = s;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onItemClick(SecondCar car) {
        // The car id arrives as a string and is parsed to an int for the detail screen. A view
        // event is logged after the detail screen opens.
        SecondCarDetailFragment.open(this, Integer.parseInt(car.getId()));
        XEvent.onEvent(getContext(), "SecondHandCar_ModelPage_Viewed");
    }
}
