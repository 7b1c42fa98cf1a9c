/*
 * Shows the car series that match the filter tags held by the SelectTagManager singleton, with a
 * drop-down filter bar, a strip of removable tags and a side layer listing the car models behind
 * one result row. Refresh, retry and load-more all go through queryTabData, which sends the
 * current sort, page and the manager's filter map to the presenter. The presenter answers through
 * the Inter callbacks, which fill the lists and decide whether more pages remain. Tag changes
 * reported by the manager rebuild the tag strip and reload the list. Price drags arriving on the
 * event bus only ask for a match count, which is shown in the price view.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarTag;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.SelectCarResult;
import com.quavirio.carcenter.event.FilterChangePriceEvent;
import com.quavirio.carcenter.presenter.SelectCarResultPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.adapter.SelectCarResultAdapter;
import com.quavirio.carcenter.ui.car.adapter.SelectCarResultDrawerAdapter;
import com.quavirio.carcenter.ui.main.adapter.TagsAdapter;
import com.quavirio.carcenter.ui.main.fragment.FilterCarFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.SelectTagManager;
import com.quavirio.carcenter.widget.ParcelableMap;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.dropdownview.adapter.MenuAdapter;
import com.quavirio.carcenter.widget.dropdownview.adapter.SimpleTextAdapter;
import com.quavirio.carcenter.widget.dropdownview.interfaces.OnNotDropPositionListener;
import com.quavirio.carcenter.widget.dropdownview.typeview.SingleListView;
import com.quavirio.carcenter.widget.filter.PriceViewForFilter;
import com.quavirio.carcenter.widget.filter.RankViewForFilter;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view through Inter and receives tag-strip taps through onTagClick.
 */
