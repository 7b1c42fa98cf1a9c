/*
 * Shows a paged list of the user's messages in a refreshable RecyclerView, and lets the user reply
 * to one of them through a ReplyDialog. Arguments read in onPre set the token used for loading and
 * whether the action bar is shown. initView then wires the refresh view, the adapter's load-more
 * callbacks and the dialog to MyMessagePresenter. The presenter reports back through the Inter
 * callbacks, and each successful page advances pageIndex. Tapping a message opens a news or video
 * detail screen, while its comment button marks that message as the reply target for OnSendClick.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.MyMessage;
import com.quavirio.carcenter.presenter.MyMessagePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.adapter.MyMessageAdapter;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.ui.news.ReplyDialog;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class MyMessageFragment extends BaseFragment<MyMessagePresenter> implements XRecyclerViewAdapter.OnItemClickListener, XRecyclerViewAdapter.OnItemChildClickListener, MyMessagePresenter.Inter, ReplyDialog.SendClickListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.message_refresh_view)
    RefreshView refreshView;
    private MyMessageAdapter mAdapter;
    private String token;
    /**
     * Next page to request. Refresh and retry reset it to 1, and each successful load increments
     * it, so it holds 0 until the first result arrives.
     */
    private int pageIndex;
    private ReplyDialog mRd;
    /**
     * Message picked by the last comment-button tap. OnSendClick reads its ids, so a send depends
     * on a tap having set it first.
     */
    private MyMessage mMessage;
    @BindView(R.id.xab)
    XActionBar mXab;
    private boolean showBar;

    /**
     * Builds the embedded form, with the action bar hidden and the caller's token.
     */
    public static MyMessageFragment getInstance(String token) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putBoolean("showBar", false);
        MyMessageFragment fragment = new MyMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the fragment in a container activity with the action bar shown. It uses the stored
     * login token rather than a token passed in by the caller.
     */
    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        bundle.putString("token", LoginUtil.getInstance().getToken());
        bundle.putBoolean("showBar", true);
        XFragmentContainerActivity.open(helper,MyMessageFragment.class.getName(),bundle,0);
    }

    @Override
    protected void onPre() {
        // onPre must run before initView, which reads showBar to decide whether the bar is
        // visible.
        token = getArguments().getString("token");
        showBar = getArguments().getBoolean("showBar");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_message;
    }

    @Override
    public MyMessagePresenter getPresenter() {
        return new MyMessagePresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab = view.findViewById(R.id.xab);
        mXab.setTitle("通知");
        mXab.hasFinishBtn(getActivity());
        if (showBar) {
            mXab.setVisibility(View.VISIBLE);
        } else {
            mXab.setVisibility(View.GONE);
        }
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.autoRefresh();
        // A pull to refresh always restarts at page 1, and the result path then replaces the list
        // contents.
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                presenter.getList(token, pageIndex);
            }
        });
        mAdapter = new MyMessageAdapter(mRv);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                pageIndex = 1;
                presenter.getList(token, pageIndex);
            }

            @Override
            public void onLoadMore() {
                // Requests whatever page pageIndex currently holds. After page 1 succeeds it is 2,
                // and after page 2 it is 3. A failed load leaves it unchanged, so the next attempt
                // asks for the same page again.
                presenter.getList(token, pageIndex);
            }
        });
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mAdapter);

        // One dialog instance is reused for every reply and dismissed in onDestroy.
        mRd = new ReplyDialog(getActivity());
        mRd.setSendClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRd != null) {
            mRd.dismiss();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // comment_type 1 opens the news detail, with the id turned into a String. Any other value
        // opens the video detail with the raw id.
        if (mAdapter.getItem(position).getComment_type() == 1) {
            NewsDetailActivity.open(getContext(), mAdapter.getItem(position).getData_id() + "");
        } else {
            VideoDetailActivity.open(getContext(), mAdapter.getItem(position).getData_id());
        }
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_comment:
                // The tapped message is stored before the dialog opens so OnSendClick can later
                // read its data id, comment id and type.
                mMessage = mAdapter.getItem(position);
                XEvent.onEvent(getContext(), "GetMessagePage_CommentButton_Clicked");
                mRd.setHint("回复" + mAdapter.getItem(position).getUsername() + "：");
                mRd.show();
                break;
        }
    }

    @Override
    public void onMessageSuccess(List<MyMessage> list) {
        refreshView.stopRefresh(true);
        // On page 1, an empty list shows the empty state, and otherwise the old items are cleared
        // and replaced. Later pages only append. pageIndex is incremented in every case, even
        // after an empty first page.
        if (pageIndex == 1) {
            if (Judge.isEmpty(list)) {
                mAdapter.showEmpty("暂无通知");
            } else {
                mAdapter.showContent();
                mAdapter.clear();
                mAdapter.addAll(list);
            }
        } else {
            mAdapter.addAll(list);
        }
        pageIndex++;
    }

    @Override
    public void onFail(String error) {
        // Stops the refresh indicator and leaves pageIndex unchanged, so a retry asks for the same
        // page.
        refreshView.stopRefresh(true);
        XToast.error(error);
    }

    @Override
    public void OnSendClick(String s) {
        XEvent.onEvent(getContext(), "GetMessagePage_Commen_Submitted");
        // The token comes from LoginUtil, not from the token argument. The reply reuses the data
        // id, comment id and comment type of mMessage, with 0 as the first argument in every case.
        presenter.CommentOrReply(0, LoginUtil.getInstance(getContext()).getToken(), mMessage.getData_id(), mMessage.getComment_id(), mMessage.getComment_type(), s);
        // The input is cleared before dismissing, so the next time the dialog opens it starts
        // empty.
        mRd.Edit.setText("");
        mRd.dismiss();
    }

    @Override
    public void onCommentOrReplySuccess() {
        XToast.success("回复成功");
    }

    @Override
    public void onCommentOrReplyFailure() {
        XToast.error("回复失败");
    }
    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Statistics pause call with fixed arguments, paired with the onResume call above.
        XEvent.getInstance().onPause("84", "", "");
    }
}
