/*
 * Runs a search screen for questions: each edit of the search box restarts a paged query through
 * the presenter, whose onSuccess and onFailure callbacks post messages to mHandler, which updates
 * the result list, the multi-state view and the load-more footer. While the box is empty, past
 * searches stored with LitePal are shown instead in mRvHistory. The query text is saved to that
 * history when the fragment is destroyed. pageIndex is shared by every request path: a new query,
 * refresh or retry resets it to 1, and the handler advances it only after a full page of 10.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.quavirio.carcenter.presenter.AnswerSearchPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.qa.adapter.AnswersSearchAdapter;
import com.quavirio.carcenter.ui.qa.adapter.AnswersSearchHistoryAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class AnswersSearchFragment extends BaseFragment<AnswerSearchPresenter> implements AnswerSearchPresenter.Inter {
    @BindView(R.id.xtv_cancel)
    TextView xtv_cancel;
    @BindView(R.id.xbt_voicesearch)
    Button mBtCancel;
    @BindView(R.id.xet_search)
    EditText mEt;
    @BindView(R.id.tv_ask)
    TextView mTvAsk;
    @BindView(R.id.multi_state_view)
    MultiStateView mMsv;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    /**
     * Page number sent with the next request; after a full page the handler has already advanced
     * it, so load-more asks for the following page.
     */
    private int pageIndex = 1;

    /**
     * Set by onFailure just before message 1 is sent, and read by the handler when it shows the
     * toast.
     */
    private String errorMsg;
    /**
     * Holds only the latest page from onSuccess; the handler either replaces list with it or
     * appends it to list.
     */
    private List<AnswersSearch> mData = new ArrayList<>();
    /**
     * Snapshot built by checkHistory, padding entries included, that message 1001 copies into the
     * history adapter.
     */
    private List<AnswersSearch> mDataH = new ArrayList<>();
    private AnswersSearchAdapter mAdapter;
    private AnswersSearchHistoryAdapter mHistoryAdapter;
    /**
     * Backing list handed to mAdapter in initView, so it must exist by then and is only cleared
     * and refilled in place.
     */
    private ArrayList list;
    private ArrayList list_history;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answers_search;
    }

    @Override
    protected void onPre() {
        list = new ArrayList();
        list_history = new ArrayList();
    }

    @Override
    public AnswerSearchPresenter getPresenter() {
        return new AnswerSearchPresenter(this);
    }

    @Override
    public void initView(View view) {
        initListener();
        xtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMsv.setVisibility(View.GONE);
        mMsv.getEmptyView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }

        });
        // Retry on the failure view starts over from page 1 with whatever text is currently in the
        // search box.
        mMsv.getFailureView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                presenter.getList(mEt.getText().toString(), pageIndex);
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page.
                pageIndex = 1;
                presenter.getList(mEt.getText().toString(), pageIndex);
            }
        });
        mAdapter = new AnswersSearchAdapter(mRv, list);
        mRv.setAdapter(mAdapter);
        // Load-more stays off until the handler sees a first page of at least 10 results.
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                // pageIndex was already advanced by the handler, so this requests the next page;
                // nothing is requested while the last page held 8 or fewer items.
                if (mData.size() > 8) {
                    presenter.getList(mEt.getText().toString(), pageIndex);
                }

            }
        });
        mAdapter.setListener(new AnswersSearchAdapter.OnSearchClick() {
            @Override
            public void onItemClick(AnswersSearch data) {
                XEvent.onEvent(getContext(), "QA_SearchResultPage_Item_Clicked");
                // The question id is passed as a string; 14 is passed through unchanged.
                AnswerDetailFragment.open(AnswersSearchFragment.this, data.getQuestionId() + "", 14);

            }
        });
        mRvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvHistory.setVisibility(View.GONE);
        mHistoryAdapter = new AnswersSearchHistoryAdapter(mRvHistory, list_history);
        mHistoryAdapter.setListener(new AnswersSearchHistoryAdapter.OnHistoryClick() {
            @Override
            public void onItemDelete(AnswersSearch data) {
                // Deletes the stored record and then reloads the history list from storage.
                data.delete();
                checkHistory();
            }

            @Override
            public void onItemClick(com.quavirio.carcenter.bean.qa.AnswersSearch data) {
                XEvent.onEvent(getContext(), "QA_SearchPage_RecordItem_Clicked");

                // Setting the text fires onTextChanged, which starts a search for this entry.
                mEt.setText(data.getContent());
            }

            @Override
            public void onClearAll() {
                // Once every record is gone, checkHistory finds an empty list and hides
                // mRvHistory.
                LitePal.deleteAll(AnswersSearch.class);
                checkHistory();
            }
        });
        mRvHistory.setAdapter(mHistoryAdapter);
        mEt.setFocusable(true);
        mEt.setFocusableInTouchMode(true);
        mEt.requestFocus();
        // Keeps the soft keyboard visible so the user can type right away.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initListener() {
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box brings the history back and hides the results and clear button; any
                // other text restarts at page 1 and fires a request on every keystroke.
                if (s.length() == 0) {
                    checkHistory();
                    mMsv.setVisibility(View.GONE);
                    mBtCancel.setVisibility(View.GONE);
                } else {
                    pageIndex = 1;
                    mMsv.setVisibility(View.VISIBLE);
                    mRvHistory.setVisibility(View.GONE);
                    mBtCancel.setVisibility(View.VISIBLE);
                    presenter.getList(s.toString(), pageIndex);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the empty-text branch of the watcher, which shows the
                // history again.
                mEt.setText("");
            }
        });
        mTvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ask screen opens only when proceedOrLogin returns true.
                if (LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersSearchFragment.this, "")) {
                    XEvent.onEvent(getContext(), "QA_SearchPage_AskButton_Clicked");
                    PostAnswerFragment.open(AnswersSearchFragment.this, 0, null, PostAnswerFragment.SEARCH_GO);
                }
            }
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll of the results hides the keyboard.
                if (dy > 0 || dy < 0) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        mRvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same keyboard hiding for scrolls of the history list.
                if (dy > 0 || dy < 0) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });


    }

    /**
     * Has no explicit Looper, so it uses the looper of the thread that builds the fragment; the
     * callbacks post here so the view work happens on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Failure: stops the refresh, shows errorMsg and switches the state view.
                case 1: {
                    mRefreshView.stopRefresh(false);
                    XToast.normal(errorMsg);
                    mMsv.setState(2);
                }
                break;
                // A page arrived. Example: the first page has 10 items, so list is replaced,
                // pageIndex goes from 1 to 2 and load-more is enabled; the next page has 4 items,
                // so they are appended, load-more is disabled and pageIndex stays 2.
                case 1000: {
                    mRefreshView.stopRefresh(true);
                    if (pageIndex == 1) {
                        // An empty first page still clears list, so results from an earlier query
                        // don't linger behind the empty state.
                        if (Judge.isEmpty(mData)) {
                            list.clear();
                            list.addAll(mData);
                            mMsv.setState(3);
                        } else {
                            mMsv.setState(0);
                            list.clear();
                            list.addAll(mData);
                            // Fewer than 10 first-page items means there is nothing more to load,
                            // so gone is called rather than enabling load-more.
                            if (mData.size() < 10) {
                                mAdapter.gone();
                            } else {
                                pageIndex++;
                                mAdapter.isLoadMore(true);
                            }

                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mMsv.setState(0);
                        list.addAll(mData);
                        if (mData.size() < 10) {
                            mAdapter.isLoadMore(false);
                        } else {
                            pageIndex++;
                            mAdapter.isLoadMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
                // Sent only by checkHistory once mDataH has been refilled.
                case 1001:
                    mRvHistory.setVisibility(View.VISIBLE);
                    mHistoryAdapter.clear();
                    mHistoryAdapter.addAll(mDataH);
                    break;
            }
        }

    };

    public static void open(ActivityHelper activity) {
        XFragmentContainerActivity.open(activity, AnswersSearchFragment.class.getName(), null, 0);
    }

    public void checkHistory() {
        // The stored rows come back from findAll and are shown in reverse of that order.
        List<AnswersSearch> list = LitePal.findAll(AnswersSearch.class);
        Collections.reverse(list);
        if (Judge.isEmpty(list)) {
            mRvHistory.setVisibility(View.GONE);
        } else {
            // Empty entries at both ends of the history list
            AnswersSearch as = new AnswersSearch();
            // The same blank instance goes at the front and the back, so 3 stored searches give 5
            // entries in mDataH.
            list.add(0, as);
            list.add(list.size(), as);
            mDataH.clear();
            mDataH.addAll(list);
            mHandler.sendEmptyMessage(1001);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is written here, so only the text left in the box when the fragment is destroyed
        // gets recorded.
        saveHistory();
    }

    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;

    public void saveHistory() {
        // Empty text is never saved.
        if (Judge.isEmpty(mEt.getText().toString())) {
            return;
        } else {
            AnswersSearch as = new AnswersSearch();
            as.setContent(mEt.getText().toString());
            List<AnswersSearch> list = LitePal.findAll(AnswersSearch.class);
            // Removes the first stored record with the same content before saving, so a repeated
            // search becomes a new record instead of a duplicate; break stops after that single
            // match.
            for (AnswersSearch data : list) {
                if (data.getContent().equals(as.getContent())) {
                    data.delete();
                    break;
                }
            }
            as.save();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The id "53" is passed unchanged to the analytics pause call.
        XEvent.getInstance().onPause("53", "", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onSuccess(List<AnswersSearch> list) {
        // mData is replaced rather than appended; the handler decides whether list is replaced or
        // extended.
        mData.clear();
        mData.addAll(list);
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFailure(String error) {
        errorMsg = error;
        mHandler.sendEmptyMessage(1);
    }
}
