/*
 * Shows a paged list of question posts for the user whose uid arrives in the fragment arguments,
 * and lets the viewer open, like, vote on and reply to each post. A presenter does the network
 * work, and its Inter callbacks write results back into the adapter's list items and refresh
 * single rows. The callbacks carry no context, so the fragment keeps the pending request's row
 * position and ids in fields that must be set before each request starts. Reply dialogs are cached
 * per question id so a half-written reply survives closing, and showDialogQuestionPosition records
 * which dialog is open so picker results from onActivityResult reach it. Likes and replies pass
 * through LoginUtil.proceedOrLogin, and the LoginBean request code given there is handled in
 * onLoginEvent.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.event.CarMainHideEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.TaHomeSendPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.CarMainFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.mine.adapter.MyPostAdapter;
import com.quavirio.carcenter.ui.mine.fragments.CarBuyAndUseFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.widget.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TA的问答 ta的发表
 */


public class TaHomeSendFragment extends BaseFragment<TaHomeSendPresenter> implements TaHomeSendPresenter.Inter {
    private static final String TAG = "TaHomeSendFragment";
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    /**
     * Backing list handed to the adapter in initView, so it has to exist by then; onPre creates
     * it. Each successful page is appended here before notifyDataSetChanged is called.
     */
    private List<AnswerBean.ListBean> mListBeanList;
    private MyPostAdapter mAdapter;
    private String uid;
    /**
     * Page size sent with every list request.
     */
    private int limit = 20;
    /**
     * Paging cursor for getAnswerAsk: the empty string asks for the first page, each response
     * replaces it with next_max, and refresh or retry resets it to the empty string.
     */
    private String max = "";
    /**
     * Running sum of vertical scroll deltas, growing when the list scrolls down and shrinking when
     * it scrolls back up; compared against the 400 and 50 thresholds in the scroll listener.
     */
    private int mDy;
    /**
     * True when the tapped item had has_agree == 0, meaning the request should add a like;
     * onAgreeAnswerSuccess reads it again to choose the new has_agree value.
     */
    private boolean isAgree = false;
    /**
     * Pending-request state: mAgreeQuestionId belongs to likes, the img fields are captured by
     * upLoadImg so onUpLoadImgSuccess can post the reply after the upload, and voteQuestionId
     * belongs to votes.
     */
    private String mAgreeQuestionId, imgqQuestionId, imgContent, imgCityId, imgUid, voteQuestionId;
    /**
     * Adapter positions of the rows the pending like, reply and vote belong to, plus the chosen
     * vote option index; the success callbacks update these rows.
     */
    private int mAgreePosition, imgPosition, voteIndex, votePosition;
    /**
     * Path of the compressed image copy; it is deleted whether the upload succeeds or fails.
     */
    private String targetImgPath;
    /**
     * Votes and replies both go through postAnswerReply, so this flag tells onPostReplySuccess
     * which branch to take; it is reset on success and on failure.
     */
    private boolean isPostVote;
    /**
     * Adapter position of the reply dialog currently shown, or -1 when none is; showPostDialog
     * sets it and dismissPostDialog clears it.
     */
    private int showDialogQuestionPosition = -1;
    /**
     * Reply dialogs keyed by question id, so reopening the reply box for the same question brings
     * back the same dialog with its text, image and city.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();

    /**
     * Without arguments uid stays null, and null is what gets passed to every getAnswerAsk call.
     */
    public static TaHomeSendFragment getInstance() {
        return new TaHomeSendFragment();
    }

    /**
     * The uid is stored under the "uid" key that onPre reads back.
     */
    public static TaHomeSendFragment getInstance(String uid) {
        Bundle mBundle = new Bundle();
        mBundle.putString("uid", uid);
        TaHomeSendFragment mTaHomeSendFragment = new TaHomeSendFragment();
        mTaHomeSendFragment.setArguments(mBundle);
        return mTaHomeSendFragment;
    }


