/*
 * Shows the signed-in user's own posts in a pull-to-refresh list and handles taps on a row:
 * opening the detail, images, tag list or car pages, liking, and replying with an optional picture
 * and city. MyPostPresenter callbacks such as onPostListSuccess, the agree callbacks and the
 * upload and reply callbacks feed results into mAnswerListBeans and the adapter. Liking and
 * replying take several steps. A click stores the row position and ids in fields, and a later
 * login event, upload callback or activity result reads them back, so only one pending like and
 * one pending reply are tracked at a time. Results from the detail page, the image picker and the
 * city picker arrive through onActivityResult.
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
import com.quavirio.carcenter.event.AgreeStateBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.MyPostPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.CarMainFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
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
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is the view for both MyPostPresenter.Inter and AnswersReplyPresenter.Inter, so the
 * presenter reports back through the on...Success and on...Failed methods below.
 */
public class MyPostFragment extends BaseFragment<MyPostPresenter> implements MyPostPresenter.Inter, AnswersReplyPresenter.Inter {

    private final static String TAG = MyPostFragment.class.getSimpleName().toString();

    @BindView(R.id.xab_my_post)
    XActionBar mXab;
    @BindView(R.id.rv_my_post)
    RecyclerView mRv;
    @BindView(R.id.refresh_view_my_post)
    RefreshView mRefreshView;
    private MyPostAdapter mAdapter;
    /**
     * Holds the rows loaded so far. onPre creates it, pull-to-refresh clears it and
     * onPostListSuccess appends to it. Click handlers index into it by adapter position.
     */
    private List<AnswerBean.ListBean> mAnswerListBeans;
    /**
     * max and limit go with every list request. Neither is changed in this class, so each request
     * asks from "0" for 40 rows.
     */
    private String max = "0";//翻页起点
    private int limit = 40;//每页数据的数目

    /**
     * Pending like state, set by the zan_layout click and read when the login event arrives and
     * again when the agree call returns. A second like click before the answer overwrites all
     * three.
     */
    private boolean isAgree;
    private int mAgreePosition;
    private String mAgreeQuestionId;

    /**
     * Row whose reply dialog is showing, or -1 when none. The city-picker result is applied only
     * while this is 0 or more. Only dismissPostDialog sets it back to -1.
     */
    private int showDialogQuestionPosition = -1;

    /**
     * Set in onPre from LoginUtil, so it is the id of the user signed in when the fragment was set
     * up, and it chooses whose posts are listed.
     */
    private String uid;

    // --------------- 回复上传
    private PostAnswerDiaLog replyDialog;
    /**
     * Reply inputs saved by upLoadImg so that onUpLoadImgSuccess can finish the reply after the
     * upload returns. targetImgPath is the compressed copy, which both upload callbacks delete.
     */
    private String targetImgPath;
    private int imgPosition;
    private String imgqQuestionId;
    private String imgContent;
    private String imgCityId;
    private String imgUid;
    private String imgAnswerId;

    /**
     * Opens this fragment inside XFragmentContainerActivity with no arguments.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyPostFragment.class.getName(), null, 0);
    }

    @Override
    public MyPostPresenter getPresenter() {
        return new MyPostPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_my_post;
    }

    /**
     * initRv must run before initRvClick, because the listeners are attached to mAdapter, which
     * initRv creates.
     */
    @Override
    public void initView(View convertView) {
        initActionBar();
        initRv();
        initRvClick();
    }

