/*
 * Shows the results of a car filter search as a paged list of series, plus a right-side drawer
 * that lists the individual models of one series. initView reads the sort order and filter map
 * from the arguments and builds two presenters whose callbacks update the two lists on the UI
 * thread. It then wires the views and starts the first load. The main list uses page, isLoad and
 * isLoadSuccess to tell refreshes from load-more pages, and to keep the full-screen loading and
 * error states for the first load only. Tapping a row's count view opens the drawer and fetches
 * that series' models, which are sorted and interleaved with year and engine headers; tapping a
 * model opens the dealer screen.
 */
package com.quavirio.carcenter.view.selectcar.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.ObservableScrollState;
import com.marshalchen.ultimaterecyclerview.ObservableScrollViewCallbacks;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.model.entity.SelectCarOpenResult;
import com.quavirio.carcenter.model.entity.SelectCarResult;
import com.quavirio.carcenter.presenter.SelectCarResultPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.dealer.activity.DealerActivity;
import com.quavirio.carcenter.view.selectcar.adapter.SelectCarResultAdapter;
import com.quavirio.carcenter.view.selectcar.adapter.SelectCarResultOpenAdapter;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.xframe.utils.SerializableMap;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XDrawerLayout;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 汽车结果页面
 */

public class SelectCarResultFragment extends XBaseFragment implements DrawerLayout.DrawerListener {

    public static final int DEFAULT = 2;
    public static final int MOSTEXPENSIVE = 3;
    public static final int CHEAPEST = 4;

    /**
     * Current sort code, replaced in initView by the "sorttype" argument and sent with every
     * main-list request.
     */
    public int sort = DEFAULT;
    private XHeadRecyclerView recyclerView;
    private SelectCarResultAdapter adapter;
    private SelectCarResultPresenter selectCarResultPresenter;
    private SelectCarResultPresenter selectCarResultOpenPresenter;
    private SelectCarResultOpenAdapter adapterOpen;
    /**
     * Page number for the next load-more request. A successful response resets it to 1 when it
     * answered a refresh and then increments it, so after a refresh the next load-more asks for
     * page 2.
     */
    private int page = 1;
    /**
     * True while the outstanding request is a refresh from onLoadRefresh; every success or failure
     * response sets it back to false, so later load-more responses are handled as additional
     * pages.
     */
    private boolean isLoad = true;
    /**
     * Filter values keyed by short codes such as "p" and "b"; each request passes them in a fixed
     * order, and a missing key is passed as null.
     */
    private HashMap<String, String> result;
    private View recyclerViewEmpty;
    private View recyclerViewOpenEmpty;
    private XLoadingView loadingView;
    private XLoadingView loadingViewOpen;
    private XDrawerLayout mDrawLayout;
    /**
     * Set by onDrawerOpened and cleared when the drawer closes; closeDrawLayout only acts while it
     * is true.
     */
    private volatile boolean isOpen = false;
    //第一次加载是否成功（第一次加载失败只显示请求失败页面）
    private boolean isLoadSuccess=false;