    @Override
    public TaHomeSendPresenter getPresenter() {
        // The presenter receives this fragment as its Inter, which is how every on...Success and
        // on...Failed method below gets called.
        return new TaHomeSendPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ta_home_send;
    }

    /**
     * Wires the list, its scroll and click handlers and the reply, vote and picture actions; it
     * relies on mListBeanList already created in onPre.
     */
    @Override
    public void initView(View view) {
        mAdapter = new MyPostAdapter(mRv, mListBeanList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: three scroll events of 150 px downward give 450, which is past 400 and
                // leads to a hide check; scrolling back up subtracts until the value drops under
                // 50.
                mDy = mDy + dy;
                if (mDy > 400) {
                    // The threshold is checked again after 500 ms, so a hide event is posted only
                    // if the offset is still above 400 then. Each qualifying scroll event
                    // schedules its own check, and between 50 and 400 nothing is posted, so the
                    // last posted state stays.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDy > 400) {
                                // 下滑一定距离,通知Activity隐藏车模块
                                CarMainHideEvent.post(true, 0);
                            }
                        }
                    }, 500);

                } else if (mDy < 50) {
                    // Same delayed re-check for showing the car module again once the offset is
                    // back near the top.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDy <= 50) {
                                // 通知Activity不隐藏车模块
                                CarMainHideEvent.post(false, 0);
                            }
                        }
                    }, 500);
                }

            }
        });
        // Called after the adapter is created, because it registers listeners on mAdapter.
        initRvRefresh();
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the question detail for a result, passing the tapped row's question id,
                // with the row position among the arguments.
                XEvent.onEvent(getContext(), "QA_Otherspage_HisQuestionItem_Clicked");
                AnswerDetailFragment.openForResult(TaHomeSendFragment.this,
                        mAdapter.getDataLists().get(position).getQuestion_id()+"",
                        3, 300, position);
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.reply_layout:
                        // The row position travels inside the LoginBean so onLoginEvent can find
                        // the row once the user is logged in.
                        LoginUtil.getInstance().proceedOrLogin(TaHomeSendFragment.this, "TA的问答", LoginBean.getLoginBeanWithParam(LoginBean.LOGIN_FOR_TA_HOME_REPLY, position));
                        break;
                    case R.id.zan_layout:
                        // Position, like direction and id are stored before the login gate,
                        // because onLoginEvent and onAgreeAnswerSuccess read these fields rather
                        // than the event parameter.
                        mAgreePosition = position;
                        isAgree = mAdapter.getItem(mAgreePosition).getHas_agree() == 0;
                        mAgreeQuestionId = mAdapter.getItem(mAgreePosition).getQuestion_id() + "";
                        LoginUtil.getInstance().proceedOrLogin(TaHomeSendFragment.this, "问答他的提问", new LoginBean(LoginBean.LOGIN_FOR_ANSWER_TAHOME_PRAISE, mAgreeQuestionId));
                        break;
                    case R.id.ll_type_layout:
                        CarBuyAndUseFragment.open(TaHomeSendFragment.this, mAdapter.getItem(position).getCategory_name(), mAdapter.getItem(position).getCategory_id());
                        break;
                }
            }
        });
        mAdapter.setOnAnswerChildClick(new MyPostAdapter.OnAnswerChildClick() {
            @Override
            public void onCarDetailClick(CarType carType) {
                CarMainFragment.open(TaHomeSendFragment.this, carType, "问答详情页");
            }

            @Override
            public void onSerialDetailClick(String title, int serialId) {
                XEvent.onEvent(getContext(), "QA_RelatedCars_Clicked");
                SerialMainFragment.open(TaHomeSendFragment.this, title, serialId);
            }

            @Override
            public void onVoteClick(AnswerBean.ListBean answerBean, int position, int index) {
                //投票
                if (!LoginUtil.getInstance().checkLogin()) {
                    // When logged out the vote is not kept; the user must tap the option again
                    // after logging in.
                    FastLoginFragment.open(TaHomeSendFragment.this, "投票");
                } else {
                    XEvent.onEvent(getContext(), "QA_QAPage_VoteButtonClicked");
                    XEvent.onEvent(getContext(), "QA_VoteButton_Clicked", HashMapUtil.getHashMapStr("from", "TA的问答-TA发表的"));
                    // Stores the question, option index and row for onPostReplySuccess, then sends
                    // a reply with empty content that carries only the vote_id. Example: index 2
                    // sends the vote_id of option 2 in the first vote block.
                    isPostVote = true;
                    voteQuestionId = answerBean.getQuestion_id() + "";
                    voteIndex = index;
                    votePosition = position;
                    presenter.postAnswerReply(voteQuestionId, "", "", "", LoginUtil.getInstance().getUid() + "", answerBean.getUser().getUid() + "", "", answerBean.getVote().get(0).getContent().get(voteIndex).getVote_id());
                }
            }


            @Override
            public void onGridPicClick(List<String> picLists, int position, String userName, String shareUrl, int questionId) {
                // The cast holds only if the adapter passes an actual ArrayList.
                ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) picLists, position);
            }

            @Override
            public void onFlowClick(String car_name, int carId) {
                SerialMainFragment.open(TaHomeSendFragment.this, car_name, carId);
            }
        });
    }

    /**
     * Three ways to load: pull-to-refresh and the error retry clear the adapter and reset max so
     * the next response counts as the first page, while load-more keeps max to fetch the following
     * page.
     */
    private void initRvRefresh() {
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.clear();
                max = "";
                presenter.getAnswerAsk(max, limit, uid);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mAdapter.clear();
                max = "";
                presenter.getAnswerAsk(max, limit, uid);
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // A failed load-more page is retried with the unchanged cursor, so the same page
                // is requested again.
                presenter.getAnswerAsk(max, limit, uid);
            }

            @Override
            public void onLoadMore() {
                presenter.getAnswerAsk(max, limit, uid);
            }
        });
    }

    @Override
    protected void onPre() {
        // Sets isRegisteredEventBus; onLoginEvent below is an EventBus subscriber. It also creates
        // the list and reads the uid before initView uses them.
        isRegisteredEventBus = true;
        mListBeanList = new ArrayList<>();
        if (getArguments() != null)
            uid = (String) getArguments().get("uid");
    }


    /**
     * Handles each page: updates the cursor, rebuilds the image lists of every item, appends them
     * and sets the footer and empty state.
     */
    @Override
    public void onAnswerListSuccess(AnswerBean answerBean) {
        //finish refresh
        if (max == "") //如果是第一次刷新 需要滚动到第一条 其他情况滚动会影响 动画加载
            mRv.smoothScrollToPosition(0);
        mRefreshView.stopRefresh(true);
        // The cursor is updated before the items are processed, so the next load-more uses the
        // value from this response.
        max = answerBean.getNext_max();
        if (answerBean.getList() != null) {
            // Rebuilds imgList and bigImgList from attachments of type 0 only, so both lists stay
            // index-aligned. Example: attachment types [0, 1, 0] give two entries in each list,
            // taken from attachments 0 and 2; clearing first drops anything already on the bean.
            for (int i = 0; i < answerBean.getList().size(); i++) {
                if (answerBean.getList().get(i).getImgList() == null)
                    answerBean.getList().get(i).setImgList(new ArrayList<String>()); //防止报空
                if (answerBean.getList().get(i).getBigImgList() == null)
                    answerBean.getList().get(i).setBigImgList(new ArrayList<String>()); //防止报空
                answerBean.getList().get(i).getImgList().clear();
                answerBean.getList().get(i).getBigImgList().clear();
                if (answerBean.getList().get(i).getAttachs() != null) {
                    for (int j = 0; j < answerBean.getList().get(i).getAttachs().size(); j++) {
                        if (answerBean.getList().get(i).getAttachs().get(j).getType() == 0) {
                            answerBean.getList().get(i).getImgList().add(answerBean.getList().get(i).getAttachs().get(j).getSmallUrl());
                            answerBean.getList().get(i).getBigImgList().add(answerBean.getList().get(i).getAttachs().get(j).getUrl());
                        }
                    }
                }

            }
            mListBeanList.addAll(answerBean.getList());
            mAdapter.notifyDataSetChanged();
            // The empty view depends on the whole adapter, so it shows only when nothing has
            // loaded at all; a later empty page with has_more 0 shows load complete instead.
            if (mAdapter.getDataCount() == 0) {
                mAdapter.showEmpty();
            } else {
                // has_more 0 turns load-more off and shows the end footer; any other value keeps
                // paging on.
                if (answerBean.getHas_more() == 0) {
                    mAdapter.isLoadMore(false);
                    mAdapter.showLoadComplete();
                } else {
                    mAdapter.isLoadMore(true);
                }
                mAdapter.showContent();
            }
        }
    }

    @Override
    public void onAnswerListFailed(String error) {
        //show error
        mRefreshView.stopRefresh(true);
        // The error view's retry listener reloads from the first page.
        mAdapter.showError();
    }

    /**
     * The agree count comes back as a string, and Integer.parseInt throws if it is not numeric.
     * has_agree becomes 1 after a like and 0 after an unlike, and only the affected row is
     * redrawn.
     */
    @Override
    public void onAgreeAnswerSuccess(String agree) {
        mAdapter.getDataLists().get(mAgreePosition).setAgree_count(Integer.parseInt(agree));
        mAdapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
        mAdapter.notifyItemChanged(mAgreePosition);
    }

    @Override
    public void onAgreeAnswerFailed(int errorCode, String error) {
        // On error code 30009 the row is marked as liked without changing its count.
        if (errorCode == 30009) {
            mAdapter.getDataLists().get(mAgreePosition).setHas_agree(1);
            mAdapter.notifyItemChanged(mAgreePosition);
        }
    }

    @Override
    public void onUpLoadImgSuccess(String imgSuccess) {
        // The temporary compressed image is deleted before the reply is posted, whatever the
        // response.
        PictureUtil.delTargetPath(targetImgPath);
        if(imgSuccess!=null)
            postReply(imgqQuestionId, imgContent, imgSuccess, imgCityId, imgUid, "", "", imgPosition, false);
        else
            XToast.normal("图片上传失败");
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        PictureUtil.delTargetPath(targetImgPath);
        XToast.normal(error);
    }

    /**
     * Branches on isPostVote: a vote updates the vote block locally, and any other reply bumps the
     * answer count and closes its dialog.
     */
    @Override
    public void onPostReplySuccess(AnswerBean.ListBean listBean) {
        if (isPostVote) {
            XToast.normal("投票发布成功！");
            XEvent.onEvent(getContext(), "QA_VoteReason_Submitted");
            if (diaLogHashMap.containsKey(getKey(voteQuestionId,voteIndex))
                && diaLogHashMap.get(getKey(voteQuestionId, voteIndex)) != null
                && diaLogHashMap.get(getKey(voteQuestionId, voteIndex)).isShowing())
                    dismissPostDialog(diaLogHashMap.get(getKey(voteQuestionId, voteIndex)));
            diaLogHashMap.remove(getKey(voteQuestionId, voteIndex));
            // Increments the chosen option and the total by one. Example: option counts [3, 5]
            // with total 8 and index 1 become [3, 6] with total 9; the vote list is then cleared
            // and holds only this block.
            AnswerBean.ListBean.VoteBean b = mAdapter.getDataLists().get(votePosition).getVote().get(0);
            b.setHas_vote_id("11111");
            b.getContent().get(voteIndex).setCount(b.getContent().get(voteIndex).getCount() + 1);
            b.setTotal(b.getTotal() + 1);
            mAdapter.getDataLists().get(votePosition).getVote().clear();
            mAdapter.getDataLists().get(votePosition).getVote().add(b);
            mAdapter.notifyItemChanged(votePosition);
            isPostVote = false;
        } else {
            XToast.normal("提交成功");
            // Closes the reply dialog of the row at imgPosition if it is showing, then adds one to
            // its answer count.
            if (showDialogQuestionPosition >= 0
                    && diaLogHashMap.containsKey(mAdapter.getItem(imgPosition).getQuestion_id())
                    && diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()) != null
                    && diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()).isShowing())
                dismissPostDialog(diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()));
            int count = mAdapter.getDataLists().get(imgPosition).getAnswer_count() + 1;
            mAdapter.getDataLists().get(imgPosition).setAnswer_count(count);
            mAdapter.notifyItemChanged(imgPosition);
            int questionId = mAdapter.getItem(imgPosition).getQuestion_id();
            // Dropping the cached dialog makes the next reply to this question build a fresh,
            // empty dialog.
            diaLogHashMap.remove(questionId);
        }
    }

    @Override
    public void onPostReplyFailed(String error) {
        // Clearing the flag keeps a later successful reply from being handled as a vote.
        isPostVote = false;
        XToast.normal(error);
    }

    @Override
    public void onSendCommentSuccess(String character) {
        XToast.normal("提交成功");
        if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(mAdapter.getItem(imgPosition).getQuestion_id())
                && diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()) != null
                && diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()).isShowing())
            dismissPostDialog(diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()));
        int count = mAdapter.getDataLists().get(imgPosition).getAnswer_count() + 1;
        mAdapter.getDataLists().get(imgPosition).setAnswer_count(count);
        mAdapter.notifyItemChanged(imgPosition);
        int questionId = mAdapter.getItem(imgPosition).getQuestion_id();
        diaLogHashMap.remove(questionId);

    }

    @Override
    public void onSendCommentFailed(String error) {
        XToast.normal(error);
    }


    /**
     * The fields are filled first, since onUpLoadImgSuccess needs them once the upload returns. A
     * non-empty path to a missing file aborts with a toast, an empty path posts a text-only reply
     * at once, and any other path is compressed and uploaded, with the reply sent from the upload
     * callback.
     */
    private void upLoadImg(int position, String path, String question_id, String content, String city_id, String uid) {
        this.imgPosition = position;
        imgqQuestionId = question_id;
        imgContent = content;
        imgCityId = city_id;
        this.imgUid = uid;
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            XToast.normal("图片不存在!");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            postReply(question_id, content, "", city_id, uid, "", "", position, false);
        } else {
            targetImgPath = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            presenter.postAnswersUpLoadImg(targetImgPath);
        }
    }

    /**
     * 回复答案或者回复评论
     */
    private void postReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, int position, boolean isComment) {
        // isComment picks the comment endpoint or the answer endpoint, and the vote id is always
        // empty here. Every call in this class passes false.
        if (isComment)
            presenter.postCommentReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
        else
            presenter.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(final LoginBean bean) {
        switch (bean.getReqCode()) {//获取登陆后的请求码，进行相应的处理
            case LoginBean.LOGIN_FOR_ANSWER_TAHOME_PRAISE: // 点赞
                // Uses the direction and row stored when the like was tapped.
                presenter.agreeOrDisagree(isAgree, mAdapter.getDataLists().get(mAgreePosition).getQuestion_id() + "");
                break;
            case LoginBean.LOGIN_FOR_TA_HOME_REPLY: // 回复
                // The param is the row position stored by the reply_layout click.
                int position = (int) bean.getParam();
                //问答列表 回复
                HashMap<String,String> replymap = new HashMap<>();
                replymap.put("From","Ta的提问列表");
                XEvent.onEvent(getContext(), "QA_CommentButton_Clicked", replymap);
                // Builds a new dialog when none is cached for this question or the cached entry is
                // null; otherwise the cached dialog is shown again.
                if (!diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id())
                        || (diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id())
                        && diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id()) == null)) {
                    PostAnswerDiaLog dialog = new PostAnswerDiaLog(this,getCity());

                    if (mAdapter.getItem(position) != null && mAdapter.getItem(position).getUser() != null && !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
                        dialog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
                        dialog.Edit.setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
                    }

                    //添加图片
                    dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                        @Override
                        public void OnAddImgClick() {
                            // Single-image picker starting from the current selection; its result
                            // comes back in onActivityResult under the image request code and is
                            // routed through showDialogQuestionPosition.
                            MultiImageSelector.create()
                                    .origin(dialog.myPostSelectList)
                                    .single()
                                    .start(TaHomeSendFragment.this);
                        }
                    });
                    //发送
                    dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                        @Override
                        public void OnSendClick() {
                            HashMap<String,String> replymap = new HashMap<String, String>();
                            if (dialog.myPostSelectList!=null&&dialog.myPostSelectList.size()>0)
                                replymap.put("Picture", "带图片");
                            else
                                replymap.put("Picture", "不带图片");
                            // The city id is logged only when it is non-empty and not "0";
                            // otherwise the event records that no location was added.
                            if (!TextUtils.isEmpty(dialog.CityId)&&(!TextUtils.isEmpty(dialog.CityId)&&!"0".equals(dialog.CityId)))
                                replymap.put("Address", dialog.CityId);
                            else
                                replymap.put("Address", "不添加地理位置");
                            replymap.put("Type", "回复评论");
                            XEvent.onEvent(getContext(), "QA_Comment_Submitted", replymap);
                            // Sends the last selected image path, or an empty string when none is
                            // picked, together with the question id, text, city and current uid.
                            upLoadImg(position,
                                    dialog.myPostSelectList.size()>0?dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1):"",
                                    String.valueOf(mAdapter.getItem(position).getQuestion_id()),
                                    dialog.Edit.getText().toString(),
                                    dialog.CityId,
                                    String.valueOf(LoginUtil.getInstance().getUid()));
                        }
                    });

                    //删除图片
                    dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                        @Override
                        public void OnDelImgClick() {
                            // Clearing the selection makes the next send text-only.
                            dialog.myPostSelectList.clear();
                        }
                    });

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog2) {
                            // Closing the dialog drops the picked image, while its text and city
                            // stay in the cached dialog.
                            dialog.myPostSelectList.clear();
                        }
                    });
                    showPostDialog(dialog, position);
                    diaLogHashMap.put(mAdapter.getItem(position).getQuestion_id(), dialog);
                } else if (diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id())
                        && diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id()) != null) {
                    PostAnswerDiaLog dialog = diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id());
                    if (dialog != null) {
                        showPostDialog(dialog, position);
                    }
                }
                break;
        }
    }

    /**
     * Records the position so picker results in onActivityResult can find this dialog.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    /**
     * Resets the position to -1, so city results arriving while no dialog is open are ignored.
     */
    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when a picker returns nothing, is ignored.
        if (data != null) {
            switch (requestCode) {
                case 9999: // 城市选择
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName)
                            && showDialogQuestionPosition >= 0
                            && diaLogHashMap.containsKey(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id())
                            && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                        // City id -1 clears the dialog's city; any other city sets both the
                        // displayed name and CityId, which is the value later sent with the reply.
                        if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                            diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).noCity();
                        } else {
                            diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).setCity(cityName.getCityName());
                            diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).CityId = String.valueOf(cityName.getCityId());
                        }
                    }
                    break;
                case 13579: // 图片选择
                    // Replaces the open dialog's selection with the returned paths and shows the
                    // last one as the chosen image.
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    if (diaLogHashMap.containsKey(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id())
                            && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                        diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.clear();
                        if (photos != null && photos.size() > 0) {
                            for (int i = 0; i < photos.size(); i++) {
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.add(photos.get(i));
                            }
                            if (diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.size() > 0
                                    && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null)
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).setSelectImg(
                                        diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.get(
                                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.size() - 1));
                        }
                    }
                    break;
            }
        }
    }
    private String getKey(String question_id, int i) {
        // Example: question "123" and option 2 give the key "123_2".
        return question_id + "_" + i;
    }
}
