/*
 * Runs the car search screen: typing in the box drives a suggestion list, and pressing Enter or
 * tapping a suggestion header switches to a three-tab results pager. Each text change asks
 * SearchImagePresenter for suggestion data, whose JSON reply comes back through onImageSuccess and
 * mHander on the main looper, where it fills mResults, re-binds SearchHistoryAdapter and picks the
 * tab to show. With an empty box the stored search history and the hot-serial grid are shown
 * instead, and the clear controls follow the size of mResults. A voice button either clears the
 * box or, after a permission grant, fills it with recognised speech, which then runs the same path
 * as typing.
 */
package com.quavirio.carcenter.view.tabone;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.car.adapter.SearchTabAdapter;
import com.quavirio.carcenter.event.SearchEvent;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.model.entity.SearchInfo;
import com.quavirio.carcenter.model.entity.SearchResult;
import com.quavirio.carcenter.model.entity.TotalInfo;
import com.quavirio.carcenter.presenter.SearchImagePresenter;
import com.quavirio.carcenter.presenter.SerialPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.dealer.utils.SearchUtils;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.utils.SpeechRecognitionUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XButton;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.XNoScrollGridView;
import com.quavirio.xframe.view.XTextView;
import com.quavirio.xframe.view.XVoiceDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements several listener and presenter callback interfaces itself, so one instance receives
 * clicks, key events, text changes, grid and list item clicks, and both presenters' results.
 */
@NBSInstrumented
public class SearchFragment extends XBaseFragment<SerialPresenter> implements View.OnClickListener, TextWatcher, SerialPresenter.SerialSearchInter, BaseUltimateViewAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnKeyListener, SearchImagePresenter.ImageP {

    private LinearLayout ll;

    private SmartTabLayout mStl;
    private ViewPager mVp;

    /**
     * One-based index of the results tab to show (1 to 3); the handler sets it and passes
     * pageSelected - 1 to ViewPager.setCurrentItem.
     */
    private int pageSelected = 1;

    /**
     * Starts the container activity, which hosts this fragment by class name, with an empty
     * argument bundle.
     */
    public static void open(ActivityHelper helper) {
        Bundle mBundle = new Bundle();

        XFragmentContainerActivity.open(helper, SearchFragment.class.getName(), mBundle, 1);
    }


    /**
     * What codes for mHander; UPDATE_SEARCH_RESULT falls through into the UPDATE_SEARCH_HOT
     * branch, so it refreshes both adapters.
     */
    private static final int UPDATE_SEARCH_RESULT = 1000;
    private static final int UPDATE_SEARCH_HOT = 2000;
    private static final int UPDATE_SEARCH_IMAGE = 3000;


    private XVoiceDialog mXvd;

    private XTextView mBtCancel;
    private EditText mXet_search;
    private XTextView mBtClear;
    private XButton mBtVoiceSearch;

    private RelativeLayout rl_search_history;
    private UltimateHeadRecyclerView mXRv;

    private XNoScrollGridView mGridView;

    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * Holds either the stored history (empty box) or the latest suggestions (typed text);
     * updateClearBt and SearchHistoryAdapter both read it.
     */
    private List<SearchResult> mResults;
    private RecommendAdapter mRecommendAdapter;
    private List<SearchResult> mRecommendSerials;
    private SearchImagePresenter mImagePresenter;
    private SearchInfo mInfo;
    /**
     * Raw JSON from the last onImageSuccess, parsed later on the handler into a TotalInfo.
     */
    private String mData;

    /**
     * mLlOne holds the suggestion and history views and mLlTwo the tab pager; the code shows
     * exactly one of them at a time.
     */
    private LinearLayout mLlOne, mLlTwo;

    @Override
    public SerialPresenter getPresenter() {
        return new SerialPresenter(this);
    }

