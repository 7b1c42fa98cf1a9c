/*
 * Builds a side-by-side parameter comparison table for the cars in mCarList, with one horizontally
 * scrolling column per car under sticky section headers. A load starts in onModelSuccess, which
 * sends the joined car ids to ComparePresenter. Its answer is turned into sections by buildJson
 * and passed through mHandler, which first fetches favourite state when the user is logged in and
 * then calls setupData. setupData builds the car header row, flattens the sections into the full
 * and difference-only row lists with initData, and rebuilds the section jump menu. Adding,
 * deleting, login and update events change mCarList in place and rerun the whole load, so every
 * list is rebuilt from scratch each time.
 */
package com.quavirio.carcenter.view.tabtwo.compare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.CarColor;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.CarTypeCompare;
import com.quavirio.carcenter.bean.Collections;
import com.quavirio.carcenter.bean.CompareItem;
import com.quavirio.carcenter.bean.CompareModel;
import com.quavirio.carcenter.bean.ComparePreEntity;
import com.quavirio.carcenter.bean.KeyAndValues;
import com.quavirio.carcenter.presenter.CollectAddPresenter;
import com.quavirio.carcenter.presenter.CollectionsPresenter;
import com.quavirio.carcenter.presenter.CompareModelPresenter;
import com.quavirio.carcenter.presenter.ComparePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.view.car.CarSelectFragment;
import com.quavirio.carcenter.view.dealer.activity.EnquiryActivity;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.view.tabfive.utils.CompareModelUtil;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.ui.car.compare.CHScrollView;
import com.quavirio.carcenter.ui.car.compare.CompareHandlerEntity;
import com.quavirio.carcenter.ui.car.compare.MyHScrollView;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Serves as the callback for ComparePresenter (parameter data), CollectionsPresenter (favourite
 * state per car) and CollectAddPresenter (add or remove a favourite), and also for the share
 * dialog and the share platform result.
 */
@NBSInstrumented
public class DuiBiFragment extends XBaseFragment<CollectionsPresenter> implements CompareModelPresenter.ModelP, ComparePresenter.CompareP, CollectionsPresenter.CollectionsP, CollectAddPresenter.onCollectInter, ShareDialog.SharePopListener, PlatformActionListener {
    private StickyListHeadersListView mListView;
    private LinearLayout mLlCarContainer;
    public HorizontalScrollView mTouchView;
    private CheckBox mCbDiff;
    private MultiStateView mMsv;
    /**
     * Cars being compared, taken from the "carlist" argument and changed in place by add, delete
     * and update events; its order sets the column order in the header and in every row.
     */
    private List<CarType> mCarList;
    /**
     * Sections produced by the last buildJson, kept so the handler can render them after the
     * favourites lookup finishes.
     */
    private List<CompareModel> mListFinal;

    /**
     * Separate from the base-class presenter, which is the CollectionsPresenter built in
     * getPresenter; this one fetches the comparison parameters.
     */
    private ComparePresenter mPresenter;
    private LayoutInflater mInflater;

    private RecyclerView mRv;
    private CompareRecyclerViewAdapter recyclerViewAdapter;

    private RelativeLayout mRlJump;
    private ImageView mIvJump;

    private TextView mTvDiff;
    private MyHScrollView mCHCar;