    /**
     * Builds the fragment with its arguments; the map is wrapped in SerializableMap so the Bundle
     * can hold it, and initView unwraps it under the same "result" key. Create the fragment
     * through this factory, because initView reads both arguments without a null check.
     */
    public static SelectCarResultFragment getInstance(@SortType int sort, HashMap<String, String> result) {
        SelectCarResultFragment fragment = new SelectCarResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sorttype", sort);
        SerializableMap tmpmap = new SerializableMap();
        tmpmap.setMap(result);  //将map数据添加到封装的tmpmap中
        bundle.putSerializable("result", tmpmap);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_selectcarresult;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        sort = getArguments().getInt("sorttype", 0);
        // Unwraps the filter map stored by getInstance; every later main-list request reads its
        // parameters from it.
        SerializableMap serializableMap = (SerializableMap) getArguments().get("result");
        result = (HashMap<String, String>) serializableMap.getMap();
        // Presenter for the drawer's model list; its callbacks update loadingViewOpen,
        // recyclerViewOpenEmpty and adapterOpen.
        selectCarResultOpenPresenter = new SelectCarResultPresenter(new SelectCarResultPresenter.SelectCarResultOpenP() {
            @Override
            public void onSuccess(final SelectCarOpenResult datasBeans) {

                // Callbacks that arrive after the fragment has lost its activity are dropped,
                // because the UI update is posted through the activity's UI thread.
                if (getActivity() != null) {
                       ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               // Any response replaces the drawer's loading indicator with its
                               // content; an empty response then shows the empty view instead of
                               // rows.
                               loadingViewOpen.showContent();
                               if (datasBeans != null && datasBeans.getDatas().size() > 0) {
                                   if (recyclerViewOpenEmpty.getVisibility() == View.VISIBLE) {
                                       recyclerViewOpenEmpty.setVisibility(View.GONE);
                                   }
                                   // The header logic below compares each item only with the one
                                   // before it, so it groups correctly only if this natural
                                   // ordering of the beans places equal years and engines next to
                                   // each other.
                                   Collections.sort(datasBeans.getDatas());
                                   // Flattened rows for the adapter: view type 1 is a year header,
                                   // 2 an engine header and 0 a real model.
                                   ArrayList<SelectCarOpenResult.DatasBean> datas = new ArrayList<>();
                                   for(int i = 0;i<datasBeans.getDatas().size();i++){
                                       if(i<datasBeans.getDatas().size()){
                                           // Starts a year header at the first item and whenever
                                           // the year differs from the previous item; for example,
                                           // years 2018, 2018, 2019 give headers before the first
                                           // and third items.
                                           if(i == 0 || datasBeans.getDatas().get(i).getCaryear()!=
                                                   datasBeans.getDatas().get(i-1).getCaryear()){
                                               SelectCarOpenResult.DatasBean data = new SelectCarOpenResult.DatasBean();
                                               data.setViewType(1);
                                               data.setCaryear(datasBeans.getDatas().get(i).getCaryear());
                                               datas.add(data);
                                           }
                                           // An engine header is considered at the first item, on
                                           // a year change, or when exhaust, max power or charging
                                           // type is non-empty and differs from the previous item;
                                           // an empty value never triggers a new header on its
                                           // own.
                                           if (i == 0 || (datasBeans.getDatas().get(i).getCaryear()!=
                                                   datasBeans.getDatas().get(i-1).getCaryear())
                                                   ||( !TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineExhaustForFloat())
                                                   && !datasBeans.getDatas().get(i).getEngineExhaustForFloat()
                                                   .equals(datasBeans.getDatas().get(i-1).getEngineExhaustForFloat()))
                                                   ||( !TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineMaxPower())
                                                   && !datasBeans.getDatas().get(i).getEngineMaxPower()
                                                   .equals(datasBeans.getDatas().get(i-1).getEngineMaxPower()))
                                                   ||( !TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineAddPressType())
                                                   && !datasBeans.getDatas().get(i).getEngineAddPressType()
                                                   .equals(datasBeans.getDatas().get(i-1).getEngineAddPressType()))) {
                                               SelectCarOpenResult.DatasBean data = new SelectCarOpenResult.DatasBean();
                                               data.setViewType(2);
                                               // Header text is built from the exhaust (skipped
                                               // when it is just "L"), a "/" when both exhaust and
                                               // power are present, the power followed by "KW   ",
                                               // and the charging type unless it is "无" or "待查".
                                               // Example: "1.5L", "110", "涡轮增压" gives "1.5L/110KW
                                               // 涡轮增压"; with "无" it gives "1.5L/110KW   ".
                                               data.setName(
                                                       (!"L".equals(datasBeans.getDatas().get(i).getEngineExhaustForFloat())?datasBeans.getDatas().get(i).getEngineExhaustForFloat():"")
                                                               +(!TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineExhaustForFloat())
                                                       &&!TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineMaxPower())?"/":"")
                                                               + (!TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineMaxPower())
                                                       ?datasBeans.getDatas().get(i).getEngineMaxPower()+"KW   ":"")
                                                               + (!TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineAddPressType())
                                                       &&!"无".equals(datasBeans.getDatas().get(i).getEngineAddPressType())
                                                       &&!"待查".equals(datasBeans.getDatas().get(i).getEngineAddPressType())
                                                       ?datasBeans.getDatas().get(i).getEngineAddPressType():""));
                                               // The engine header is added only when all three
                                               // fields are non-empty, so models with missing
                                               // engine data fall under the previous header, or
                                               // only under the year header.
                                               if(!TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineExhaustForFloat())
                                                       &&!TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineMaxPower())
                                                       &&!TextUtils.isEmpty(datasBeans.getDatas().get(i).getEngineAddPressType())){
                                                   datas.add(data);
                                               }
                                           }
                                           // Each real model is marked as view type 0, which the
                                           // drawer's click listener uses to ignore header rows.
                                           datasBeans.getDatas().get(i).setViewType(0);
                                           datas.add(datasBeans.getDatas().get(i));
                                       }else {
                                           datasBeans.getDatas().get(i).setViewType(0);
                                           datas.add(datasBeans.getDatas().get(i));
                                       }
                                   }
                                   // Binds the whole flattened list at once with true, the flag
                                   // the main list uses for refreshes; each drawer load requests
                                   // page 1 and is preceded by clearData.
                                   adapterOpen.bindData(true, datas);
                               } else {
                                   recyclerViewOpenEmpty.setVisibility(View.VISIBLE);
                               }
                           }
                       });
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failure shows the no-network state, whose retry click calls
                            // onLoadRefreshOpen, together with the empty view.
                            loadingViewOpen.showNoNetworkText();
                            recyclerViewOpenEmpty.setVisibility(View.VISIBLE);

                        }
                    });
                }
            }

            @Override
            public void showProgress() {
                if (getActivity() != null) {
                    loadingViewOpen.showLoading();
                }
            }

            @Override
            public void dimissProgress() {

            }
        });
        // Presenter for the main series list; its callbacks run on the UI thread and update
        // loadingView, recyclerViewEmpty, adapter, page and the load-more state.
        selectCarResultPresenter = new SelectCarResultPresenter(new SelectCarResultPresenter.LoginP() {
            @Override
            public void showProgress() {
                if (getActivity() != null) {
                    ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The full-screen loading indicator appears only until the first
                            // success, so later refreshes and load-more requests leave the list
                            // visible.
                            if(!isLoadSuccess){
                                loadingView.showLoading();
                            }
                        }
                    });
                }
            }

            @Override
            public void dimissProgress() {

            }

            @Override
            public void onSuccess(final SelectCarResult lunboResult) {
                if (getActivity() != null) {
                    ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result or null list is treated like an empty page: the empty
                            // view shows only if this was the first page.
                            if (lunboResult != null && lunboResult.getDataList() != null) {
                                // A refresh response restarts paging, so page is 1 here and 2
                                // after the increment below.
                                if (isLoad) {
                                    page = 1;
                                }
                                if(!isLoadSuccess){
                                    loadingView.showContent();
                                }
                                // After the first success, loadingView is no longer switched to
                                // its loading or error state.
                                isLoadSuccess = true;

                                if (recyclerViewEmpty.getVisibility() == View.VISIBLE) {
                                    recyclerViewEmpty.setVisibility(View.GONE);
                                }
                                if (lunboResult.getDataList().size() > 0) {
                                    // isLoad tells the adapter whether this response answers a
                                    // refresh or a load-more request.
                                    adapter.bindData(isLoad, lunboResult.getDataList());
                                } else {
                                    // An empty list on page 1 means no results at all; an empty
                                    // later page leaves the existing rows in place.
                                    if (page == 1) {
                                        recyclerViewEmpty.setVisibility(View.VISIBLE);
                                    }

                                }
                                // Stops load-more once the adapter holds at least the total count
                                // the server reports: a total of 25 with 25 rows bound disables
                                // it, while 25 with 20 rows keeps it enabled.
                                if (lunboResult.getCarNumber() <= adapter.getCount()) {
                                    recyclerView.disableLoadmore();
                                } else {
                                    recyclerView.reenableLoadmore();
                                }
                                // Advances only after a non-null list, so a failed or null
                                // response makes the next load-more ask for the same page again.
                                page++;

                            } else {
                                if (page == 1) {
                                    recyclerViewEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                            // Cleared after every response, so that a later load-more response is
                            // bound as an added page.
                            isLoad = false;
                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getActivity() != null) {
                    ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Before the first success the whole screen switches to the no-network
                            // state, whose retry calls onLoadRefresh; after it, rows already shown
                            // stay in place.
                            if(!isLoadSuccess){
                                loadingView.showNoNetworkText();
                            }
                            isLoad = false;
                            recyclerViewEmpty.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

        });

        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        // Wraps the main list in a loading view that switches between loading, content and
        // no-network states.
        loadingView = XLoadingView.wrap(recyclerView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry handler's work is wrapped between the tracing engine's enter and exit
                // calls.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onLoadRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The drawer's model list gets its own loading view and retry handler, separate from the
        // main list.
        UltimateHeadRecyclerView recyclerView_open = (UltimateHeadRecyclerView) findViewById(R.id.recyclerView_open);
        loadingViewOpen = XLoadingView.wrap(recyclerView_open);
        loadingViewOpen.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onLoadRefreshOpen();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        recyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        // Keeps the inner view of the empty layout so the callbacks can toggle its visibility
        // directly.
        recyclerViewEmpty = recyclerView.getEmptyView().findViewById(R.id.empty_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling the main list with a positive dy closes the model drawer if it is
                // open.
                if (dy > 0) {
                    closeDrawLayout();
                }
            }
        });

        recyclerView_open.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);

        mDrawLayout = (XDrawerLayout) findViewById(R.id.draw_layout);
        // This fragment receives the drawer callbacks that track isOpen and switch the lock mode.
        mDrawLayout.setDrawerListener(this);
        // A zero scrim color leaves the list behind the open drawer undimmed.
        mDrawLayout.setScrimColor(0);
        // Locked closed so the user cannot swipe the drawer open; only the openDrawer calls from
        // the count click or the drawer retry open it, and onDrawerOpened unlocks it so it can be
        // swiped shut.
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(ItemDecorationUtils.getCommFull10Divider(getActivity(), true, R.color.color_f3f3f3));
        recyclerView_open.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewOpenEmpty = recyclerView_open.getEmptyView().findViewById(R.id.empty_view);
        recyclerView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if (mDrawLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawLayout.closeDrawer(Gravity.RIGHT);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ObservableScrollState scrollState) {

            }
        });
        adapter = new SelectCarResultAdapter();

        recyclerView.setAdapter(adapter);
        // Load-more requests the next page with the same sort and filters as onLoadRefresh; isLoad
        // stays false, so the response is handled as an added page.
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                selectCarResultPresenter.getSelectCarResult(sort, "1",
                        result.get("p"), result.get("l"), result.get("b"), result.get("f"), result.get("g"), result.get("c"),
                        result.get("t"), result.get("d"), result.get("dt"), result.get("pf"), result.get("dr"), result.get("zw"),
                        result.get("more"), page);
            }
        });

        // Pull-to-refresh reloads page 1 in the same way as the initial load.
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                onLoadRefresh();
            }
        });

        adapterOpen = new SelectCarResultOpenAdapter();
        recyclerView_open.setAdapter(adapterOpen);
        adapterOpen.setOnItemClickListener(new BaseUltimateViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder ViewHolder,
                                    View view, int position) {
                // Only model rows open the dealer screen; year and engine header rows, view types
                // 1 and 2, ignore clicks.
                if (adapterOpen.getItem(position).getViewType() == 0) {
                    // The click event is tagged with a Type label chosen from sort.
                    HashMap<String, String> map = new HashMap<>();
                    if (sort == DEFAULT) {
                        map.put("Type", "最畅销");
                    } else if (sort == MOSTEXPENSIVE) {
                        map.put("Type", "最便宜");
                    } else {
                        map.put("Type", "最贵");
                    }
                    XEvent.onEvent(getActivity(), "SelectCar_ResultPage_ModelItem_Clicked", map);
                    // Copies the model's fields into a CarType for the dealer screen, and closes
                    // the drawer before launching it.
                    CarType item = new CarType();
                    item.setName(adapterOpen.getItem(position).getName());
                    item.setCarid(adapterOpen.getItem(position).getId());
                    item.setBrandname(adapterOpen.getItem(position).getBrandname());
                    item.setCaryear(adapterOpen.getItem(position).getCaryear());
                    item.setReferprice(adapterOpen.getItem(position).getReferprice());
                    item.setSerialname(adapterOpen.getItem(position).getSerialname());
                    item.setDealerminprice(adapterOpen.getItem(position).getDealerminprice());
                    item.setDealermaxprice(adapterOpen.getItem(position).getDealermaxprice());
                    item.setUrlspell(adapterOpen.getItem(position).getUrlspell());
                    closeDrawLayout();
                    DealerActivity.lauch(getActivity(), item, "选车结果页");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseUltimateViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder ViewHolder,
                                         View view, final int position) {
                // Rows have two clickable children: drawerSlide opens the series page and count
                // opens the model drawer.
                switch (view.getId()) {
                    case R.id.drawerSlide:
                        //打开车系详情
                        HashMap<String, String> map = new HashMap<>();
                        if (sort == DEFAULT) {
                            map.put("Type", "最畅销");
                        } else if (sort == MOSTEXPENSIVE) {
                            map.put("Type", "最便宜");
                        } else {
                            map.put("Type", "最贵");
                        }
                        XEvent.onEvent(getActivity(), "SelectCar_ResultPage_SubbrandItem_Clicked", map);
                        // Opens the series page with the row's show name and id.
                        CarFragment.open((XBaseActivity) getActivity(),
                                ((SelectCarResult.DataListBean) SelectCarResultFragment.this.adapter.getItem(position)).getShowname(),
                                ((SelectCarResult.DataListBean) SelectCarResultFragment.this.adapter.getItem(position)).getId());
                        XEvent.onEvent(getContext(), "SubBrandPage_Viewed", HashMapUtil.getHashMap("From", "选车结果"));
                        break;
                    case R.id.count:
                        //打开车型列表
                        openPosition = position;
                        // The row position was stored first so the drawer's retry can repeat this
                        // request; the drawer then opens, its old rows are cleared and page 1 of
                        // this series' models is requested by car id list and url spell.
                        mDrawLayout.openDrawer(Gravity.RIGHT);
                        adapterOpen.clearData();
                        selectCarResultOpenPresenter.getSelectCarOpenResult(
                                ((SelectCarResult.DataListBean) SelectCarResultFragment.this.adapter.getItem(position)).getCaridlist(),
                                1, ((SelectCarResult.DataListBean) SelectCarResultFragment.this.adapter.getItem(position)).getUrlspell());
                        break;
                }
            }
        });

        // The first load runs only after every view, adapter and listener above is set, since the
        // presenter callbacks use them.
        onLoadRefresh();

    }

    /**
     * Closes the drawer only while it is known to be open, and clears openPosition so that a
     * drawer retry does nothing until another series is chosen.
     */
    private void closeDrawLayout() {
        if (isOpen && mDrawLayout != null && mDrawLayout.isDrawerOpen(Gravity.END)) {
            mDrawLayout.closeDrawers();
            isOpen = false;
            openPosition = -1;
        }
    }

    /**
     * Adapter position of the series whose models the drawer shows, or -1 when none; set by the
     * count click and cleared whenever the drawer closes.
     */
    private int openPosition = -1;

    /**
     * Repeats the last drawer request for openPosition, reopening and clearing the drawer; does
     * nothing when no series is selected.
     */
    private void onLoadRefreshOpen() {
        if (openPosition >= 0) {
            mDrawLayout.openDrawer(Gravity.RIGHT);
            adapterOpen.clearData();
            selectCarResultOpenPresenter.getSelectCarOpenResult(adapter.getItem(openPosition).getCaridlist(), 1,
                    adapter.getItem(openPosition).getUrlspell());

        }
    }

    /**
     * Marks the next response as a refresh and asks for page 1; page itself is reset only when
     * that response arrives.
     */
    private void onLoadRefresh() {
        isLoad = true;
        selectCarResultPresenter.getSelectCarResult(sort, "1",
                result.get("p"), result.get("l"), result.get("b"), result.get("f"), result.get("g"), result.get("c"),
                result.get("t"), result.get("d"), result.get("dt"), result.get("pf"), result.get("dr"), result.get("zw"),
                result.get("more"), 1);
    }

    // Orders supercharging types; empty values compare as equal, unknown types rank lowest
    private int comparePress(String s1, String s2) {
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
            return 0;
        }
        switch (s1) {
            case "涡轮增压":
                if (s1.equals(s2)) {
                    return 0;
                } else {
                    return 1;
                }
            case "双涡轮增压":
                switch (s2) {
                    case "涡轮增压":
                        return -1;
                    case "双涡轮增压":
                        return 0;
                    default:
                        return 1;
                }
            case "机械增压":
                switch (s2) {
                    case "双涡轮增压":
                    case "涡轮增压":
                        return -1;
                    case "机械增压":
                        return 0;
                    default:
                        return 1;
                }
            case "涡轮机械双增压":
                switch (s2) {
                    case "双涡轮增压":
                    case "机械增压":
                    case "涡轮增压":
                        return -1;
                    case "涡轮机械双增压":
                        return 0;
                    default:
                        return 1;
                }
            case "无":
                switch (s2) {
                    case "双涡轮增压":
                    case "涡轮机械双增压":
                    case "机械增压":
                    case "涡轮增压":
                        return -1;
                    case "无":
                        return 0;
                    default:
                        return 1;
                }
            default:
                return -1;
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Clears the drawer state and locks the drawer closed again, so reopening it takes another
        // count click.
        isOpen = false;
        openPosition = -1;
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocks the drawer while it is open so the user can drag it closed.
        isOpen = true;
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DEFAULT, MOSTEXPENSIVE, CHEAPEST})
    public @interface SortType {
    }
}
