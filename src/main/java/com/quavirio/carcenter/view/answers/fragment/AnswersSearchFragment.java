/*
 * Runs a search screen for question-and-answer entries: each edit of the text field starts a paged
 * query through AnswersSearchPresenter, and the presenter's callbacks post messages to mHandler,
 * which fills the result list and sets the MultiStateView state. While the field is empty, search
 * history stored with LitePal as AnswersSearch rows is shown instead, in the reverse of the order
 * findAll returns. pageIndex and mData are shared by the text watcher, the load-more listener and
 * the handler. pageIndex goes back to 1 on every new query and moves forward only after a full
 * page of 10. The field's text is saved to history when the fragment is destroyed.
 */
package com.quavirio.carcenter.view.answers.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.quavirio.carcenter.presenter.AnswersSearchPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.AnswerDetailsActivity;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
import com.quavirio.carcenter.view.answers.adapter.AnswersSearchAdapter;
import com.quavirio.carcenter.view.answers.adapter.AnswersSearchHistoryAdapter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索
 */
public class AnswersSearchFragment extends XBaseFragment implements AnswersSearchPresenter.SearchP {

    private EditText mEt;
    private MultiStateView mMsv;
    private UltimateRecyclerView mRv;
    private AnswersSearchAdapter mAdapter;
    private AnswersSearchPresenter mPresenter;
    private UltimateRecyclerView mRvHistory;
    private AnswersSearchHistoryAdapter mHistoryAdapter;
    private Button mBtCancel;
    private TextView mTvAsk;

    private LoadMoreView mlmv;

    /**
     * Message codes: 1 means the query failed and errorMsg holds the text; 1000 carries one page
     * of results in msg.obj; 1001 means mDataH has been refilled. Example: page 1 returns 10
     * items, so pageIndex becomes 2 and load-more is shown. A second page of 4 is then appended,
     * noMore is shown and pageIndex stays 2.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                ToastUtil.ShowToast(errorMsg);
                mMsv.setState(2);
            }else if (msg.what == 1000){
                // Clearing first makes mData hold only the page just received. The load-more
                // listener reads its size to decide whether another page exists.
                mData.clear();
                mData.addAll((List<AnswersSearch>) msg.obj);
                if (pageIndex == 1){
                    if (Judge.isEmpty(mData)){
                        mAdapter.setData(mData);
                        mMsv.setState(3);
                    }else {
                        mMsv.setState(0);
                        mAdapter.setData(mData);
                        if (mData.size() < 10){
                            mlmv.gone();
                        }else {
                            pageIndex++;
                            mlmv.loadMore();
                        }
                    }
                }else {
                    mMsv.setState(0);
                    mAdapter.addItems(mData);
                    if (mData.size() < 10){
                        mlmv.noMore();
                    }else {
                        pageIndex++;
                        mlmv.loadMore();
                    }
                }
            }else if (msg.what == 1001){
                mRvHistory.setVisibility(View.VISIBLE);
                mHistoryAdapter.setData(mDataH);
            }
        }
    };

    /**
     * mData is the latest page only, not the full shown list. mDataH is the history snapshot
     * passed to the history adapter, including its two placeholder entries.
     */
    private List<AnswersSearch> mData = new ArrayList<>();
    private List<AnswersSearch> mDataH = new ArrayList<>();

    /**
     * The page number the next request will ask for. It starts at 1 and is set back to 1 by each
     * text change and each failure retry.
     */
    private int pageIndex = 1;

    /**
     * Written by onFail just before message 1 is sent, and read by the handler when it shows the
     * toast.
     */
    private String errorMsg;

