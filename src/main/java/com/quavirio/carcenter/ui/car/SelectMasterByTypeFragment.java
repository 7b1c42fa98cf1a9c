/*
 * Lets the user pick car brands (Master rows) for one type and turns the picks into brand filter
 * tags held by the SelectTagManager singleton. The type arrives through the fragment arguments set
 * by open(). A refresh asks the presenter for the brands, and onMasterSuccess swaps them into the
 * shared masterList. Row clicks rebuild list_for_result and pass it to the manager. The
 * onMasterTagChange listener redraws the tag strip, re-marks rows by id and asks the presenter for
 * a match count shown on the ok button. The listener is added in initView and released in
 * onDestroy.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarTag;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.car.SelectCarResult;
import com.quavirio.carcenter.presenter.SelectMaterByTypePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.adapter.SelectNewCarAdapter;
import com.quavirio.carcenter.ui.main.adapter.TagsAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.SelectTagManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XHorizontalListView;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectMasterByTypeFragment extends BaseFragment<SelectMaterByTypePresenter> implements XRecyclerViewAdapter.OnItemClickListener, SelectMaterByTypePresenter.Inter, TagsAdapter.onTagClickListener {
    private LinearLayoutManager mLayoutManager;
    private SelectNewCarAdapter mAdapter;
    /**
     * The adapter holds this same list object, so onMasterSuccess clears and refills it in place
     * to change what is shown. Positions passed to onItemClick index this list.
     */
    private List<Master> masterList;
    @BindView(R.id.ok)
    public TextView ok;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.hsv_tags)
    XHorizontalListView mHsv;
    /**
     * Brand tags built from the rows that are selected now. It is rebuilt from scratch on every
     * row click and emptied by the clear action.
     */
    private List<CarTag> list_for_result;
    private SelectTagManager.OnTagChangeListener mTagListener;
    private TagsAdapter mTagAdapter;


    /**
     * Replaced in onPre by the "type" argument, and sent to the presenter on every refresh.
     */
    private int mType = 0;

    /**
     * Stores the type under the "type" key that onPre reads back, then starts this fragment by
     * class name inside XFragmentContainerActivity.
     */
    public static void open(ActivityHelper helper, int type) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", type);
        XFragmentContainerActivity.open(helper, SelectMasterByTypeFragment.class.getName(), mBundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_new_car;
    }

    @Override
    protected void onPre() {
        masterList = new ArrayList<>();
        list_for_result = new ArrayList<>();
        // getArguments() must not be null here, so the fragment has to be started with a Bundle,
        // as open() does. A missing key reads as 0.
        mType = getArguments().getInt("type");
    }

    @Override
    public SelectMaterByTypePresenter getPresenter() {
        return new SelectMaterByTypePresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("选择品牌");
        mXab.hasFinishBtn(getActivity());

        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);

        mRefreshView.setAutoRefresh(true);
        // Every refresh reloads the brands for mType. The adapter's retry button goes through
        // autoRefresh, so it takes this same path.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getMasterByType(mType);
            }
        });
        mAdapter = new SelectNewCarAdapter(mRv, masterList);
        // The brand list comes in a single call, so paging is turned off.
        mAdapter.isLoadMore(false);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder viewHolder, View childView, int position) {
                // Handled like a row click, so the tags are rebuilt and sent to SelectTagManager.
                onItemClick(childView, position);
            }
        });
        mRv.setAdapter(mAdapter);
        // Sticky section headers are drawn from the same adapter that supplies the rows.
        mRv.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        // Marks rows whose numeric id matches a saved tag. Tag ids are decimal strings (see
        // onItemClick), so Integer.parseInt turns them back, and it would throw
        // NumberFormatException on a non-numeric id.
        if (!Judge.isEmpty(list_for_result)) {
            for (int i = 0; i < list_for_result.size(); i++) {
                for (int j = 0; j < masterList.size(); j++) {
                    if (masterList.get(j).getId() == Integer.parseInt(list_for_result.get(i).getId())) {
                        masterList.get(j).setSelected(true);
                    }
                }
            }
        }
        mTagAdapter = new TagsAdapter(getContext(), this);
        mHsv.setAdapter(mTagAdapter);
        // Only master-tag changes are handled; the other three callbacks are empty.
        mTagListener = new SelectTagManager.OnTagChangeListener() {
            @Override
            public void onTagChange(List<CarTag> list, Map<String, String> params) {

            }

            @Override
            public void onMasterTagChange(List<CarTag> list, Map<String, String> params) {
                // The strip is cleared first so it always mirrors the full list passed in. An
                // empty list hides the strip.
                mTagAdapter.clear();
                if (list.size() > 0) {
                    mHsv.setVisibility(View.VISIBLE);
                    mTagAdapter.addAll(list);
                    // The clear action unselects every row, empties list_for_result and tells the
                    // manager to drop all brand tags.
                    mXab.setRightOne("清空条件", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            list_for_result.clear();
                            for (int i = 0; i < masterList.size(); i++) {
                                if (masterList.get(i).isSelected()) {
                                    masterList.get(i).setSelected(false);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            SelectTagManager.getInstance().releaseAllMaterTag();
                        }
                    });
                } else {
                    mHsv.setVisibility(View.GONE);
                    // Empty text and a no-op handler take the clear action away when no brand tags
                    // are left.
                    mXab.setRightOne("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                // The placeholder text stays until onSelectSuccess replaces it with the count. On
                // failure only a toast is shown.
                ok.setText("查询中...");
                presenter.getSelectCar(1, "0", params);
                // Selection is derived again from the tag list instead of being toggled, so rows
                // follow tags that were removed elsewhere, such as from the tag strip. A row stays
                // selected only when some tag id equals its getIdStr(). With tags "3" and "7",
                // only the rows whose id strings are "3" and "7" stay marked.
                for (Master master : mAdapter.getDataLists()) {
                    boolean isSelect = false;
                    for (CarTag carTag : list) {
                        if (master.getIdStr().equals(carTag.getId())) {
                            isSelect = true;
                            break;
                        }
                    }
                    master.setSelected(isSelect);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPriceTagChange(List<CarTag> list, Map<String, String> params) {

            }

            @Override
            public void onOtherTagChange(List<CarTag> list, Map<String, String> params) {

            }
        };
        SelectTagManager.getInstance().addListener(mTagListener);
        // The ok button only closes the screen, because the chosen tags were already handed to
        // SelectTagManager on each row click.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent("SelectCar_ResultPage_BrandFilter_ResultButton_Clicked");
                finish();
            }
        });
    }

    /**
     * Toggles the clicked row, then rebuilds every brand tag from all selected rows in list order
     * instead of adding or removing one. For example, rows with ids 3 and 7 selected give two tags
     * with ids "3" and "7". The full list is then passed to the manager.
     */
    @Override
    public void onItemClick(View view, int position) {
        masterList.get(position).setSelected(!masterList.get(position).isSelected());
        mAdapter.notifyDataSetChanged();
        list_for_result.clear();
        for (int i = 0; i < masterList.size(); i++) {
            if (masterList.get(i).isSelected()) {
                CarTag carTag = new CarTag();
                carTag.setValue("mb");
                carTag.setName(masterList.get(i).getName());
                carTag.setId(masterList.get(i).getId() + "");
                carTag.setUiType(2);
                list_for_result.add(carTag);
            }
        }
        SelectTagManager.getInstance().changeMasterTags(list_for_result);
    }


    /**
     * Refills masterList in place so the adapter keeps the same list object. notifyChange is
     * called only after the new rows are in place, because the master-tag listener marks rows by
     * matching them against tags.
     */
    @Override
    public void onMasterSuccess(List<Master> masterEntityList) {
        mRefreshView.stopRefresh(true);
        masterList.clear();
        masterList.addAll(masterEntityList);
        mAdapter.setMasterList(masterList);
        SelectTagManager.getInstance().notifyChange();
    }

    @Override
    public void onMasterFailure(String msg) {
        mRefreshView.stopRefresh(false);
        XToast.error(msg);
    }

    /**
     * A null result leaves the button text unchanged. A positive count makes the ok button
     * clickable; zero turns that off.
     */
    @Override
    public void onSelectSuccess(SelectCarResult info) {
        if (info != null) {
            ok.setText("有" + info.getSerialCount() + "款符合要求");
            if (info.getSerialCount() > 0) {
                okStatus(true);
            } else {
                okStatus(false);
            }
        }

    }

    /**
     * Only clickability and focus change; the text stays as the caller set it.
     */
    private void okStatus(boolean isClick) {
        ok.setClickable(isClick);
        ok.setFocusable(isClick);
    }

    @Override
    public void onSelectFailure(String msg) {
        XToast.error(msg);
    }

    /**
     * Removing a tag from the strip is delegated to the manager, which owns the tag list.
     */
    @Override
    public void onTagClick(CarTag carTag, int position) {
        SelectTagManager.getInstance().releaseTag(carTag);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener from the singleton so it stops holding and calling into this
        // fragment after destruction.
        SelectTagManager.getInstance().releaseListener(mTagListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-visit analytics start on resume and close in onPause.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("109", "", "");
    }
}