    private void initRvClick() {
        // A row tap opens the answer detail with request code 300 and the row position.
        // onActivityResult case 300 uses the returned position to remove the row or update its
        // vote.
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //问答详情页
                AnswerDetailFragment.openForResult(MyPostFragment.this,
                        ("" + (mAnswerListBeans.get(position)).getQuestion_id()), 5,
                        300, position);
            }
        });

        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_userLogo:
                        // 进他人主页
                        RouteManager.openTaHome(MyPostFragment.this, String.valueOf((mAdapter.getItem(position)).getUid()),
                                mAdapter.getItem(position).getUser().getType());
                        break;

                    case R.id.reply_layout:
                        // 评论
                        reply(position);
                        break;
                    // Likes toggle: isAgree is true when the row is not yet liked (has_agree 0).
                    // No request is sent here. onLoginEvent sends it when a LoginBean with
                    // LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE arrives.
                    case R.id.zan_layout:
                        mAgreePosition = position;
                        isAgree = ((mAdapter.getItem(mAgreePosition)).getHas_agree() == 0);
                        mAgreeQuestionId = "" + mAdapter.getItem(mAgreePosition).getQuestion_id();
                        LoginUtil.getInstance(getContext()).proceedOrLogin(MyPostFragment.this, "问答最新页",
                                new LoginBean(LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE, mAgreeQuestionId));
                        break;
                    case R.id.ll_type_layout:
                        //进标签列表
                        CarBuyAndUseFragment.open(MyPostFragment.this,
                                (mAnswerListBeans.get(position).getCategory_name()),
                                mAnswerListBeans.get(position).getCategory_id());
                        break;
                    // Both picture views log the same QA_Image_Viewed event and open the viewer at
                    // index 0 with the big-image list that onPostListSuccess builds from the
                    // attachments.
                    case R.id.iv_pic:
                        HashMap<String, String> mapPic = new HashMap<>();
                        mapPic.put("From", "我的提问列表");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", mapPic);
                        ImagePagerActivity.startActivity(getContext(), ((ArrayList<String>) (mAdapter.getItem(position)).getBigImgList()), 0);
                        break;
                    case R.id.iv_pic_long:
                        HashMap<String, String> map = new HashMap<>();
                        map.put("From", "我的提问列表");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", map);
                        ImagePagerActivity.startActivity(getContext(), ((ArrayList<String>) (mAdapter.getItem(position)).getBigImgList()), 0);
                        break;

                }
            }
        });

        mAdapter.setOnAnswerChildClick(new MyPostAdapter.OnAnswerChildClick() {
            @Override
            public void onSerialDetailClick(String title, int serialId) {
                SerialMainFragment.open(MyPostFragment.this, title, serialId);
            }

            // Votes are refused in this list with a toast, and no request is made.
            @Override
            public void onVoteClick(AnswerBean.ListBean answer, int questionId, int selectIndex) {
                XToast.normal("不能给自己投票哦");
            }

            // Grid pictures open at the tapped index, unlike the single-picture views, which start
            // at 0.
            @Override
            public void onGridPicClick(List<String> bigImgs, int position, String uid, String question_Title, int typeId) {
                ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) bigImgs, position);
            }

            @Override
            public void onFlowClick(String title, int serialId) {
                SerialMainFragment.open(MyPostFragment.this, title, serialId);
            }

            @Override
            public void onCarDetailClick(CarType answer) {
                CarMainFragment.open(MyPostFragment.this, answer, "问答详情页");
            }
        });
    }

    private void initRv() {
        mAdapter = new MyPostAdapter(mRv, mAnswerListBeans);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old rows are dropped before the request because onPostListSuccess appends;
                // keeping them would repeat the first page.
                mAnswerListBeans.clear();
                mAdapter.notifyDataSetChanged();
                reFreshData();
            }
        });

        // Retry from the error view requests the list again without clearing mAnswerListBeans.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reFreshData();
            }
        });
    }

    private void initActionBar() {
        mXab.setTitle("我的帖子");
        mXab.hasFinishBtn(getActivity());
    }

    /**
     * Without a network only a toast is shown and no request is made.
     */
    private void reFreshData() {
        if (!NetUtil.checkNet()) {
            XToast.normal(getContext().getResources().getString(R.string.xloading_no_network_text));
        } else
            presenter.getPostList(max, limit, uid);
    }

    /**
     * Builds a new PostAnswerDiaLog for the row on every call, wires picture add and remove and
     * the send button, then shows it. The send handler reads the dialog's selected image, text and
     * CityId at the moment of sending, not when the dialog opens.
     */
    public void reply(final int replyPos) {

        HashMap<String, String> replymap = new HashMap<>();
        replymap.put("From", "我的帖子");
        // replymap always holds one entry here, so the event is always logged.
        if (replymap.size() > 0) {
            XEvent.onEvent(getContext(), "QA_CommentButton_Clicked", replymap);
        }

        replyDialog = new PostAnswerDiaLog(this,getCity());

        // The hint names the row's author only when the item, its user and the user's name are all
        // present. Otherwise the dialog keeps its own hint.
        if (mAdapter.getItem(replyPos) != null
                && mAdapter.getItem(replyPos).getUser() != null
                && !TextUtils.isEmpty(mAdapter.getItem(replyPos).getUser().getName())) {
            replyDialog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
            replyDialog.Edit.setHint("回复" + mAdapter.getItem(replyPos).getUser().getName() + ":");
        }

        replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
            @Override
            public void OnAddImgClick() {
                // The single-image picker starts with the current selection. The chosen path is
                // read back in onActivityResult from the select_result extra.
                MultiImageSelector.create().single()//单选
                        .origin(replyDialog.myPostSelectList) /*默认已选择的图片*/
                        .start(MyPostFragment.this);

            }
        });

        // Clearing the selection on dismiss and on delete stops an earlier picture from being sent
        // with the next reply.
        replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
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

                if (null!=replyDialog.myPostSelectList&&replyDialog.myPostSelectList.size()>0){
                    replymap.put("Picture","带图片");
                }else {
                    replymap.put("Picture","不带图片");
                }

                // An empty CityId and "0" both count as no location for analytics. Any other value
                // is logged as the city id itself.
                if (TextUtils.isEmpty(replyDialog.CityId)||(!TextUtils.isEmpty(replyDialog.CityId)&&"0".equals(replyDialog.CityId))){
                    replymap.put("Address","不添加地理位置");
                }else {
                    replymap.put("Address",replyDialog.CityId);
                }

                replymap.put("Type", "回复评论");

                XEvent.onEvent(getContext(), "QA_Comment_Submitted", replymap);

                // Only the first selected image is sent, and an empty path means a text-only
                // reply. The uid is read from LoginUtil at send time.
                upLoadImg(replyPos, replyDialog.myPostSelectList.size() > 0 ?
                                replyDialog.myPostSelectList.get(0) : "",
                        "" + (((mAdapter.getItem(replyPos))).getAnswer_id()),
                        replyDialog.Edit.getText().toString(),
                        replyDialog.CityId,
                        "" + LoginUtil.getInstance().getUid(),
                        "" + (mAdapter.getItem(replyPos)).getQuestion_id());

            }

        });

        showPostDialog(replyDialog, replyPos);

    }

    /**
     * Saves the reply inputs for the upload callbacks, then takes one of three paths. A non-empty
     * path to a missing file only shows a toast. An empty path posts the reply at once. Otherwise
     * the image is compressed to a target path and uploaded, and onUpLoadImgSuccess posts the
     * reply with the upload result as attachs.
     */
    private void upLoadImg(int position, String img_path, String answer_id, String content, String city_id,
                           String uid, String question_id) {
        imgPosition = position;
        imgqQuestionId = question_id;
        imgContent = content;
        imgCityId = city_id;
        imgUid = uid;
        imgAnswerId = answer_id;
        if (!TextUtils.isEmpty(img_path) && !(new File(img_path).exists())) {
            XToast.normal("图片不存在!");
        } else if (TextUtils.isEmpty(img_path)) {
            // The reply is addressed to the row's author uid, with the row's comment id as the id
            // being replied to.
            postReply(question_id, content, "", city_id, uid,
                    String.valueOf((mAdapter.getItem(position).getUid())),
                    String.valueOf((mAdapter.getItem(position).getComment_id())), position);
        } else {
            targetImgPath = PictureUtil.compressImage(img_path,
                    PictureUtil.getTargetPath(img_path), 1000);
            presenter.postAnswersUpLoadImg(targetImgPath);
        }

    }

    /**
     * Sends the reply through the presenter with an empty string as the last argument. The outcome
     * arrives in onPostReplySuccess or onPostReplyFailed.
     */
    private void postReply(String question_id, String content, String attachs, String city_id,
                           String uid, String reply_uid, String reply_answer_id, int position) {
        presenter.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid,
                reply_answer_id, "");
    }

    /**
     * mAnswerListBeans must exist before initRv passes it to the adapter, so it is created here.
     * isRegisteredEventBus is set in the same place.
     */
    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        uid = String.valueOf(LoginUtil.getInstance().getUid());
        mAnswerListBeans = new ArrayList<>();
    }

    @Override
    public void onPostListSuccess(AnswerBean answerBean) {

        // Stops the refresh indicator and scrolls to the top before the new rows are merged.
        mRefreshView.stopRefresh(true);
        mRv.smoothScrollToPosition(0);

        // For each row, the two image lists are created if null and then cleared. They are filled
        // only from attachments of type 0: the small URL goes to imgList and the full URL to
        // bigImgList. For example, attachments of types 0, 1 and 0 give two entries in each list,
        // in the same order.
        for (int position = 0; position < answerBean.getList().size(); position++) {
            if (answerBean.getList().get(position).getImgList() == null)
                answerBean.getList().get(position).setImgList(new ArrayList<String>());

            if (answerBean.getList().get(position).getBigImgList() == null)
                answerBean.getList().get(position).setBigImgList(new ArrayList<String>());

            answerBean.getList().get(position).getImgList().clear();
            answerBean.getList().get(position).getBigImgList().clear();

            if (null != answerBean.getList().get(position).getAttachs()) {
                for (int k = 0; k < answerBean.getList().get(position).getAttachs().size(); k++) {
                    if (answerBean.getList().get(position).getAttachs().get(k).getType() == 0) {
                        answerBean.getList().get(position).getImgList().add(answerBean.getList().get(position).getAttachs().get(k).getSmallUrl());
                        answerBean.getList().get(position).getBigImgList().add(answerBean.getList().get(position).getAttachs().get(k).getUrl());
                    }
                }
            }

        }

        // Rows are appended to what is already held. If the adapter has no data, the empty view is
        // shown; otherwise the content is shown.
        mAnswerListBeans.addAll(answerBean.getList());
        mAdapter.notifyDataSetChanged();
        if (Judge.isEmpty(mAdapter.getDataLists())) {
            mAdapter.showEmpty();
        } else mAdapter.showContent();
    }

    @Override
    public void onPostListFailed(String error) {
        // On failure the refresh stops, the error view with its retry button is shown and the
        // message is toasted.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
        XToast.normal(error);
    }

    /**
     * agree is the new like count as text, and Integer.parseInt throws on non-numeric text. For
     * example, a row with has_agree 0 gives isAgree true, so on success has_agree becomes 1, the
     * count is replaced and the like event is logged. Unliking sets has_agree to 0 and logs
     * nothing.
     */
    @Override
    public void onAgreeAnswerSuccess(String agree) {
        mAdapter.getDataLists().get(mAgreePosition)
                .setAgree_count(Integer.parseInt(agree));
        mAdapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
        // Only the one affected row is redrawn.
        mAdapter.notifyItemRangeChanged(mAgreePosition, 1);
        if (isAgree) {
            HashMap<String, String> replymap = new HashMap<>();
            replymap.put("From", "我的帖子");
            replymap.put("Type", "内容点赞");
            if (replymap.size() > 0) {
                XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", replymap);
            }
        }
    }

    @Override
    public void onAgreeAnswerFailed(int errorCode, String error) {
        // Error code 30009 marks the row as liked and redraws it without a toast. Any other code
        // only toasts the error.
        if (30009 == errorCode) {
            mAdapter.getDataLists().get(mAgreePosition).setHas_agree(1);
            mAdapter.notifyItemChanged(mAgreePosition);
        } else
            XToast.normal(error);
    }

    @Override
    public void onUpLoadImgSuccess(String imgSuccess) {
        //删除target目录的图片
        PictureUtil.delTargetPath(targetImgPath);
        // A null upload result stops the reply with a toast. Otherwise the reply is posted with
        // the fields saved by upLoadImg.
        if (null != imgSuccess) {
            postReply(imgqQuestionId, imgContent, imgSuccess, imgCityId, imgUid,
                    String.valueOf((mAdapter.getItem(imgPosition).getUid())),
                    String.valueOf((mAdapter.getItem(imgPosition).getComment_id())), imgPosition);
        } else
            XToast.normal("图片上传失败");
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        // The compressed copy is deleted on failure as well as on success.
        PictureUtil.delTargetPath(targetImgPath);
        XToast.normal(error);
    }

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean listBean) {
        XToast.normal("发布成功");
        // upLoadImg sets imgPosition for both text-only and picture replies, so this redraws the
        // replied row. The dialog closes only here, so after a failed reply it stays open with its
        // text.
        mAdapter.notifyItemChanged(imgPosition);
        dismissPostDialog(replyDialog);
    }

    @Override
    public void onPostReplyFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onReplySuccess(AnswerBean.ListBean listBean) {
        // The reply presenter callbacks only hide the progress dialog; onFailed also toasts the
        // error.
        hideProgressDialog();
    }

    @Override
    public void onFailed(String error) {
        hideProgressDialog();
        XToast.normal(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AgreeStateBean event) {

        // Only events with tag 100 are handled. The agree value is copied to the row at the
        // event's position and the whole list is redrawn.
        if (event.getTag() == 100) {
            int agree = event.getAgree();
            int position = event.getPosition();
            mAdapter.getItem(position).setAgree(agree);
            mAdapter.notifyDataSetChanged();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginEvent) {
        // Login events with other request codes are ignored. The praise code sends the like using
        // the isAgree and question id saved at click time.
        switch (loginEvent.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE:
                // 点赞
                presenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
        }
    }

    /**
     * Records the row after showing, so the city-picker branch in onActivityResult knows a reply
     * dialog is open.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs a non-null Intent, so a result with no data is ignored whatever its
        // request code.
        if (data!=null){
            switch (requestCode) {
                case 300:
                    boolean isDel = data.getBooleanExtra("isDel", false);
                    int position = data.getIntExtra("position", -1);
                    int vote_index = data.getIntExtra("vote_index", -1);
                    // Removal takes priority over a vote update. Both need a position of 0 or
                    // more, and the vote update also needs vote_index of 0 or more.
                    if (isDel && position >= 0) {
                        mAdapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                        if (mAdapter.getDataLists().size() == 0)
                            mAdapter.showEmpty();
                        else mAdapter.showContent();
                    } else if (position >= 0 &&vote_index >= 0 ){
                        //更新票数
                        mAdapter.getDataLists().get(position).getVote().get(0).setHas_vote_id("11111");
                        // Only the row's first vote is changed: its has_vote_id is set to the
                        // fixed string above, and the chosen option and the total each grow by
                        // one. For example, option counts 3 and 5 with total 8 and vote_index 1
                        // become 3 and 6 with total 9.
                        mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).setCount(mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                        mAdapter.getDataLists().get(position).getVote().get(0).setTotal(mAdapter.getDataLists().get(position).getVote().get(0).getTotal() + 1);
                        mAdapter.notifyItemChanged(position);
                    }
                    break;
                case 13579:
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    // The selection is replaced, not added to, and the preview shows the first
                    // path. An empty result leaves the selection empty and does not change the
                    // preview.
                    replyDialog.myPostSelectList.clear();
                    if (null != photos && photos.size() > 0) {
                        for (int i = 0; i < photos.size(); i++) {
                            replyDialog.myPostSelectList.add(photos.get(i));
                        }
                    }
                    if (replyDialog.myPostSelectList.size() > 0) {
                        replyDialog.setSelectImg(replyDialog.myPostSelectList.get(0));
                    }
                    break;
                case 9999:
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    // The city is applied only while a reply dialog is open. A city id of -1
                    // clears the location instead of setting one.
                    if (!Judge.isEmpty(cityName) && showDialogQuestionPosition >= 0) {
                        if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                            replyDialog.noCity();
                        } else {
                            replyDialog.setCity(cityName.getCityName());
                            replyDialog.CityId = String.valueOf(cityName.getCityId());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to XEvent with three fixed values.
        XEvent.getInstance().onPause("43","tp","我的提问");
    }

}