    /**
     * Starts the container activity, which hosts this fragment by its class name.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, AnswersSearchFragment.class.getName(),null,0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_answers_search;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        view.findViewById(R.id.xtv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Despite its id, this button clears the search field (see bindListener), and it is shown
        // only while the field has text.
        mBtCancel = (Button) view.findViewById(R.id.xbt_voicesearch);
        mEt = (EditText) view.findViewById(R.id.xet_search);
        mTvAsk = (TextView) view.findViewById(R.id.tv_ask);
        mMsv = (MultiStateView) view.findViewById(R.id.multi_state_view);
        mMsv.setVisibility(View.GONE);
        // The empty view's button opens the post screen only when proceedOrLogin returns true.
        // Otherwise no event is logged and nothing opens.
        mMsv.getEmptyView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersSearchFragment.this, "")) {
                    XEvent.onEvent(getContext(),"QA_SearchEmptyPageAskButton_Clicked");
                    PostAnswersActivity.lauch(getContext(),0, null, 15);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A failure retry restarts from page 1 with the field's current text, so a later success
        // replaces the list instead of appending to it.
        mMsv.getFailureView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                pageIndex = 1;
                mPresenter.getList(mEt.getText().toString(),pageIndex);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRv = (UltimateRecyclerView) view.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mlmv = new LoadMoreView();
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // mData holds only the most recently received page, not everything shown. More is
                // requested only when that page was a full page of 10 items.
                if (mData.size() > 9){
                    mPresenter.getList(mEt.getText().toString(),pageIndex);
                }
            }
        });
        mAdapter = new AnswersSearchAdapter();
        mAdapter.setListener(new AnswersSearchAdapter.OnSearchClick() {
            @Override
            public void onItemClick(AnswersSearch data) {
                XEvent.onEvent(getContext(),"QA_SearchResultPage_Item_Clicked");
                AnswerDetailsActivity.lauch(getContext(), data.getQuestionId() + "",14);
            }
        });
        mRv.setAdapter(mAdapter);
        // The fragment passes itself as the SearchP callback, so results arrive in onSearchSuccess
        // and errors in onFail.
        mPresenter = new AnswersSearchPresenter(this);

        mRvHistory = (UltimateRecyclerView) view.findViewById(R.id.rv_history);
        mRvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvHistory.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_KEEP_HEADER);
        // It stays hidden until checkHistory finds stored rows and message 1001 makes it visible.
        mRvHistory.setVisibility(View.GONE);
        mHistoryAdapter = new AnswersSearchHistoryAdapter();
        mHistoryAdapter.setListener(new AnswersSearchHistoryAdapter.OnHistoryClick() {
            @Override
            public void onItemDelete(AnswersSearch answersSearchHistory) {
                // The row is removed from the database, then checkHistory reloads everything. If
                // no rows remain, the history list is hidden.
                answersSearchHistory.delete();
                checkHistory();
            }

            @Override
            public void onClearAll() {
                LitePal.deleteAll(AnswersSearch.class);
                checkHistory();
            }

            @Override
            public void onItemClick(AnswersSearch answersSearchHistory) {
                XEvent.onEvent(getContext(),"QA_SearchPage_RecordItem_Clicked");
                // Setting the text fires the TextWatcher, which starts a fresh page-1 search for
                // the chosen entry.
                mEt.setText(answersSearchHistory.getContent());
            }
        });
        mRvHistory.setAdapter(mHistoryAdapter);

        mEt.setFocusable(true);
        mEt.setFocusableInTouchMode(true);
        mEt.requestFocus();
        // The keyboard is forced open so the user can type as soon as the screen appears.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    public void bindListener() {

        mEt.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field swaps the results for history. Any other text hides history and
                // requests page 1, once for each keystroke.
                if (s.length() == 0){
                    checkHistory();
                    mMsv.setVisibility(View.GONE);
                    mBtCancel.setVisibility(View.GONE);
                }else {
                    pageIndex = 1;
                    mMsv.setVisibility(View.VISIBLE);
                    mRvHistory.setVisibility(View.GONE);
                    mBtCancel.setVisibility(View.VISIBLE);
                    mPresenter.getList(s.toString(),pageIndex);
                }
            }
            @Override public void afterTextChanged(Editable s) { }
        });

        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Clearing the field goes through the watcher's empty branch, which reloads
                // history and hides this button.
                mEt.setText("");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mTvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersSearchFragment.this, "")) {
                    XEvent.onEvent(getContext(),"QA_SearchPage_AskButton_Clicked");
                    PostAnswersActivity.lauch(getContext(),0, null, 16);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll of either list hides the keyboard.
                if (dy > 0 || dy < 0) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        mRvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 || dy < 0) {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

    }

    @Override
    public void fetchData() {
        // On first display, only history is loaded, because no query exists yet.
        checkHistory();
    }

    @Override
    public void onSearchSuccess(List<AnswersSearch> list) {
        // The list is copied and handed to the handler, which replaces mData with this page alone
        // and then either sets or appends it depending on pageIndex.
        mHandler.obtainMessage(1000, new ArrayList<AnswersSearch>(list)).sendToTarget();
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        // The error text is stored in a field first because the empty message carries no payload.
        mHandler.sendEmptyMessage(1);
    }

    public void checkHistory(){
        // findAll returns every stored row. The list is reversed before the placeholders are
        // added, so they are not part of that reordering.
        List<AnswersSearch> list = LitePal.findAll(AnswersSearch.class);
        Collections.reverse(list);
        if (Judge.isEmpty(list)){
            mRvHistory.setVisibility(View.GONE);
        }else {
            // empty placeholder entries at both ends of the history list
            AnswersSearch as = new AnswersSearch();
            // The same empty instance is placed at both ends. For example, 3 stored rows become 5
            // entries, with the placeholder at index 0 and index 4.
            list.add(0,as);
            list.add(list.size(),as);
            mDataH.clear();
            mDataH.addAll(list);
            // The history adapter is updated and made visible inside message 1001 instead of here.
            mHandler.sendEmptyMessage(1001);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is written once, from whatever text the field holds when the fragment is
        // destroyed, so intermediate searches are not recorded.
        saveHistory();
    }

    public void saveHistory(){
        // Blank text is never saved. At most one existing row with equal content is deleted, and
        // then a new row is saved. For example, with stored rows "a" and "b" and the text "a", the
        // old "a" is removed and a new "a" is saved.
        if (!Judge.isEmpty(mEt.getText().toString())){
            AnswersSearch as = new AnswersSearch();
            as.setContent(mEt.getText().toString());

            List<AnswersSearch> list = LitePal.findAll(AnswersSearch.class);
            for (AnswersSearch as2:list){
                // Uses equals on the stored content, so a row whose content is null would throw
                // here.
                if (as2.getContent().equals(as.getContent())){
                    as2.delete();
                    break;
                }
            }
            as.save();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call below, so the statistics tracker sees when this screen
        // becomes hidden and visible.
        XEvent.getInstance().onPause("53", "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }
}