    private int columnWidth;//每一列的宽度


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Presenter callbacks only post message codes here, so the table is built in a later message
     * rather than inside the callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 136 is posted by onCompareSuccess once mListFinal is ready; favourites are looked up
            // before rendering when a login exists.
            if (msg.what == 136) {
                if (mLoginUtil.checkLogin()) {
                    String s = "";
                    // Unlike onModelSuccess, this joining leaves a trailing comma: ids 11 and 22
                    // give "11,22,".
                    for (CarType carType : mCarList) {
                        s = s + carType.getCarid() + ",";
                    }
                    presenter.checkAll(1, mLoginUtil.getToken(), s);
                } else {
                    // With no login there is no favourite state to wait for, so the table is
                    // rendered at once and every car shows the collect label that opens login.
                    setupData(mListFinal);
                }

            } else if (msg.what == 137) {
                // 137 is posted by onCollectionsSuccess after mCollectionsList has been filled,
                // which the logged-in branch of setupData reads.
                setupData(mListFinal);
            } else if (msg.what == 1) {
                // 1 is posted by onFail, which stores errorMsg before sending, so the toast shows
                // the presenter's message.
                dimissProgress();
                ToastUtil.ShowToast(errorMsg);
            }
        }
    };


    private CollectAddPresenter mAddPresenter;//收藏，删除收藏
    private boolean addOrDelate = true;
    private LoginUtil mLoginUtil = LoginUtil.getInstance(getContext());
    private String errorMsg;
    protected List<CHScrollView> mHScrollViews = new ArrayList<>();
    private StickAdapter mAdapter;
    /**
     * Favourite records matched to cars by position: entry i is read for car column i in
     * setupData.
     */
    private List<Collections> mCollectionsList;
    /**
     * Share sheet created in initView, shown by shareEvent and dismissed in onDestroy.
     */
    private ShareDialog sd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the argument holds a List of CarType, as newInstance stores an
        // ArrayList<CarType>.
        mCarList = (List<CarType>) getArguments().getSerializable("carlist");
        isParam = getArguments().getBoolean("isParam");
        // Needed for the @Subscribe methods below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public CollectionsPresenter getPresenter() {
        // The presenter is bound to this fragment as its CollectionsP callback, so checkAll
        // answers through onCollectionsSuccess.
        return new CollectionsPresenter(this);
    }

    /**
     * isParam selects the single-car parameter mode; "str" is sent as the From value in the
     * diff-toggle and jump-menu analytics events.
     */
    public static DuiBiFragment newInstance(ArrayList<CarType> carTypeList, boolean isParam, String str) {
        Bundle args = new Bundle();
        args.putSerializable("carlist", carTypeList);
        args.putBoolean("isParam", isParam);
        args.putString("str", str);
        DuiBiFragment fragment = new DuiBiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_scroll;
    }


    @Override
    public void initView(final View view, LayoutInflater inflater) {
        sd = new ShareDialog(getContext(), this, false);

        mInflater = inflater;
        mMsv = (MultiStateView) view.findViewById(R.id.multi_state_view);
        mMsv.setState(1);
        // The retry button on the failure view is hidden; onFail reports errors only through a
        // toast.
        mMsv.getFailureView().findViewById(R.id.xloading_retry).setVisibility(View.GONE);
        mCbDiff = (CheckBox) view.findViewById(R.id.cb_diff_only);
        mTvDiff = (TextView) view.findViewById(R.id.tv_diff);
        mLlCarContainer = (LinearLayout) view.findViewById(R.id.car_container);
        mListView = (StickyListHeadersListView) view.findViewById(R.id.scroll_list);
        mListView.setDivider(null);
        mIvJump = (ImageView) view.findViewById(R.id.iv_jump);
        mRv = (RecyclerView) view.findViewById(R.id.jump_container);
        // The jump menu lays out section names in a two-column grid.
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRlJump = (RelativeLayout) view.findViewById(R.id.rl_jump);
        mCHCar = (MyHScrollView) view.findViewById(R.id.item_scroll_title);
        // Every header column and every cell is set to this width, so the columns line up
        // vertically under their cars.
        columnWidth = AutoApplication.getContext().getResources().getDimensionPixelSize(R.dimen.compare_content);
        // Toggling switches the whole table between all rows and only rows whose values differ
        // between cars.
        mCbDiff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mAdapter != null) {
                    mAdapter.diffChange(isChecked);
                }
                if (recyclerViewAdapter != null) {
                    // The jump adapter reads mCbDiff.isChecked() itself on each bind, so a notify
                    // is enough to switch its list.
                    recyclerViewAdapter.notifyDataSetChanged();
                }
                if (isChecked) {
                    mTvDiff.setText(getString(R.string.compare_same_text));
                    XEvent.onEvent(getContext(), "Parameter_HideButton_Clicked", HashMapUtil.getHashMap("Action#From", "显示相同项", getArguments().getString("str")));
                } else {
                    mTvDiff.setText(getString(R.string.compare_diff_text));
                    XEvent.onEvent(getContext(), "Parameter_HideButton_Clicked", HashMapUtil.getHashMap("Action#From", "隐藏相同项", getArguments().getString("str")));
                }
            }
        });
        mAddPresenter = new CollectAddPresenter(this);
        mPresenter = new ComparePresenter(this);
        // The argument to onModelSuccess is ignored; passing null just starts the comparison
        // request for the current cars.
        if (!Judge.isEmpty(mCarList)) {
            onModelSuccess(null);
            showProgress();
        }
        if (!isParam) {
            ToastUtil.ShowToastCenter("横屏查看更多车款");
        }

        // Created after the request starts, but setupData, which uses mAdapter, only runs from a
        // handler message handled after initView returns, so the adapter already exists when it is
        // needed.
        mAdapter = new StickAdapter(getContext(), mCbDiff.isChecked());
        mListView.setAdapter(mAdapter);
    }


    @Override
    public void bindListener() {
        // The jump icon shows and hides the section jump panel.
        mIvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mRlJump.getVisibility() == View.VISIBLE) {
                    mRlJump.setVisibility(View.GONE);
                } else {
                    mRlJump.setVisibility(View.VISIBLE);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Any scroll or scroll-state change closes the jump panel so it does not cover the rows
        // being scrolled.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mRlJump.getVisibility() == View.VISIBLE) {
                    mRlJump.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mRlJump.getVisibility() == View.VISIBLE) {
                    mRlJump.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Loading is started from initView and from the event handlers instead of here.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Flattens the sections into adapter rows: all eight lists are cleared and rebuilt, so
     * repeated loads never leave rows behind.
     */
    private void initData(List<CompareModel> listFinal) {
        mHandleList.clear();
        mHandleDiffList.clear();
        mHeaderList.clear();
        mHeaderDiffList.clear();
        mStringList.clear();
        mStringDiffList.clear();
        mJumpList.clear();
        mJumpDiffList.clear();
        // Section index i is handed to every CompareHandlerEntity and is also the key of both
        // header maps, so the adapter can find a row's section name through getMap.
        for (int i = 0; i < listFinal.size(); i++) {
            CompareModel mergeBean = listFinal.get(i);
            boolean isDiff = false;
            for (int j = 0; j < mergeBean.getFields().size(); j++) {
                CompareItem child = mergeBean.getFields().get(j);
                // A field that differs between cars is added to both the diff list and the full
                // list; a field with equal values goes only into the full list.
                boolean diff = diff(child);
                if (diff) {
                    isDiff = true;
                    CompareHandlerEntity mergeSectionEntity = new CompareHandlerEntity(mergeBean.getFields().get(j), i);
                    mHandleDiffList.add(mergeSectionEntity);
                }
                CompareHandlerEntity mergeSectionEntity = new CompareHandlerEntity(mergeBean.getFields().get(j), i);
                mHandleList.add(mergeSectionEntity);
            }
            // A section gets a name in the difference-only view only when at least one of its
            // fields differs.
            if (isDiff) {
                mHeaderDiffList.put(i, mergeBean.getName());
                mStringDiffList.add(mergeBean.getName());
            }
            mStringList.add(mergeBean.getName());
            mHeaderList.put(i, mergeBean.getName());
        }
        // Each jump list stores the flattened start position of each section; the first section
        // always starts at 0.
        mJumpList.add(0);
        mJumpDiffList.add(0);
        // Sections with 3 and 2 fields give rows with section indexes 0,0,0,1,1, so a change
        // appears between rows 2 and 3 and mJumpList becomes [0, 3].
        for (int i = 0; i < mHandleList.size() - 1; i++) {
            CompareHandlerEntity mergeSectionEntity = mHandleList.get(i);
            CompareHandlerEntity mergeSectionEntity1 = mHandleList.get(i + 1);
            if (mergeSectionEntity.getMap() != mergeSectionEntity1.getMap()) {
                mJumpList.add(i + 1);
            }
        }
        for (int i = 0; i < mHandleDiffList.size() - 1; i++) {
            CompareHandlerEntity mergeSectionEntity = mHandleDiffList.get(i);
            CompareHandlerEntity mergeSectionEntity1 = mHandleDiffList.get(i + 1);
            if (mergeSectionEntity.getMap() != mergeSectionEntity1.getMap()) {
                mJumpDiffList.add(i + 1);
            }
        }

    }

    /**
     * Renders a loaded comparison: the car header row first, then the row lists, then the list and
     * jump menu refresh, and finally the progress dialog is dismissed.
     */
    private void setupData(List<CompareModel> listFinal) {
        mLlCarContainer.removeAllViews();
        // With one car there is nothing to compare, so the differences-only toggle is disabled.
        if (mCarList.size() == 1) {
            mCbDiff.setEnabled(false);
        } else {
            mCbDiff.setEnabled(true);
        }
        // Each car gets one header column of columnWidth, in the same order as mCarList.
        for (int i = 0; i < mCarList.size(); i++) {
            final int position = i;
            View view = mInflater.inflate(R.layout.item_compare_car, null);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(mCarList.get(i).getSerialname() + " " + mCarList.get(i).getCaryear() + " " + mCarList.get(i).getName());
            // A dealer minimum price of 0 is shown as the no-quote text instead of a number.
            if (mCarList.get(i).getDealerminprice() == 0) {
                ((TextView) view.findViewById(R.id.tv_price)).setText("暂无报价");
            } else {
                ((TextView) view.findViewById(R.id.tv_price)).setText(FormatUtils.formatDouble(mCarList.get(i).getDealerminprice()) + "万");
            }

            // 收藏
            final TextView tv = (TextView) view.findViewById(R.id.tv_collect);
            final ImageView iv = (ImageView) view.findViewById(R.id.iv_collect);
            // 点击车款时隐藏跳转菜单
            view.findViewById(R.id.rl_car).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (mRlJump.getVisibility() == View.VISIBLE) {
                        mRlJump.setVisibility(View.GONE);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            if (mLoginUtil.checkLogin()) {
                // A record with counts of 0 means this car is not yet a favourite; tapping the
                // label adds it under the record's objectid.
                if (i < mCollectionsList.size() && mCollectionsList.get(i).getCounts() == 0) {
                    final int id = mCollectionsList.get(i).getObjectid();
                    tv.setText("收藏车款");
                    iv.setImageResource(R.drawable.icon_duibi_nor);
                    tv.setTextColor(AutoApplication.getContext().getResources().getColor(R.color.color_ffb20e));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            doCollection(tv, id, iv);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    // A record with a non-zero count is shown as already collected, and tapping
                    // the label removes it.
                    if (i < mCollectionsList.size()) {
                        final int id = mCollectionsList.get(i).getObjectid();
                        tv.setText("已收藏");
                        iv.setImageResource(R.drawable.icon_duibi_collect);
                        tv.setTextColor(AutoApplication.getContext().getResources().getColor(R.color.color_848484));
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                doCollection(tv, id, iv);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    } else {
                        // The logged-in user has no record at this position, so the collect label
                        // sends the user to login rather than calling the presenter.
                        tv.setText("收藏车款");
                        iv.setImageResource(R.drawable.icon_duibi_nor);
                        tv.setTextColor(AutoApplication.getContext().getResources().getColor(R.color.color_ffb20e));
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                FastLoginFragment.open(DuiBiFragment.this, "车型参数页-收藏车款");
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }
            } else {
                // When logged out, every car shows the collect label and tapping it opens fast
                // login.
                tv.setText("收藏车款");
                iv.setImageResource(R.drawable.icon_duibi_nor);
                tv.setTextColor(AutoApplication.getContext().getResources().getColor(R.color.color_ffb20e));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        FastLoginFragment.open(DuiBiFragment.this, "车型参数页-收藏车款");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            // position is captured per column, and the size check ignores taps that land after the
            // list has shrunk.
            view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (position < mCarList.size()) {
                        // With two cars or fewer, deleting leaves at most one, for which the
                        // toggle is disabled, so it is reset to the full view first.
                        if (mCarList.size() <= 2) {
                            mCbDiff.setChecked(false);
                        }
                        onDelete(position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Parameter mode shows a fixed car set, so the delete buttons are hidden.
            if (isParam) {
                view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.iv_delete).setVisibility(View.VISIBLE);
            }

            // Views inflated with a null parent have no layout params, so new ones are made before
            // the width is forced to columnWidth.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = columnWidth;
            view.setLayoutParams(layoutParams);
            mLlCarContainer.addView(view);
        }

        // A trailing add column appears only when fewer than 10 cars are compared and not in
        // parameter mode; getView adds one matching empty cell per row under the same condition.
        if (mCarList.size() < 10 && !isParam) {
            View emptyView = mInflater.inflate(R.layout.item_compare_car_empty, null);
            emptyView.findViewById(R.id.ll_empty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The picked car comes back through onActivityResult, which adds it unless its
                    // id is already in the list.
                    CarSelectFragment.openForCar(DuiBiFragment.this, 300);
                    XEvent.onEvent(getContext(), "CarComparison_AddModelButton_Clicked", HashMapUtil.getHashMap("From", "对比结果页"));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.width = columnWidth;
            emptyView.setLayoutParams(layoutParams);
            mLlCarContainer.addView(emptyView);
        }


        // initData runs after the header is built and before the notify, so the adapter reads the
        // new lists when it redraws.
        initData(listFinal);
        mAdapter.notifyDataSetChanged();
        mMsv.setState(0);
        initJumpMenu();
        dimissProgress();
    }

    /**
     * Adds or removes a favourite, choosing the action from the label text now shown.
     */
    private void doCollection(TextView tv, int id, ImageView iv) {
        if (tv.getText().equals("收藏车款")) {
            // The label and icon are flipped without waiting for the presenter; onCollectSuccess
            // and onCollectFailure leave the views unchanged.
            mAddPresenter.addCollect(1, mLoginUtil.getToken(), id);
            tv.setText("已收藏");
            iv.setImageResource(R.drawable.icon_duibi_collect);
            tv.setTextColor(Color.parseColor("#848484"));
            XEvent.onEvent(getContext(), "SubBrandPage_Parameter_FavButton_Clicked", HashMapUtil.getHashMap("Action", "收藏"));
        } else {
            mAddPresenter.deleteCollect(1, mLoginUtil.getToken(), id);
            tv.setText("收藏车款");
            iv.setImageResource(R.drawable.icon_duibi_nor);
            tv.setTextColor(Color.parseColor("#ffb20e"));
            XEvent.onEvent(getContext(), "SubBrandPage_Parameter_FavButton_Clicked", HashMapUtil.getHashMap("Action", "取消收藏"));
        }
    }


    /**
     * Passes row touches to the header scroller so dragging any row also drives the car header.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            if (mCHCar != null)
                mCHCar.onTouchEvent(arg1);
            // Returning false lets the row's own scroller still handle the same event.
            return false;
        }
    }

    /**
     * Registered on the header scroller for each inflated row, so a header scroll is repeated on
     * that row with smoothScrollTo.
     */
    class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
        MyHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            mScrollViewArg.smoothScrollTo(l, t);
        }
    }

    /**
     * Backs the sticky list. isChecked picks which lists are read, mHandleDiffList or mHandleList,
     * and every method uses the same flag so counts, items and headers always agree.
     */
    class StickAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        private Context context;
        private boolean isChecked;//默认是全部项

        public StickAdapter(Context context, boolean isChecked) {
            this.context = context;
            this.isChecked = isChecked;
        }

        @Override
        public View getHeaderView(final int position, View convertView, ViewGroup parent) {
            HeaderHolder sectionHeaderViewHolder = null;
            if (convertView == null) {
                sectionHeaderViewHolder = new HeaderHolder();
                convertView = mInflater.inflate(R.layout.layout_section_contrast, parent, false);
                sectionHeaderViewHolder.tv = (TextView) convertView.findViewById(R.id.tv_section);
                sectionHeaderViewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_header);
                convertView.setTag(sectionHeaderViewHolder);
            } else {
                sectionHeaderViewHolder = (HeaderHolder) convertView.getTag();
            }
            // The row's section index is looked up in the header map that matches the current
            // mode.
            sectionHeaderViewHolder.tv.setText(isChecked ? mHeaderDiffList.get(mHandleDiffList.get(position).getMap()) : mHeaderList.get(mHandleList.get(position).getMap()));
            sectionHeaderViewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (mRlJump.getVisibility() == View.VISIBLE) {
                        mRlJump.setVisibility(View.GONE);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            return isChecked ? mHandleDiffList.get(position).getMap() : mHandleList.get(position).getMap();
        }

        @Override
        public int getCount() {
            return isChecked ? mHandleDiffList.size() : mHandleList.size();
        }

        @Override
        public Object getItem(int position) {
            return isChecked ? mHandleDiffList.get(position) : mHandleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StickHolder stickHolder;
            if (convertView == null) {
                stickHolder = new StickHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_scroll, null);
                // Scroll links are set up only when a row view is first inflated; a recycled row
                // keeps the links it already has.
                final MyHScrollView myHScrollView = (MyHScrollView) convertView.findViewById(R.id.item_scroll);
                stickHolder.sv = myHScrollView;
                mCHCar.AddOnScrollChangedListener(new OnScrollChangedListenerImp(stickHolder.sv));
                stickHolder.sv.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
                stickHolder.sv.AddOnScrollChangedListener(new MyHScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        // The reverse link: scrolling a row moves the header at once with
                        // scrollTo, while the header moves rows with smoothScrollTo.
                        mCHCar.scrollTo(l, t);
                    }
                });
                stickHolder.tv = (TextView) convertView.findViewById(R.id.item_title);
                stickHolder.ll = (LinearLayout) convertView.findViewById(R.id.content_container);
                stickHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                convertView.setTag(stickHolder);
            } else {
                stickHolder = (StickHolder) convertView.getTag();
            }
            CompareItem child = null;

            if (isChecked) {
                child = (CompareItem) mHandleDiffList.get(position).getData();
            } else {
                child = (CompareItem) mHandleList.get(position).getData();
            }
            // The row title is the key of the first value, which buildJson sets to the field
            // title, so the field must have at least one value.
            stickHolder.tv.setText(child.getList().get(0).getKey());
            stickHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (mRlJump.getVisibility() == View.VISIBLE) {
                        mRlJump.setVisibility(View.GONE);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            //item是否不同
            boolean hasDiff = diff(child);
            List<KeyAndValues> data = child.getList();
            // The extra empty cell lines up under the header's add column and has the same
            // condition: fewer than 10 cars and not in parameter mode.
            int columnNum = mCarList.size() < 10 && !isParam ? data.size() + 1 : data.size();
            // Cells are removed and recreated on every bind, so a recycled row never keeps the
            // column count of another car set.
            stickHolder.ll.removeAllViews();
            for (int i = 0; i < columnNum; i++) {
                create(stickHolder.ll);
            }
            // Only the first data.size() cells are filled; the extra cell stays empty.
            for (int i = 0; i < data.size(); i++) {
                final int tempPosition = i;
                final View childView = stickHolder.ll.getChildAt(i);
                if (!Judge.isEmpty(childView)) {
                    TextView tv = (TextView) childView.findViewById(R.id.tv_content);
                    final XButton btn = (XButton) childView.findViewById(R.id.bt_price);
                    LinearLayout ll = (LinearLayout) childView.findViewById(R.id.ll_content_inner);
                    KeyAndValues mKeyAndValues = data.get(i);
                    tv.setText(mKeyAndValues.getValue());
                    // The enquiry button appears only in the dealer-quote row, matched by the
                    // field title, and only when the value is a real quote, not the no-quote or
                    // not-on-sale text.
                    if (mKeyAndValues.getKey().equals("商家报价")) {
                        if (!mKeyAndValues.getValue().equals("暂无报价") && !mKeyAndValues.getValue().equals("未上市")) {
                            btn.setVisibility(View.VISIBLE);
                        } else {
                            btn.setVisibility(View.GONE);
                        }
                    } else {
                        btn.setVisibility(View.GONE);
                    }

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Cell index tempPosition is used as the index into mCarList, so the
                            // value at position i is treated as belonging to car i.
                            XEvent.getInstance().addClickEvent("44", "", "", "cid", "" + mCarList.get(tempPosition).getCarid());
                            // The enquiry screen and its analytics names depend on whether this is
                            // parameter mode or the comparison result page.
                            if (isParam) {
                                XEvent.onEvent(getContext(), "SubBrandPage_Parameter_EnquiryButton_Clicked");
                                EnquiryActivity.lauch(getContext(), mCarList.get(tempPosition).getCarid(), "SubBrandPage_Parameter_Enquiry_Submitted");
                            } else {
                                XEvent.onEvent(getContext(), "CarComparisonResult_EnquiryButton_Clicked");
                                EnquiryActivity.lauch(getContext(), mCarList.get(tempPosition).getCarid(), "CarComparisonResult_Enquiry_Submitted");
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // The whole row is marked as differing or equal, so every cell in it gets the
                    // same background.
                    if (hasDiff) {
                        ll.setBackgroundResource(R.drawable.shape_compare_content_diff);
                    } else {
                        ll.setBackgroundResource(R.drawable.shape_compare_content_same);
                    }
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (mRlJump.getVisibility() == View.VISIBLE) {
                                mRlJump.setVisibility(View.GONE);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                    layoutParams.width = columnWidth;
                    childView.setLayoutParams(layoutParams);
                }
            }

            return convertView;
        }

        //控制是否显示差异项方法
        public void diffChange(boolean isChecked) {
            // Only the flag changes; the row and header lists were already built for both modes by
            // initData.
            this.isChecked = isChecked;
            notifyDataSetChanged();
        }

        //删除车款方法
        public void delete(int position) {
            for (int i = 0; i < (isChecked ? mHandleDiffList.size() : mHandleList.size()); i++) {
                View itemView = getView(i, null, null);
                LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.ll_content_inner);
                ll.removeViewAt(position);
            }
            notifyDataSetChanged();
        }

        private void addOrDropViews(int columnNum, int childCount, int deltaNum, LinearLayout ll) {
            boolean add = false;
            if (childCount < columnNum) {
                add = true;
            }
            for (int i = 0; i < deltaNum; i++) {
                if (add) {
                    create(ll);
                } else {
                    drop(ll);
                }
            }
        }

        /**
         * Adds one value cell of columnWidth at the end of the strip.
         */
        private void create(LinearLayout ll) {
            View inflate = mInflater.inflate(R.layout.item_compare_content_inner, ll, false);
            ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            ll.addView(inflate, layoutParams);
        }

        private void drop(LinearLayout ll) {
            ll.removeViewAt(ll.getChildCount() - 1);
        }

        class HeaderHolder {
            TextView tv;
            RelativeLayout rl;
        }

        class StickHolder {
            LinearLayout ll;
            MyHScrollView sv;
            TextView tv;
            RelativeLayout rl;
        }
    }

    /**
     * Flattened rows for the full view, one entry per field in section order, holding the field
     * and its section index.
     */
    private List<CompareHandlerEntity> mHandleList = new ArrayList<>();
    /**
     * Subset of mHandleList holding only fields whose values differ between cars.
     */
    private List<CompareHandlerEntity> mHandleDiffList = new ArrayList<>();
    /**
     * Section index to section name, for every section.
     */
    private HashMap<Integer, String> mHeaderList = new HashMap<>();
    /**
     * Section index to name, only for sections that have a differing field.
     */
    private HashMap<Integer, String> mHeaderDiffList = new HashMap<>();
    /**
     * Section names shown in the jump menu for the full view.
     */
    private List<String> mStringList = new ArrayList<>();
    /**
     * Section names shown in the jump menu for the difference-only view.
     */
    private List<String> mStringDiffList = new ArrayList<>();
    /**
     * Flattened start row of each section in the full view, used with setSelection.
     */
    private List<Integer> mJumpList = new ArrayList<>();
    /**
     * Flattened start row of each section in the difference-only view.
     */
    private List<Integer> mJumpDiffList = new ArrayList<>();

    //判断子项是否有差异
    private boolean diff(CompareItem data) {
        // A null field or null value list counts as no difference.
        if (data == null || data.getList() == null) {
            return false;
        }
        List<KeyAndValues> list = data.getList();
        int size = list.size();
        String lastValue = null;
        // Each value is compared with the one before it, ignoring case, and the first mismatch
        // returns true. For example "1.5T","1.5t","2.0T" passes the first pair and fails the
        // second, so the row differs; a single value always returns false.
        for (int i = 0; i < size; i++) {
            KeyAndValues keyAndValue = list.get(i);
            if (lastValue != null && !lastValue.equalsIgnoreCase(keyAndValue.getValue())) {
                return true;
            }
            lastValue = keyAndValue.getValue();
        }
        return false;
    }

    /**
     * Jump menu: one grid cell per section, whose tap scrolls the list to that section's first row
     * and closes the panel.
     */
    public class CompareRecyclerViewAdapter extends RecyclerView.Adapter<CompareRecyclerViewAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_jump, parent, false));
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            // Names come from the string list for the current mode; the item count comes from the
            // matching jump list.
            holder.mTv.setText(mCbDiff.isChecked() ? mStringDiffList.get(position) : mStringList.get(position));
            holder.mTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The position is the flattened start row recorded by initData for this
                    // section.
                    mListView.setSelection(mCbDiff.isChecked() ? mJumpDiffList.get(position) : mJumpList.get(position));
                    mRlJump.setVisibility(View.GONE);
                    XEvent.onEvent(getContext(), "Parameter_CatalogueSheet_ItemClicked",HashMapUtil.getHashMap("Item#From", mCbDiff.isChecked() ? mStringDiffList.get(position) : mStringList.get(position),  getArguments().getString("str")));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCbDiff.isChecked() ? mJumpDiffList.size() : mJumpList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            private TextView mTv;

            public MyHolder(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.tv);
            }


        }
    }

    private void initJumpMenu() {
        // A new adapter is made on every render so the counts match the rebuilt jump lists.
        recyclerViewAdapter = new CompareRecyclerViewAdapter();
        mRv.setAdapter(recyclerViewAdapter);

    }

    /**
     * Comma-joined ids from the last request; every share link is built from it.
     */
    private String carIds = "";

    @Override
    public void onModelSuccess(List<CompareModel> compareModels) {
        String s = "";
        for (int i = 0; i < mCarList.size(); i++) {
            if (mCarList.size() == 1) {
                s = s + mCarList.get(i).getCarid();
            } else if (i == mCarList.size() - 1) {
                s = s + mCarList.get(i).getCarid();
            } else {
                s = s + mCarList.get(i).getCarid() + ",";
            }
        }
        carIds = s;
        mPresenter.doCompare(s);
    }

    @Override
    public void onCompareSuccess(List<ComparePreEntity> preBeens) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (ComparePreEntity entity : preBeens) {
            list.add(getMapForJson(entity.getParam()));
        }
        mListFinal = buildJson(list);
        mHandler.sendEmptyMessage(136);
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Fills the template sections from CompareModelUtil with one KeyAndValues per car map in every
     * field, turns raw values into display text, replaces blanks with "-" in fields that have some
     * data, and drops fields that are blank for every car.
     */
    private List<CompareModel> buildJson(List<Map<String, Object>> params) {
        String value_c = "";
        List<CompareModel> list = new ArrayList<CompareModel>();
        // The template gives the section and field structure; value lists are appended to each
        // template field below.
        list.addAll(CompareModelUtil.getModel());
        for (CompareModel fullModel : list) {
            for (CompareItem bean : fullModel.getFields()) {
                String key = bean.getKey();
                String key_c = bean.getTitle();
                // One value is added to this field for each car's map, so after the loop the list
                // length equals the number of cars.
                for (Map<String, Object> map : params) {
                    // A comma in the key joins two source values: for a field "A,B" where A is
                    // "2.0" and B is "T", the text is "2.0T". If B is missing or equals "无", only
                    // A is used, and if A is missing the value is empty.
                    if (key.contains(",")) {
                        String key1 = key.split(",")[0];
                        String key2 = key.split(",")[1];
                        if (map.get(key1) != null) {
                            // For this key only the first part is used and the second part is
                            // ignored.
                            if (key1.equals("Engine_ExhaustForFloat")) {
                                value_c = map.get(key1).toString()+"";
                            } else {
                                value_c = map.get(key1).toString();
                                if (map.get(key2) != null) {
                                    if (map.get(key2).toString().equals("无")) {
                                        value_c = value_c + "";
                                    } else {
                                        value_c = value_c + map.get(key2).toString();
                                    }
                                } else {
                                    value_c = value_c + "";
                                }
                            }
                        } else {
                            value_c = "";
                        }
                    } else if (key.equals("CarColorList"))
                        value_c = getColorString(map.get(key).toString());
                    else if (key.equals("referprice")) {
                        // Guide price is read from the nested carParam JSON; empty input, an
                        // unparsable object or a zero-like price string ("0", "0.0", "0.00",
                        // "0.000") gives the no-data text, otherwise the price plus the
                        // ten-thousand unit.
                        String attr = map.get("carParam").toString();
                        if (Judge.isEmpty(attr)) {
                            value_c = "暂无";
                        } else {
                            CarTypeCompare carType = JSON.parseObject(attr,CarTypeCompare.class);
                            if (Judge.isEmpty(carType)) {
                                value_c = "暂无";
                            } else {
                                if (Judge.isEmpty(carType.getReferprice()) || carType.getReferprice().equals("0.00") || carType.getReferprice().equals("0")|| carType.getReferprice().equals("0.0")|| carType.getReferprice().equals("0.000")) {
                                    value_c = "暂无";
                                } else {
                                    value_c = carType.getReferprice() + "万";
                                }
                            }
                        }
                    } else if (key.equals("dealerpricedesc")) {
                        // Same handling for the dealer minimum price, which shows the no-quote
                        // text when missing or zero and otherwise gets the "from" suffix.
                        String attr = map.get("carParam").toString();
                        if (Judge.isEmpty(attr)) {
                            value_c = "暂无报价";
                        } else {
                            CarTypeCompare carType = JSON.parseObject(attr,CarTypeCompare.class);
                            if (Judge.isEmpty(carType)) {
                                value_c = "暂无报价";
                            } else {
                                if (Judge.isEmpty(carType.getDealerminprice()) || carType.getDealerminprice().equals("0.00") || carType.getDealerminprice().equals("0")|| carType.getDealerminprice().equals("0.0")|| carType.getDealerminprice().equals("0.000")) {
                                    value_c = "暂无报价";
                                } else {
                                    value_c = carType.getDealerminprice() + "万起";
                                }
                            }
                        }
                    } else {
                        // A plain key is copied as its string form, or left empty when missing.
                        if (map.get(key) != null) {
                            value_c = map.get(key).toString();
                        } else {
                            value_c = "";
                        }
                    }

                    // Yes, no and optional values are shown as the filled dot, dash and hollow dot
                    // symbols used in the table.
                    if (value_c.equals("有")) value_c = "●";
                    else if (value_c.equals("无")) value_c = "-";
                    else if (value_c.equals("选配")) value_c = "○";
                    KeyAndValues keyAndValues = new KeyAndValues();
                    keyAndValues.setKey(key_c);
                    keyAndValues.setValue(value_c);
                    List<KeyAndValues> newlist;
                    // The title, not the raw key, becomes the KeyAndValues key, which getView uses
                    // as the row title and to spot the quote row.
                    if (Judge.isEmpty(bean.getList())) {
                        newlist = new ArrayList<KeyAndValues>();
                    } else {
                        newlist = bean.getList();
                    }
                    newlist.add(keyAndValues);

                    bean.setList(newlist);
                }

                //接口数据拼接完后，若子项并非全为空，则将其中的空值显示为-
                boolean hasValue = false;
                // Stops at the first adjacent pair that differs or at the first non-empty value.
                // Values "", "5" give true, so the blank becomes "-"; values "", "" give false and
                // stay blank for removal; with one car the loop never runs.
                for (int i = 0; i < bean.getList().size() - 1; i++) {
                    if (!bean.getList().get(i + 1).getValue().equals(bean.getList().get(i).getValue()) || !bean.getList().get(i).getValue().equals("")) {
                        hasValue = true;
                        break;
                    }
                }
                if (hasValue) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        if (bean.getList().get(i).getValue().equals("")) {
                            bean.getList().get(i).setValue("-");
                        }
                    }
                }
            }
            //未配置的参数项不显示
            List<Integer> emptyFieldIndices = new ArrayList<>();
            // A field counts as empty only if every car's value is still blank after the dash
            // step. Its position is found by matching keys, so the index stored is that of the
            // first field with that key.
            for (CompareItem bean : fullModel.getFields()) {
                boolean hasValue=false;
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (!bean.getList().get(i).getValue().equals("")) {
                        hasValue = true;
                    }
                }
                if(!hasValue) {
                    for (int i = 0; i < fullModel.getFields().size(); i++) {
                        if (fullModel.getFields().get(i).getKey().equals(bean.getKey())) {
                            emptyFieldIndices.add(i);
                            break;
                        }
                    }
                }
            }
            //复制一份字段列表用于删除
            ArrayList<CompareItem> fieldsList = new ArrayList<>();
            // The copies share the same value lists as the originals; only the field list is new,
            // and removals happen on it.
            for(CompareItem item:fullModel.getFields()){
                CompareItem comItem = new CompareItem();
                comItem.setKey(item.getKey());
                comItem.setList(item.getList());
                comItem.setTitle(item.getTitle());
                comItem.setUnits(item.getUnits());
                fieldsList.add(comItem);
            }
            if (!Judge.isEmpty(emptyFieldIndices)) {
                //倒序删除，保证前面的下标不变
                for (int i = emptyFieldIndices.size()-1; i >= 0; i--) {
                    int pos = emptyFieldIndices.get(i);
                    if (pos < fieldsList.size()){
                        fieldsList.remove(pos);
                    }
                }
                // The pruned list replaces the section's fields only when something was removed.
                fullModel.setFields(fieldsList);
            }
        }
            return list;
    }

    /**
     * Copies the top-level keys of a JSON object into a HashMap; values stay as parsed (nested
     * objects are not converted), and any parse error returns null.
     */
    private Map<String, Object> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        Map<String, Object> valueMap = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            valueMap = new HashMap<String, Object>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            valueMap = null;
        }
        return valueMap;
    }

    private String getColorString(String attr) {
        // Parses a JSON array of colours and joins their names with commas, so two colours give
        // "name1,name2"; an empty or null list gives "-".
        List<CarColor> colorList = JSON.parseArray(attr, CarColor.class);
        String s = "";
        if (Judge.isEmpty(colorList)) {
            s = "-";
        } else {
            for (int i = 0; i < colorList.size(); i++) {
                if (colorList.size() == 1) {
                    s = s + colorList.get(i).getColorName();
                } else if (i == colorList.size() - 1) {
                    s = s + colorList.get(i).getColorName();
                } else {
                    s = s + colorList.get(i).getColorName() + ",";
                }
            }
        }
        return s;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!Judge.isEmpty(data)) {
            CarType carType = (CarType) data.getSerializableExtra("data");
            boolean isExist = false;
            for (CarType carType1 : mCarList) {
                // Duplicates are found by car id, and a duplicate only produces a toast.
                if (carType1.getCarid() == carType.getCarid()) {
                    isExist = true;
                }
            }
            if (isExist) {
                ToastUtil.ShowToast(carType.getSerialname() + carType.getName() + "已存在");
            } else {
                // For a new car the event is posted, save is called, the car is appended as the
                // last column and the table is reloaded.
                ResultAddEvent.post();
                addOrDelate = true;
                showProgress();
                carType.save();
                mCarList.add(carType);
                onModelSuccess(null);
            }
        }
    }

    private void onDelete(int position) {
        // Deleting the last remaining car closes the screen instead of showing an empty table.
        if (mCarList.size() == 1) {
            getActivity().finish();
        } else {
            addOrDelate = false;
            mCarList.remove(position);
            onModelSuccess(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateCompareEvent event) {
        List<CarType> carList = event.getList();
        if (Judge.isEmpty(carList)) {
            mMsv.setState(3);
        } else {
            mMsv.setState(1);
            showProgress();
            if (mCarList.size() > carList.size()) {
                addOrDelate = false;
            } else {
                addOrDelate = true;
            }
            // The list is changed in place, so mCarList keeps the same list object.
            mCarList.clear();
            mCarList.addAll(carList);
            onModelSuccess(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(DuibiShareEvent event) {
        sd.show();
        XEvent.onEvent(getContext(), "CarComparisonResult_ShareButton_Clicked");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sd != null) {
            sd.dismiss();
        }
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HttpEngine.cancelAll(4108, 4019, 4017, 4018, 4020);
    }

    @Override
    public void onCollectionsSuccess(List<Collections> list) {
        mCollectionsList = list;
        mHandler.sendEmptyMessage(137);
    }

    @Override
    public void onCollectSuccess() {

    }

    @Override
    public void onCollectFailure() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginIn(LoginUtil.LoginInEvent event) {
        showProgress();
        onModelSuccess(null);
    }

    @Override
    public void onHadCollected(boolean isCollected) {
    }

    /**
     * True for the parameter view: delete buttons, the add column and its extra cells are hidden,
     * the landscape hint is not shown and enquiry events use the parameter-page names.
     */
    private boolean isParam;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, which passes the page code to XEvent when the page is left.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("28", "", "");
    }

    @Override
    public void onWechatClick(int platformType) {
        String title = "一起来看看我在对比的这几款车";
        String content = "来自示例应用车型对比";
        String shareUrl = "http://h5.carsite.example/carcontrast/?serialids=" + carIds;
        String imgurl = "";
        ShareUtil.create().setPlatform(platformType).setTitle(title)
                .setImage(imgurl)
                .setText(content)
                .setShareUrl(shareUrl)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("Channel#From", "微信好友", "对比结果页"));
    }

    @Override
    public void onQuanClick(int platformType) {
        String title = "一起来看看我在对比的这几款车";
        String shareUrl = "http://h5.carsite.example/carcontrast/?serialids=" + carIds;
        String imgurl = "";
        ShareUtil.create().setPlatform(platformType).setTitle(title)
                .setImage(imgurl)
                .setShareUrl(shareUrl)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("Channel#From", "朋友圈", "对比结果页"));
    }

    @Override
    public void onQQClick(int platformType) {
        String title = "一起来看看我在对比的这几款车";
        String content = "来自示例应用车型对比";
        String shareUrl = "http://h5.carsite.example/carcontrast/?serialids=" + carIds;
        String imgurl = "";
        ShareUtil.create().setPlatform(platformType).setTitle(title)
                .setImage(imgurl)
                .setShareUrl(shareUrl)
                .setText(content)
                .setCallBack(this)
                .share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("Channel#From", "QQ好友", "对比结果页"));
    }

    @Override
    public void onWeiboClick(int platformType) {
        String shareUrl = "http://h5.carsite.example/carcontrast/?serialids=" + carIds;
        String title = "一起来看看我在对比的这几款车@示例应用 [" + shareUrl + "]";
        String imgurl = "";
        ShareUtil.create().setPlatform(platformType).setText(title).setImage(imgurl).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("Channel#From", "新浪微博", "对比结果页"));
    }

    @Override
    public void onQzoneClick(int platformType) {
        String shareUrl = "http://h5.carsite.example/carcontrast/?serialids=" + carIds;
        String imgurl = "";
        String title = "一起来看看我在对比的这几款车";
        ShareUtil.create().setPlatform(platformType).setTitle(title).setImage(imgurl).setShareUrl(shareUrl).setCallBack(this).share();
        XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("Channel#From", "QQ空间", "对比结果页"));
    }

    @Override
    public void onAnswerClick(int platformType) {

    }

    @Override
    public void onComplete(Platform platform, int platformType, HashMap<String, Object> mHap) {
        ToastUtil.ShowToast("分享成功");
    }

    @Override
    public void onError(Platform platform, int platformType, Throwable throwable) {
        ToastUtil.ShowToast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int platformType) {
        ToastUtil.ShowToast("取消分享");
    }
}
