/*
 * Shows a paged list of question-and-answer posts for one category and lets the user open, like,
 * reply to (with an optional image and city) or vote on each post, and start new ask, vote or
 * share posts. onPre reads title and category_id from the arguments and creates the backing list.
 * initView then builds the adapter, the floating buttons and the click handlers.
 * CarBuyUsePresenter does the network work and reports back through the Inter callbacks, so each
 * action first saves its target (position, question id, vote index, reply fields) in fields that
 * the matching callback reads later. Actions that need a login go through LoginUtil and continue
 * in onLoginEvent, which EventBus calls on the main thread.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.CarBuyUsePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.CarMainFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.mine.adapter.MyPostAdapter;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;
import com.quavirio.carcenter.ui.qa.fragment.PostAnswerFragment;
import com.quavirio.carcenter.ui.qa.fragment.PostVoteFragment;
import com.quavirio.carcenter.ui.qa.widget.PostAnswersView;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @module 购车相关fragment
 */

public class CarBuyAndUseFragment extends BaseFragment<CarBuyUsePresenter> implements
        CarBuyUsePresenter.Inter {

    private static final String TAG = "CarBuyAndUseFragment";

    /**
     * The same list object the adapter was built with. It must exist before initRv runs, which is
     * why onPre creates it. Refresh and retry clear it, and onCarListSuccess appends each page to
     * it.
     */
    private List<AnswerBean.ListBean> mListBeanList;

    private MyPostAdapter mAdapter;

    @BindView(R.id.actionBar)
    XActionBar mXab;
    @BindView(R.id.buy_refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.buy_rv)
    RecyclerView mRv;
    @BindView(R.id.root)
    RelativeLayout mRoot;
    @BindView(R.id.tiwen)
    ImageView mTiwen;
    private String title;

    /**
     * Paging cursor sent with every list request. "0" asks for the first page, and each successful
     * page replaces it with next_max from the response.
     */
    private String max = "0";
    /**
     * Page size passed with every list request.
     */
    private int limit = 40;

    /**
     * Compressed copy of the image chosen for a reply. Both upload callbacks delete it, whether
     * the upload succeeds or fails.
     */
    private String targetImgPath;

    /**
     * Only the most recently created reply dialog is kept here. City and image results, and a
     * successful send, all act on this instance.
     */
    private PostAnswerDiaLog replyDialog;

    /**
     * Reply arguments saved by upLoadImg, so that onUpLoadImgSuccess can still post the reply
     * after the asynchronous upload returns.
     */
    private String imgqQuestionId;
    private String imgContent;
    private String imgCityId;
    private String imgUid;
    private String imgAnswerId;

    /**
     * Adapter position of the post being replied to. It supplies the reply target's uid and
     * comment id, and the row that is redrawn after posting.
     */
    private int imgPosition;

    /**
     * 回复动画
     */
    private PostAnswersView mPostAnswersView;

    /**
     * Target state of the pending like. It is true when the post's has_agree is 0 (the tap likes)
     * and false when it is 1 (the tap unlikes).
     */
    private boolean isAgree;

    private String mAgreeQuestionId;

    private int mAgreePosition;

    /**
     * Position whose reply dialog is open, or -1 when none is open. A city result is applied only
     * while this is 0 or more.
     */
    private int showDialogQuestionPosition = -1;
    private int category_id;

    /**
     * Vote target saved in onVoteClick and read by onPostReplySuccess, because votes and replies
     * share one success callback.
     */
    private String voteQuestionId;
    private int voteIndex;
    private int votePosition;

    @Override
    public CarBuyUsePresenter getPresenter() {
        // Each presenter gets this fragment as its Inter callback target.
        return new CarBuyUsePresenter(this);
    }

    /**
     * Starts the container activity that hosts this fragment. onPre reads title and category_id
     * back from the arguments.
     */
    public static void open(ActivityHelper helper, String title, int category_id) {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", title);
        mBundle.putInt("category_id", category_id);
        XFragmentContainerActivity.open(helper, CarBuyAndUseFragment.class.getName(), mBundle, 0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_use_car;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle(title);
        mXab.hasFinishBtn(getActivity());
        // initRv must run before initRvClick, because it creates mAdapter, which initRvClick
        // attaches listeners to.
        initRv();
        initPostDialog();
        initRvClick();
    }

    private void initRvClick() {
        /*RecyclerView点击事件*/
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the post detail with request code 300 and the row position. The result
                // arrives in onActivityResult under case 300.
                AnswerDetailFragment.openForResult(CarBuyAndUseFragment.this, String.valueOf(mAdapter.getItem(position).getQuestion_id()), 0,
                        300, position);
            }
        });
        /**RecyclerView子View点击事件*/
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.reply_layout://点击回复
                        // The reply dialog opens only if the user is already logged in. No
                        // LoginBean is passed here, so onLoginEvent does not reopen it after a
                        // login.
                        if (LoginUtil.getInstance().proceedOrLogin(CarBuyAndUseFragment.this, "")) {
                            reply(position);
                        }
                        break;
                    case R.id.zan_layout://点击点赞
                        // Position, target state and question id are saved before the login check,
                        // because the agree request is sent only from onLoginEvent. Example: a
                        // post with has_agree 0 gives isAgree true, so a like is sent; has_agree 1
                        // gives false, so an unlike is sent.
                        mAgreePosition = position;
                        isAgree = mAdapter.getItem(mAgreePosition).getHas_agree() == 0;
                        mAgreeQuestionId = "" + mAdapter.getItem(mAgreePosition).getQuestion_id();
                        LoginUtil.getInstance(getContext()).proceedOrLogin(CarBuyAndUseFragment.this,
                                "问答最新页", new LoginBean(LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE, mAgreeQuestionId));
                        break;
                    case R.id.iv_userLogo:
                        RouteManager.openTaHome(CarBuyAndUseFragment.this,
                                String.valueOf(mAdapter.getItem(position).getUid()),
                                mAdapter.getItem(position).getUser().getType());
                        break;
                    default:
                        break;
                }

            }
        });

        mAdapter.setOnAnswerChildClick(new MyPostAdapter.OnAnswerChildClick() {
            @Override
            public void onCarDetailClick(CarType carType) {
                CarMainFragment.open(CarBuyAndUseFragment.this, carType, title);
            }

            @Override
            public void onSerialDetailClick(String carName, int serialId) {
                XEvent.onEvent(getContext(), "QA_RelatedCars_Clicked");
                SerialMainFragment.open(CarBuyAndUseFragment.this,
                        carName,
                        serialId);
            }

            @Override
            public void onVoteClick(AnswerBean.ListBean bean, int position, int index) {
                // A user who is not logged in is sent to the login page and nothing is remembered,
                // so the vote has to be tapped again afterwards.
                if (!LoginUtil.getInstance().checkLogin()) {
                    FastLoginFragment.open(CarBuyAndUseFragment.this, title);
                    return;
                }
                XEvent.onEvent(getContext(), "QA_QAPage_VoteButtonClicked");
                XEvent.onEvent(getContext(), "QA_VoteButton_Clicked",
                        HashMapUtil.getHashMapStr("from", title));

                // Setting this flag sends the shared onPostReplySuccess into its vote branch.
                isPostVote = true;
                voteQuestionId = "" + bean.getQuestion_id();
                voteIndex = index;
                votePosition = position;

                // A vote goes through the reply endpoint with empty content, attachment, city and
                // reply id. It carries the vote_id of the option at index in the post's first vote
                // block; for example, index 2 sends the third option's id.
                presenter.postAnswerReply(voteQuestionId, "", "",
                        "", "" + LoginUtil.getInstance().getUid(),
                        "" + bean.getUser().getUid(), "",
                        bean.getVote().get(0).getContent().get(voteIndex).getVote_id());
            }

            @Override
            public void onGridPicClick(List<String> lists, int position, String userName,
                                       String shareUrl, int questionId) {
                // The cast requires the adapter to pass an ArrayList, not just any List.
                ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) lists, position);
            }

            @Override
            public void onFlowClick(String carName, int seriesId) {
                SerialMainFragment.open(
                        CarBuyAndUseFragment.this,
                        carName,
                        seriesId);
            }
        });
    }

    private void initPostDialog() {
        mPostAnswersView = new PostAnswersView(getContext());
        // All three floating buttons log in with request code 1017 and a param of "1", "2" or "3".
        // onLoginEvent switches on that param to open the ask, vote or share screen.
        mPostAnswersView.setOnClickBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(getContext()).proceedOrLogin(CarBuyAndUseFragment.this,
                        "问答-提问", LoginBean.getLoginBeanWithParam(1017, "1"));
            }
        });
        mPostAnswersView.setOnClickBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(getContext()).proceedOrLogin(CarBuyAndUseFragment.this,
                        "问答-投票", LoginBean.getLoginBeanWithParam(1017, "2"));
            }
        });
        mPostAnswersView.setOnClickBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(getContext()).proceedOrLogin(CarBuyAndUseFragment.this,
                        "问答-分享", LoginBean.getLoginBeanWithParam(1017, "3"));
            }
        });
    }

    private void initRv() {
        // The adapter holds the mListBeanList reference, so changing that list and then calling
        // notify updates the rows.
        mAdapter = new MyPostAdapter(mRv, mListBeanList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from cursor "0" and clears the rows, so the first page
                // replaces the old list instead of being added to it.
                max = "0";
                mListBeanList.clear();
                presenter.getCarAnswersType(max, limit, category_id);
            }
        });

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The adapter's error-state retry resets the list in the same way as a
                // pull-to-refresh.
                max = "0";
                mListBeanList.clear();
                presenter.getCarAnswersType(max, limit, category_id);
            }
        });

        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Load-more and its retry keep the current cursor and rows and ask for the next
                // page after max.
                presenter.getCarAnswersType(max, limit, category_id);
            }

            @Override
            public void onLoadMore() {
                presenter.getCarAnswersType(max, limit, category_id);
            }
        });
    }

    @Override
    protected void onPre() {
        // onLoginEvent only receives events while this fragment is registered with EventBus; this
        // flag asks the base fragment to register it.
        isRegisteredEventBus = true;
        // With no arguments, title stays null and category_id stays 0.
        if (!Judge.isEmpty(getArguments())) {
            title = getArguments().getString("title");
            category_id = getArguments().getInt("category_id", 0);
        }
        mListBeanList = new ArrayList<>();
    }

    public void reply(int position) {
        // A new dialog is built for every reply, starting from the current city returned by
        // getCity().
        replyDialog = new PostAnswerDiaLog(CarBuyAndUseFragment.this,
                getCity());
        // The "reply to name" hint is set only when the post has an author with a non-empty name.
        if (mAdapter.getItem(position) != null && mAdapter.getItem(position).getUser() != null
                && !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
            replyDialog.Edit
                    .setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
            replyDialog.Edit
                    .setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
        }
        replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
            @Override
            public void OnAddImgClick() {
                // Allows a single image, with the current selection preselected. The picked paths
                // come back in onActivityResult, whose image case refills myPostSelectList.
                MultiImageSelector.create()
                        .origin(replyDialog.myPostSelectList)
                        .single()
                        .start(CarBuyAndUseFragment.this);
            }
        });

        replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears the chosen image whenever the dialog closes, including after a successful
                // send.
                replyDialog.myPostSelectList.clear();
            }
        });

        replyDialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
            @Override
            public void OnDelImgClick() {
                replyDialog.myPostSelectList.clear();
            }
        });

        replyDialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
            @Override
            public void OnSendClick() {
                // Analytics for the send. Picture records whether an image was attached. Address
                // is the city id, or "no location" when CityId is empty or "0".
                HashMap<String, String> replymap = new HashMap<>();
                if (replyDialog.myPostSelectList != null && replyDialog.myPostSelectList.size() > 0) {
                    replymap.put("Picture", "带图片");
                } else {
                    replymap.put("Picture", "不带图片");
                }
                if (!TextUtils.isEmpty(replyDialog.CityId)) {
                    if (!TextUtils.isEmpty(replyDialog.CityId) && "0".equals(replyDialog.CityId)) {
                        replymap.put("Address", "不添加地理位置");
                    } else {
                        replymap.put("Address", replyDialog.CityId);
                    }
                } else {
                    replymap.put("Address", "不添加地理位置");
                }
                replymap.put("Type", "回复评论");
                XEvent.onEvent(getContext(), "QA_Comment_Submitted", replymap);
                // Only the first selected image is used, and an empty path means a text-only
                // reply. Each argument is read from the row at position when the user taps send.
                upLoadImg(position,
                        replyDialog.myPostSelectList.size() > 0 ? replyDialog.myPostSelectList
                                .get(0) : "", "" + mAdapter.getItem(position).getAnswer_id(),
                        replyDialog.Edit.getText().toString(), replyDialog.CityId,
                        String.valueOf(LoginUtil.getInstance().getUid()),
                        "" + mAdapter.getItem(position).getQuestion_id());
            }
        });
        // Records the position so that a later city result knows a dialog is open.
        showPostDialog(replyDialog, position);
    }

    @OnClick(R.id.tiwen)
    public void onClick() {
        // Plays the animation that shows the floating ask, vote and share buttons.
        mPostAnswersView.startAnimation();
    }

    @Override
    public void onCarListSuccess(AnswerBean answerBean) {
        mRefreshView.stopRefresh(true);
        // The next request continues from the cursor returned with this page.
        max = answerBean.getNext_max();
        for (int i = 0; i < answerBean.getList().size(); i++) {
            // Every post gets non-null thumbnail and full-size lists. These are cleared, then
            // refilled from attachments of type 0 only, with the small and full URLs at matching
            // indexes. Example: attachment types [0, 1, 0] give two entries in each list.
            if (answerBean.getList().get(i).getImgList() == null) {
                answerBean.getList().get(i).setImgList(new ArrayList<String>());
            }
            if (answerBean.getList().get(i).getBigImgList() == null) {
                answerBean.getList().get(i).setBigImgList(new ArrayList<String>());
            }
            answerBean.getList().get(i).getImgList().clear();
            answerBean.getList().get(i).getBigImgList().clear();

            // A post with no attachments keeps two empty lists.
            if (answerBean.getList().get(i).getAttachs() == null) {
                continue;
            }
            for (int j = 0; j < answerBean.getList().get(i).getAttachs().size(); j++) {
                if (answerBean.getList().get(i).getAttachs().get(j).getType() == 0) {
                    answerBean.getList().get(i).getImgList()
                            .add(answerBean.getList().get(i).getAttachs().get(j).getSmallUrl());
                    answerBean.getList().get(i).getBigImgList()
                            .add(answerBean.getList().get(i).getAttachs().get(j).getUrl());
                }
            }
        }

        // Rows are appended. Refresh and retry have already cleared the list when they restart
        // from "0".
        mListBeanList.addAll(answerBean.getList());
        mAdapter.notifyDataSetChanged();

        // The empty view appears only when no rows exist after this page has been added.
        if (Judge.isEmpty(mAdapter.getDataLists())) {
            mAdapter.showEmpty();
        } else {
            mAdapter.showContent();
        }
        // has_more of 0 turns off load-more and shows the end-of-list footer; any other value
        // keeps paging on.
        if (answerBean.getHas_more() == 0) {
            mAdapter.isLoadMore(false);
            mAdapter.showLoadComplete();
        } else {
            mAdapter.isLoadMore(true);
        }
    }

    @Override
    public void onCarListFailed(String error) {
        // Stops the refresh spinner and shows the adapter's error state, whose retry reloads from
        // the first page.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    @Override
    public void onAgreeAnswerSuccess(String count) {
        // The server's count string is parsed with Integer.parseInt, which throws
        // NumberFormatException on non-numeric text. has_agree follows isAgree, so the row shows
        // the state that was requested.
        mAdapter.getDataLists().get(mAgreePosition).setAgree_count(Integer.parseInt(count));
        mAdapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
        mAdapter.notifyItemRangeChanged(mAgreePosition, 1);
        if (isAgree) {
            HashMap<String, String> replymap = new HashMap<>();

            // Like analytics are sent only for the titles "买车" and "用车". For any other title the
            // map stays empty and nothing is logged.
            if ("买车".equals(title)) {
                replymap.put("From", title);
                replymap.put("Type", "内容点赞");
            } else if ("用车".equals(title)) {
                replymap.put("From", title);
                replymap.put("Type", "内容点赞");
            }
            if (replymap.size() > 0) {
                XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", replymap);
            }

        }
    }

    @Override
    public void onAgreeAnswerFailed(int code, String error) {
        // On error code 30009, the row is marked as agreed and redrawn instead of showing the
        // error text.
        if (30009 == code) {
            mAdapter.getDataLists().get(mAgreePosition).setHas_agree(1);
            mAdapter.notifyItemChanged(mAgreePosition);
        } else {
            XToast.normal(error);
        }
    }

    @Override
    public void onUpLoadImgSuccess(String url) {
        // The compressed file is deleted before the reply is posted. A null URL shows a toast and
        // posts nothing.
        PictureUtil.delTargetPath(targetImgPath);
        if (url != null) {
            // The reply target's uid and comment id are read from the row at imgPosition when the
            // upload returns.
            postReply(imgqQuestionId, imgContent, url, imgCityId, imgUid, String.valueOf(mAdapter.getItem(imgPosition).getUid()), String.valueOf(mAdapter.getItem(imgPosition).getComment_id()), imgPosition);
        } else {
            XToast.normal("图片上传失败");
        }
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        PictureUtil.delTargetPath(targetImgPath);
        XToast.normal(error);
    }

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean listBean) {
        // Vote branch. has_vote_id is set to a fixed non-empty value, and the chosen option's
        // count and the vote total are each raised by one locally rather than reloaded. Example:
        // count 4 and total 10 become 5 and 11. The same bean is then put back as the only vote
        // entry.
        if (isPostVote) {
            XToast.normal("投票发布成功！");
            XEvent.onEvent(getContext(), "QA_VoteReason_Submitted");
            AnswerBean.ListBean.VoteBean voteBean = mAdapter.getDataLists().get(votePosition)
                    .getVote().get(0);
            voteBean.setHas_vote_id("11111");
            voteBean.getContent().get(voteIndex).setCount(voteBean.getContent().get
                    (voteIndex).getCount() + 1);
            voteBean.setTotal(voteBean.getTotal() + 1);
            mAdapter.getDataLists().get(votePosition).getVote().clear();
            mAdapter.getDataLists().get(votePosition).getVote().add(voteBean);
            mAdapter.notifyItemChanged(votePosition);
            isPostVote = false;
        } else {
            // Reply branch. It redraws the replied row and closes the dialog, which also resets
            // showDialogQuestionPosition to -1.
            XToast.normal("发布成功");
            mAdapter.notifyItemChanged(imgPosition);
            dismissPostDialog(replyDialog);
        }
    }

    @Override
    public void onPostReplyFailed(String error) {
        // Clears the vote flag after a failure, so the next successful reply is not handled as a
        // vote.
        isPostVote = false;
        XToast.normal(error);
    }

    private void showPostDialog(PostAnswerDiaLog postAnswerDiaLog, int dialogQuestionPosition) {
        postAnswerDiaLog.show();
        // Records the position after showing the dialog; dismissPostDialog sets it back to -1.
        showDialogQuestionPosition = dialogQuestionPosition;
    }

    private void dismissPostDialog(PostAnswerDiaLog postAnswerDiaLog) {
        postAnswerDiaLog.dismiss();
        showDialogQuestionPosition = -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-leave analytics are chosen by title. Any title other than "用车", including null,
        // reports the second id.
        if ("用车".equals(title)) {
            XEvent.getInstance().
                    onPause("93",
                            "",
                            "");
        } else {
            XEvent.getInstance().
                    onPause("94",
                            "",
                            "");
        }
    }

    private void upLoadImg(int questionPosition, String imgPath, String answerId, String
            content, String cityId, String uid, String questionId) {
        // The arguments are saved before any asynchronous step, so the upload callback can post
        // the reply with them.
        imgPosition = questionPosition;
        imgqQuestionId = questionId;
        imgContent = content;
        imgCityId = cityId;
        imgUid = uid;
        imgAnswerId = answerId;

        // A non-empty path that no longer exists on disk stops the send with a toast and posts
        // nothing.
        if (!TextUtils.isEmpty(imgPath)) {
            if (!new File(imgPath).exists()) {
                XToast.normal("图片不存在!");
                return;
            }
        }

        if (TextUtils.isEmpty(imgPath)) {
            postReply(questionId, content, "", cityId, uid, String.valueOf(mAdapter.getItem(questionPosition).getUid()), String.valueOf(mAdapter.getItem(questionPosition).getComment_id()), questionPosition);
        } else {
            // A compressed copy at a path derived from the original is uploaded. Its path is kept
            // so that either upload callback can delete it.
            targetImgPath = PictureUtil.compressImage(imgPath, PictureUtil.getTargetPath(imgPath),
                    1000);
            presenter.postAnswersUpLoadImg(targetImgPath);
        }
    }


    private void postReply(String questionId, String content,
                           String attachs, String cityId,
                           String uid, String replyUid, String replyAnswerId, int position) {
        // Plain replies send an empty vote id. onVoteClick fills only the vote id and leaves
        // content empty.
        presenter.postAnswerReply(questionId, content, attachs, cityId, uid, replyUid,
                replyAnswerId, "");
    }

    /**
     * 用来记录是否为投票
     */
    private boolean isPostVote;
    /**
     * 登录回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginBean) {
        // Continues the action that started a login, using the request code and param saved in the
        // LoginBean.
        switch (loginBean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE:
                // Uses the isAgree and mAgreeQuestionId values saved when the like button was
                // tapped.
                presenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
            case 1017:
                // From here on, title must not be null, since equals is called on it. A title
                // other than the two known ones opens nothing but still logs the tap.
                switch (loginBean.getParam().toString()) {
                    case "1":
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Type", "提问帖");
                        if (title.equals("买车")) {
                            map.put("From", "买车");
                            // Request code 300 returns to onActivityResult.
                            PostAnswerFragment.openForResult(this, 0, null,
                                    300, PostAnswerFragment.MAICHE);
                        }else if (title.equals("用车")) {
                            map.put("From", "用车");
                            PostAnswerFragment.openForResult(this, 0, null,
                                    300, PostAnswerFragment.YONGCHE);
                        }
                        XEvent.onEvent(getContext(),"QA_FloatAskButton_Clicked",map);
                        break;
                    case "2"://投票点击
                        HashMap<String, String> voteMap = new HashMap<>();
                        if (title.equals("买车")){
                            voteMap.put("From", "买车");
                            PostVoteFragment.open(this, 0, 3);
                        }else if (title.equals("用车")) {
                            voteMap.put("From", "用车");
                            PostVoteFragment.open(this, 0, 4);
                        }
                        voteMap.put("Type", "投票帖");
                        XEvent.onEvent(getContext(),"QA_FloatAskButton_Clicked",voteMap);
                        break;
                    case "3":
                        HashMap<String, String> fxMap = new HashMap<>();
                        if (title.equals("买车")){
                            fxMap.put("From", "买车");
                            // Both titles open the share screen with the same arguments; only the
                            // analytics From value differs.
                            PostAnswerFragment.openShare(this, "", "", "", 0, 0);
                        }else if (title.equals("用车")) {
                            fxMap.put("From", "用车");
                            PostAnswerFragment.openShare(this, "", "", "", 0, 0);
                        }
                        fxMap.put("Type", "分享帖");
                        XEvent.onEvent(getContext(),"QA_FloatAskButton_Clicked",fxMap);
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                case 300:
                    // Any returned position other than -1 redraws the whole list from
                    // mListBeanList; no row is removed here.
                    int delPosition = data.getIntExtra("position", -1);
                    if (delPosition != -1) {//这里判断是否有需要删除的item
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 9999://选择位置
                    // A city result applies only while a reply dialog is open. City id -1 clears
                    // the city through noCity(). Any other id shows the name and stores the id as
                    // a string, which the send handler logs and posts.
                    CityEntity mCityEntity = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(mCityEntity) && showDialogQuestionPosition >= 0) {
                        if (!Judge.isEmpty(mCityEntity) && mCityEntity.getCityId() == -1) {
                            replyDialog.noCity();
                        } else {
                            replyDialog.setCity(mCityEntity.getCityName());
                            replyDialog.CityId = "" + mCityEntity.getCityId();
                        }
                    }
                    break;
                case 13579://添加图片
                    // The returned paths replace the dialog's selection, and the first one is
                    // shown as the preview. A null or empty result clears the selection and leaves
                    // the preview as it was.
                    ArrayList<String> selectPathList = data.getStringArrayListExtra
                            ("select_result");
                    replyDialog.myPostSelectList.clear();
                    if (selectPathList != null && selectPathList.size() > 0) {
                        for (int i = 0; i < selectPathList.size(); i++) {
                            replyDialog.myPostSelectList.add(selectPathList.get(i));
                        }
                    }
                    if (replyDialog.myPostSelectList.size() > 0) {
                        replyDialog.setSelectImg(replyDialog.myPostSelectList.get(0));
                    }
                    break;
            }
        }
    }
}
