package com.quavirio.carcenter.view.tabfive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.bean.Page;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.model.entity.MyMessage;
import com.quavirio.carcenter.presenter.CommentPresenter;
import com.quavirio.carcenter.presenter.MyMessagePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.car.VideoDetailActivity;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.tabfive.adapter.MyMessageAdapter;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.widget.ReplyDialog;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseFragment;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of replies to the user, with a dialog to answer one. Presenter callbacks are passed
 * through mHandler so the view work runs on the main thread.
 */
public class MyMessageFragment extends XBaseFragment implements MyMessageAdapter.OnMessageListener, MyMessagePresenter.MessageP, ReplyDialog.SendClickListener, CommentPresenter.CommentInter {

    private MyMessagePresenter mMessagePresenter;
    private CommentPresenter   mCommentPresenter;

    private String             token;
    private XRecyclerView      mRv;
    private MyMessageAdapter   mAdapter;
    private List<MyMessage>    mData;
    private LoadMoreView       mlmv;
    private int                pageIndex;
    private XLoadingView       loadingView;
    private String             errorMsg;
    private ReplyDialog        mRd;
    private MyMessage          mMessage;

    static public MyMessageFragment getInstance(String token) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        MyMessageFragment mf = new MyMessageFragment();
        mf.setArguments(bundle);
        return mf;
    }

    /**
     * mData holds only the most recently loaded page. It is not the full list.
     */
    public MyMessageFragment() {
        mData = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getArguments().getString("token");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_message;
    }

    @Override
    public void initView(View v, LayoutInflater inflater) {
        mRv = (XRecyclerView) v.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setEmptyView(R.layout.empty_view_my_message, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        mlmv = new LoadMoreView();
        mRv.setLoadMoreView(mlmv.getLoadMoreView());
        mRv.setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the handler replace the list instead of appending to
                // it.
                pageIndex = 1;
                mMessagePresenter.getList(token, pageIndex);
            }
        });
        mRv.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Loading more starts only once the last visible position passes 8. pageIndex
                // rises only on success, so a failed page is requested again next time.
                if (maxLastVisiblePosition > 8) {
                    mMessagePresenter.getList(token, pageIndex);
                }
            }
        });
        loadingView = XLoadingView.wrap(mRv);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                pageIndex = 1;
                mMessagePresenter.getList(token, pageIndex);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mAdapter = new MyMessageAdapter();
        mAdapter.setListener(this);
        mRv.setAdapter(mAdapter);
        mRd = new ReplyDialog(getActivity());
        mRd.setSendClickListener(this);
        // The refresh, retry and load-more callbacks all use mMessagePresenter, which is assigned
        // only here at the end of initView.
        mMessagePresenter = new MyMessagePresenter(this);
        mCommentPresenter = new CommentPresenter(this);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        pageIndex = 1;
        mMessagePresenter.getList(token, pageIndex);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRd != null) {
            mRd.dismiss();
        }
    }

    @Override
    public void onImageClick(MyMessage m) {

    }

    @Override
    public void onItemClick(MyMessage m) {
        // Type 1 opens the article page. Every other type opens the video detail.
        if (m.getComment_type() == 1) {
            RouteManager.getInstance(this).route(WebBean.getNewsLocalPageWithId("文章详情", m.getData_id()));
        } else {
            VideoDetailActivity.open(getContext(), m.getData_id());
        }
    }

    @Override
    public void onReplyClick(MyMessage message) {
        // The remembered message is the target of the next OnSendClick, which reads its ids.
        mMessage = message;
        XEvent.onEvent(getContext(), "GetMessagePage_CommentButton_Clicked");
        mRd.setHint("回复" + message.getUsername() + "：");
        mRd.show();
    }

    @Override
    public void onMessageSuccess(List<MyMessage> o) {
        // The buffer is replaced, not merged. The handler decides whether to set the adapter's
        // items or append to them.
        mData.clear();
        mData.addAll(o);
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(String message) {
        errorMsg = message;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void OnSendClick(String content) {
        XEvent.onEvent(getContext(), "GetMessagePage_Commen_Submitted");
        // The token is read fresh from LoginUtil here rather than taken from the arguments.
        mCommentPresenter.CommentOrReply(0, LoginUtil.getInstance(getContext()).getToken(), mMessage.getData_id(), mMessage.getComment_id(), mMessage.getComment_type(), content);
        // The input is cleared before dismissing, so the next reply starts empty.
        mRd.Edit.setText("");
        mRd.dismiss();
    }

    @Override
    public void onCommentListSuccess(List<Comment> comments, Page page) {

    }

    @Override
    public void onCommentListFailure(ErrorEntity errorEntity) {

    }

    @Override
    public void onCommentOrReplySuccess() {
        // errorMsg is shared by list failures and reply results. The toast shows whatever value it
        // holds when the handler runs.
        errorMsg = "回复成功";
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onCommentOrReplyFailure() {
        errorMsg = "回复失败";
        mHandler.sendEmptyMessage(2);
    }

    // 1000: list loaded, 1: list load failed, 2: show reply result toast
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                loadingView.showContent();
                mRv.setRefreshing(false);
                // Page 1 replaces the list. Fewer than 10 rows hides the footer, so 7 rows means
                // no footer and 10 rows keeps load-more. Later pages append instead, and a short
                // page shows no-more.
                if (pageIndex == 1) {
                    if (Judge.isEmpty(mData)) {
                        mRv.showEmptyView();
                    } else {
                        mRv.hideEmptyView();
                        mAdapter.setData(mData);
                        if (mData.size() < 10) {
                            mlmv.gone();
                        } else {
                            mlmv.loadMore();
                        }
                    }
                } else {
                    mAdapter.addItems(mData);
                    if (mData.size() < 10) {
                        mlmv.noMore();
                    } else {
                        mlmv.loadMore();
                    }
                }

                // Incremented after every successful load, so after page 1 arrives the next
                // load-more asks for page 2.
                pageIndex++;
            } else if (msg.what == 1) {
                // A first-page failure shows the full no-network view. Later pages show a footer
                // failure, and the same page is asked for again.
                if (pageIndex == 1) {
                    loadingView.showNoNetwork();
                } else {
                    mlmv.loadFailForNet();
                }
                mRv.setRefreshing(false);
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 2) {
                ToastUtil.ShowToast(errorMsg);
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("55", "tp", "1");
    }
}