    /**
     * Gives both lists an empty starting value, since updateClearBt and the handler call size()
     * and clear() on them.
     */
    @Override
    public void onPre() {
        mResults = new ArrayList<>();
        mRecommendSerials = new ArrayList<>();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {

        mLlOne = (LinearLayout) findViewById(R.id.ll_one);
        mLlTwo = (LinearLayout) findViewById(R.id.ll_two);
        // The results pager starts hidden; it appears only after Enter or a header-row click.
        mLlTwo.setVisibility(View.INVISIBLE);
        mXet_search = (EditText) findViewById(R.id.xet_search);
        mBtCancel = (XTextView) findViewById(R.id.xtv_cancel);

        mBtClear = (XTextView) findViewById(R.id.xtv_clear);
        mBtVoiceSearch = (XButton) findViewById(R.id.xbt_voicesearch);

        ll = (LinearLayout) findViewById(R.id.ll_other);
        rl_search_history = (RelativeLayout) findViewById(R.id.rl_search_history);
        mGridView = (XNoScrollGridView) findViewById(R.id.xnsgv);
        mXRv = (UltimateHeadRecyclerView) findViewById(R.id.xrv);
        mXRv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false, R.color.color_f3f3f3, R.dimen.common_0dp, R.dimen.common_0dp));
        mXRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With EMPTY_CLEAR_ALL the empty layout is shown when the bound list has no rows.
        mXRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mXvd = new XVoiceDialog(getActivity());
        mHistoryAdapter = new SearchHistoryAdapter();
        mXRv.setAdapter(mHistoryAdapter);
        mRecommendAdapter = new RecommendAdapter();

        mImagePresenter = new SearchImagePresenter(this);

        mGridView.setAdapter(mRecommendAdapter);