public class SelectCarResultFragment extends BaseFragment<SelectCarResultPresenter> implements SelectCarResultPresenter.Inter, TagsAdapter.onTagClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.layer)
    XSlidingLayer mSelectCarResultLayer;
    /**
     * Rows behind the main adapter; they are changed in place and the adapter is notified
     * afterwards, so the list must not be replaced.
     */
    private List<SelectCarResult.DataListBean> mSelectCarResultList;
    private SelectCarResultAdapter mSelectCarResultAdapter;
    @BindView(R.id.recyclerView_rv)
    RecyclerView mRvDrawer;
    @BindView(R.id.refreshView_layer)
    RefreshView mRefreshViewDrawer;

    /**
     * Query of the last result row whose model drawer was opened, kept so that drawer refresh and
     * retry repeat the same request.
     */
    private String mIds;
    private int mSalestate;
    private String mUrlspell;


    private List<CarType> mSelectDrawerLists;
    private SelectCarResultDrawerAdapter mCarDrawerAdapter;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.hsv_tags)
    XHorizontalListView mHsv;
    /**
     * Sort code sent to the presenter; rank item position pos maps to pos + 2, so the default 2
     * matches the first rank option and position 1 gives 3.
     */
    public int sort = 2;
    /**
     * Page index for the next request; refresh and retry reset it to 0, and it is advanced only
     * after a successful page that still leaves rows unloaded.
     */
    private int page = 1;
    @BindView(R.id.filterDropDownView)
    DropDownMenu ddm;
    private List<String> titles = new ArrayList<>();
    private RankViewForFilter mRankView;
    private MenuAdapter mMenuAdapter;
    private PriceViewForFilter mPriceView;
    private View mViewMasterHolder;
    private View mViewOthersHolder;
    /**
     * Read from the arguments in onPre and passed on when the brand tab opens master selection.
     */
    private int openType;
    private TagsAdapter mTagsAdapter;
    private boolean isFirst=true;

    /**
     * Without an "energy" argument, getArguments().getBoolean("energy") later yields false for the
     * filter screen.
     */
    public static void open(ActivityHelper helper,int openType) {
        Bundle bundle = new Bundle();
        bundle.putInt("openType",openType);
        XFragmentContainerActivity.open(helper, SelectCarResultFragment.class.getName(), bundle,0);
    }

    /**
     * Same screen with the energy flag set, which is forwarded to FilterCarFragment, and openType
     * fixed to 1.
     */
    public static void openForNewEnergy(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("energy", true);
        bundle.putInt("openType",1);
        XFragmentContainerActivity.open(helper, SelectCarResultFragment.class.getName(), bundle,0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_car_result;
    }

    @Override
    public SelectCarResultPresenter getPresenter() {
        return new SelectCarResultPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("选车结果");
        mSelectCarResultList = new ArrayList<>();
        mSelectCarResultAdapter = new SelectCarResultAdapter(mRv, mSelectCarResultList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mSelectCarResultAdapter);
        mSelectCarResultAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_matching_count:
                        // Tapping the match count opens the side layer and loads that row's models
                        // for sale state 1, storing the query so drawer refreshes can repeat it.
                        SelectCarResult.DataListBean dataListBean = mSelectCarResultList.get(position);
                        mSelectCarResultLayer.openLayer(true);
                        mIds = dataListBean.getCaridlist();
                        mSalestate = 1;
                        mUrlspell = dataListBean.getUrlspell();
                        mRefreshViewDrawer.setAutoRefresh(true);
                        presenter.getSelectCarOpenData(mIds, mSalestate, mUrlspell);
                        break;
                    case R.id.rl_car:
                        XEvent.onEvent(getContext(), "SelectCar_ResultPage_SubbrandItem_Clicked");
                        SerialMainFragment.open(SelectCarResultFragment.this, mSelectCarResultAdapter.getItem(position).getId());
                        break;
                    default:
                        break;
                }
            }
        });
        mSelectCarResultAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                SerialMainFragment.open(SelectCarResultFragment.this, mSelectCarResultAdapter.getItem(position).getId());
            }
        });
        // Must run after the main adapter is created, because it configures that adapter and its
        // listeners.
        initLoading();
        initLayer();

        mTagsAdapter = new TagsAdapter(getContext(), this);
        mHsv.setAdapter(mTagsAdapter);

        // The listener stays with the singleton until onDestroy calls release().
        SelectTagManager.getInstance().addListener(new SelectTagManager.OnTagChangeListener() {
            @Override
            public void onTagChange(List<CarTag> tags, Map<String, String> nameResMap) {
                mTagsAdapter.clear();
                // With tags present, the strip and a clear-all action are shown; with none, the
                // strip is hidden and the action gets empty text and a no-op click.
                if (tags.size()>0){
                    mHsv.setVisibility(View.VISIBLE);
                    mTagsAdapter.addAll(tags);
                    mXab.setRightOne("清空条件", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectTagManager.getInstance().reset();
                        }
                    });
                }else {
                    mHsv.setVisibility(View.GONE);
                    mXab.setRightOne("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                // Any change of tags reloads the list from the first page.
                mRefreshView.autoRefresh();
            }

            @Override
            public void onMasterTagChange(List<CarTag> tags, Map<String, String> nameResMap) {
            }

            @Override
            public void onPriceTagChange(List<CarTag> tags, Map<String, String> nameResMap) {
                // Keeps the price slider in step with the first price tag; with no price tag it
                // falls back to 0–120.
                if (!Judge.isEmpty(tags)) {
                    CarTag tag = tags.get(0);
                    mPriceView.setPrice(tag.getMinPrice(), tag.getMaxPrice());
                } else {
                    mPriceView.setPrice(0, 120);
                }
            }

            @Override
            public void onOtherTagChange(List<CarTag> tags, Map<String, String> nameResMap) {

            }
        });

        titles.add("排序");
        titles.add("价格");
        titles.add("品牌");
        titles.add("更多条件");

        mRankView = new RankViewForFilter(getContext());
        mRankView.setListener(new RankViewForFilter.OnItemClick() {
            @Override
            public void onItemClick(int pos, String value) {
                // Picking a sort option reloads from page 0 and closes the menu.
                sort = pos + 2;
                mRefreshView.autoRefresh();
                ddm.close();
            }
        });

        mPriceView = new PriceViewForFilter(getContext());

        mPriceView.setListener(new PriceViewForFilter.OnConfirmClick() {
            @Override
            public void onCheckClick(int minPrice, int maxPrice) {
                ddm.close();
                // The chosen range is stored as a price tag in the manager instead of being
                // queried here.
                SelectTagManager.getInstance().addPriceTag(minPrice, maxPrice);
            }
        });

        // Brand and more-condition menus hold empty lists; their tabs are handled in onNotDrop,
        // which opens separate screens instead.
        mViewMasterHolder = createSingleListView();

        mViewOthersHolder = createSingleListView();


        // Four menus whose indexes match the order of titles and the views returned by getView.
        mMenuAdapter = new MenuAdapter() {
            @Override
            public int getMenuCount() {
                return 4;
            }

            @Override
            public String getMenuTitle(int row) {
                return titles.get(row);
            }

            @Override
            public int getBottomMargin(int row) {
                return 0;
            }

            @Override
            public View getView(int menuPosition, FrameLayout parentContainer) {
                View view = null;
                switch (menuPosition) {
                    case 0:
                        view = mRankView;
                        break;
                    case 1:
                        view = mPriceView;
                        break;
                    case 2:
                        view = mViewMasterHolder;
                        break;
                    case 3:
                        view = mViewOthersHolder;
                        break;
                    default:
                        view = mViewOthersHolder;
                        break;
                }
                return view;
            }
        };

        ddm.setMenuAdapter(mMenuAdapter);
        // Tab taps reach onNotDrop with their index 0–3; positions 0 and 1 only log statistics,
        // while 2 and 3 reset the menu and open brand selection or the full filter screen.
        ddm.setNotPositionDrop(new OnNotDropPositionListener() {
            @Override
            public void onNotDrop(int pos) {
                switch (pos) {
                    case 0:
                        XEvent.onEvent("SelectCar_ResultPage_RankFilter_Clicked");
                        break;
                    case 1:
                        XEvent.onEvent("SelectCar_ResultPage_PriceFilter_Clicked");
                        break;
                    case 2:
                        ddm.reset();
                        XEvent.onEvent("SelectCar_ResultPage_BrandFilter_Clicked");
                        SelectMasterByTypeFragment.open(SelectCarResultFragment.this, openType);
                        break;
                    case 3:
                        ddm.reset();
                        FilterCarFragment.openForResult(SelectCarResultFragment.this, getArguments().getBoolean("energy"));
                        break;
                    default:
                        break;
                }
            }
        }, 4);

        // Loads the first page, then asks the manager to report its current tags so the strip,
        // clear action and price view reflect tags set before this screen opened.
        mRefreshView.autoRefresh();
        SelectTagManager.getInstance().notifyChange();
        isFirst=false;
    }

    /**
     * Sizes the drawer to the full screen height and 80% of its width; on a 1080-pixel-wide screen
     * that is 864 pixels.
     */
    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mSelectCarResultLayer.getLayoutParams();
        rlp.height = XDensityUtils.getScreenHeight();
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mSelectCarResultLayer.setLayoutParams(rlp);
        mSelectCarResultLayer.setStickTo(-1);
        mSelectCarResultLayer.setOffsetWidth(0);
        mSelectDrawerLists = new ArrayList<>();
        mCarDrawerAdapter = new SelectCarResultDrawerAdapter(mRvDrawer, mSelectDrawerLists);
        mRvDrawer.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        mRvDrawer.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvDrawer.setAdapter(mCarDrawerAdapter);
        mCarDrawerAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                XEvent.onEvent(getContext(), "SelectCar_ResultPage_ModelItem_Clicked");
                CarMainFragment.open(SelectCarResultFragment.this, mSelectDrawerLists.get(position), "选车结果页");
            }
        });
        mRefreshViewDrawer.setCanLoad(true);
        mRefreshViewDrawer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The drawer has no paging: refresh and retry clear its rows and repeat the stored
                // query.
                mSelectDrawerLists.clear();
                presenter.getSelectCarOpenData(mIds, mSalestate, mUrlspell);
            }
        });
        mCarDrawerAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mSelectDrawerLists.clear();
                presenter.getSelectCarOpenData(mIds, mSalestate, mUrlspell);
            }
        });
        // Any scroll of the main list closes an open drawer so it does not cover the results.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mSelectCarResultLayer != null && mSelectCarResultLayer.isOpened()) {
                    mSelectCarResultLayer.closeLayer(true);
                }
            }
        });
    }

    private void initLoading() {
        // Load-more stays off until a response shows that rows remain unloaded.
        mSelectCarResultAdapter.isLoadMore(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 and drops the rows already shown.
                page = 0;
                mSelectCarResultList.clear();
                queryTabData(page);
            }
        });

        mSelectCarResultAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                page = 0;
                mSelectCarResultList.clear();
                queryTabData(page);
            }
        });

        // Load-more and its retry request the current page; onSelectCarResultSucceed advances page
        // only after success, so a failed page is asked for again.
        mSelectCarResultAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                queryTabData(page);
            }

            @Override
            public void onLoadMore() {
                queryTabData(page);
            }
        });
    }

    @Override
    protected void onPre() {
        // Enables event-bus registration so that push receives FilterChangePriceEvent.
        isRegisteredEventBus=true;
        openType = getArguments().getInt("openType");
        ParcelableMap mapbean = getArguments().getParcelable("result");
    }

    @Override
    public void onTagClick(CarTag tag, int deletePosition) {
        // Tag state belongs to the manager, so removal is done there rather than in the adapter.
        SelectTagManager.getInstance().releaseTag(tag);
    }

    @Override
    public void onSelectCarResultSucceed(SelectCarResult selectCarResult) {
        // serialCount is the total number of matches; it also becomes the count in the price view.
        // A null result only stops the refresh. Page 0 replaces the rows and later pages append.
        // If 20 of 45 rows are loaded, load-more is enabled and page moves from 0 to 1. An empty
        // dataList adds nothing but still updates the empty or content state.
        mRefreshView.stopRefresh(true);
        if (selectCarResult != null) {
            mPriceView.setNum(selectCarResult.getSerialCount());
            if (selectCarResult.getDataList() != null && selectCarResult.getDataList().size() != 0) {
                if (page == 0) {
                    mSelectCarResultList.clear();
                }
                mSelectCarResultList.addAll(selectCarResult.getDataList());
                mSelectCarResultAdapter.notifyDataSetChanged();
            }
            if (mSelectCarResultList.size() < selectCarResult.getSerialCount()) {
                mSelectCarResultAdapter.isLoadMore(true);
                page += 1;
            } else {
                mSelectCarResultAdapter.isLoadMore(false);
            }
            if (mSelectCarResultList.size() == 0) {
                mSelectCarResultAdapter.showEmpty();
            } else {
                mSelectCarResultAdapter.showContent();
            }
        }
    }

    @Override
    public void onSelectCarResultFailed(String errorMsg) {
        mRefreshView.stopRefresh(true);
        mSelectCarResultAdapter.showError();
    }

    @Override
    public void onSelectCarDrawerSucceed(List<CarType> carTypes) {
        // Drawer results replace the previous rows in full; a null list only stops the refresh.
        mRefreshViewDrawer.stopRefresh(true);
        if (carTypes != null) {
            mSelectDrawerLists.clear();
            mSelectDrawerLists.addAll(carTypes);
            mCarDrawerAdapter.notifyDataSetChanged();
            if (mSelectDrawerLists.size() == 0) {
                mCarDrawerAdapter.showEmpty();
            } else {
                mCarDrawerAdapter.showContent();
            }
        }
    }

    @Override
    public void onSelectCarDrawerFailed(String errorMsg) {
        mRefreshViewDrawer.stopRefresh(true);
        mCarDrawerAdapter.showError();
    }

    /**
     * 查询请求
     */
    private void queryTabData(int currentPage) {
        // "1" is always sent unchanged, and the filter map comes from the manager at call time.
        presenter.getSelectCarResult(sort, "1", SelectTagManager.getInstance().getMap(), currentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this screen's hold on the shared tag manager; the listener registered in initView
        // goes with it.
        SelectTagManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses statistics for two page identifiers, matching the resume in onResume.
        XEvent.getInstance().onPause("80", "", "");
        XEvent.getInstance().onPause("41", "", "");
    }

    /**
     * Builds a text list with an empty data list, used as a placeholder menu view.
     */
    private View createSingleListView() {
        SingleListView<String> topNewsView = new SingleListView<>(getContext()).adapter(
                new SimpleTextAdapter<String>(null, getContext()) {
                    @Override
                    public String provideText(String string) {
                        return string;
                    }
                });
        List<String> dataList = new ArrayList<>();
        topNewsView.setList(dataList, -1);
        return topNewsView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void push(FilterChangePriceEvent event) {
        Map<String, String> params = SelectTagManager.getInstance().getMap();
        if (event.getMin() == 0 && event.getMax() == 9999) {
            SelectTagManager.getInstance().releasePriceTag();
        }
        params.put("p", event.getMin() + "-" + event.getMax());
        presenter.getNum(sort, "1", params, 0);
    }


    @Override
    public void onNumSuccess(int num) {
        // Shows the count returned for the price range being dragged.
        mPriceView.setNum(num);
    }
}
