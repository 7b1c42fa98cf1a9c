/*
 * Shows the signed-in user's favourited Q&A posts in a paged, pull-to-refresh RecyclerView and
 * lets each row be liked, replied to, voted on, opened or unfavourited. Requests go through
 * MyCollectionPostPresenter, and results come back through the Inter callbacks implemented here.
 * Most requests are asynchronous, so the row index and arguments are stored in fields before the
 * call (mAgreePosition, collectionPosition, votePosition, the img* fields), and the callback reads
 * them back to update the right row. Likes are sent only from onLoginEvent, after a LoginBean
 * arrives. Reply images go through compress, then upload, then post.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.MyCollectionPostPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.CarMainFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.mine.adapter.MyCollectionPostAdapter;
import com.quavirio.carcenter.ui.mine.adapter.MyPostAdapter;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;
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
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：收藏的帖子
 */
public class MyCollectionPostFragment extends BaseFragment<MyCollectionPostPresenter> implements MyCollectionPostPresenter.Inter {
    private static final String TAG = "MyCollectionPostFragmen";
    @BindView(R.id.my_post_xab)
    XActionBar mXab;
    @BindView(R.id.my_post_rv)
    RecyclerView mRv;
    private MyCollectionPostAdapter mAdapter;
    /**
     * Paging cursor sent with every list request. Each page response replaces it with next_max,
     * and refresh or retry reset it to an empty string before fetching from the start.
     */
    private String max = "0";
    /**
     * Page size passed to every getCollectionList call.
     */
    private int limit = 40;
    private List<AnswerBean.ListBean> mListBeanList;
    @BindView(R.id.my_post_refresh_view)
    RefreshView mRefreshView;
    private int uid;
    private PostAnswerDiaLog replyDialog;
    private String targetImgPath;
    private int imgPosition;
    private String imgqQuestionId;
    private String imgUid;
    private String imgCityId;
    private String imgContent;
    private String imgAnswerId;
    /**
     * Row index of the reply dialog that is currently open, or -1 when none is open. The
     * city-picker result is applied only while this is 0 or more.
     */
    private int showDialogQuestionPosition = -1;
    private int mAgreePosition;
    private boolean isAgree;
    private String mAgreeQuestionId;
    /**
     * Routes the shared onPostReplySuccess callback: true means the pending postAnswerReply was a
     * vote, false means a text or image reply.
     */
    private boolean isPostVote = false;
    private int voteIndex;
    private int voteQuestionId;
    private int votePosition;
    /**
     * Dialogs keyed by getKey(questionId, voteIndex). A successful vote looks up its key here to
     * dismiss and drop the matching dialog.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();
    /**
     * Row whose favourite state is toggled. The collect and uncollect callbacks read it.
     */
    private int collectionPosition;

    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, MyCollectionPostFragment.class.getName(), null, 0);
    }

    @Override
    public MyCollectionPostPresenter getPresenter() {
        return new MyCollectionPostPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collection_post;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("收藏的帖子");
        mXab.hasFinishBtn(getActivity());
        initRv();
        initRvClick();
    }

    private void initRvClick() {
        // A row tap opens the detail page for a result with request code 300 and the row index.
        // onActivityResult uses that index to delete the row or record a vote made on the detail
        // page.
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                XEvent.onEvent(MyCollectionPostFragment.this.getContext(), "QA_AccountPage_MyFavorItem_Clicked");
                // deleted_at must be a numeric string, and a value above zero means the question
                // was removed, so only a toast is shown.
                if (Integer.parseInt(mAdapter.getItem(position).getDeleted_at()) > 0) {
                    XToast.normal("该提问已被删除");
                } else {
                    AnswerDetailFragment.openForResult(MyCollectionPostFragment.this, String.valueOf(mAdapter.getItem(position).getQuestion_id()), 9, 300, position);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    //点赞
                    case R.id.zan_layout:
                        mAgreePosition = position;
                        // isAgree is true when the row is not yet liked (has_agree 0), so the
                        // request likes it; otherwise it unlikes. The question id is kept for
                        // onLoginEvent, which sends the request after login succeeds or is
                        // confirmed.
                        isAgree = mAdapter.getItem(mAgreePosition).getHas_agree() == 0 ? true : false;
                        mAgreeQuestionId = mAdapter.getItem(mAgreePosition).getQuestion_id() + "";
                        LoginUtil.getInstance(getContext()).proceedOrLogin(MyCollectionPostFragment.this, "收藏的帖子", new LoginBean(LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE, mAgreeQuestionId));
                        break;
                    //评论
                    case R.id.reply_layout:
                        reply(position);
                        break;
                    case R.id.iv_userLogo:
                        HashMap<String, String> map = new HashMap<>();
                        map.put("From", "收藏的帖子");

                        XEvent.onEvent(MyCollectionPostFragment.this.getContext(), "QA_UserAvatar_Clicked", map);
                        RouteManager.openTaHome(MyCollectionPostFragment.this, mAdapter.getItem(position).getUid() + "", mAdapter.getItem(position).getUser().getType());
                        break;
                    case R.id.ll_type_layout:
                        CarBuyAndUseFragment.open(MyCollectionPostFragment.this, mAdapter.getItem(position).getCategory_name(), mAdapter.getItem(position).getCategory_id());
                        break;
                    case R.id.iv_pic:
                        HashMap<String, String> mapPic = new HashMap<>();
                        mapPic.put("From", "收藏的帖子");
                        XEvent.onEvent(MyCollectionPostFragment.this.getContext(), "QA_Image_Viewed", mapPic);
                        ImagePagerActivity.startActivity(MyCollectionPostFragment.this.getContext(), (ArrayList<String>) mAdapter.getItem(position).getBigImgList(), 0);
                        break;
                    case R.id.status:
                        // The server's reply says nothing about which row was tapped, so the index
                        // is saved for onCollectionSuccess(String) or onUnCollectionSuccess.
                        collectionPosition = position;
                        HashMap<String, String> map2 = new HashMap<>();
                        // The current shoucangstatus picks the call: true sends unCollect, false
                        // sends collect.
                        if (mAdapter.getItem(position).isShoucangstatus()) {
                            map2.put("Action", "取消收藏");
                            presenter.unCollect(String.valueOf(mAdapter.getItem(position).getQuestion_id()), String.valueOf(LoginUtil.getInstance().getUid()));
                        } else {
                            map2.put("Action", "点击收藏");
                            presenter.collect(String.valueOf(mAdapter.getItem(position).getQuestion_id()), String.valueOf(LoginUtil.getInstance().getUid()));
                        }
                        XEvent.onEvent(MyCollectionPostFragment.this.getContext(), "QA_QAPage_FavorButton_Clicked", map2);
                        break;
                    case R.id.iv_pic_long:
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("From", "收藏的帖子");
                        XEvent.onEvent(MyCollectionPostFragment.this.getContext(), "QA_Image_Viewed", map1);
                        ImagePagerActivity.startActivity(MyCollectionPostFragment.this.getContext(), (ArrayList<String>) mAdapter.getItem(position).getBigImgList(), 0);
                        break;
                }
            }
        });
        mAdapter.setOnAnswerChildClick(new MyPostAdapter.OnAnswerChildClick() {

            @Override
            public void onVoteClick(AnswerBean.ListBean answerBean, int position, int index) {
                // Voting needs a logged-in user; otherwise the fast login page opens and nothing
                // is sent.
                if (!LoginUtil.getInstance().checkLogin()) {
                    FastLoginFragment.open(MyCollectionPostFragment.this, "收藏的帖子");
                } else {
                    isPostVote = true;
                    voteQuestionId = answerBean.getQuestion_id();
                    voteIndex = index;
                    votePosition = position;
                    // A vote goes through the same reply endpoint with empty content, attachments
                    // and city. The last argument is the vote_id of option index in the first vote
                    // block. The stored question id, index and row let onPostReplySuccess update
                    // the counts.
                    presenter.postAnswerReply(answerBean.getQuestion_id() + "", "", "", "", LoginUtil.getInstance().getUid() + "", answerBean.getUser().getUid() + "", "", answerBean.getVote().get(0).getContent().get(index).getVote_id());
                }
            }

            @Override
            public void onGridPicClick(List<String> picLists, int position, String userName, String shareUrl, int questionId) {
                ImagePagerActivity.startActivity(MyCollectionPostFragment.this.getContext(), (ArrayList<String>) picLists, position);
            }

            @Override
            public void onFlowClick(String car_name, int carId) {
                SerialMainFragment.open(MyCollectionPostFragment.this, car_name, carId);
            }

            @Override
            public void onSerialDetailClick(String title, int serialId) {
                SerialMainFragment.open(MyCollectionPostFragment.this, title, serialId);
            }

            @Override
            public void onCarDetailClick(CarType carType) {
                CarMainFragment.open(MyCollectionPostFragment.this, carType, "收藏的帖子");
            }
        });
    }

    /**
     * mListBeanList must already exist (onPre creates it) because the adapter is built around it.
     * Refresh and retry clear it and restart paging, and load-more reuses the current cursor.
     */
    private void initRv() {
        mAdapter = new MyCollectionPostAdapter(mRv, mListBeanList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                mListBeanList.clear();
                max = "";
                presenter.getCollectionList(max, limit, uid + "");
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {

            @Override
            public void onRetryClick() {
                mListBeanList.clear();
                max = "";
                presenter.getCollectionList(max, limit, uid + "");
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {

            @Override
            public void onRetry() {
                presenter.getCollectionList(max, limit, uid + "");
            }

            @Override
            public void onLoadMore() {
                presenter.getCollectionList(max, limit, uid + "");
            }
        });
    }

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        // The uid is read once here and sent with every list request.
        uid = LoginUtil.getInstance().getUid();
        mListBeanList = new ArrayList<>();
    }

    /**
     * Overload for the list response; the String overload below handles the collect action. Each
     * page is normalised and appended, then the load-more and empty states are set.
     */
    @Override
    public void onCollectionSuccess(AnswerBean answerBean) {
        mRefreshView.stopRefresh(true);
        max = answerBean.getNext_max();
        for (int i = 0; i < answerBean.getList().size(); i++) {
            // Both lists are created when absent and then cleared, so they are rebuilt from
            // attachs alone and repeated processing never duplicates URLs.
            if (answerBean.getList().get(i).getImgList() == null) {
                answerBean.getList().get(i).setImgList(new ArrayList<String>());
            }
            if (answerBean.getList().get(i).getBigImgList() == null) {
                answerBean.getList().get(i).setBigImgList(new ArrayList<String>());
            }
            //先清空
            answerBean.getList().get(i).getImgList().clear();
            answerBean.getList().get(i).getBigImgList().clear();
            if (answerBean.getList().get(i).getAttachs() != null) {
                for (int j = 0; j < answerBean.getList().get(i).getAttachs().size(); j++) {
                    // Only attachments of type 0 count. For attachs [a(type 0), b(type 1), c(type
                    // 0)], imgList becomes [a.smallUrl, c.smallUrl] and bigImgList becomes [a.url,
                    // c.url]. The image viewer is given bigImgList.
                    if (answerBean.getList().get(i).getAttachs().get(j).getType() == 0) {
                        answerBean.getList().get(i).getImgList().add(answerBean.getList().get(i).getAttachs().get(j).getSmallUrl());
                        answerBean.getList().get(i).getBigImgList().add(answerBean.getList().get(i).getAttachs().get(j).getUrl());
                    }
                }
            }
        }
        mListBeanList.addAll(answerBean.getList());
        mAdapter.notifyDataSetChanged();
        // has_more 0 turns off load-more and shows the end footer; any other value keeps paging
        // on.
        if (answerBean.getHas_more() == 0) {
            mAdapter.isLoadMore(false);
            mAdapter.showLoadComplete();
        } else {
            mAdapter.isLoadMore(true);
        }
        // The empty view depends on the adapter's whole data list, not on this page, so an empty
        // later page still shows the rows already loaded.
        if (mAdapter.getDataLists().size() == 0) {
            mAdapter.showEmpty();
        } else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onCollectionFailed(String error) {
        mRefreshView.stopRefresh(true);
        XToast.normal(error);
        mAdapter.showError();
    }

    @Override
    public void onAgreeAnswerSuccess(String agree) {
        // The server returns the new like count as a string, which is parsed into the row.
        // has_agree follows the direction chosen at tap time (1 after a like, 0 after an unlike).
        mAdapter.getDataLists().get(mAgreePosition).setAgree_count(Integer.parseInt(agree));
        mAdapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
        mAdapter.notifyItemRangeChanged(mAgreePosition, 1);
        // Analytics are sent only for a like, not an unlike.
        if (isAgree) {
            HashMap<String, String> replymap = new HashMap<>();
            replymap.put("From", "收藏的帖子");
            replymap.put("Type", "内容点赞");
            if (replymap.size() > 0) {
                XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", replymap);
            }
        }
    }

    @Override
    public void onAgreeAnswerFailed(int errorCode, String error) {
        //已经点过赞了
        if (30009 == errorCode) {
            // For error code 30009 the row is marked liked with no toast. Any other code shows the
            // server message.
            mAdapter.getDataLists().get(mAgreePosition).setHas_agree(1);
            mAdapter.notifyItemChanged(mAgreePosition);
        } else {
            XToast.normal(error);
        }
    }

    @Override
    public void onUpLoadImgSuccess(String imgSuccess) {
        // The compressed temporary copy made in upLoadImg is deleted whatever the upload result.
        PictureUtil.delTargetPath(targetImgPath);
        if (imgSuccess != null) {
            // The returned image string becomes the attachs argument. The other values were saved
            // by upLoadImg, and reply_uid and reply_id come from the row at imgPosition.
            postReply(imgqQuestionId, imgContent, imgSuccess, imgCityId, uid + "", mAdapter.getItem(imgPosition).getUid() + "", mAdapter.getItem(imgPosition).getComment_id() + "", imgPosition);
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
        // Vote branch. The option count and the total each rise by one locally instead of
        // reloading; for example, counts [3, 5] with total 8 and voteIndex 1 become [3, 6] with
        // total 9.
        if (isPostVote) {
            XToast.normal("投票发布成功");
            XEvent.onEvent(getContext(), "QA_VoteReason_Submitted");
            // A dialog stored under this question and option key is dismissed only if it is
            // showing, and the key is removed either way.
            if (diaLogHashMap.containsKey(getKey(voteQuestionId + "", voteIndex))) {
                if (diaLogHashMap.get(getKey(voteQuestionId + "", voteIndex)) != null && diaLogHashMap.get(getKey(voteQuestionId + "", voteIndex)).isShowing()) {
                    dismissPostDialog(diaLogHashMap.get(getKey(voteQuestionId + "", voteIndex)));
                }
            }
            diaLogHashMap.remove(getKey(voteQuestionId + "", voteIndex));
            // The same local vote update is done in onActivityResult for votes made on the detail
            // page.
            mAdapter.getDataLists().get(votePosition).getVote().get(0).setHas_vote_id("11111");
            mAdapter.getDataLists().get(votePosition).getVote().get(0).getContent().get(voteIndex).setCount(mAdapter.getDataLists().get(votePosition).getVote().get(0).getContent().get(voteIndex).getCount() + 1);
            mAdapter.getDataLists().get(votePosition).getVote().get(0).setTotal(mAdapter.getDataLists().get(votePosition).getVote().get(0).getTotal() + 1);
            mAdapter.notifyItemChanged(votePosition);
            isPostVote = false;
        } else {
            // Reply branch: the row at imgPosition is redrawn and the current reply dialog closed.
            XToast.normal("发布成功");
            mAdapter.notifyItemChanged(imgPosition);
            dismissPostDialog(replyDialog);
        }
    }

    @Override
    public void onPostReplyFailed(String error) {
        // Clearing the flag keeps a later text reply from being handled as a vote.
        isPostVote = false;
        XToast.normal(error);
    }

    @Override
    public void onCollectionSuccess(String success) {
        // Favourite confirmed: the row at collectionPosition turns on its collected state. Unlike
        // the list overload, this one receives only a status string.
        mAdapter.getItem(collectionPosition).setShoucangstatus(true);
        mAdapter.notifyItemChanged(collectionPosition);
        XToast.normal("收藏成功");
    }

    @Override
    public void onUnCollectionSuccess(String success) {
        // The row stays in the list and only its collected state is turned off.
        mAdapter.getItem(collectionPosition).setShoucangstatus(false);
        mAdapter.notifyItemChanged(collectionPosition);
        XToast.normal("已取消收藏");
    }

    @Override
    public void onUnCollectionFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("43", "tp", "收藏的帖子");
    }


    /**
     * A new dialog is built on each call and stored in replyDialog, which the image-picker and
     * city results in onActivityResult update. When the row has a user name, the hint is set to
     * reply to that name.
     */
    public void reply(final int position) {
        HashMap<String, String> replymap = new HashMap<>();
        replymap.put("From", "我的帖子");
        if (replymap.size() > 0) {
            XEvent.onEvent(getContext(), "QA_CommentButton_Clicked", replymap);
        }
        replyDialog = new PostAnswerDiaLog(this, getCity());
        if (mAdapter.getItem(position) != null && mAdapter.getItem(position).getUser() != null && !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
            replyDialog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
            replyDialog.Edit.setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
        }
        replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
            @Override
            public void OnAddImgClick() {
                // Picker in single mode, starting with the dialog's current selection. Its result
                // reaches onActivityResult and replaces myPostSelectList.
                MultiImageSelector.create()
                        .single()
                        .origin(replyDialog.myPostSelectList)
                        .start(MyCollectionPostFragment.this);
            }
        });
        replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing or removing the image empties the selection, so the next send goes
                // without an attachment.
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
                HashMap<String, String> replymap = new HashMap<>();
                if (replyDialog.myPostSelectList != null && replyDialog.myPostSelectList.size() > 0) {
                    replymap.put("Picture", "带图片");
                } else {
                    replymap.put("Picture", "不带图片");
                }
                // An empty CityId or "0" is logged as no location; any other value is logged as
                // the city id itself.
                if (TextUtils.isEmpty(replyDialog.CityId) || (!TextUtils.isEmpty(replyDialog.CityId) && "0".equals(replyDialog.CityId))) {
                    replymap.put("Address", "不添加地理位置");
                } else {
                    replymap.put("Address", replyDialog.CityId);
                }
                replymap.put("Type", "回复评论");
                XEvent.onEvent(getContext(), "QA_Comment_Submitted", replymap);

                // Only the first selected path is sent, or "" when nothing is selected. The empty
                // string makes upLoadImg post text only.
                upLoadImg(position, replyDialog.myPostSelectList.size() > 0 ? replyDialog.myPostSelectList.get(0) : "", mAdapter.getItem(position).getAnswer_id() + "", replyDialog.Edit.getText().toString(), replyDialog.CityId, LoginUtil.getInstance().getUid() + "", mAdapter.getItem(position).getQuestion_id() + "");
            }
        });
        showPostDialog(replyDialog, position);
    }

    /**
     * 上传图片
     */
    private void upLoadImg(final int position, String path, String answer_id, String content, String city_id, String uid, String question_id) {
        imgPosition = position;
        imgqQuestionId = question_id;
        imgContent = content;
        imgCityId = city_id;
        imgUid = uid;
        imgAnswerId = answer_id;
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            XToast.normal("图片不存在!");
        } else if (TextUtils.isEmpty(path)) {
            postReply(question_id, content, "", city_id, uid, mAdapter.getItem(position).getUid() + "", mAdapter.getItem(position).getComment_id() + "", position);
        } else {
            // targetImgPath is kept so both upload callbacks can delete the compressed file.
            targetImgPath = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            presenter.postAnswersUpLoadImg(targetImgPath);
        }
    }

    /**
     * 回复文案
     */
    private void postReply(String qid, String content, String attachs, String city_id, String uid, String reply_uid, String reply_id, int position) {
        // An empty vote id marks this as an ordinary reply. The position argument is not
        // forwarded.
        presenter.postAnswerReply(qid, content, attachs, city_id, uid, reply_uid, reply_id, "");
    }

    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        // Recording the row lets onActivityResult accept a city choice only while a dialog is
        // open; dismissPostDialog puts back -1.
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Only the like request code is handled here. It sends the like or unlike with the
        // direction and question id saved at tap time.
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE:
                presenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored in every branch.
        if (data != null) {
            switch (requestCode) {
                case 13579:
                    // Image picker branch: the selection is replaced by the returned paths, and
                    // the first one is shown as the dialog's preview.
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    replyDialog.myPostSelectList.clear();
                    if (photos != null && photos.size() > 0) {
                        for (int i = 0; i < photos.size(); i++) {
                            replyDialog.myPostSelectList.add(photos.get(i));
                        }
                    }
                    if (replyDialog.myPostSelectList.size() > 0) {
                        replyDialog.setSelectImg(replyDialog.myPostSelectList.get(0));
                    }
                    break;
                case 9999:
                    // City picker branch, applied only when an entity came back and a reply dialog
                    // is open. City id -1 clears the location; any other id sets the name and
                    // stores the id as a string in CityId.
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName) && showDialogQuestionPosition >= 0) {
                        if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                            replyDialog.noCity();
                        } else {
                            replyDialog.setCity(cityName.getCityName());
                            replyDialog.CityId = String.valueOf(cityName.getCityId());
                        }
                    }
                    break;
                case 300:
                    // Detail-page result: position is the row index passed at open. If isDel is
                    // set the row is removed and the empty or content state rechecked. Otherwise a
                    // vote_index of 0 or more applies the same local +1 to that option and to the
                    // total.
                    boolean isDel = data.getBooleanExtra("isDel", false);
                    int position = data.getIntExtra("position", -1);
                    int vote_index = data.getIntExtra("vote_index", -1);
                    if (isDel && position >= 0) {
                        mAdapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                        if (mAdapter.getDataLists().size() == 0) {
                            mAdapter.showEmpty();
                        } else {
                            mAdapter.showContent();
                        }
                    } else {
                        if (position >= 0 && vote_index >= 0) {
                            mAdapter.getDataLists().get(position).getVote().get(0).setHas_vote_id("11111");
                            mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).setCount(mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                            mAdapter.getDataLists().get(position).getVote().get(0).setTotal(mAdapter.getDataLists().get(position).getVote().get(0).getTotal() + 1);
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                    break;
            }
        }
    }

    private String getKey(String question_id, int i) {
        // For example, question 123 with option 2 gives the key "123_2".
        return question_id + "_" + i;
    }
}
