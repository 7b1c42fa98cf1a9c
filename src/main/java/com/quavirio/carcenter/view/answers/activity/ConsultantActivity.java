/*
 * Shows a paged list of consultants that can be filtered by car brand and city. Each load goes
 * through QaPresenter.getConsultantList with a cursor, page size, city id and brand id, and the
 * answer comes back through onQaSuccess or onQaFailure. Pull-to-refresh, the retry button and
 * every onResume reset the cursor and reload. Scrolling to the end asks for the next page while
 * the last response reported more. The two drop-down tabs do not expand; they open a brand or city
 * picker, and the result updates the filter ids before onResume reloads with them.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.net.presenter.QaPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.ConsultantAdapter;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.view.car.CarSelectFragment;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.carcenter.widget.dropdownview.DropDownMenu;
import com.quavirio.carcenter.widget.dropdownview.adapter.MenuAdapter;
import com.quavirio.carcenter.widget.dropdownview.adapter.SimpleTextAdapter;
import com.quavirio.carcenter.widget.dropdownview.interfaces.OnNotDropPositionListener;
import com.quavirio.carcenter.widget.dropdownview.typeview.SingleListView;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ConsultantActivity extends XBaseActivity implements QaPresenter.QaReponse, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private XActionBar action_bar;
    private XHeadRecyclerView mXrv;
    private ConsultantAdapter adapter;
    private LoadMoreView mlmv;
    /**
     * Paging cursor sent with each request: set to "0" on refresh and replaced by next_max from
     * each successful response.
     */
    private String max;
    private QaPresenter qaPresenter;
    private XLoadingView loadingView;
    /**
     * Tab titles read by the menu adapter: index 0 is the brand tab and index 1 the city tab,
     * matching the menu count of 2.
     */
    private List<String> titles = new ArrayList<>();
    private DropDownMenu ddm;
    /**
     * Page size sent with every list request.
     */
    private int limit = 20;
    private int city_id = 0;
    private int brand_id = 0;
    /**
     * True while the last parsed response had has_more other than 0, or after a failure, so that
     * scrolling to the end tries again.
     */
    private boolean isMore = false;
    /**
     * Tells the next successful response to replace the list rather than append; cleared once an
     * api-65 response is handled.
     */
    private boolean isRefresh = true;
    /**
     * Stays false until the first api-65 response arrives, so only failures before that switch to
     * the no-network screen.
     */
    private boolean isLoadSuccess = false;
    /**
     * Last brand title shown, restored when the brand picker returns without data.
     */
    private String car_name = "全部品牌";

    @Override
    public void onPre() {
        super.onPre();
        qaPresenter = new QaPresenter(this);
    }

    /**
     * Starts this screen from any Context; it passes no extras, so the filters start from the
     * current city and all brands.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent(context, ConsultantActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_consultant;
    }

    @Override
    public void bindListener() {
        mXrv.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                onLoadRefresh();
            }
        });

        mXrv.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // With more pages, shows the loading footer and requests the page after the cursor
                // in max; without more, the no-more footer appears only if the list already holds
                // items.
                if (isMore) {
                    mlmv.loadMore();
                    qaPresenter.getConsultantList(max, limit, city_id, brand_id);
                } else if (adapter.getCount() > 0) {
                    mlmv.noMore();
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        XEvent.onEvent(this, "QA_AgentPage_Viewed");
        action_bar = (XActionBar) findViewById(R.id.action_bar);
        action_bar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }

        });
        action_bar.setTitle("咨询车顾问");
        // The city filter starts from the current city, and brand_id keeps 0, which goes together
        // with the all-brands title.
        city_id = getCity().getCityId();
        mXrv = (XHeadRecyclerView) findViewById(R.id.mFilterContentView);
        ddm = (DropDownMenu) findViewById(R.id.filterDropDownView);

        mlmv = new LoadMoreView();
        // The loading view wraps the list, so content, empty and no-network states replace the
        // list area; retry reloads from the first page.
        loadingView = XLoadingView.wrap(mXrv);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onLoadRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mXrv.setLoadMoreView(mlmv.getLoadMoreView());
        // The refresh indicator shows until the first response (success or failure) calls
        // setRefreshing(false).
        mXrv.setRefreshing(true);
        mXrv.setEmptyView(R.layout.empty_answer_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mXrv.setLayoutManager(manager);
        RecyclerView.ItemDecoration itemDecorationUtils;
        itemDecorationUtils = ItemDecorationUtils.getCommDivider(this, false, R.color.color_f3f3f3, R.dimen.dp10, R.dimen.common_0dp);
        mXrv.addItemDecoration(itemDecorationUtils);
        adapter = new ConsultantAdapter(this);
        mXrv.setAdapter(adapter);
        // Both titles must be added before the menu adapter is set, because getMenuTitle reads
        // them by position.
        titles.add("全部品牌");
        titles.add(getCity().getCityName());
        ddm.setMenuAdapter(new MenuAdapter() {

            @Override
            public int getMenuCount() {
                return 2;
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
                return createSingleListView();
            }
        });
        // Tab taps that reach onNotDrop close the menu and open a full picker: position 0 opens
        // the brand picker under request code 300, which onActivityResult handles, and any other
        // position opens the city picker.
        ddm.setNotPositionDrop(new OnNotDropPositionListener() {
            @Override
            public void onNotDrop(int position) {
                ddm.close();
                if (position == 0) {
                    XEvent.onEvent(ConsultantActivity.this, "QA_AgentPage_BrandFilter_Clicked");
                    CarSelectFragment.openForMaster(ConsultantActivity.this, 300);
                } else {
                    XEvent.onEvent(ConsultantActivity.this, "QA_AgentPage_CityFilter_Clicked");
                    SelectCityFragment.openforResult(ConsultantActivity.this);
                }
            }
        }, 2);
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
     * Restarts paging: cursor back to "0" and isRefresh set, so the response replaces the list.
     */
    private void onLoadRefresh() {
        max = "0";
        isRefresh = true;
        qaPresenter.getConsultantList(max, limit, city_id, brand_id);
    }

    /**
     * Builds a drop-down list view with an empty list and no selection (-1); the real choice
     * happens in the separate picker screens.
     */
    private View createSingleListView() {
        SingleListView<String> singlelistView = new SingleListView<String>(getContext())
                .adapter(new SimpleTextAdapter<String>(null, getContext()) {
                    @Override
                    public String provideText(String string) {
                        return string;
                    }
                });
        List<String> list = new ArrayList<String>();
        singlelistView.setList(list, -1);
        return singlelistView;
    }

    /**
     * Android calls this before onResume, so the brand_id or city_id changed here is already in
     * place when onResume reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Brand picker result: a "Master" result with a brand sets brand_id and the tab title,
            // and one without a brand resets to 0 and the all-brands title.
            case 300:
                if (!Judge.isEmpty(data)) {
                    if (data.getStringExtra("type").equals("Master")) {
                        Master master = (Master) data.getSerializableExtra("data");
                        if (!Judge.isEmpty(master)) {
                            brand_id = master.getId();
                            ddm.setPositionIndicatorText(0, master.getName());
                            car_name = master.getName();
                        } else {
                            brand_id = 0;
                            ddm.setPositionIndicatorText(0, "全部品牌");
                            car_name = "全部品牌";
                        }
                    }
                } else {
                    // With no data returned, the tab title is put back to the last chosen brand.
                    ddm.setPositionIndicatorText(0, car_name);
                }
                break;
            // City picker result: the chosen CityEntity under "city_name" updates city_id, the
            // stored city via updateCity and the tab title; with no data the title is reset to the
            // stored city's name.
            case 9999:
                if (!Judge.isEmpty(data)) {
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityEntity)) {
                        city_id = cityEntity.getCityId();
                        updateCity(cityEntity);
                        ddm.setPositionIndicatorText(1, cityEntity.getCityName());
                    }
                } else {
                    ddm.setPositionIndicatorText(1, getCity().getCityName());
                }
                break;
        }
    }

    /**
     * Reloads the first page on every resume, including the first one after creation and each
     * return from a picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onLoadRefresh();
    }

    /**
     * The UI updates are posted to the main thread with runOnUiThread.
     */
    @Override
    public void onQaSuccess(final XNetEntity entity) {
        runOnUiThread(new Runnable() {
            List<AnswerBean.ListBean> list;

            @Override
            public void run() {
                // Only responses with api id 65 are handled; others leave the screen unchanged.
                if (entity.getApi() == 65) {
                    if (!isLoadSuccess) {
                        loadingView.showContent();
                    }
                    isLoadSuccess = true;
                    mXrv.setRefreshing(false);
                    AnswerBean answerBean = JSON.parseObject(entity.getData(), AnswerBean.class);
                    if (answerBean != null) {
                        // The next cursor is saved before the list is checked, so a page with
                        // items and one without both advance max.
                        max = answerBean.getNext_max();
                        list = answerBean.getList();
                        if (list != null && list.size() > 0) {
                            loadingView.showContent();
                            // bindData replaces the items when isRefresh is true and otherwise
                            // appends them.
                            adapter.bindData(isRefresh, list);
                        } else {
                            // An empty page on refresh clears the old items and shows the empty
                            // view; an empty page while loading more changes nothing.
                            if (isRefresh) {
                                loadingView.showEmpty();
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                mlmv.gone();
                            }
                        }
                        // has_more of 0 stops further load-more requests; any other value allows
                        // them.
                        if (answerBean.getHas_more() == 0) {
                            isMore = false;
                        } else {
                            isMore = true;
                        }
                    } else {
                        // If the data does not parse into a bean, a refresh shows the empty view
                        // and a load-more stops paging.
                        if (isRefresh) {
                            loadingView.showEmpty();
                        } else {
                            isMore = false;
                        }
                    }
                    isRefresh = false;
                }
            }
        });
    }

    /**
     * Before the first success the whole area shows the no-network state; after it, the current
     * list stays and only the toast reports the error message.
     */
    @Override
    public void onQaFailure(final ErrorEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoadSuccess) {
                    loadingView.showNoNetwork();
                }
                mXrv.setRefreshing(false);
                // Setting isMore lets the next scroll to the end retry the request with the
                // unchanged cursor.
                isMore = true;
                ToastUtil.ShowToast(entity.getMsg());
            }
        });
    }

    /**
     * Each of the four lifecycle methods below reports the class name to the NBS trace engine or
     * state monitor before calling super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
