/*
 * Shows a paged list of comments for one news item, video or short video, and lets the user post a
 * new comment or reply to an existing one. The static open method puts the type, item id and an
 * open-dialog flag into a Bundle, and onPre reads them back. The presenter loads pages for
 * onPullToRefresh and onLoadMore and reports back through onCommentListSuccess and
 * onCommentListFailure. Posting is gated by login: the bottom bar and each row's reply button set
 * mCurrentOpration and call LoginUtil. A LoginBean with LOGIN_FOR_COMMENT arriving in onLoginEvent
 * shows ReplyDialog, and its send callback submits through the presenter, which refreshes the list
 * on success.
 */
package com.quavirio.carcenter.ui.news;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.Comment;
import com.quavirio.carcenter.bean.json.CommentJsonEntity;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.CommentPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentFragment extends BaseListFragment<CommentPresenter, Comment> implements CommentPresenter.Inter,
        ReplyDialog.SendClickListener {


    /**
     * Type codes sent to the presenter as commentType; TYPE_SMALLVIDEOS also picks a different
     * container index in open.
     */
    public static final int TYPE_NEWS = 1;
    public static final int TYPE_VIDEOS = 2;
    public static final int TYPE_SMALLVIDEOS = 4;


    private String newsId;
    /**
     * Next page to request: reset to 1 on refresh and advanced only after a non-empty page that is
     * below the total page count.
     */
    private int pageIndex = 1;
    private int mCurrentOpration = 1; //评论：1，回复：0
    private ReplyDialog mReplyDialog;
    /**
     * Set only by a row's reply button and never reset, so a later top-level comment still sends
     * the last value, with mCurrentOpration at 1.
     */
    private int mCommentId; //为回复评论做准备
    public int commentType;
    /**
     * When true, initOtherViews starts the comment flow right away.
     */
    private boolean openDialog = false;


    public static void open(ActivityHelper helper, int type, String newsId, boolean openDialog) {
        Bundle bundle = new Bundle();
        bundle.putInt("commentType", type);
        bundle.putString("newsId", newsId);
        bundle.putBoolean("openDialog", openDialog);
        // Container index handed to XFragmentContainerActivity.open: 1 by default and 2 for short
        // videos.
        int xfragment = 1;
        if (type == TYPE_SMALLVIDEOS) {
            xfragment = 2;
        }

        XFragmentContainerActivity.open(helper, CommentFragment.class.getName(), bundle, xfragment);
    }

    @Override
    protected void onPre() {
        super.onPre();
        isRegisteredEventBus = true;
        // These keys must match the ones written by open.
        newsId = getArguments().getString("newsId");
        openDialog = getArguments().getBoolean("openDialog");
        commentType = getArguments().getInt("commentType");
    }

    @Override
    public CommentPresenter getPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        // The dialog is created before the openDialog branch because onClickComment and
        // onLoginEvent both use mReplyDialog.
        mReplyDialog = new ReplyDialog(getActivity());
        mReplyDialog.setSendClickListener(this);
        if (openDialog) {
            onClickComment();
        }
    }

    @OnClick(2131690068)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_comment_s:
                onClickComment();
                break;
        }
    }

    /**
     * Does not show the dialog itself; it only appears once onLoginEvent gets a LoginBean with
     * LOGIN_FOR_COMMENT.
     */
    private void onClickComment() {
        LoginUtil.getInstance(getActivity()).proceedOrLogin(this, "新闻详情页-评论", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_COMMENT));
        mCurrentOpration = 1;
        mReplyDialog.setHint("说点什么吧～");
        XEvent.onEvent(getContext(), "NewsPage_AllCommentPage_CommentButton_Clicked", HashMapUtil.getHashMapStr("From", "底部评论框"));
    }

    @Override
    public void adapterBindData(XViewHolder holder, final Comment data, int position) {
        holder.setText(R.id.tv_name, data.getUserName());
        holder.setText(R.id.tv_content, data.getCommentSummary());
        holder.setText(R.id.tv_time, DateUtils.fromTodaySimple(data.getCreateTime()));
        holder.setImageUrl(R.id.iv_avatar, data.getUserHeadurl(), R.drawable.ic_avatar_default, new GlideCircleTransform(getContext()));
        if (!Judge.isEmpty(data.getReferUserName())) {
            holder.setVisible(R.id.rl_old_comment, true);
            holder.setText(R.id.tv_old_name, data.getReferUserName() + "发表评论");
            holder.setText(R.id.tv_old_content, data.getReferSummary());
        } else {
            holder.setVisible(R.id.rl_old_comment, false);
        }
        // Switches to reply mode, stores the target comment id and builds a hint from the
        // commenter's name, then goes through the same login gate as the bottom bar.
        holder.setOnClickListener(R.id.bt_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentOpration = 0;
                if (!Judge.isEmpty(data)) {
                    mCommentId = data.getCommentId();
                    mReplyDialog.setHint("回复" + data.getUserName() + "：");
                    LoginUtil.getInstance(getActivity()).proceedOrLogin(CommentFragment.this, "新闻详情页-评论", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_COMMENT));
                    XEvent.onEvent(getContext(), "NewsPage_AllCommentPage_CommentButton_Clicked", HashMapUtil.getHashMapStr("From", "评论列表"));
                }
            }
        });
    }

    @Override
    public void onPullToRefresh() {
        pageIndex = 1;
        // Resetting to page 1 makes onCommentListSuccess clear mData before adding the new
        // results.
        presenter.getCommentList(pageIndex, commentType, newsId);
    }

    @Override
    public void onLoadMore() {
        // Uses pageIndex as already advanced by the previous successful page.
        presenter.getCommentList(pageIndex, commentType, newsId);
    }

    @Override
    public void onItemClickOpen(Comment data, int position) {
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }


    @Override
    public String getActionBarTitle() {
        return "全部评论";
    }

    @Override
    public void onCommentListSuccess(CommentJsonEntity commentJsonEntity) {
        mRefreshView.stopRefresh(true);
        if (pageIndex == 1) {
            mData.clear();
        }
        if (!Judge.isEmpty(commentJsonEntity.getComment())) {
            mData.addAll(commentJsonEntity.getComment());
            // Example: with totalPage 3, a result for page 1 keeps load-more on and sets pageIndex
            // to 2; a result for page 3 turns load-more off and shows load complete.
            if (pageIndex < commentJsonEntity.getPage().getTotalPage()) {
                mAdapter.isLoadMore(true);
                pageIndex++;
            } else {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            }
        } else if (pageIndex == 1) {
            mAdapter.showEmpty("暂无评论");
        } else {
            mAdapter.showLoadError();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentListFailure(String msg) {
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }


    @Override
    public void onCommentOrReplySuccess() {
        XToast.success("发布成功");
        // Starts a refresh of the list after a successful post.
        mRefreshView.autoRefresh();
    }

    @Override
    public void onCommentOrReplyFailure(String msg) {
        XToast.error(msg);
    }

    /**
     * 回复新闻详情-评论
     */
    @Override
    public void OnSendClick(String content) {
        // Empty input is ignored and the dialog stays open; otherwise the mode, token, item id,
        // comment id and type are sent, then the editor is cleared and the dialog is closed.
        if (content.length() > 0) {
            presenter.CommentOrReply(mCurrentOpration, getToken(), newsId, mCommentId, commentType, content);
            mReplyDialog.Edit.setText("");
            mReplyDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Only LOGIN_FOR_COMMENT opens the dialog; other request codes are ignored here.
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_COMMENT:
                mReplyDialog.show();
                break;
        }
    }


}