        mStl = (SmartTabLayout) view.findViewById(R.id.stl);
        // Keeps the selected tab label at 16 and the other two at 14, so the larger text marks the
        // current page.
        mStl.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                switch (position) {
                    case 0:
                        ((TextView) mStl.getTabAt(0)).setTextSize(16f);
                        ((TextView) mStl.getTabAt(1)).setTextSize(14f);
                        ((TextView) mStl.getTabAt(2)).setTextSize(14f);
                        break;
                    case 1:
                        ((TextView) mStl.getTabAt(0)).setTextSize(14f);
                        ((TextView) mStl.getTabAt(1)).setTextSize(16f);
                        ((TextView) mStl.getTabAt(2)).setTextSize(14f);
                        break;
                    case 2:
                        ((TextView) mStl.getTabAt(0)).setTextSize(14f);
                        ((TextView) mStl.getTabAt(1)).setTextSize(14f);
                        ((TextView) mStl.getTabAt(2)).setTextSize(16f);
                        break;
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mVp = (ViewPager) view.findViewById(R.id.vp);
        // A limit of 3 is at least pages minus one, so all three result pages stay alive when
        // switching tabs.
        mVp.setOffscreenPageLimit(3);
        String[] indicators = new String[]{
                "车型",
                "文章",
                "问答"
        };
        mVp.setAdapter(new SearchTabAdapter(getFragmentManager(), indicators));

        // The initial sizes match position 0, because the listener only runs on later page
        // changes.
        mStl.setViewPager(mVp);
        ((TextView) mStl.getTabAt(0)).setTextSize(16f);
        ((TextView) mStl.getTabAt(1)).setTextSize(14f);
        ((TextView) mStl.getTabAt(2)).setTextSize(14f);
        // A second listener on the pager itself; it only records which results tab was viewed.
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                if (position == 0) {
                    XEvent.onEvent(getContext(), "SearchResultPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "车型"));
                } else if (position == 1) {
                    XEvent.onEvent(getContext(), "SearchResultPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "文章"));
                } else if (position == 2) {
                    XEvent.onEvent(getContext(), "SearchResultPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "问答"));
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void bindListener() {
        mXet_search.addTextChangedListener(this);
        mBtCancel.setOnClickListener(this);
        mBtVoiceSearch.setOnClickListener(this);
        mBtClear.setOnClickListener(this);
        mGridView.setOnItemClickListener(this);
        mXet_search.setOnKeyListener(this);
    }

    /**
     * Loads the saved history into the list, sets the clear controls to match, and asks the
     * presenter for hot serials; their reply lands in onSearchHotSuccess.
     */
    @Override
    public void fetchData() {
        mResults = SearchUtils.getHistoryList();
        mHistoryAdapter.bindData(true, mResults);
        updateClearBt();
        presenter.getSearchHotSerials("app_chexing_hotsousuo");
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The voice button doubles as a clear button while the box has text (onTextChanged
            // swaps its background); setText("") then re-enters onTextChanged, which reloads the
            // history.
            case R.id.xbt_voicesearch:
                if (mXet_search.getText().length() > 0) {
                    mHistoryAdapter.clearData();
                    mXet_search.setText("");
                } else {
                    XEvent.onEvent(getContext(), "SearchPage_VoiceButton_Clicked");
                    // Request code 300 ties this request to the fail() and success() methods
                    // annotated with the same code.
                    permissionReq(300, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                break;
            case R.id.xtv_cancel:
                getActivity().finish();
                break;
            case R.id.xtv_clear:
                // Clears the adapter, the stored history and the in-memory list together, then
                // hides the clear controls because the list is now empty.
                mHistoryAdapter.clearData();
                SearchUtils.removeAllHistory();
                mResults.clear();
                updateClearBt();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }


    /**
     * Drops pending handler messages so no queued update touches views after the fragment is
     * destroyed, and cancels outstanding requests by their numeric tags.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mXvd.dismiss();
        if (!Judge.isEmpty(mHander)) {
            mHander.removeCallbacksAndMessages(null);
        }
        HttpEngine.cancelAll(1205, 6103);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit, including setText calls from code, so voice input, clearing and grid
     * clicks all pass through here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit returns to the suggestion view, even if results were showing.
        mLlOne.setVisibility(View.VISIBLE);
        mLlTwo.setVisibility(View.GONE);
        if (s.length() > 0) {
            if (NetUtil.checkNet(getContext())) {
                // Each non-empty change starts a new request; replies come back through
                // onImageSuccess and are applied on the handler.
                mImagePresenter.getImage(s.toString());
            } else {
                ToastUtil.ShowToast("网络错误！");
            }
            mBtVoiceSearch.setBackgroundResource(R.drawable.img_del_dl);

        } else {
            mBtVoiceSearch.setBackgroundResource(R.drawable.selector_header_voice);
        }
        updateSearchResultView();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @PermissionGen.PermissionFail(requestCode = 300)
    private void fail() {

        ToastUtil.ShowToast("授权失败");
    }

    /**
     * Runs only after the request with code 300 is granted.
     */
    @PermissionGen.PermissionSuccess(requestCode = 300)
    private void success() {
        mXvd.start(new SpeechRecognitionUtils.SpeechRecognitionUtilsCall() {
            @Override
            public void txtCall(String txt) {
                mXvd.dismiss();
                // Setting the text triggers onTextChanged and so a suggestion request;
                // setSelection puts the cursor after the last character.
                mXet_search.setText(txt);
                mXet_search.setSelection(txt.length());
            }
        }, null);
    }

    /**
     * With text the hot-serial panel is hidden; with an empty box pending requests under one tag
     * are cancelled, mResults is swapped back to the history list and the handler re-binds it,
     * before updateClearBt runs on whichever list is current.
     */
    private void updateSearchResultView() {
        if (mXet_search.getText().length() > 0) {
            ll.setVisibility(View.GONE);
        } else {
            HttpEngine.cancelAll(1305);
            mResults.clear();
            mResults = SearchUtils.getHistoryList();
            ll.setVisibility(View.VISIBLE);
            mHander.sendEmptyMessage(UPDATE_SEARCH_RESULT);
        }
        updateClearBt();
    }

    @Override
    public void onSearchSuccess(List<SearchResult> resultEntities) {
        print("@onSearchSuccess:", resultEntities.toString());
        // Replaces the list reference, then lets the handler bind it and refresh the
        // recommendations.
        mResults = resultEntities;
        mHander.sendEmptyMessage(UPDATE_SEARCH_RESULT);
    }

    @Override
    public void onSearchHotSuccess(List<SearchResult> serials) {
        // Stores the list for later grid clicks and also hands the same reference to the grid
        // adapter, which keeps it rather than copying it.
        mRecommendSerials = serials;
        mRecommendAdapter.setList(serials);
    }

    @Override
    public void onImageSuccess(String data) {
        mData = data;
        mHander.sendEmptyMessage(UPDATE_SEARCH_IMAGE);
    }


    /**
     * A no-argument Handler uses the looper of the thread that constructs the fragment; every
     * adapter and pager update from a presenter reply goes through it.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case UPDATE_SEARCH_RESULT:
                    mHistoryAdapter.bindData(true, mResults);
                case UPDATE_SEARCH_HOT:
                    mRecommendAdapter.setList(mRecommendSerials);
                    break;
                case UPDATE_SEARCH_IMAGE:
                    // The box is checked at handling time, so a reply that arrives after the box
                    // was cleared is dropped instead of overwriting the history.
                    if (!Judge.isEmpty(mXet_search.getText().toString())) {

                        TotalInfo ti = JSON.parseObject(mData, TotalInfo.class);
                        mResults.clear();
                        // Substitutes an empty list when the serial list is missing or empty, so
                        // addAll does not receive null.
                        if (Judge.isEmpty(ti.getSerial())) {
                            ti.setSerial(new ArrayList<>());
                        }
                        mResults.addAll(ti.getSerial());
                        mInfo = ti.getSearchInfo();

                        // Without search info, prepends a prompt row quoting the typed text;
                        // SearchHistoryAdapter shows rows with a zero serial id and empty url
                        // spell in its head layout, whose click opens the results pager.
                        if (mInfo == null) {
                            SearchResult sr = new SearchResult("查看“" + mXet_search.getText().toString() + "”相关内容", 0, "");
                            mResults.add(0, sr);
                            pageSelected = 1;
                            mHistoryAdapter.bindData(true, mResults);
                        } else if (mInfo.isIsBrand()) {
                            if (mInfo.getCarSerial() <= 0) {
                                mHistoryAdapter.bindData(true, mResults);
                                pageSelected = 2;
                            } else {
                                pageSelected = 1;
                                SearchResult sr = new SearchResult("查看“" + mXet_search.getText().toString() + "”全部车型", 0, "");
                                mResults.add(0, sr);
                                mHistoryAdapter.bindData(true, mResults);
                            }
                        } else {
                            // Chooses the first tab whose count is non-zero, in the order car
                            // serial, article, Q&A, falling back to 1; for example car serial 0,
                            // article 0, qa 5 gives pageSelected 3 and setCurrentItem(2).
                            if (mResults.size() == 0) {
                                SearchResult sr = new SearchResult("查看“" + mXet_search.getText().toString() + "”相关内容", 0, "");
                                mResults.add(0, sr);
                                if (mInfo.getCarSerial() != 0) {
                                    pageSelected = 1;
                                } else if (mInfo.getArticle() != 0) {
                                    pageSelected = 2;
                                } else if (mInfo.getArticle() == 0 && mInfo.getQa() != 0) {
                                    pageSelected = 3;
                                } else {
                                    pageSelected = 1;
                                }
                            } else {
                                pageSelected = 1;
                                if (mInfo.getCarSerial() != 0) {
                                    pageSelected = 1;
                                } else if (mInfo.getArticle() != 0 && mInfo.getCarSerial() == 0) {
                                    pageSelected = 2;
                                } else if (mInfo.getQa() != 0 && mInfo.getCarSerial() == 0 && mInfo.getArticle() == 0) {
                                    pageSelected = 3;
                                } else {
                                    pageSelected = 1;
                                }
                            }
                            mHistoryAdapter.bindData(true, mResults);
                        }
                        // Only the first tab is logged here; setCurrentItem to an already current
                        // page does not fire onPageSelected, so the pager listener cannot be
                        // relied on for it.
                        if (pageSelected == 1) {
                            XEvent.onEvent(SearchFragment.this.getContext(), "SearchResultPage_Segment_Viewed", HashMapUtil.getHashMap("Segment", "车型"));
                        }
                        mVp.setCurrentItem(pageSelected - 1);
                    }
                    break;
            }
        }
    };


    @Override
    public void onFail(String msg) {
    }

    /**
     * Handles a row click from an UltimateRecyclerView adapter: logs it, saves the row to history,
     * and opens the car page for its name and serial id; a null row does nothing.
     */
    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        XEvent.onEvent(getContext(), "SearchPage_RecordItem_Clicked");
        SearchResult searchResult = (SearchResult) adapter.getItem(position);
        if (!Judge.isEmpty(searchResult)) {
            XEvent.getInstance().addClickEvent("2", "", "", "kw", searchResult.getShowName());
            SearchUtils.saveHistory(searchResult);
            CarFragment.open(SearchFragment.this, searchResult.getShowName(), searchResult.getSerialId());
        }
    }

    /**
     * Hot-serial grid click: the position indexes mRecommendSerials, the list last given to the
     * grid adapter, so the two must stay the same reference.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        SearchResult searchResult = mRecommendSerials.get(position);
        SearchUtils.saveHistory(mRecommendSerials.get(position));
        XEvent.onEvent(getContext(), "SearchPage_HotSubBrand_Clicked", HashMapUtil.getHashMap("Rank", "" + (position + 1)));
        XEvent.getInstance().addClickEvent("3", "", "", "sid", "" + searchResult.getSerialId());
        CarFragment.open(this, searchResult.getShowName(), searchResult.getSerialId());
        mHistoryAdapter.clearData();
        // Clearing the box re-enters onTextChanged, which reloads the history for when the user
        // returns.
        mXet_search.setText("");
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Acts only on the key-up of Enter, so one press runs the search once rather than on both
        // down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // With text present, switches to the results pager and broadcasts the query through
            // SearchEvent for the tab pages.
            if (!Judge.isEmpty(mXet_search.getText().toString())) {
                mLlOne.setVisibility(View.GONE);
                mLlTwo.setVisibility(View.VISIBLE);
                SearchEvent.post(mXet_search.getText().toString());
                XEvent.getInstance().addClickEvent("19", "", "", "kwd", mXet_search.getText().toString());
            }

        }
        // Returning false leaves the key event to the EditText's default handling.
        return false;
    }

    /**
     * Shows the history header and clear button only while mResults has rows, so a list of
     * suggestions shows them as well as stored history.
     */
    private void updateClearBt() {
        if (mResults.size() > 0) {
            rl_search_history.setVisibility(View.VISIBLE);
            mBtClear.setVisibility(View.VISIBLE);
        } else {
            rl_search_history.setVisibility(View.GONE);
            mBtClear.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each row as either a prompt header or a serial entry, choosing per row by the
     * zero-id-and-empty-url-spell test.
     */
    public class SearchHistoryAdapter extends BaseArrayUltimateViewAdapter<SearchResult> {
        @Override
        public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, final SearchResult s, final int position) {

            if (s.getSerialId() == 0 && Judge.isEmpty(s.getUrlSpell())) {
                holder.obtainView(R.id.brandLayout).setVisibility(View.GONE);
                holder.obtainView(R.id.headLayout).setVisibility(View.VISIBLE);
                TextView tv = (TextView) holder.obtainView(R.id.tv);
                tv.setText(s.getShowName());
                // The header click hides the keyboard, shows the results pager and posts the box
                // text rather than the row text as the query.
                holder.obtainView(R.id.headLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        XEvent.onEvent(getContext(), "SearchPage_RelevantTips_Clicked");
                        XEvent.getInstance().addClickEvent("18", "", "-1", "kwd", s.getShowName());
                        mLlOne.setVisibility(View.GONE);
                        mLlTwo.setVisibility(View.VISIBLE);
                        SearchEvent.post(mXet_search.getText().toString());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                holder.obtainView(R.id.brandLayout).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.headLayout).setVisibility(View.GONE);
                TextView tv = (TextView) holder.obtainView(R.id.name);
                tv.setText(s.getShowName());
                holder.obtainView(R.id.brandLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        XEvent.onEvent(getContext(), "SearchPage_RecordItem_Clicked");
                        // Logs the adapter position as a string; the null check below is on the
                        // bound row object.
                        XEvent.getInstance().addClickEvent("18", "", position + "", "kwd", s.getShowName());
                        if (!Judge.isEmpty(s)) {
                            XEvent.getInstance().addClickEvent("4", "", "", "sid", "" + s.getSerialId());
                            SearchUtils.saveHistory(s);
                            // Saving before opening moves the chosen serial into stored history
                            // for the next empty-box view.
                            CarFragment.open(SearchFragment.this, s.getShowName(), s.getSerialId());
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }

        @Override
        public int bindView(int viewType) {
            return R.layout.item_text_search;
        }
    }


    /**
     * Plain ListView-style adapter for the hot-serial grid; item ids are serial ids.
     */
    public class RecommendAdapter extends BaseAdapter {

        private List<SearchResult> list = new ArrayList<>();

        /**
         * Keeps the given list itself and redraws the grid; a null list would fail later in
         * getCount.
         */
        public void setList(List<SearchResult> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return list.get(position).getSerialId();
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SearchResult item = (SearchResult) getItem(position);
            ViewHolder holder;
            // Recycles row views: a new row is inflated only when none is offered, and its
            // ViewHolder is kept in the view tag so later binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_recommend_serial, null);
                holder.title = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(item.getShowName());
            return convertView;
        }

        class ViewHolder {
            public TextView title;
        }
    }

    /**
     * Reports the pause and resume of this screen to the app's analytics layer.
     */
    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("51", "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }
}
