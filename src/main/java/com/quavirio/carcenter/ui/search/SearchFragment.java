/*
 * Drives the search screen and switches between two panels, one for typing and one for results.
 * mLlOne is the typing panel: it shows saved history, live suggestions for the typed text and a
 * grid of hot serials. mLlTwo is the results panel: it holds the three result tabs in a ViewPager.
 * Each text change goes back to mLlOne and asks SearchPresenter for suggestions. Pressing Enter or
 * tapping the header suggestion row switches to mLlTwo and posts the keyword as a SearchEvent.
 * onAssociateSearchSuccess fills the suggestion list and picks which result tab to show, using the
 * counts in SearchInfo. History is read and written through SearchUtils, and the voice button
 * doubles as a clear-text button.
 */
package com.quavirio.carcenter.ui.search;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.SearchInfo;
import com.quavirio.carcenter.bean.SearchResult;
import com.quavirio.carcenter.bean.TotalInfo;
import com.quavirio.carcenter.event.SearchEvent;
import com.quavirio.carcenter.presenter.SearchPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.car.adapter.SearchTabAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SearchUtils;
import com.quavirio.carcenter.utils.SpeechRecognitionUtils;
import com.quavirio.carcenter.widget.XNoScrollGridView;
import com.quavirio.carcenter.widget.XVoiceDialog;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")

