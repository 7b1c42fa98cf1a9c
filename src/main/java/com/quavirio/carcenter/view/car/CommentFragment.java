/*
 * Shows a paged list of comments for one news item, whose integer id comes from the fragment
 * arguments, and lets the user post a new comment or reply to an existing one. fetchData asks the
 * presenter for page pageNum, and the presenter's callbacks store the results in mComments and
 * mPage, then post a message to mHander. The handler updates the adapter, the load-more footer and
 * the loading view. isRefresh is set by onRefresh or loadMore before each request, and it decides
 * both how results are bound and how failures are shown. mCurrentOpration and mCommentId are set
 * when the dialog is opened and read by OnSendClick when the user sends.
 */
package com.quavirio.carcenter.view.car;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.presenter.CommentPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.adapter.CommentAdapter;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.widget.ReplyDialog;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CommentFragment extends XBaseFragment<CommentPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, UltimateHeadRecyclerView.OnLoadMoreListener, CommentPresenter.CommentInter, View.OnClickListener, CommentAdapter.onReplyButtonClickListener, ReplyDialog.SendClickListener {

    /**
     * Bundle key for the news id, shared by open, getInstance and onPre.
     */
    private static final String ARG_ID = "arg_id";
    /**
     * Private codes for list results; the two public codes below report the outcome of posting.
     */
    private static final int UPDATE_COMMENT = 1000;
    private static final int UPDATE_COMMENT_LIST_FAILURE = 2000;
    public static final int UPDATE_COMMENT_SUCCESS = 4000;
    public static final int UPDATE_COMMENT_FAILURE = 5000;
    private XLoadingView loadingView;
    private XActionBar mActionBar;
    private UltimateHeadRecyclerView mXrv;
    private List<Comment> mComments;
    private CommentAdapter mAdapter;
    private int mNewsId;
    private Page mPage;
    /**
     * The 1-based page of the latest request, reset to 1 on refresh and stepped back after a
     * failed load-more.
     */
    private int pageNum = 1;
    private LoadMoreView mLoadMore;
    private boolean isRefresh = true;
    private TextView mInput;
    private ReplyDialog mReplyDialog;
    private int mCurrentOpration = 0;//0表示回复1表示评论
    /**
     * The target of a reply, set only in onReplyButtonClick, so a top-level comment sends whatever
     * value was last stored (0 before any reply).
     */
    private int mCommentId;

    /**
     * Starts the shared container activity, which hosts this fragment by class name with the news
     * id as its arguments.
     */
    public static void open(ActivityHelper helper, int newsId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, newsId);
        XFragmentContainerActivity.open(helper, CommentFragment.class.getName(), args, 1);
    }

    /**
     * Builds the fragment for direct embedding, with the same argument bundle that open uses.
     */
    public static CommentFragment getInstance(int id) {
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommentPresenter getPresenter() {
        // The presenter gets this fragment as its CommentInter, so results come back through the
        // on...Success and on...Failure callbacks.
        return new CommentPresenter(this);
    }

    @Override
    public void onPre() {
        super.onPre();
        mComments = new ArrayList<>();
        // Without arguments mNewsId stays 0, and fetchData then sends no request, so the loading
        // state set in initView remains.
        if (!Judge.isEmpty(getArguments())) {
            mNewsId = getArguments().getInt(ARG_ID);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActionBar = (XActionBar) view.findViewById(R.id.xab);
        mInput = (TextView) findViewById(R.id.xet_comment);
        mXrv = (UltimateHeadRecyclerView) view.findViewById(R.id.xrv);
        mXrv.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false, R.color.color_f3f3f3, R.dimen.comment_margin_left, R.dimen.common_0dp));
        mXrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXrv.setDefaultOnRefreshListener(this);
        mLoadMore = new LoadMoreView();
        mXrv.setLoadMoreView(mLoadMore.getLoadMoreView());
        mXrv.setOnLoadMoreListener(this);
        // EMPTY_CLEAR_ALL is the library's mode for the empty layout shown when the adapter has no
        // items.
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mAdapter = new CommentAdapter(false);
        mXrv.setAdapter(mAdapter);
        initActionBar();
        mReplyDialog = new ReplyDialog(getActivity());

        // The loading view wraps the list and shows the loading state until the first result
        // arrives; retry refetches with the current pageNum and isRefresh.
        loadingView = XLoadingView.wrap(mXrv);
        loadingView.showLoading();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchData();
            }
        });
    }

    private void initActionBar() {
        mActionBar.setTitle(getString(R.string.comment_all));
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void bindListener() {
        mXrv.setDefaultOnRefreshListener(this);
        mXrv.setOnLoadMoreListener(this);
        mInput.setOnClickListener(this);
        mAdapter.setOnReplyButtonClickListener(this);
        mReplyDialog.setSendClickListener(this);
    }

    @Override
    public void fetchData() {
        // Offline, the no-network view is shown for both refresh and load-more.
        if (NetUtil.checkNet()) {
            if (mNewsId > 0) {
                presenter.getCommentsOfNewsLatest(pageNum, mNewsId);
            }
        } else {
            loadingView.showNoNetwork();
        }
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        pageNum = 1;
        fetchData();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        // 加载更多，到最后一页时停止加载
        isRefresh = false;
        // mPage comes from the last successful response. With 3 total pages, pageNum 2 becomes 3
        // and is fetched, while pageNum 3 only switches the footer to no-more.
        if (pageNum < mPage.getTotalPage()) {
            pageNum++;
            fetchData();
            mLoadMore.loadMore();

        } else {
            mLoadMore.noMore();

        }
    }

    @Override
    public void onCommentListSuccess(List<Comment> comments, Page page) {
        // Only the page just received is kept here; isRefresh is passed with it to bindData, which
        // combines it with what is already shown.
        mComments = comments;
        mPage = page;
        // Results go through the handler so that view updates run on the handler's looper thread.
        mHander.sendEmptyMessage(UPDATE_COMMENT);
    }

    @Override
    public void onCommentListFailure(ErrorEntity errorEntity) {
        mHander.sendEmptyMessage(UPDATE_COMMENT_LIST_FAILURE);
    }

    @Override
    public void onCommentOrReplySuccess() {
        // Reloads from page 1 so the new post shows up, then queues the success toast.
        onRefresh();
        mHander.sendEmptyMessage(UPDATE_COMMENT_SUCCESS);
    }

    @Override
    public void onCommentOrReplyFailure() {
        mHander.sendEmptyMessage(UPDATE_COMMENT_FAILURE);
    }

    /**
     * Created with the default constructor, so it uses the looper of the thread that builds the
     * fragment.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_COMMENT:
                    // An empty first page shows the empty view, but an empty load-more page is
                    // still bound and keeps the content view.
                    if (isRefresh) {
                        if (!Judge.isEmpty(mComments)) {
                            mAdapter.bindData(isRefresh, mComments);
                            // The footer offers more while pageNum is below the total page count;
                            // for example, page 2 of 3 keeps loading, while page 3 of 3 shows
                            // no-more.
                            if (pageNum < mPage.getTotalPage()) {
                                mLoadMore.loadMore();
                            } else {
                                mLoadMore.noMore();
                            }
                            loadingView.showContent();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            loadingView.showEmpty();
                        }
                    } else {
                        mAdapter.bindData(isRefresh, mComments);
                        if (pageNum < mPage.getTotalPage()) {
                            mLoadMore.loadMore();
                        } else {
                            mLoadMore.noMore();
                        }
                        loadingView.showContent();
                        mAdapter.notifyDataSetChanged();

                    }
                    break;
                case UPDATE_COMMENT_LIST_FAILURE:
                    // A failed refresh shows the no-network view with its retry. A failed
                    // load-more undoes the increment from loadMore so the same page is asked for
                    // again, and shows a toast.
                    if (isRefresh) {
                        loadingView.showNoNetwork();
                    } else {
                        pageNum--;
                        ToastUtil.ShowToast("网络加载失败！");
                    }
                    break;
                case UPDATE_COMMENT_SUCCESS:
                    // mCurrentOpration says whether the finished post was a reply (0) or a new
                    // comment (1).
                    switch (mCurrentOpration) {
                        case 0:
                            ToastUtil.ShowToast("发布成功");
                            break;
                        case 1:
                            ToastUtil.ShowToast("发布成功");
                            break;
                    }
                    break;
                case UPDATE_COMMENT_FAILURE:
                    switch (mCurrentOpration) {
                        case 0:
                            ToastUtil.ShowToast("发布失败");
                            break;
                        case 1:
                            ToastUtil.ShowToast("发布失败");
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xet_comment:
                // The dialog opens and the click is logged only when proceedOrLogin returns true;
                // mode 1 marks a new top-level comment.
                if (LoginUtil.getInstance(getActivity()).proceedOrLogin(this, "新闻详情页-评论")) {
                    mCurrentOpration = 1;
                    mReplyDialog.setHint("说点什么吧～");
                    mReplyDialog.show();
                    XEvent.onEvent(getContext(), "NewsPage_AllCommentPage_CommentButton_Clicked", HashMapUtil.getHashMap("From", "底部评论框"));
                }
                break;
        }
    }

    @Override
    public void onReplyButtonClick(Comment comment) {
        // The mode is set to reply before the null check, and the hint is set before the login
        // check, so both change even if the dialog is not shown.
        mCurrentOpration = 0;
        if (!Judge.isEmpty(comment)) {
            mCommentId = comment.getCommentId();
            mReplyDialog.setHint("回复" + comment.getUserName() + "：");
            if (LoginUtil.getInstance(getActivity()).proceedOrLogin(this, "新闻详情页-评论")) {
                mReplyDialog.show();
                XEvent.onEvent(getContext(), "NewsPage_AllCommentPage_CommentButton_Clicked", HashMapUtil.getHashMap("From", "评论列表"));
            }
        }
    }

    @Override
    public void OnSendClick(String content) {
        // Empty text is ignored. Otherwise the mode, login token, news id, comment id, a fixed 1
        // and the text are sent, and the dialog is cleared and closed without waiting for the
        // result.
        if (content.length() > 0) {
            presenter.CommentOrReply(mCurrentOpration, LoginUtil.getInstance(getActivity()).getToken(), mNewsId, mCommentId, 1, content);
            mReplyDialog.Edit.setText("");
            mReplyDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping queued messages keeps the handler from touching views after the fragment is
        // destroyed; HttpEngine.cancelAll(6701) is then called.
        super.onDestroy();
        if (mHander != null) {
            mHander.removeCallbacksAndMessages(null);
        }
        HttpEngine.cancelAll(6701);
    }
}
