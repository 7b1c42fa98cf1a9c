/*
 * Shows a paged list of one user's answers, chosen by the uid in the arguments, in a
 * pull-to-refresh RecyclerView, and lets the viewer expand answer text, like or unlike an answer,
 * ask for a price and reply with text, an optional image and a city. Refresh, retry and load-more
 * callbacks call TaHomeReplyPresenter, which answers through the Inter callbacks below; these
 * append rows, update counts and show toasts. Taps that need a login go through
 * LoginUtil.proceedOrLogin with a LoginBean request code, and the real work runs in onLoginEvent
 * when that bean arrives on the event bus. Reply dialogs are cached per question id, and
 * showDialogQuestionPosition records which row last showed one, so picker results, city results
 * and reply callbacks can find that dialog.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.Context;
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
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.event.CarMainHideEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.TaHomeReplyPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.qa.GetPriceActivity;
import com.quavirio.carcenter.ui.qa.adapter.TaHomeReplyAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.widget.LayoutManagerInter;
import com.quavirio.carcenter.widget.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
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

public class TaHomeReplyFragment extends BaseFragment<TaHomeReplyPresenter> implements TaHomeReplyPresenter.Inter {

    private static final String TAG = "TaHomeReplyPresenter";
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    private TaHomeReplyAdapter mAdapter;
    private String uid;
    /**
     * Paging cursor: "" asks for the first page, and each successful response replaces it with its
     * next_max.
     */
    private String max = "";
    /**
     * Page size sent with every list request.
     */
    private int limit = 20;
    /**
     * Created in onPre and handed to the adapter in initView; pages are appended with addAll. The
     * praise and reply callbacks index it with the same positions they use on the adapter.
     */
    private List<AnswerBean.ListBean> mListBeanList;
    /**
     * Row of the last tapped like button; kept in a field because the like request only starts
     * later, in onLoginEvent, and its result callbacks need the row too.
     */
    private int mCurrentAnswerPraisePosition;
    /**
     * Reply dialogs keyed by question id, so reopening a reply on the same question reuses the
     * dialog with its state; an entry is removed after a successful reply.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();
    /**
     * Row whose reply dialog was last shown, or -1 when none; set by showPostDialog and reset by
     * dismissPostDialog.
     */
    private int showDialogQuestionPosition = -1;
    /**
     * Sum of every vertical scroll delta since the listener was added, so scrolling down raises it
     * and scrolling up lowers it; three scrolls of 120 give 360.
     */
    private int mDy;

    /**
     * Sets no arguments, so onPre leaves uid null.
     */
    public static TaHomeReplyFragment getInstance() {
        return new TaHomeReplyFragment();
    }

    /**
     * The uid is stored under "uid" and read back in onPre.
     */
    public static TaHomeReplyFragment getInstance(String uid) {
        Bundle mBundle = new Bundle();
        mBundle.putString("uid", uid);
        TaHomeReplyFragment mTaHomeReplyFragment = new TaHomeReplyFragment();
        mTaHomeReplyFragment.setArguments(mBundle);
        return mTaHomeReplyFragment;
    }

    @Override
    public TaHomeReplyPresenter getPresenter() {
        return new TaHomeReplyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ta_home_reply;
    }

    @Override
    public void initView(View view) {
        // mListBeanList must already exist here; onPre creates it.
        mAdapter = new TaHomeReplyAdapter(mRv,mListBeanList);
        // Layout manager whose vertical scrolling can be switched off through setCanVerScroll.
        mRv.setLayoutManager(new NoSlideLinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0,0));
        mRv.setAdapter(mAdapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps a running offset instead of looking at a single delta, so the thresholds
                // below compare the total distance.
                mDy += dy;
                // Past 300 a check is scheduled for 500 ms later; the runnable tests mDy again, so
                // scrolling back within that time stops the event. Example: mDy reaches 320, then
                // drops to 40 before the delay ends, and the runnable posts nothing.
                if (mDy > 300) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDy > 300) {
                                CarMainHideEvent.post(true,1);
                            }
                        }
                    }, 500);
                } else if (mDy < 50) {
                    // Below 50 the opposite event is posted after the same delay; between 50 and
                    // 300 nothing is scheduled. The recheck uses <= 50, so a value of exactly 50
                    // at run time still posts false.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDy <= 50) {
                                CarMainHideEvent.post(false,1);
                            }
                        }
                    }, 500);
                }
            }
        });
        // Both setups attach listeners to mAdapter, so they must run after it is created above.
        initRefresh();
        initRvClick();
    }

    private void initRvClick() {

        // A row opens the answer detail only when it has a question whose deleted_at is zero or
        // less; otherwise a toast says the question was deleted.
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                XEvent.onEvent(getContext(), "QA_Otherspage_HisAnswerItem_Clicked");
                if(mAdapter.getDataLists().get(position)!=null && mAdapter.getDataLists().get(position).getQuestion() != null &&mAdapter.getDataLists().get(position).getQuestion().getDeleted_at() <= 0)
                    AnswerDetailFragment.openForResult(TaHomeReplyFragment.this, mAdapter.getDataLists().get(position).getQuestion_id()+"", 4, 300,position);
            else {
                    XToast.normal("该提问已删除");
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {

                switch (view.getId()) {
                    case R.id.open_content:
                        // Expand state moves between 1 and 3 on each tap; any other value is left
                        // as is, so the tap does nothing for such a row.
                        if (mAdapter.getItem(position).getContentIsOpen() == 1) {
                            mAdapter.getItem(position).setContentIsOpen(3);
                            mAdapter.notifyItemChanged(position);
                        } else if (mAdapter.getItem(position).getContentIsOpen() == 3) {
                            mAdapter.getItem(position).setContentIsOpen(1);
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.zan_layout:
                        HashMap<String, String> zanmap = new HashMap<>();
                        zanmap.put("From", "Ta的回答列表");
                        XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", zanmap);
                        // Saved before the login check because onLoginEvent and the praise
                        // callbacks read the row from this field; this bean carries no position.
                        mCurrentAnswerPraisePosition = position;
                        LoginUtil.getInstance().proceedOrLogin(TaHomeReplyFragment.this, "Ta的回答列表", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_ANSWER_TA_REPLY_PRAISE));
                        break;
                    case R.id.huifu_layout:
                        // The row position travels as the bean's param and is cast back to int in
                        // onLoginEvent.
                        LoginUtil.getInstance(getContext()).proceedOrLogin(TaHomeReplyFragment.this, "TA的问答", LoginBean.getLoginBeanWithParam(LoginBean.LOGIN_FOR_TA_HOME_REPLY, position));
                        break;
                    case R.id.tv_get_price:
                        // Same pattern as the reply button: the position rides in the bean and the
                        // price page opens only after login.
                        LoginUtil.getInstance().proceedOrLogin(TaHomeReplyFragment.this, "TA的问答", LoginBean.getLoginBeanWithParam(LoginBean.LOGIN_FOR_ANSWER_GET_PRICE, position));
                        break;
                }
            }
        });
    }

    private void initRefresh() {

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh drops the shown rows and resets the cursor to "", so the request asks
                // for the first page again; the viewer's uid is sent as a string next to the
                // profile uid.
                mAdapter.clear();
                max = "";
                presenter.getAnswerReply(max, limit, LoginUtil.getInstance().getUid()+"",uid);
            }
        });
        // The retry on the error screen does the same full reload as a pull-to-refresh.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mAdapter.clear();
                max = "";
                presenter.getAnswerReply(max, limit,LoginUtil.getInstance().getUid()+"",uid );
            }
        });
        // Load-more and its retry both send the current cursor, so a retry asks again for the page
        // that failed.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getAnswerReply(max, limit, LoginUtil.getInstance().getUid()+"",uid);
            }

            @Override
            public void onLoadMore() {
                presenter.getAnswerReply(max, limit, LoginUtil.getInstance().getUid()+"",uid);
            }
        });
    }

    @Override
    protected void onPre() {
        // onLoginEvent only gets LoginBean posts if the fragment is on the event bus, which this
        // base-class flag asks for.
        isRegisteredEventBus = true;
        // uid stays null without arguments and is then sent as null to getAnswerReply.
        uid = getArguments() != null ? getArguments().getString("uid") : null;
        mListBeanList = new ArrayList<>();
    }

    @Override
    public void onReplyListSuccess(AnswerBean info) {
        mRefreshView.stopRefresh(true);
        // The next request continues from this cursor.
        max = info.getNext_max();
        // Rows are appended, so a reload must clear first, which onRefresh and onRetryClick do.
        mListBeanList.addAll(info.getList());
        mAdapter.notifyDataSetChanged();
        // The empty state shows only when nothing is loaded in total, so an empty later page keeps
        // the existing rows on screen.
        if (mAdapter.getDataCount() == 0)
            mAdapter.showEmpty();
        else {

            // has_more of 0 turns off load-more and shows the end footer; any other value keeps
            // load-more on.
            if (info.getHas_more() == 0) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else
                mAdapter.isLoadMore(true);
            mAdapter.showContent();
        }
    }

    @Override
    public void onReplyListFailed(String error) {
        // Stops the spinner and shows the error state, whose retry button reloads from the first
        // page.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    @Override
    public void onReplyPraiseSuccess(String replyPraiseInfo) {
        // Marks the answer liked and raises its count by one in both the list and the adapter
        // item, then redraws the row; a count of 4 becomes 5.
        mAdapter.getItem(mCurrentAnswerPraisePosition).setHas_agree(1);
        int count = mAdapter.getItem(mCurrentAnswerPraisePosition).getAgree_count();
        mListBeanList.get(mCurrentAnswerPraisePosition).setAgree_count(count + 1);
        mAdapter.getItem(mCurrentAnswerPraisePosition).setAgree_count(count + 1);
        mAdapter.notifyItemChanged(mCurrentAnswerPraisePosition);
    }

    @Override
    public void onReplyPraiseFailed(int errorCode, String error) {
        // Error code 30009 gets a fixed toast saying the answer is already liked; any other code
        // shows the server text.
        if (errorCode == 30009)
            XToast.normal("已经点过赞！");
        else
            XToast.normal(error);
    }

    @Override
    public void onDisPraiseSuccess(String disInfo) {
        mAdapter.getItem(mCurrentAnswerPraisePosition).setHas_agree(0);
        // The count goes down by one but not below zero: 5 becomes 4, 0 stays 0.
        int count = mAdapter.getItem(mCurrentAnswerPraisePosition).getAgree_count() > 0 ? mAdapter.getItem(mCurrentAnswerPraisePosition).getAgree_count() - 1 : 0;
        mListBeanList.get(mCurrentAnswerPraisePosition).setAgree_count(count);
        mAdapter.getItem(mCurrentAnswerPraisePosition).setAgree_count(count);
        mAdapter.notifyItemChanged(mCurrentAnswerPraisePosition);
    }

    @Override
    public void onDisPraiseFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onUpLoadImgSuccess(String imgSuccess) {
        // The compressed copy is deleted on success and on failure, since it is only needed for
        // the upload.
        PictureUtil.delTargetPath(targetImgPath);
        // Posts the reply with the uploaded image result as the attachment, using the pending
        // values that upLoadImg stored.
        postReply(mListBeanList.get(imgPosition).getAnswer_id()+"",imgContent,imgSuccess,imgCityId,imgUid,mListBeanList.get(imgPosition).getReply_uid(),mListBeanList.get(imgPosition).getReply_answer_id(),imgPosition,true);
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        PictureUtil.delTargetPath(targetImgPath);
        XToast.normal(error);
    }

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean listBean) {
        XToast.normal("提交成功");
        // Cleanup runs only while a dialog is marked shown; the dialog is found by the question id
        // of the row in imgPosition.
        if (showDialogQuestionPosition >= 0) {
            if(diaLogHashMap.containsKey(mAdapter.getItem(imgPosition).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id())!=null) {
                if(diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()).isShowing()) {
                    dismissPostDialog(diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()));
                }
                // After dismissing the dialog, the row's answer count goes up by one and the row
                // is redrawn.
                int count = mListBeanList.get(imgPosition).getAnswer_count();
                mListBeanList.get(imgPosition).setAnswer_count(count + 1);
                mAdapter.notifyItemChanged(imgPosition);
                int questionId= mAdapter.getItem(imgPosition).getQuestion_id();
                // Removing the cached dialog means the next reply on this question builds a new,
                // empty one.
                diaLogHashMap.remove(questionId);
            }
        }
    }

    @Override
    public void onPostReplyFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onCommentReplySuccess(AnswerBean.ListBean listBean) {
        XToast.normal("提交成功");
        // Same cleanup as onPostReplySuccess: dismiss the dialog, add one to the answer count,
        // redraw the row and drop the cached dialog.
        if (showDialogQuestionPosition >= 0) {
            if(diaLogHashMap.containsKey(mAdapter.getItem(imgPosition).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id())!=null) {
                if(diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()).isShowing()) {
                    dismissPostDialog(diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()));
                }
                int count = mListBeanList.get(imgPosition).getAnswer_count();
                mListBeanList.get(imgPosition).setAnswer_count(count + 1);
                mAdapter.notifyItemChanged(imgPosition);
                int questionId= mAdapter.getItem(imgPosition).getQuestion_id();
                diaLogHashMap.remove(questionId);
            }
        }
    }

    @Override
    public void onCommentReplyFailed(String error) {
        XToast.normal(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Each case finishes an action that initRvClick started through proceedOrLogin.
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_TA_REPLY_PRAISE:
                // Acts as a toggle: an answer already liked gets the disagree call, any other gets
                // the agree call; results come back in onDisPraise* or onReplyPraise*.
                if (mAdapter.getItem(mCurrentAnswerPraisePosition).getHas_agree() == 1)
                    presenter.getCommentDisAgree(mAdapter.getItem(mCurrentAnswerPraisePosition).getAnswer_id()+"",LoginUtil.getInstance().getUid()+"");
                else
                    presenter.getCommentAgree(mAdapter.getItem(mCurrentAnswerPraisePosition).getAnswer_id()+"",LoginUtil.getInstance().getUid()+"");
                break;
            case LoginBean.LOGIN_FOR_ANSWER_GET_PRICE:
                int pos = (int) bean.getParam();
                // Opens the price request with the answerer's avatar, name, word and uid, the
                // answer id, and the city name or "" when the row has no city.
                GetPriceActivity.lauch(getContext(), mAdapter.getItem(pos).getUser().getAvatar(), mAdapter.getItem(pos).getUser().getName(), mAdapter.getItem(pos).getCity() != null ? mAdapter.getItem(pos).getCity().getName() : "", mAdapter.getItem(pos).getUser().getWord(), mAdapter.getItem(pos).getUser().getUid(), mAdapter.getItem(pos).getAnswer_id());
                XEvent.onEvent(getContext(), "QA_QuotedPrice_AskButton_Clicked");
                break;
            case LoginBean.LOGIN_FOR_TA_HOME_REPLY:
                int position = (int) bean.getParam();
                HashMap<String, String> replymap = new HashMap<>();
                replymap.put("From", "Ta的回答列表");
                XEvent.onEvent(getContext(), "QA_CommentButton_Clicked", replymap);
                // Reuses the cached dialog when a non-null one exists for this question id;
                // otherwise a new one is built.
                if(diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id()) && (!diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id()) || diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id()) != null)) {
                    final PostAnswerDiaLog dialog = diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id());
                    if(dialog!=null)
                        showPostDialog(dialog, position);
                } else {
                    // A new reply dialog starts from the city returned by getCity().
                    final PostAnswerDiaLog dialog = new PostAnswerDiaLog(this,getCity());
                    // The hint names the person being replied to only when the row has a user with
                    // a non-empty name.
                    if (mAdapter.getItem(position) != null && mAdapter.getItem(position).getUser() !=null && !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
                        dialog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
                        dialog.Edit.setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
                    }
                    dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                        @Override
                        public void OnAddImgClick() {
                            // Opens a single-image picker, preselected with the dialog's current
                            // list; the chosen paths come back in onActivityResult.
                            MultiImageSelector.create()
                                    .single()
                                    .origin(dialog.myPostSelectList)
                                    .start(TaHomeReplyFragment.this);
                        }
                    });
                    // Send records analytics on image and city presence, then hands off to
                    // upLoadImg.
                    dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                        @Override
                        public void OnSendClick() {
                            HashMap<String, String> replymap = new HashMap<>();
                            if(dialog.myPostSelectList!=null && dialog.myPostSelectList.size()>0){
                                replymap.put("Picture", "带图片");
                            }else{
                                replymap.put("Picture", "不带图片");
                            }
                            // An empty city id or "0" is logged as no location; any other id is
                            // logged as is.
                            if(TextUtils.isEmpty(dialog.CityId) || (!TextUtils.isEmpty(dialog.CityId) && "0".equals(dialog.CityId))){
                                replymap.put("Address", "不添加地理位置");
                            }else{
                                replymap.put("Address", dialog.CityId);
                            }
                            replymap.put("Type", "回复评论");
                            XEvent.onEvent(getContext(), "QA_Comment_Submitted", replymap);
                            // Only the last selected image is uploaded. An empty path sends the
                            // reply as text only. The dialog is shared by the question's rows, so
                            // the reply goes to the row that showed it last.
                            upLoadImg(showDialogQuestionPosition, dialog.myPostSelectList.size() > 0 ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "", mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()+"", dialog.Edit.getText().toString(),dialog.CityId,String.valueOf(LoginUtil.getInstance().getUid()));
                        }
                    });
                    // Deleting the image clears the list, so the next send goes out as text only.
                    dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                        @Override
                        public void OnDelImgClick() {
                            dialog.myPostSelectList.clear();
                        }
                    });
                    // Any dismiss clears the picked image, so a reopened cached dialog starts with
                    // no image.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialog.myPostSelectList.clear();
                        }
                    });
                    // Shown first so showDialogQuestionPosition points at this row, then cached by
                    // question id, so rows that share a question share the dialog.
                    showPostDialog(dialog, position);
                    diaLogHashMap.put(mAdapter.getItem(position).getQuestion_id(), dialog);
                }
                break;
        }
    }
    /**
     * These fields keep upLoadImg's arguments until the upload returns, so onUpLoadImgSuccess can
     * post the reply; they hold only one pending reply at a time.
     */
    private int imgPosition;
    private String imgqQuestionId;
    private String imgContent;
    private String imgCityId;
    private String imgUid;
    /**
     * Compressed file made for the upload; deleted in both upload callbacks.
     */
    private String targetImgPath;
    /**
     * Has three outcomes: a path that is not found stops with a toast, an empty path posts at
     * once, and a real file is compressed and uploaded first.
     */
    private void upLoadImg(int position,String path,String question_id,String content,String city_id,String uid) {
        imgPosition = position;
        imgqQuestionId = question_id;
        imgContent = content;
        imgCityId = city_id;
        imgUid = uid;
        // A non-empty path that is not on disk sends no request at all.
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            XToast.normal("图片不存在!");
        } else if (TextUtils.isEmpty(path)) {
            // Text-only reply: the attachment is "" and the row's answer id and reply ids come
            // from the list.
            postReply(mListBeanList.get(position).getAnswer_id()+"",content,"",city_id,uid,mListBeanList.get(position).getReply_uid(),mListBeanList.get(position).getReply_answer_id(),position,true);
        } else {
            // Compresses to a separate target path with a limit of 1000, remembers the path for
            // deletion, then uploads it; the reply is sent from onUpLoadImgSuccess.
            targetImgPath = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            presenter.postAnswersUpLoadImg(targetImgPath);
        }
    }

    /**
     * isComment picks postCommentReply or postAnswerReply; both get the same arguments and a
     * trailing "".
     */
    private void postReply(String question_id,String content,String attachs, String city_id,String uid,String reply_uid,String reply_answer_id,int position,boolean isComment){
        if(isComment) {
            presenter.postCommentReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
        } else {
            presenter.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
        }
    }
    /**
     * 显示Dialog
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        // The dialog is shown first, then its row is recorded for later results.
        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        // Resetting to -1 turns off the dialog cleanup in the reply success callbacks until a
        // dialog is shown again.
        showDialogQuestionPosition = -1;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, for both request codes.
        if (data != null) {
            switch (requestCode) {
                // Request code 13579 reads the picked paths from "select_result", replaces the
                // shown dialog's list with them, and shows the last one as the selected image; an
                // empty result only clears the list.
                case 13579:
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    if (diaLogHashMap.containsKey(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                        diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.clear();
                        if (photos != null && photos.size() > 0) {
                            for (int i = 0; i < photos.size(); i++) {
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.add(photos.get(i));
                            }
                            if (diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.size() > 0) {
                                if(diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id())!=null)
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).setSelectImg(diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.get(diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.size() - 1));
                            }
                        }
                    }
                    break;
                // Request code 9999 reads a CityEntity from "city_name": an id of -1 clears the
                // dialog's city, any other id sets the name and stores the id as the CityId that
                // send reads.
                case 9999:
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    // Only applied while a dialog is marked shown, since the dialog is found
                    // through that row's question id.
                    if (showDialogQuestionPosition >= 0) {
                        if (!Judge.isEmpty(cityName) && diaLogHashMap.containsKey(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                            if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).noCity();
                            } else {
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).setCity(cityName.getCityName());
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).CityId = String.valueOf(cityName.getCityId());
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Linear layout manager whose vertical scrolling can be turned off from outside through
     * LayoutManagerInter.
     */
    class NoSlideLinearLayoutManager extends LinearLayoutManager implements LayoutManagerInter {

        public NoSlideLinearLayoutManager(Context context) {
            super(context);
        }

        /**
         * Scrolling is allowed until setCanVerScroll(false) is called.
         */
        private boolean isCanVerScroll = true;

        @Override
        public void setCanVerScroll(boolean canVerScroll) {
            isCanVerScroll = canVerScroll;
        }

        @Override
        public boolean canScrollVertically() {
            // Vertical scrolling needs both this flag and the base class to allow it.
            return isCanVerScroll && super.canScrollVertically();
        }

    }
}