public class SearchFragment extends BaseFragment<SearchPresenter> implements SearchPresenter.Inter {

    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.xet_search)
    EditText mXet_search;
    @BindView(R.id.xbt_voicesearch)
    Button mBtVoiceSearch;//语音搜索按钮
    @BindView(R.id.xtv_cancel)
    TextView mBtCancel; //取消按钮
    @BindView(R.id.xtv_clear)
    TextView mBtClear; //清空搜索历史
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Typing panel with history and suggestions, visible while the user edits.
     */
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    /**
     * Results panel with the tab strip and pager, shown once a keyword is submitted.
     */
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    /**
     * Block shown only when the search box is empty, toggled by updateSearchResultView.
     */
    @BindView(R.id.ll_other)
    LinearLayout ll;
    @BindView(R.id.xnsgv)
    XNoScrollGridView mGridView;

    @BindView(R.id.rl_search_history)
    RelativeLayout rl_search_history;

    /**
     * One list that holds, at different times, saved history, suggestion results and the header
     * "查看…" row.
     */
    private SearchHistoryAdapter mHistoryAdapter;
    private RecommendAdapter mRecommendAdapter;
    private XVoiceDialog mXvd; //自定义语音输入提示
    private SearchInfo mInfo;
    /**
     * One-based index of the result tab to show; setCurrentItem receives pageSelected - 1.
     */
    private int pageSelected=1;

    public static void open(ActivityHelper c) {
        Bundle bundle = new Bundle();
        // Opens this fragment in a container activity with request code 1.
        XFragmentContainerActivity.open(c, SearchFragment.class.getName(), bundle, 1);
    }

    @Override
    public SearchPresenter getPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void initView(View view) {
        // INVISIBLE keeps the results panel's space laid out but hidden until the first search.
        mLlTwo.setVisibility(View.INVISIBLE);
        mXvd = new XVoiceDialog(getActivity());
        mHistoryAdapter = new SearchHistoryAdapter(mRv);

        //设置RecycleView
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mHistoryAdapter);
        // The history list is not pull-to-refresh, so that gesture is turned off.
        mRefreshView.setCanRefresh(false);

        //配置推荐系列的GridView
        mRecommendAdapter = new RecommendAdapter(getContext());
        mGridView.setAdapter(mRecommendAdapter);

        // With three tabs, a limit of 3 keeps every tab page retained instead of destroyed while
        // off screen.
        mVp.setOffscreenPageLimit(3);
        String[] tabs = {"车型", "文章", "问答"};
        mVp.setAdapter(new SearchTabAdapter(getFragmentManager(), tabs));
        mStl.setViewPager(mVp);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    XEvent.onEvent(SearchFragment.this.getContext(), "SearchResultPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "车型"));
                } else if (position == 1) {
                    XEvent.onEvent(SearchFragment.this.getContext(), "SearchResultPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "文章"));
                } else if (position == 2) {
                    XEvent.onEvent(SearchFragment.this.getContext(), "SearchResultPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "问答"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mXet_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including one made by code, returns to the typing panel.
                mLlOne.setVisibility(View.VISIBLE);
                mLlTwo.setVisibility(View.GONE);
                // Suggestions are only requested for text that is not blank once trimmed, so "  "
                // sends no request. The box still counts as non-empty in updateSearchResultView,
                // which hides the lower block.
                if (s.toString().trim().length() > 0) {
                    if (NetUtil.checkNet()) {
                        presenter.getAssosiationResults(s.toString());

                    } else {
                        XToast.error("网络错误！");
                    }
                    //输入框有字符，语音键变成删除键，可清空输入框
                    mBtVoiceSearch.setBackgroundResource(R.drawable.btn_close_del);
                } else { //输入框无字符语音键变成语音键，可进行语音输入
                    mBtVoiceSearch.setBackgroundResource(R.drawable.btn_voice_nor);
                }
                // Runs after the branch above, so an empty box reloads saved history over any
                // suggestions still showing.
                updateSearchResultView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResult sr = mRecommendAdapter.getItem(position);
                SearchUtils.saveHistory(mRecommendAdapter.getItem(position));
                XEvent.onEvent(getContext(), "SearchPage_HotSubBrand_Clicked", HashMapUtil.getHashMapStr("Rank", position + 1 + ""));

                XEvent.getInstance().addClickEvent("3", "", "", "sid" + "", sr.getSerialId() + "");
                SerialMainFragment.open(SearchFragment.this, sr.getShowName(), sr.getSerialId());
                // The setText("") below fires onTextChanged with empty text, which reloads history
                // through updateSearchResultView, so the list does not stay blank.
                mHistoryAdapter.clear();
                mXet_search.setText("");
            }
        });


        mXet_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                //编辑框 按动enter健后处理操作
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                    // Only ACTION_UP of Enter is handled, so one key press submits once. A blank
                    // box hides the keyboard but leaves the panels unchanged.
                    if (!Judge.isEmpty(mXet_search.getText().toString())) {
                        mLlOne.setVisibility(View.GONE);
                        mLlTwo.setVisibility(View.VISIBLE);
                        SearchEvent.post(mXet_search.getText().toString());
                        XEvent.getInstance().addClickEvent("19", "", "", "kwd", mXet_search.getText().toString());
                    }
                    // Returning false leaves the key event unconsumed in both branches.
                    return false;
                }
                return false;
            }
        });
        // This listener opens the tapped entry only when getItem returns a non-empty result, and
        // it saves the entry again first.
        mHistoryAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                XEvent.onEvent(getContext(), "SearchPage_RecordItem_Clicked");
                final SearchResult sr = mHistoryAdapter.getItem(position);
                if (!Judge.isEmpty(sr)) {
                    XEvent.getInstance().addClickEvent("2", "", "", "kw", sr.getShowName());
                    SearchUtils.saveHistory(sr);
                    SerialMainFragment.open(SearchFragment.this, sr.getShowName(), sr.getSerialId());
                }
            }
        });

        // History is loaded once at start-up, before any text is entered; updateClearBt then shows
        // or hides the history header to match.
        mHistoryAdapter.clear();
        mHistoryAdapter.addAll(SearchUtils.getHistoryList());
        updateClearBt();

        // The hot-serial grid stays empty until onSearchHotSuccess delivers the list.
        presenter.getSearchHotSerials();
    }

    @Override
    protected void onPre() {

    }

    /**
     * One handler serves cancel, the voice/clear button and clear history, dispatched by view id.
     */
    @OnClick({R.id.xtv_cancel, R.id.xbt_voicesearch, R.id.xtv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xtv_cancel:
                getActivity().finish();
                break;
            case R.id.xbt_voicesearch:
                // With text in the box this button acts as clear. The emptied box then triggers
                // onTextChanged, which restores the voice icon and reloads history.
                if (mXet_search.getText().length() > 0) {
                    mHistoryAdapter.clear();
                    mXet_search.setText("");
                } else {
                    XEvent.onEvent(getContext(), "SearchPage_VoiceButton_Clicked");
                    // 100 is the permission request code; recording and storage access are
                    // requested together before the voice dialog starts.
                    XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new XPermission.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            mXvd.start(new SpeechRecognitionUtils.SpeechRecognitionUtilsCall() {
                                @Override
                                public void txtCall(String txt) {
                                    //将语音输入的结果填到编辑框并弹框消失
                                    mXvd.dismiss();
                                    // The recognized text goes into the box like typed input, so
                                    // onTextChanged requests suggestions for it. The cursor is
                                    // then moved to its end.
                                    mXet_search.setText(txt);
                                    mXet_search.setSelection(txt.length());
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied() {
                            XPermission.showTipsDialog(getContext());
                        }
                    });
                }
                break;
            case R.id.xtv_clear:
                //清除搜索历史
                mHistoryAdapter.clear();
                // The stored history is wiped as well as the on-screen list, so it does not come
                // back on the next reload.
                SearchUtils.removeAllHistory();
                mHistoryAdapter.clear();
                updateClearBt();
                break;
        }//switch
    }//onClick

    /**
     * Keeps the lower block and the list in step with the box: non-empty text hides the block, and
     * empty text reloads saved history and shows the block.
     */
    private void updateSearchResultView() {
        if (mXet_search.getText().length() > 0) {
            ll.setVisibility(View.GONE);
        } else {
            //获得历史纪录
            mHistoryAdapter.clear();
            mHistoryAdapter.addAll(SearchUtils.getHistoryList());
            ll.setVisibility(View.VISIBLE);
        }
        updateClearBt();
    }


    private void updateClearBt() {
        // The history header and clear button are shown only while the list has at least one row,
        // whether those rows are history or suggestions.
        if (mHistoryAdapter.getDataCount() > 0) {
            rl_search_history.setVisibility(View.VISIBLE);
            mBtClear.setVisibility(View.VISIBLE);
        } else {
            rl_search_history.setVisibility(View.GONE);
            mBtClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAssociateSearchSuccess(TotalInfo totalInfo) {
        mHistoryAdapter.clear();
        // A null or empty serial list becomes an empty list, so addAll always gets a list.
        if (Judge.isEmpty(totalInfo.getSerial())) {
            totalInfo.setSerial(new ArrayList<SearchResult>());
        }
        mHistoryAdapter.addAll(totalInfo.getSerial());
        mInfo = totalInfo.getSearchInfo();
        if (mInfo == null) {
            // With no SearchInfo, a header row built with 0 and "" is put first and the car tab is
            // chosen. bindData's first branch draws a row with serial id 0 and empty URL spell as
            // this clickable header.
            SearchResult sr = new SearchResult("查看“" + mXet_search.getText().toString() + "”相关内容", 0, "");
            mHistoryAdapter.add(0, sr);
            pageSelected = 1;
        } else {
            if (mInfo.isIsBrand()) {
                // A brand match with no linked serials opens tab 2 without a header. With serials,
                // a "全部车型" header is added and the car tab opens.
                if (mInfo.getCarSerial()<=0) {//无关联子品牌
                    pageSelected = 2;
                } else {
                    pageSelected = 1;
                    SearchResult sr = new SearchResult("查看“" + mXet_search.getText().toString() + "”全部车型", 0, "");
                    mHistoryAdapter.add(0, sr);
                }
            } else {
                // For a non-brand match, the first non-zero count among serials, articles and Q&A
                // decides the tab. For example, 0, 0 and 5 give pageSelected 3, which is
                // setCurrentItem(2), the 问答 tab. The header row is added only when no serial
                // suggestions came back.
                if (mHistoryAdapter.getDataCount() == 0) {
                    SearchResult sr = new SearchResult("查看“" + mXet_search.getText().toString() + "”相关内容", 0, "");
                    mHistoryAdapter.add(0, sr);
                    if (mInfo.getCarSerial() != 0){
                        pageSelected = 1;
                    } else if (mInfo.getArticle() != 0){
                        pageSelected = 2;
                    }else if (mInfo.getArticle() == 0 && mInfo.getQa() != 0){
                        pageSelected = 3;
                    } else {
                        pageSelected = 1;
                    }
                } else {
                    pageSelected = 1;
                    if (mInfo.getCarSerial() != 0){
                        pageSelected = 1;
                    } else if (mInfo.getArticle() != 0 && mInfo.getCarSerial() == 0){
                        pageSelected = 2;
                    }else if (mInfo.getQa() != 0 && mInfo.getCarSerial() == 0 && mInfo.getArticle() == 0){
                        pageSelected = 3;
                    } else {
                        pageSelected = 1;
                    }
                }
            }
        }

        // Tab 1 is logged here directly. Other tabs are logged by onPageSelected when
        // setCurrentItem moves to them.
        if (pageSelected == 1) {
            XEvent.onEvent(getContext(), "SearchResultPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "车型"));
        }
        mVp.setCurrentItem(pageSelected - 1);
    }

    @Override
    public void onSearchHotSuccess(List<SearchResult> serials) {
        // The grid is replaced, not appended to, each time the hot list arrives.
        mRecommendAdapter.clear();
        mRecommendAdapter.addAll(serials);
    }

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the voice dialog along with the fragment.
        mXvd.dismiss();
    }

    /**
     * Draws each row in one of two layouts: a header row (serial id 0 and empty URL spell) or a
     * serial/history entry.
     */
    public class SearchHistoryAdapter extends XRecyclerViewAdapter<SearchResult> {

        public SearchHistoryAdapter(@NonNull RecyclerView mRecyclerView) {
            super(mRecyclerView, new ArrayList<SearchResult>(), R.layout.item_text_search);
        }

        @Override
        protected void bindData(XViewHolder holder, final SearchResult result, final int position) {
            if (result.getSerialId() == 0 && Judge.isEmpty(result.getUrlSpell())) { //在输入时的联想
                holder.getView(R.id.brandLayout).setVisibility(View.GONE);
                holder.getView(R.id.headLayout).setVisibility(View.VISIBLE);
                TextView tv = (TextView) holder.getView(R.id.tv);
                tv.setText(result.getShowName());
                // Tapping the header hides the keyboard and switches to the results panel. It
                // posts the current box text, not the row label, as the keyword and logs rank
                // "-1".
                holder.getView(R.id.headLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                        XEvent.onEvent(SearchHistoryAdapter.this.getContext(), "SearchPage_RelevantTips_Clicked");
                        XEvent.getInstance().addClickEvent("18", "", "-1", "kwd", result.getShowName());
                        mLlOne.setVisibility(View.GONE);
                        mLlTwo.setVisibility(View.VISIBLE);
                        SearchEvent.post(mXet_search.getText().toString());
                    }
                });
            } else {
                holder.getView(R.id.brandLayout).setVisibility(View.VISIBLE);
                holder.getView(R.id.headLayout).setVisibility(View.GONE);
                TextView tv = (TextView) holder.getView(R.id.name);
                tv.setText(result.getShowName());
                // Tapping an entry logs its zero-based position, saves it to history and opens
                // that serial's page.
                holder.getView(R.id.brandLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(SearchHistoryAdapter.this.getContext(), "SearchPage_RecordItem_Clicked");
                        XEvent.getInstance().addClickEvent("18", "", position + "", "kwd", result.getShowName());
                        if (!Judge.isEmpty(result)) {
                            XEvent.getInstance().addClickEvent("4", "", "", "sid", result.getSerialId() + "");
                            SearchUtils.saveHistory(result);
                            SerialMainFragment.open(SearchFragment.this, result.getShowName(), result.getSerialId());
                        }
                    }
                });
            }
        }

    }//SearchHistoryAdapter

    /**
     * Fills the hot-serial grid with each entry's show name.
     */
    public class RecommendAdapter extends BaseQuickAdapter<SearchResult, RecommendAdapter.RecommendHelper> {

        public RecommendAdapter(Context context) {
            super(context, R.layout.item_recommend_serial, new ArrayList<SearchResult>());
        }

        @Override
        protected void convert(RecommendHelper helper, SearchResult item) {
            helper.setText(R.id.name, item.getShowName());
        }

        @Override
        protected RecommendHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
            return new RecommendHelper(SearchFragment.this.getContext(), parent, layoutResId, position);
        }

        /**
         * Adds no members over BaseAdapterHelper; getAdapterHelper builds it with the adapter's
         * layoutResId.
         */
        public class RecommendHelper extends BaseAdapterHelper {
            protected RecommendHelper(Context context, ViewGroup parent, int layoutId, int position) {
                super(context, parent, layoutId, position);
            }
        }
    }

}
