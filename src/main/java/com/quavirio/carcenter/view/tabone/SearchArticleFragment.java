/*
 * Shows article results for a search keyword as a paged list that grows as the user scrolls. A
 * SearchEvent from the bus resets paging and asks SearchArticlePresenter for page 1. Retry and
 * pull-to-refresh do the same with the stored keyword, and scrolling asks for the current
 * pageIndex. The presenter answers through onArticleSuccess or onFail, which put the page or the
 * error text in fields and post a message to mHandler. The handler then updates the state view,
 * the adapter and the load-more footer, and advances pageIndex. Tapping a row logs events and
 * routes to a web page for that article.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.SearchEvent;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.bean.car.SearchArticle;
import com.quavirio.carcenter.presenter.SearchArticlePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.widget.MultiStateView;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.utils.StringUtils;
import com.quavirio.xframe.view.XBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchArticleFragment extends XBaseFragment implements SearchArticlePresenter.ArticleP {
    private MultiStateView mMsv;
    private XRecyclerView mRv;
    private ArticleAdapter mAdapter;
    private LoadMoreView mlmv;
    /**
     * Written by onFail and read later by the handler for its toast; a second failure before the
     * message runs replaces the text.
     */
    private String errorMsg;
    private SearchArticlePresenter mPresenter;
    // what 1: request failed, what 1000: a page of results arrived
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On failure the state view gets 2 and pageIndex is left as it was, so a later
            // load-more asks for the same page again.
            if (msg.what == 1) {
                mMsv.setState(2);
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                mMsv.setState(0);
                // Page 1 replaces the adapter rows. An empty first page sets state 3 instead and
                // does not call setList at all.
                if (pageIndex == 1) {
                    if (Judge.isEmpty(mData)) {
                        mMsv.setState(3);
                    } else {
                        mAdapter.setList(mData);
                        // Ten is treated as a full page. A first page of 7 rows hides the footer,
                        // while 10 rows puts it in load-more mode.
                        if (mData.size() < 10) {
                            mlmv.gone();
                        } else {
                            mlmv.loadMore();
                        }
                    }
                } else {
                    // Later pages are appended. For example, page 3 bringing 4 rows shows the
                    // no-more footer, while 10 rows keeps loading on.
                    mAdapter.addList(mData);
                    if (mData.size() < 10) {
                        mlmv.noMore();
                    } else {
                        mlmv.loadMore();
                    }
                }
                // Runs for every page message, including an empty first page, so the next
                // load-more request names the following page.
                pageIndex++;
            }
        }
    };
    private String keyWord;
    private int pageIndex = 1;
    /**
     * Holds only the most recent page, not every loaded row; the adapter keeps the accumulated
     * rows in its own list.
     */
    private List<SearchArticle> mData = new ArrayList<>();

    public static SearchArticleFragment getInstance() {
        // The arguments bundle stays empty; the keyword only arrives later through SearchEvent.
        Bundle args = new Bundle();
        SearchArticleFragment fragment = new SearchArticleFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so event() receives searches for the fragment's
        // whole life and the bus drops its reference afterwards.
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
    public void initView(View v, LayoutInflater inflater) {
        mMsv = (MultiStateView) v.findViewById(R.id.multi_state_view);
        mMsv.setState(1);
        ((TextView) mMsv.getEmptyView().findViewById(R.id.tv)).setText("无相关信息请调整搜索词");
        // Retry starts again from page 1 with the last keyword that came through SearchEvent.
        mMsv.getFailureView().findViewById(R.id.xloading_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                mPresenter.getList(keyWord, pageIndex);
            }
        });
        mRv = (XRecyclerView) v.findViewById(R.id.rv);
        mRv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), true, R.color.color_f3f3f3, R
                .dimen.dp10, R.dimen.common_0dp));
        mRv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mRv.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        mlmv = new LoadMoreView();
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // mData holds only the last page, so this checks that page's size. After a last
                // page of 5 rows no request is sent, while a page of 10 lets a request for
                // pageIndex go out.
                if (mData.size() >= 8) {
                    mPresenter.getList(keyWord, pageIndex);
                }
            }
        });
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the handler replace the rows rather than append them.
                pageIndex = 1;
                mPresenter.getList(keyWord, pageIndex);
            }
        });
        mAdapter = new ArticleAdapter();
        mRv.setAdapter(mAdapter);
        mPresenter = new SearchArticlePresenter(this);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onArticleSuccess(List<SearchArticle> list) {
        // The page goes into the shared field before posting. The handler reads mData and
        // pageIndex only when the message runs, on the looper of the thread that built the
        // fragment.
        mData.clear();
        mData.addAll(list);
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(String errorMsg) {
        this.errorMsg = errorMsg;
        mHandler.sendEmptyMessage(1);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SearchEvent e) {
        // Dropping queued page messages stops a page from the previous keyword from being shown,
        // or from advancing pageIndex, after the reset below.
        mHandler.removeMessages(1000);
        pageIndex=1;
        keyWord=e.getStr();
        mMsv.setState(1);
        mPresenter.getList(keyWord,pageIndex);
    }


    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("52","sid","2");
    }

    /**
     * Keeps every loaded row in its own list. setList replaces that list and addList appends to
     * it, each followed by a full refresh.
     */
    class ArticleAdapter extends UltimateViewAdapter {

        /**
         * Shadows the fragment's mData, so inside this adapter and its Holder the name means every
         * loaded row, not just the last page.
         */
        private List<SearchArticle> mData = new ArrayList<>();

        public void setList(List<SearchArticle> list) {
            this.mData.clear();
            this.mData.addAll(list);
            notifyDataSetChanged();
        }

        public void addList(List<SearchArticle> list) {
            this.mData.addAll(list);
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
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_article, parent,
                    false));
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
            // Positions at or past the data size are left unbound, so only real rows read from
            // mData.
            if (position < mData.size()) {
                ((Holder) holder).buildData(position);
            }
        }

        class Holder extends UltimateRecyclerviewViewHolder {
            private ImageView iv;
            private TextView tv_name;
            private TextView tv_time;
            private TextView tv_topic;
            private RelativeLayout rl;


            public Holder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_topic = (TextView) itemView.findViewById(R.id.tv_topic);
                rl = (RelativeLayout) itemView.findViewById(R.id.rl);

            }

            /**
             * Binds one row from the adapter's list; position is final because the click listener
             * below captures it.
             */
            private void buildData(final int position) {
                // Hiding the image for rows without a cover keeps a recycled view from showing an
                // earlier row's picture.
                if (Judge.isEmpty(mData.get(position).getPiccover())) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    PicassoUtils.loadCustom(getContext(), mData.get(position).getPiccover(), iv, "300X200");
                }
                tv_name.setText(StringUtils.getHighlightedText("#FF3131", mData.get(position).getTitle()));
                tv_time.setText(mData.get(position).getPublish_time());
                tv_topic.setText(mData.get(position).getCategoryName());
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs a named event with the item type, then a click event whose position
                        // is 1-based (row 0 is sent as "1") together with the news id.
                        XEvent.onEvent(getContext(),"SearchResultPage_Item_Cliked",HashMapUtil.getHashMap("Type","文章"));
                        XEvent.getInstance().addClickEvent("21","",position+1+"","nid",mData.get(position).getNewsId()+"");
                        // The news id goes into a WebBean with a bundled asset page, and
                        // RouteManager opens it from this fragment.
                        WebBean bean=new WebBean(3,"file:///android_asset/html/articleNews.html","文章详情",mData.get(position).getNewsId());
                        RouteManager.getInstance(SearchArticleFragment.this).route(bean);
                    }
                });
            }
        }
    }

}
