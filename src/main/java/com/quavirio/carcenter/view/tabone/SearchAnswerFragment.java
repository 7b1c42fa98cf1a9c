/*
 * Shows question-and-answer search results in a paged list driven by SearchEvent posts. A
 * SearchEvent, an error-view retry or a pull-to-refresh resets pageIndex to 1 and asks
 * AnswersSearchPresenter for that page, and scrolling to the end can ask for the current
 * pageIndex. The presenter answers through onSearchSuccess or onFail, which store the result in
 * mData or errorMsg and post a message to mHandler. The handler switches the MultiStateView, fills
 * or extends the adapter, sets the load-more footer and advances pageIndex, so keyWord, pageIndex
 * and mData are shared across these steps.
 */
package com.quavirio.carcenter.view.tabone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.SearchEvent;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.quavirio.carcenter.presenter.AnswersSearchPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.AnswerDetailsActivity;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.StringUtils;
import com.quavirio.xframe.view.XBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 搜索问答fragment
 */
public class SearchAnswerFragment extends XBaseFragment implements AnswersSearchPresenter.SearchP {
    private AnswersSearchPresenter mPresenter;
    private LoadMoreView mlmv;
    private AnswerAdapter mAdapter;
    private XRecyclerView mRv;
    private MultiStateView mMsv;
    /**
     * Holds only the most recent page returned by the presenter, replaced on each success; the
     * adapter keeps its own accumulated copy.
     */
    private List<AnswersSearch> mData = new ArrayList<>();
    private String errorMsg;
    /**
     * Next page to request; it starts at 1 and the handler increments it after each content
     * message.
     */
    private int pageIndex = 1;
    private String keyWord;

    /**
     * Creates the fragment with an empty arguments bundle; the keyword arrives later through
     * SearchEvent.
     */
    public static SearchAnswerFragment getInstance() {
        Bundle args = new Bundle();
        SearchAnswerFragment fragment = new SearchAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the period in which
        // event(SearchEvent) receives searches.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_tab;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mMsv = (MultiStateView) view.findViewById(R.id.multi_state_view);
        // 加载中
        mMsv.setState(1);
        TextView emptyText = (TextView) mMsv.getEmptyView().findViewById(R.id.tv);
        emptyText.setText("无相关信息请调整搜索词");
        mMsv.getFailureView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Retry restarts from the first page with the last keyword, not from the page that
                // failed.
                pageIndex = 1;
                mPresenter.getList(keyWord, pageIndex);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRv = (XRecyclerView) view.findViewById(R.id.rv);
        mRv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), true, R.color.color_f3f3f3, R.dimen.dp10, R.dimen.common_0dp));
        //初始化EmptyView
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mRv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);


        mlmv = new LoadMoreView();
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // mData holds only the last page, so another page is requested only when that page
                // had at least 8 items; a last page of 5 items stops further requests.
                if (mData.size() >= 8) {
                    mPresenter.getList(keyWord, pageIndex);
                }
            }
        });
        //设置下拉刷新
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1, whose result replaces the adapter's list in the handler.
                pageIndex = 1;
                mPresenter.getList(keyWord, pageIndex);
            }
        });
        mAdapter = new AnswerAdapter();
        mRv.setAdapter(mAdapter);
        // The presenter is created last; no request runs until a SearchEvent, retry, refresh or
        // load-more calls getList.
        mPresenter = new AnswersSearchPresenter(this);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void bindListener() {

    }

    /**
     * Treats what 1 as failure and what 1000 as content; it is bound to the looper of the thread
     * that creates the fragment, so presenter callbacks reach the views only through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // 失败
                mMsv.setState(2);
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                // 内容
                mMsv.setState(0);
                // Page 1 replaces the list: an empty result shows the empty state, fewer than 10
                // items hide the footer, and otherwise the footer offers more. Later pages append
                // and show noMore below 10 items, so pages of 10 then 4 items give 14 rows and a
                // final noMore.
                if (pageIndex == 1) {
                    if (Judge.isEmpty(mData)) {
                        // 空
                        mMsv.setState(3);
                    } else {
                        mAdapter.setList(mData);
                        if (mData.size() < 10) {
                            mlmv.gone();
                        } else {
                            mlmv.loadMore();
                        }
                    }
                } else {
                    mAdapter.addList(mData);
                    if (mData.size() < 10) {
                        mlmv.noMore();
                    } else {
                        mlmv.loadMore();
                    }
                }
                // Runs after every content message, including an empty first page, so the next
                // load-more asks for the following page.
                pageIndex++;

            }
        }
    };


    @Override
    public void onSearchSuccess(List<AnswersSearch> list) {
        // Copies the list before posting so the handler reads the result from mData; a newer
        // success before the message runs overwrites it.
        mData.clear();
        mData.addAll(list);
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SearchEvent event) {
        // Drops a queued content message from the previous keyword so it is not drawn after the
        // new search starts; a callback that arrives later still posts normally.
        mHandler.removeMessages(1000);
        pageIndex = 1;
        keyWord = event.getStr();
        // 加载中
        mMsv.setState(1);
        mPresenter.getList(keyWord, pageIndex);
    }


    class AnswerAdapter extends UltimateViewAdapter {
        /**
         * Shadows the fragment's mData: this list accumulates every shown page, while the outer
         * one holds only the latest.
         */
        private List<AnswersSearch> mData = new ArrayList<>();

        public void setList(List<AnswersSearch> list) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Appends a later page; notifyDataSetChanged then redraws every row.
         */
        public void addList(List<AnswersSearch> list) {
            mData.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder newFooterHolder(View view) {
            return new Holder(view);
        }

        @Override
        public RecyclerView.ViewHolder newHeaderHolder(View view) {
            return new Holder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answers_search, parent, false));
        }

        @Override
        public int getAdapterItemCount() {
            return mData.size();
        }

        @Override
        public long generateHeaderId(int position) {
            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Positions past the data, such as the load-more footer, are not bound as result rows.
            if (position < mData.size()) {
                ((Holder) holder).buildData(position);
            }
        }

        class Holder extends UltimateRecyclerviewViewHolder {
            private TextView mTvName, mTvNum;
            private RelativeLayout mRl;

            public Holder(View itemView) {
                super(itemView);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvNum = (TextView) itemView.findViewById(R.id.tv_num);
                mRl = (RelativeLayout) itemView.findViewById(R.id.rl);
            }


            /**
             * Runs on each bind, so the analytics event at its top is sent every time a row is
             * bound or rebound.
             */
            private void buildData(final int position) {
                //搜索结果页-item点击-问答
                XEvent.onEvent(getContext(), "SearchResultPage_Item_Cliked", HashMapUtil.getHashMap("Type", "问答"));
                // The content is passed through StringUtils.getHighlightedText with the colour
                // #FF3131.
                mTvName.setText(StringUtils.getHighlightedText("#FF3131", mData.get(position).getContent()));
                // Concatenating with an empty string turns the answer count into text.
                mTvNum.setText("" + mData.get(position).getAnswerCount());
                mRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Opens the question by its id as a string; the click report uses the
                        // 1-based row position, so row 0 is sent as 1.
                        AnswerDetailsActivity.lauch(getContext(), mData.get(position).getQuestionId() + "", 14);
                        //问答列表Item点击
                        XEvent.getInstance().addClickEvent("22","",position+1+"","askid", mData.get(position).getQuestionId() + "");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });


            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause below, which reports to XEvent with fixed string arguments.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("52", "sid", "3");
    }
}
