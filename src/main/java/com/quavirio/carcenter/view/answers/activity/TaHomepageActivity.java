/*
 * Shows another user's Q&A profile: a header with the user's details and follow state above one
 * list that switches between that user's questions and answers. initView wires the views and
 * presenters, then calls onLoadRefresh, which fetches the user details. The details success
 * callback fills the header and only then requests the first page of one or both lists, each paged
 * by a next_max cursor. Both tabs share a single adapter whose position 0 is the header, so list
 * indexes are adapter positions minus one throughout. Actions needing a signed-in user pass a
 * request code to LoginUtil and run in onLoginEvent when a matching LoginBean arrives over
 * EventBus; reply dialogs are cached per question id.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.BaseApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.event.TransEvent;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.net.presenter.UserPresenter;
import com.quavirio.carcenter.presenter.AnswersAgreePresenter;
import com.quavirio.carcenter.presenter.AnswersAskFollowPresenter;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.presenter.CommonPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.AnswerTaTiwenAdapter;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.event.PraiseEvent;
import com.quavirio.carcenter.view.answers.view.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.TextViewEllipseEndFixed;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TA的问答主页
 */
@NBSInstrumented
public class TaHomepageActivity extends XBaseActivity implements BaseUltimateViewAdapter.OnItemChildClickListener, BaseUltimateViewAdapter.OnItemClickListener, CommonPresenter.CommontInter, UserPresenter.UserReponse, TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private XActionBar mActionBar;
    private XTextView tv_attention_users;
    private XTextView tv_fans;
    private XImageView userLogo;
    private AnswersUserPresenter userDetails;
    private XTextView username;
    private XImageView type;

    private XTextView ta_tiwen_count;
    private XTextView ta_huida_count;

    private XTextView ta_tiwen_count_top;
    private XTextView ta_huida_count_top;

    private AnswerTaTiwenAdapter tiwenAdapter;
    private View tiwen_bottomline;
    private View huida_bottomline;

    private View tiwen_bottomline_top;
    private View huida_bottomline_top;


    private XTextView ta_buy_car;
    private XTextView huida_top;
    private XTextView tiwen_top;

    private XTextView huida;
    private XTextView tiwen;
    private User userInfo;
    private XTextView city;
    private XTextView ok_layout;
    private LinearLayout daihuida_layout;
    private View daihuida_layout_line;
    private View usercity_line;
    private XTextView des;
    private XTextView desc;
    private RelativeLayout noData;
    private TextViewEllipseEndFixed infoTv;
    private XTextView huida_all_count;
    private XImageView down;
    private XTextView tv_attention;
    private ShareDialog sd;
    private int sceenHeight;
    /**
     * Profile owner's id, read from the launching intent. An empty value closes the activity in
     * initView; otherwise it is sent with the details request and with every list request.
     */
    private String uid;
    /**
     * Pages loaded so far for each tab, kept apart so switching tabs can rebind without
     * refetching. The adapter row at position p shows element p - 1 of whichever list is bound.
     */
    private ArrayList<AnswerBean.ListBean> huiDa_list = new ArrayList<>();
    private ArrayList<AnswerBean.ListBean> tiWen_list = new ArrayList<>();
    /**
     * Paging cursors for the questions and answers lists. "0" asks for the first page; each
     * successful response replaces the cursor with its next_max, which the load-more listener
     * sends back for the following page.
     */
    private String tiWenMax = "0";
    private String HuiDaMax = "0";
    /**
     * Page size sent with every list request.
     */
    private int limit = 10;
    private AnswersAskFollowPresenter huidaPresenter;
    private AnswersAskFollowPresenter tiwenPresenter;
    private CommonPresenter mAgreePresenter;
    /**
     * True while the questions tab is shown. It chooses the list, cursor, row layout and analytics
     * labels every handler uses, and is set by the tab clicks and once by the first details
     * response.
     */
    public boolean isTiwen = true;
    /**
     * mAgreePosition holds a list index (adapter position minus one), while
     * mCurrentAnswerPraisePosition holds the raw adapter position, so their readers add or
     * subtract one accordingly.
     */
    private int mAgreePosition;
    private int mCurrentAnswerPraisePosition;
    private String mAgreeQuestionId;
    /**
     * Whether the pending question-like request should add a like; it is true when the tapped
     * item's has_agree was 0.
     */
    private boolean isAgree;
    /**
     * Set by onLoadRefresh so the next list response clears its list before appending. Any list
     * success or failure sets it back to false, and later responses only append.
     */
    private boolean isLoad = true;
    /**
     * Whether the server reported more pages for each tab, so load more can be re-enabled or
     * disabled when the user switches tabs.
     */
    private boolean isMoreTiwen = false;
    private boolean isMoreHUida = false;
    /**
     * Reply dialogs keyed by question id, so a typed reply and picked image survive closing and
     * reopening. An entry is removed after a successful post, so the next reply on that question
     * gets a new dialog.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();
    /**
     * Lets only the first details response pick the default tab; later refreshes keep the tab the
     * user chose.
     */
    private boolean isFirstCome = true;
    private LinearLayoutManager manager;
    /**
     * Becomes true on the first successful details response. From then on the loading view is no
     * longer switched to loading or no-network, so a failed refresh leaves the shown content in
     * place.
     */
    private boolean isLoadSuccess = false;
    /**
     * First visible adapter position and its top offset for each tab, saved while scrolling and
     * used by changeData to return each tab to where it was left.
     */
    private int lastTiWenPosition = 0;
    private int lastTiWenOffset = 0;

    private int lastHuiDaPosition = 0;
    private int lastHuiDaOffset = 0;
    private XLoadingView loadingView;

    /**
     * 关注的按钮-是否选中，默认是已关注
     */
    private boolean isAttention;
    private UserPresenter attentionPresenter;
    /**
     * Last scroll distance from getScollYDistance. changeData compares it with the tab row's top
     * to decide whether to restore a saved scroll position.
     */
    private int scrollY;
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Tracks whether itemDecoration is attached, so changeData adds it once for a non-empty list
     * and removes it once for an empty one instead of stacking copies.
     */
    private boolean isAddItemDecoration;

    @Override
    public void onPre() {
        super.onPre();

        // This activity is the callback for both presenters: like results arrive in
        // onCommonSuccess and onCommonFailure, and follow results in onUserSuccess and
        // onUserFailure.
        mAgreePresenter = new CommonPresenter(this);
        attentionPresenter = new UserPresenter(this);
    }

    /**
     * Handles taps on views inside a row. position is the adapter position, and row data is read
     * at position - 1 because position 0 is the header; a tap on the like button of adapter row 3
     * reads list item 2.
     */
    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, final int position) {


        switch (view.getId()) {
            case R.id.zan_layout:
                //点赞按钮
                if (isTiwen) {
                    //当前是提问
                    mAgreePosition = position - 1;
                    // A question not yet liked (has_agree 0) makes isAgree true, so the request
                    // adds a like; otherwise it removes one. The id and flag are kept in fields
                    // because the request is sent later, from case 1005 of onLoginEvent, after any
                    // sign-in.
                    isAgree = tiwenAdapter.getItem(mAgreePosition).getHas_agree() == 0;
                    mAgreeQuestionId = tiwenAdapter.getItem(mAgreePosition).getQuestion_id() + "";
                    LoginUtil.getInstance(getContext()).proceedOrLogin(this, "问答他的提问", new LoginBean(1005, mAgreeQuestionId));
                } else {
                    //当前是回答
                    HashMap<String, String> zanmap = new HashMap<>();
                    zanmap.put("From", "Ta的回答列表");
                    XEvent.onEvent(this, "QA_LikeButton_Clicked", zanmap);
                    // In the answers tab the adapter position itself is kept. Case 1008 of
                    // onLoginEvent reads item position - 1 and decides like or unlike from its
                    // has_agree at that moment.
                    mCurrentAnswerPraisePosition = position;
                    LoginUtil.getInstance(this).proceedOrLogin(this, "Ta的回答列表", LoginBean.getNullLoginBean(1008));
                }
                break;
            // Both reply buttons open the comment dialog through case 1027 of onLoginEvent, with
            // the adapter position carried as the LoginBean parameter.
            case R.id.huifu_layout:
            case R.id.reply_layout:
                //评论
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "TA的问答", LoginBean.getLoginBeanWithParam(1027, position));
                break;
            // Opens details with type 3 for questions and 4 for answers, under request code 300.
            // The same type comes back as the TransEvent request code in onDetailEvent, and the
            // position comes back in the result intent for onActivityResult.
            case R.id.context:
                //详情
                if (isTiwen) {
                    //提问
                    AnswerDetailsActivity.lauch(this, tiwenAdapter.getItem(position - 1).getQuestion_id() + "", 3, 300, position);
                } else {
                    //回答
                    AnswerDetailsActivity.lauch(this, tiwenAdapter.getItem(position - 1).getQuestion_id() + "", 4, 300, position);
                }
                break;
            // In the answers tab this toggles a row's content state between 1 and 3 and redraws
            // only that row. Other states, and the questions tab, are left unchanged.
            case R.id.open_content:
                if (!isTiwen && tiwenAdapter.getItem(position - 1).getContentIsOpen() == 1) {
                    tiwenAdapter.getItem(position - 1).setContentIsOpen(3);
                    tiwenAdapter.notifyItemChanged(position);
                } else if (!isTiwen && tiwenAdapter.getItem(position - 1).getContentIsOpen() == 3) {
                    tiwenAdapter.getItem(position - 1).setContentIsOpen(1);
                    tiwenAdapter.notifyItemChanged(position);
                }
                break;
            // Lock is raised here so case 1019 of onLoginEvent opens the price screen only in
            // response to this tap; that case lowers it again after launching.
            case R.id.tv_get_price:
                //点击获取报价
                Lock = true;
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "TA的问答", LoginBean.getLoginBeanWithParam(1019, position));
                break;
        }
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Position 0 is the header row, so it is ignored, and other rows map to list index
        // position - 1.
        if (position > 0) {
            if (isTiwen) {
                //提问
                XEvent.onEvent(this, "QA_Otherspage_HisQuestionItem_Clicked");
                AnswerDetailsActivity.lauch(this, tiWen_list.get(position - 1).getQuestion_id() + "", 3, 300, position);
            } else {
                //回答
                XEvent.onEvent(this, "QA_Otherspage_HisAnswerItem_Clicked");

                // An answer's question opens only when the answer and its question are present and
                // deleted_at is not positive; otherwise a toast says the question was deleted.
                if (huiDa_list.get(position - 1)!=null&&huiDa_list.get(position - 1).getQuestion()!=null&&huiDa_list.get(position - 1).getQuestion().getDeleted_at()<=0){
                    AnswerDetailsActivity.lauch(this, huiDa_list.get(position - 1).getQuestion_id() + "", 4, 300, position);
                }else {
                    Toast.makeText(this,"该提问已删除",Toast.LENGTH_SHORT).show();
                }

            }
        }
    }


    /**
     * Permission callbacks for request code 300. On denial the adapter's pending-permission flag
     * is cleared; on grant the adapter's call() runs. Each acts only when the adapter had asked.
     */
    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {
        if (tiwenAdapter != null && tiwenAdapter.isApplyPermission) {
            tiwenAdapter.isApplyPermission = false;
        }
    }


    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
        if (tiwenAdapter != null && tiwenAdapter.isApplyPermission) {
            tiwenAdapter.call();
        }
    }


    /**
     * Handles three results: a city pick (result code 9999), an image pick (request code 233,
     * started from the reply dialog) and a return from the details screen (result code 300). The
     * first two update the reply dialog of the question at showDialogQuestionPosition and then ask
     * for the keyboard again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9999 && resultCode == 9999 && data != null) {
            //选择城市结果处理
            CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
            // The city is applied only when a dialog is recorded as shown and is cached for that
            // question. City id -1 clears the dialog's city; any other id stores both the city
            // name and the id as text on the dialog.
            if (!Judge.isEmpty(cityName) && showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) && diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) != null) {
                if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                    diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).noCity();
                } else {
                    diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).setCity(cityName.getCityName());
                    diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).CityId = cityName.getCityId() + "";
                }
            }
            ShowKeyboard();
        } else if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
            //选择图片结果处理
            ArrayList<String> photos =
                    data.getStringArrayListExtra("SELECTED_PHOTOS");
            // The dialog keeps only the newest pick: its selection is cleared, refilled from the
            // returned paths, and the last path is shown as the attached image. When no photos
            // come back, the selection simply stays empty.
            if (diaLogHashMap.containsKey(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) && diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) != null) {
                diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).myPostSelectList.clear();
                if (photos != null && photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).myPostSelectList.add(photos.get(i));
                    }
                    if (diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).myPostSelectList.size() > 0 && diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) != null) {
                        diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).setSelectImg(diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).myPostSelectList.get(diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).myPostSelectList.size() - 1));
                    }
                }
            }
            ShowKeyboard();
        } else if (resultCode == 300 && resultCode == 300 && data != null) {
            //问答详情删除的回调
            boolean isDel = data.getBooleanExtra("isDel", false);
            // A missing position arrives as -1, which skips both branches below.
            int position = data.getIntExtra("position", -1);
            int vote_index = data.getIntExtra("vote_index", -1);
            // A deleted item is removed from the current tab's list at position - 1, and from the
            // adapter at the adapter position itself.
            if (isDel && position >= 0) {
                if (isTiwen) {

                    tiWen_list.remove(position - 1);
                } else {
                    huiDa_list.remove(position - 1);
                }
                tiwenAdapter.removeItem(position);

            } else if (position >= 0 && vote_index >= 0) {
                //投票
                position = position - 1;
                // After position becomes a list index, vote 0 is marked as voted, and both the
                // chosen option's count and the total grow by one from the adapter's current
                // values. For a result position of 4, list item 3 changes and adapter row 4 is
                // redrawn.
                if (isTiwen) {
                    tiWen_list.get(position).getVote().get(0).setHas_vote_id("11111");
                    tiWen_list.get(position).getVote().get(0).getContent().get(vote_index).setCount(tiwenAdapter.getData().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                    tiWen_list.get(position).getVote().get(0).setTotal(tiwenAdapter.getData().get(position).getVote().get(0).getTotal() + 1);

                } else {
                    huiDa_list.get(position).getVote().get(0).setHas_vote_id("11111");
                    huiDa_list.get(position).getVote().get(0).getContent().get(vote_index).setCount(tiwenAdapter.getData().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                    huiDa_list.get(position).getVote().get(0).setTotal(tiwenAdapter.getData().get(position).getVote().get(0).getTotal() + 1);

                }
                tiwenAdapter.notifyItemChanged(position + 1);
            }
        }
    }

    /**
     * Asks the shown reply dialog to bring its keyboard back after a picker returns. This happens
     * only when the window is not already set to show the keyboard, a dialog position is recorded,
     * and that question's dialog exists, is showing and has an edit field.
     */
    public void ShowKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE && showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) && diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) != null && diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).isShowing() && diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).Edit != null) {
            diaLogHashMap.get(tiwenAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).scheduleShowKeyboard();
        }
    }

    /**
     * Adapter position of the reply dialog on screen, or -1 for none. showPostDialog sets it and
     * only dismissPostDialog resets it. The picker results, ShowKeyboard and the reply success
     * handler read it.
     */
    private int showDialogQuestionPosition = -1;

    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {

        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    /**
     * 加载
     */
    public void showLoading() {
        showProgressDialog();
    }

    /**
     * 隐藏加载
     */
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Sends a reply through a new AnswersReplyPresenter: as a comment on an answer when isComment
     * is true, otherwise as an answer to the question. Callbacks move to the UI thread. On success
     * the item's answer count grows by one, the row is redrawn, the dialog is dismissed if shown
     * and its cache entry is dropped. On failure the server message is toasted and the dialog
     * stays.
     */
    private void postReply(final String question_id, final String content, final String attachs, final String city_id, final String uid, final String reply_uid, final String reply_answer_id, final int position, final boolean isComment) {
        AnswersReplyPresenter replyPresenter = new AnswersReplyPresenter(new AnswersReplyPresenter.LoginP() {
            @Override
            public void showProgress() {
            }

            @Override
            public void dimissProgress() {
            }

            @Override
            public void onSuccess(final AnswerBean.ListBean info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TaHomepageActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(tiwenAdapter.getItem(position - 1).getQuestion_id()) && diaLogHashMap.get(tiwenAdapter.getItem(position - 1).getQuestion_id()) != null && diaLogHashMap.get(tiwenAdapter.getItem(position - 1).getQuestion_id()).isShowing()) {
                            dismissPostDialog(diaLogHashMap.get(tiwenAdapter.getItem(position - 1).getQuestion_id()));
                        }
                        if (isTiwen) {
                            int count = tiWen_list.get(position - 1).getAnswer_count() + 1;
                            tiWen_list.get(position - 1).setAnswer_count(count);
                        } else {
                            int count = huiDa_list.get(position - 1).getAnswer_count() + 1;
                            huiDa_list.get(position - 1).setAnswer_count(count);
                        }
                        tiwenAdapter.notifyItemChanged(position);
                        int questionId = tiwenAdapter.getItem(position - 1).getQuestion_id();
                        diaLogHashMap.remove(questionId);
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TaHomepageActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        if (isComment) {
            replyPresenter.postCommentReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
        } else {
            replyPresenter.postAnswersReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
        }
    }

    /**
     * Sends a reply with at most one image. A non-empty path to a missing file stops with a toast,
     * and an empty path posts at once without an attachment. Otherwise the image is compressed
     * into a separate copy and uploaded, and the upload's data string becomes the reply's attachs
     * value.
     */
    private void upLoadImg(final int position, final String path, final String question_id, final String content, final String city_id, final String uid) {
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            Toast.makeText(this, "图片不存在!", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(path)) {
                if (isTiwen) {
                    postReply(question_id, content, "", city_id, uid, "", "", position, false);
                } else {
                    // In the answers tab the reply targets the answer, so the answer id replaces
                    // the question id and the reply is sent as a comment.
                    postReply(huiDa_list.get(position - 1).getAnswer_id() + "", content, "", city_id, uid, "", "", position, true);
                }
            } else {
                // The compressed copy goes to a path made by getTargetPath from the original.
                // target is final so both upload callbacks can delete it, and they do so on
                // success and on failure alike.
                final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
                AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUploadImgP() {
                    @Override
                    public void showProgress() {
                    }

                    @Override
                    public void dimissProgress() {
                    }

                    @Override
                    public void onSuccess(final XNetEntity info) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PictureUtil.delTargetPath(target);
                                if (info != null) {
                                    if (isTiwen) {
                                        postReply(question_id, content, info.getData(), city_id, uid, "", "", position, false);
                                    } else {
                                        // With an image in the answers tab, the answer's reply_uid
                                        // and reply_answer_id are passed on as well; the reply
                                        // without an image above sends these two as empty strings.
                                        postReply(huiDa_list.get(position - 1).getAnswer_id() + "", content, info.getData(), city_id, uid, huiDa_list.get(position - 1).getReply_uid(), huiDa_list.get(position - 1).getReply_answer_id(), position, true);
                                    }
                                } else {
                                    Toast.makeText(TaHomepageActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailure(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PictureUtil.delTargetPath(target);
                                Toast.makeText(TaHomepageActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });


                    }
                });
                answersUserPresenter.postAnswersUpLoadImg(target);
            }
        }
    }


    /**
     * Routes either to this screen or to the signed-in user's own page. When uid equals the
     * current user's id, MyHomepageActivity starts with that user's type, source 1 and the id; any
     * other id, including an empty one, opens this activity with the uid extra.
     */
    public static void lauch(Context context, String uid) {
        Intent intent;

        if (!TextUtils.isEmpty(uid) && uid.equals(String.valueOf(LoginUtil.getInstance(BaseApplication.getInstance()).getUid()))) {
            //跳到我的主页
            intent = new Intent(context, MyHomepageActivity.class);
            intent.putExtra("type", LoginUtil.getInstance(BaseApplication.getInstance()).getUserType());
            intent.putExtra("source", 1);
            intent.putExtra("uid", String.valueOf(LoginUtil.getInstance(BaseApplication.getInstance()).getUid()));
        } else {
            intent = new Intent(context, TaHomepageActivity.class);
            intent.putExtra("uid", uid);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_tahomepage;
    }

    /**
     * Builds the whole screen in one pass. The header is inflated on its own and handed to the
     * recycler view, while the pinned tab row, action bar and ask button come from the activity
     * layout. The list presenters are created before the final onLoadRefresh call because the
     * details response uses both of them.
     */
    @Override
    public void initView() {
        super.initView();
        // isAttention true means the next tap on the follow button sends a follow. The details and
        // follow responses set it to false for ship values 1 and 3.
        isAttention = true;
        WindowManager wm = getWindowManager();
        sceenHeight = wm.getDefaultDisplay().getHeight();
        uid = getIntent().getStringExtra("uid");
        // Without a uid nothing can be fetched, so the screen closes after a toast and no views or
        // presenters are set up.
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mActionBar = (XActionBar) findViewById(R.id.actionBar);
            mActionBar.setTitle("TA的问答");
            mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            View header = View.inflate(this, R.layout.myanswershomepage_header, null);
            ok_layout = (XTextView) findViewById(R.id.ok_layout);
            ok_layout.setVisibility(View.GONE);
            city = (XTextView) header.findViewById(R.id.city);
            des = (XTextView) header.findViewById(R.id.des);

            tv_attention_users = (XTextView) header.findViewById(R.id.tv_attention_users);
            tv_fans = (XTextView) header.findViewById(R.id.tv_fans);
            usercity_line = header.findViewById(R.id.usercity_line);
            final XImageView open = (XImageView) header.findViewById(R.id.open);
            // The arrow toggles the intro between full length and two lines. openStatus starts
            // true, so the first tap rotates the arrow from 0 to 180 degrees and expands the text;
            // the next tap rotates it from 180 to 360 and collapses it. setFillAfter keeps the
            // arrow at its final angle between taps.
            open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (openStatus) {
                        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        LinearInterpolator lin = new LinearInterpolator();              //设置动画匀速运动
                        rotate.setInterpolator(lin);
                        rotate.setDuration(300);//设置动画持续周期
                        rotate.setRepeatCount(0);//设置重复次数
                        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                        rotate.setStartOffset(0);//执行前的等待时间
                        open.startAnimation(rotate);
                        infoTv.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        LinearInterpolator lin = new LinearInterpolator();              //设置动画匀速运动
                        rotate.setInterpolator(lin);
                        rotate.setDuration(300);//设置动画持续周期
                        rotate.setRepeatCount(0);//设置重复次数
                        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                        rotate.setStartOffset(0);//执行前的等待时间
                        open.startAnimation(rotate);
                        infoTv.setMaxLines(2);
                    }
                    openStatus = !openStatus;
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            desc = (XTextView) header.findViewById(R.id.desc);
            noData = (RelativeLayout) header.findViewById(R.id.noData);//暂无数据
            huida_all_count = (XTextView) header.findViewById(R.id.huida_all_count);
            infoTv = (TextViewEllipseEndFixed) header.findViewById(R.id.info);
            // The intro starts collapsed at two lines. The line-count callback set in the details
            // response decides whether the arrow is shown.
            infoTv.setMaxLines(2);
            daihuida_layout = (LinearLayout) header.findViewById(R.id.attention);
            daihuida_layout_line = header.findViewById(R.id.daihuida_layout_line);
            userLogo = (XImageView) header.findViewById(R.id.userLogo);
            type = (XImageView) header.findViewById(R.id.type);
            username = (XTextView) header.findViewById(R.id.username);
            ta_tiwen_count = (XTextView) header.findViewById(R.id.ta_tiwen_count);
            ta_huida_count = (XTextView) header.findViewById(R.id.ta_huida_count);
            ta_tiwen_count_top = (XTextView) findViewById(R.id.ta_tiwen_count_top);
            ta_huida_count_top = (XTextView) findViewById(R.id.ta_huida_count_top);
            tiwen = (XTextView) header.findViewById(R.id.tiwen);
            huida = (XTextView) header.findViewById(R.id.huida);
            tiwen_top = (XTextView) findViewById(R.id.tiwen_top);
            huida_top = (XTextView) findViewById(R.id.huida_top);
            ta_buy_car = (XTextView) findViewById(R.id.ta_buy_car);
            ta_buy_car.setVisibility(View.GONE);
            tiwen_count = (XTextView) header.findViewById(R.id.my_tiwen_count);
            huida_count = (XTextView) header.findViewById(R.id.my_huida_count);
            tv_attention = (XTextView) header.findViewById(R.id.tv_attention);
            LinearLayout other_count = (LinearLayout) header.findViewById(R.id.other_count);
            other_count.setVisibility(View.GONE);
            // Opens the share sheet built just below. Each channel checks that the profile and
            // that channel's share content have loaded before sharing.
            mActionBar.setRightTwo(R.drawable.selecter_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    sd.show();
                    XEvent.onEvent(getContext(), "QA_Otherspage_ShareButton_Clicked");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Each channel callback builds a ShareUtil request from userInfo's share block: the
            // url, the channel's title and, for some channels, a subtitle and the avatar. Until
            // the details response arrives, userInfo is null and a please-wait toast is shown. A
            // missing channel block shows a not-available toast. Share results are reported by
            // toast, and the channel click by an analytics event.
            sd = new ShareDialog(getContext(), new ShareDialog.SharePopListener() {
                @Override
                public void onWechatClick(int platform) {

                    if (userInfo != null) {
                        if (userInfo.getShare() != null && userInfo.getShare().getWeixin() != null) {
                            ShareUtil.create().setPlatform(platform).setShareUrl(userInfo.getShare().getUrl()).
                                    setTitle(userInfo.getShare().getWeixin().getTitle()).setText(userInfo.getShare().getWeixin().getSub_title()).setImage(userInfo.getAvatar()).setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                            XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "专家个人主页", "微信好友"));
                        } else {
                            Toast.makeText(TaHomepageActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TaHomepageActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onQuanClick(int platform) {
                    if (userInfo != null) {
                        if (userInfo.getShare() != null && userInfo.getShare().getWxzone() != null) {
                            ShareUtil.create().setPlatform(platform).setShareUrl(userInfo.getShare().getUrl()).
                                    setTitle(userInfo.getShare().getWxzone().getTitle()).setImage(userInfo.getAvatar()).setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                            XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "专家个人主页", "朋友圈"));
                        } else {
                            Toast.makeText(TaHomepageActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TaHomepageActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onQQClick(int platform) {
                    if (userInfo != null) {
                        if (userInfo.getShare() != null && userInfo.getShare().getQq() != null) {
                            ShareUtil.create().setPlatform(platform).setShareUrl(userInfo.getShare().getUrl()).
                                    setTitle(userInfo.getShare().getQq().getTitle()).setText(userInfo.getShare().getQq().getSub_title()).setImage(userInfo.getAvatar()).setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                            XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "专家个人主页", "QQ好友"));
                        } else {
                            Toast.makeText(TaHomepageActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TaHomepageActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onWeiboClick(int platform) {
                    if (userInfo != null) {
                        if (userInfo.getShare() != null && userInfo.getShare().getWeibo() != null) {
                            // This channel sends text only: the title, when not empty, followed
                            // directly by the share url. For example, title "A" and url "u" give
                            // "Au".
                            String text = "";
                            if (userInfo.getShare() != null && userInfo.getShare().getWeibo() != null && !TextUtils.isEmpty(userInfo.getShare().getWeibo().getTitle())) {
                                text = userInfo.getShare().getWeibo().getTitle();
                            }
                            ShareUtil.create().setPlatform(platform).setText(text + userInfo.getShare().getUrl()).setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                            XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "专家个人主页", "新浪微博"));
                        } else {
                            Toast.makeText(TaHomepageActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TaHomepageActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onQzoneClick(int platform) {
                    if (userInfo != null) {
                        if (userInfo.getShare() != null && userInfo.getShare().getQqzone() != null) {
                            ShareUtil.create().setPlatform(platform).setShareUrl(userInfo.getShare().getUrl()).
                                    setTitle(userInfo.getShare().getQqzone().getTitle()).setWechatPic().setImage(userInfo.getAvatar()).setCallBack(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    showToast("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    showToast("分享失败");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    showToast("取消分享");
                                }
                            }).share();
                            XEvent.onEvent(getContext(), "ShareActionSheet_Channel_Clicked", HashMapUtil.getHashMap("From#Channel", "专家个人主页", "QQ空间"));
                        } else {
                            Toast.makeText(TaHomepageActivity.this, "暂无该分享", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(TaHomepageActivity.this, "数据获取中,请稍后", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAnswerClick(int platform) {

                }
            }, false);

            // Profile details callback, started by onLoadRefresh, with every callback moved to the
            // UI thread. The loading and no-network states are shown only until the first success.
            userDetails = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUserDetailsP() {
                @Override
                public void showProgress() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLoadSuccess) {
                                loadingView.showLoading();
                            }
                        }
                    });
                }

                @Override
                public void dimissProgress() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onSuccess(final User info) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLoadSuccess) {
                                loadingView.showContent();
                            }
                            isLoadSuccess = true;
                            userInfo = info;
                            if (info != null) {
                                // ship sets the follow button image and the next action. 1 and 3
                                // mean already following (3 is drawn as mutual), so isAttention
                                // becomes false and a tap unfollows. -1, 0 and 2 show the follow
                                // image and set it true. Any other value leaves both unchanged.
                                String ship = info.getShip();
                                switch (ship) {
                                    case "-1":
                                        tv_attention.setBackgroundResource(R.mipmap.btn_attention);//关注
                                        isAttention = true;
                                        break;
                                    case "0":
                                        tv_attention.setBackgroundResource(R.mipmap.btn_attention);//关注
                                        isAttention = true;
                                        break;
                                    case "1":
                                        tv_attention.setBackgroundResource(R.mipmap.btn_attentioned);//已关注
                                        isAttention = false;
                                        break;
                                    case "2":
                                        tv_attention.setBackgroundResource(R.mipmap.btn_attention);//关注
                                        isAttention = true;
                                        break;
                                    case "3":
                                        tv_attention.setBackgroundResource(R.mipmap.btn_mutual_attention);//互相关注
                                        isAttention = false;
                                        break;
                                    default:
                                        break;
                                }
                                // Type 0 hides the badge, city, intro, word, weekly count, share
                                // button and ask button. Types 1 and 2 take the last branch, and
                                // every other type takes the middle one.
                                if (info.getType() == 0) {
                                    ta_buy_car.setVisibility(View.GONE);
                                    usercity_line.setVisibility(View.GONE);
                                    city.setVisibility(View.GONE);
                                    des.setVisibility(View.GONE);
                                    huida_all_count.setVisibility(View.GONE);
                                    infoTv.setVisibility(View.GONE);
                                    daihuida_layout_line.setVisibility(View.GONE);
                                    daihuida_layout.setVisibility(View.GONE);
                                    type.setVisibility(View.GONE);
                                    mActionBar.getmRightTwo().setVisibility(View.GONE);
                                    ok_layout.setVisibility(View.GONE);
                                } else if (info.getType() != 1 && info.getType() != 2) {
                                    //经纪人
                                    ok_layout.setVisibility(View.VISIBLE);
                                    if (info.getCitys() != null && info.getCitys().size() > 0 && !TextUtils.isEmpty(info.getCitys().get(0).getName()) && !TextUtils.isEmpty(info.getName())) {
                                        usercity_line.setVisibility(View.VISIBLE);
                                    } else {
                                        usercity_line.setVisibility(View.GONE);
                                    }
                                    city.setVisibility(View.VISIBLE);
                                    String cityName = info.getCitys() != null && info.getCitys().size() > 0 ? info.getCitys().get(0).getName() : "";
                                    city.setText(cityName);
                                    des.setVisibility(View.VISIBLE);
                                    des.setText(info.getWord());
                                    huida_all_count.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(info.getWebsite())) {
                                        ta_buy_car.setVisibility(View.VISIBLE);
                                        ta_buy_car.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                                XEvent.onEvent(TaHomepageActivity.this, "QA_Otherspage_ConsultAgent_Clicked");
                                                WebBean bean = WebBean.getWebPage(info.getWebsite());
                                                RouteManager.getInstance(TaHomepageActivity.this).route(bean);
                                                NBSEventTraceEngine.onClickEventExit();
                                            }
                                        });
                                    } else {
                                        ta_buy_car.setVisibility(View.GONE);
                                    }
                                    // The weekly answer count is shown only from 10 upward: 9
                                    // hides it, and 12 shows "本周回答:12". The expert branch below
                                    // follows the same rule.
                                    if (info.getWeek_answer_count() < 10) {
                                        huida_all_count.setVisibility(View.GONE);
                                    } else {
                                        huida_all_count.setVisibility(View.VISIBLE);
                                        huida_all_count.setText("本周回答:" + info.getWeek_answer_count());
                                    }
                                    type.setVisibility(View.VISIBLE);
                                    type.setImageResource(R.drawable.img_jingjiren_big_dl);
                                    mActionBar.getmRightTwo().setVisibility(View.VISIBLE);
                                    infoTv.setVisibility(View.GONE);
                                    daihuida_layout_line.setVisibility(View.GONE);
                                    daihuida_layout.setVisibility(View.GONE);
                                } else {
                                    //专家或标兵
                                    ok_layout.setVisibility(View.VISIBLE);
                                    if (info.getCitys() != null && info.getCitys().size() > 0 && !TextUtils.isEmpty(info.getCitys().get(0).getName())&&!TextUtils.isEmpty(info.getName())) {
                                        usercity_line.setVisibility(View.VISIBLE);
                                    } else {
                                        usercity_line.setVisibility(View.GONE);
                                    }
                                    ta_buy_car.setVisibility(View.GONE);
                                    city.setVisibility(View.VISIBLE);
                                    // Type 1 hides the share button; type 2 shows it.
                                    if (info.getType() == 1) {
                                        mActionBar.getmRightTwo().setVisibility(View.GONE);
                                    } else {
                                        mActionBar.getmRightTwo().setVisibility(View.VISIBLE);
                                    }
                                    // Ellipsizing is cleared first so the line count is measured
                                    // on the full intro. The callback turns it back on only when
                                    // the text needs more than two lines.
                                    infoTv.setEllipsize(null);
                                    if (info.getIntro().equals("")) {
                                        infoTv.setVisibility(View.GONE);
                                    } else {
                                        infoTv.setVisibility(View.VISIBLE);
                                        infoTv.setText(info.getIntro());
                                    }
                                    if (info.getWord().equals("")) {
                                        des.setVisibility(View.GONE);
                                    } else {
                                        des.setVisibility(View.VISIBLE);
                                        des.setText(info.getWord());
                                    }
                                    Log.e("111", info.getWord() + "-----" + info.getIntro());
                                    huida_all_count.setVisibility(View.VISIBLE);
                                    // isSetCount lets only the first count after a refresh decide,
                                    // and onLoadRefresh resets it. A 4-line intro gets an end
                                    // ellipsis and shows the arrow; a 2-line intro keeps the arrow
                                    // hidden.
                                    infoTv.setSetCountLine(new TextViewEllipseEndFixed.getCountLineCall() {
                                        @Override
                                        public void countLineCall(int count) {
                                            if (!isSetCount) {
                                                isSetCount = true;
                                                if (count > 2) {
                                                    infoTv.setEllipsize(TextUtils.TruncateAt.END);
                                                    open.setVisibility(View.VISIBLE);
                                                } else {
                                                    open.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    });
                                    daihuida_layout_line.setVisibility(View.VISIBLE);
                                    daihuida_layout.setVisibility(View.VISIBLE);
                                    type.setVisibility(View.VISIBLE);
                                    if (info.getWeek_answer_count() < 10) {
                                        huida_all_count.setVisibility(View.GONE);
                                    } else {
                                        huida_all_count.setVisibility(View.VISIBLE);
                                        huida_all_count.setText("本周回答:" + info.getWeek_answer_count());
                                    }
                                    String cityName = info.getCitys() != null && info.getCitys().size() > 0 ? info.getCitys().get(0).getName() : "";
                                    city.setText(cityName);
                                    if (info.getType() == 1) {
                                        type.setImageResource(R.mipmap.img_wdbiaobing_dl);
                                    } else {
                                        type.setImageResource(R.mipmap.img_wdzhuanjia_dl);
                                    }
                                }
                                // An official account swaps the badge for the official image,
                                // overriding the one chosen by the type branch. Both branches give
                                // the tab the same title.
                                if (info.getIs_official() == 1) {
                                    //官方
                                    type.setVisibility(View.VISIBLE);
                                    type.setImageResource(R.mipmap.img_guanfang_dl);
                                    tiwen.setText("TA发表的");
                                    tiwen_top.setText("TA发表的");
                                } else {
                                    tiwen.setText("TA发表的");
                                    tiwen_top.setText("TA发表的");
                                }
                                // On first entry only, any non-zero type opens on the answers tab
                                // and type 0 opens on questions; changeLine then applies that
                                // choice.
                                if (isFirstCome) {
                                    //首次进入时按用户类型选择默认列表
                                    if (info.getType() != 0) {
                                        isTiwen = false;
                                    } else {
                                        isTiwen = true;
                                    }

                                }
                                isFirstCome = false;
                                changeLine();
                                username.setText(info.getName());
                                ImageUtils.loadNetCircleImage(userLogo.getContext(), info.getAvatar(), userLogo);
                                huida_count.setText(info.getAnswer_count() + "");
                                tiwen_count.setText(info.getQuestion_count() + "");
                                tv_attention_users.setText("关注：" + info.getFollow_count() + "");
                                tv_fans.setText("粉丝：" + info.getFans_count() + "");
                                tv_attention_users.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        XEvent.onEvent(getContext(), "QA_Otherspage_HisFollow_Clicked");
                                        AttentionOrFansActivity.lauch(getContext(), "TA的关注", "attention", info.getUid());
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                                tv_fans.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        XEvent.onEvent(getContext(), "QA_Otherspage_HisFans_Clicked");
                                        AttentionOrFansActivity.lauch(getContext(), "TA的粉丝", "fans", info.getUid());
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                                ta_tiwen_count.setText(info.getQuestion_count() + "");
                                ta_huida_count.setText(info.getAnswer_count() + "");


                                ta_tiwen_count_top.setText(info.getQuestion_count() + "");
                                ta_huida_count_top.setText(info.getAnswer_count() + "");
                                // After the first load or a retry (isLoad true, not a pull), both
                                // lists are fetched from cursor "0" so either tab is ready. A pull
                                // refresh fetches only the shown tab and clears pull. The answers
                                // request also sends the viewer's own id alongside the profile
                                // uid.
                                if (isLoad && !pull) {
                                    tiwenPresenter.getAnswersAsk(53, "0", limit, uid);
                                    huidaPresenter.getAnswersAskViewUid(49, "0", limit, String.valueOf(LoginUtil.getInstance(TaHomepageActivity.this).getUid()), uid);
                                } else {
                                    pull = false;
                                    if (isTiwen) {
                                        tiwenPresenter.getAnswersAsk(53, "0", limit, uid);
                                    } else {
                                        huidaPresenter.getAnswersAskViewUid(49, "0", limit, String.valueOf(LoginUtil.getInstance(TaHomepageActivity.this).getUid()), uid);

                                    }
                                }
                            }
                        }
                    });

                }

                @Override
                public void onFailure(final String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLoadSuccess) {
                                loadingView.showNoNetworkText();
                            }
                        }
                    });
                }
            });


            // The header and the pinned row each have a questions button and an answers button,
            // wired to the same ta_tiwen and ta_huida handlers, so both rows always switch the
            // same state.
            final LinearLayout ta_tiwen_layout = (LinearLayout) header.findViewById(R.id.ta_tiwen_layout);
            final LinearLayout ta_tiwen_layout_top = (LinearLayout) findViewById(R.id.ta_tiwen_layout_top);

            tiwen_bottomline = header.findViewById(R.id.tiwen_bottomline);
            tiwen_bottomline_top = findViewById(R.id.tiwen_bottomline_top);
            final LinearLayout ta_huida_layout = (LinearLayout) header.findViewById(R.id.ta_huida_layout);
            final LinearLayout ta_huida_layout_top = (LinearLayout) findViewById(R.id.ta_huida_layout_top);
            huida_bottomline = header.findViewById(R.id.huida_bottomline);
            huida_bottomline_top = findViewById(R.id.huida_bottomline_top);
            ta_tiwen_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ta_tiwen();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            ta_tiwen_layout_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ta_tiwen();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            ta_huida_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ta_huida();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            ta_huida_layout_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ta_huida();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
            manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            // The divider is created here but attached or removed only by changeData, depending on
            // whether the bound list is empty.
            itemDecoration = ItemDecorationUtils.getCommDivider(this, true, R.color.color_ececec, R.dimen.dp10, R.dimen.dp10);
            recyclerView.setNormalHeader(header);

            // The loading view wraps the list. Its retry button reruns the whole load, starting
            // with the details request.
            loadingView = XLoadingView.wrap(recyclerView);
            loadingView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onLoadRefresh();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // EMPTY_KEEP_HEADER keeps the profile header visible when a tab has no rows.
            recyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_KEEP_HEADER);
            tiwenAdapter = new AnswerTaTiwenAdapter(this);
            recyclerView.setAdapter(tiwenAdapter);
            tiwenAdapter.setOnItemChildClickListener(TaHomepageActivity.this);
            tiwenAdapter.setOnItemClickListener(TaHomepageActivity.this);
            final LinearLayout titleTop = (LinearLayout) findViewById(R.id.titleTop);

            ta_layout = (LinearLayout) header.findViewById(R.id.ta_layout);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    super.onScrollStateChanged(recyclerView, newState);
                }

                // On every scroll, the pinned tab row appears once the estimated scroll distance
                // passes the top of the header's tab row. The first attached child's position and
                // top offset are then saved for the shown tab only.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);

                    int y = getScollYDistance();

                    if (y > ta_layout.getTop()) {

                        titleTop.setVisibility(View.VISIBLE);
                    } else {
                        titleTop.setVisibility(View.GONE);
                    }
                    scrollY = y;
                    if (isTiwen) {
                        View topView = manager.getChildAt(0);  //获取可视的第一个view
                        lastTiWenOffset = topView.getTop();   //距离top的距离
                        lastTiWenPosition = manager.getPosition(topView);  //获得position
                    } else {
                        View topView = manager.getChildAt(0);  //获取可视的第一个view
                        lastHuiDaOffset = topView.getTop();   //距离top的距离
                        lastHuiDaPosition = manager.getPosition(topView);  //获得position
                    }

                }


            });

            // Asking needs a signed-in user. Without one, the quick-login screen opens; a
            // signed-in user gets PostAnswersActivity with userInfo and the value 7.
            findViewById(R.id.ok_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    XEvent.onEvent(TaHomepageActivity.this, "QA_Otherspage_AskButton_Clicked");
                    if (!LoginUtil.getInstance(TaHomepageActivity.this).checkLogin()) {
                        FastLoginFragment.open(TaHomepageActivity.this, "我的-我的问答");
                    } else {
                        PostAnswersActivity.lauch(TaHomepageActivity.this, 0, userInfo, 7);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            //关注或取消关注
            tv_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The follow toggle itself runs in case 1011 of onLoginEvent, where
                    // isAttention chooses follow or unfollow.
                    LoginUtil.getInstance(getContext()).proceedOrLogin(TaHomepageActivity.this, "TA的问答", LoginBean.getNullLoginBean(1011));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Pull to refresh sets pull so the details response reloads only the current tab.
            recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
                @Override
                public void onRefresh() {
                    pull = true;
                    onLoadRefresh();
                }
            });

            // Load more asks for the next page of the shown tab from its saved cursor. The
            // response appends because isLoad is false by then.
            recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                    if (isTiwen) {
                        tiwenPresenter.getAnswersAsk(53, tiWenMax, limit, uid);
                    } else {
                        huidaPresenter.getAnswersAskViewUid(49, HuiDaMax, limit, String.valueOf(LoginUtil.getInstance(TaHomepageActivity.this).getUid()), uid);

                    }
                }
            });
            // Questions list callback. Each item's small and large image lists are created if
            // null, cleared, and rebuilt from attachments of type 0 using smallUrl and url, so
            // processing an item twice never duplicates images. The list is rebound only while the
            // questions tab is shown.
            tiwenPresenter = new AnswersAskFollowPresenter(new AnswersAskFollowPresenter.LoginP() {
                @Override
                public void showProgress() {
                }

                @Override
                public void dimissProgress() {
                }

                @Override
                public void onSuccess(final AnswerBean info) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (info != null) {
                                tiWenMax = info.getNext_max();
                                if (isLoad) {

                                    tiWen_list.clear();
                                }
                                if (info.getList() != null) {
                                    for (int i = 0; i < info.getList().size(); i++) {
                                        if (info.getList().get(i).getImgList() == null) {
                                            info.getList().get(i).setImgList(new ArrayList<String>());
                                        }
                                        if (info.getList().get(i).getBigImgList() == null) {
                                            info.getList().get(i).setBigImgList(new ArrayList<String>());
                                        }
                                        info.getList().get(i).getImgList().clear();
                                        info.getList().get(i).getBigImgList().clear();
                                        if (info.getList().get(i).getAttachs() != null) {
                                            for (int j = 0; j < info.getList().get(i).getAttachs().size(); j++) {
                                                if (info.getList().get(i).getAttachs().get(j).getType() == 0) {
                                                    info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(j).getSmallUrl());
                                                    info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(j).getUrl());
                                                }
                                            }
                                        }
                                    }
                                    tiWen_list.addAll(info.getList());
                                    if (isTiwen) {
                                        changeData(tiWen_list);
                                    }
                                }
                                // has_more 0 ends paging for this tab, and any other value
                                // re-enables load more. Both calls act on the shared recycler
                                // view, whichever tab is shown.
                                if (info.getHas_more() == 0) {
                                    isMoreTiwen = false;
                                    recyclerView.disableLoadmore();
                                } else {
                                    isMoreTiwen = true;
                                    recyclerView.reenableLoadmore();
                                }
                            } else {
                                recyclerView.disableLoadmore();
                            }
                            isLoad = false;
                            recyclerView.setRefreshing(false);

                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoad = false;
                            recyclerView.setRefreshing(false);
                            hideLoading();

                        }
                    });
                }
            });
            // Answers list callback. It follows the same cursor, clearing and paging rules as the
            // questions callback, without image processing, and rebinds only while the answers tab
            // is shown.
            huidaPresenter = new AnswersAskFollowPresenter(new AnswersAskFollowPresenter.LoginP() {
                @Override
                public void showProgress() {
                }

                @Override
                public void dimissProgress() {
                }

                @Override
                public void onSuccess(final AnswerBean info) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (info != null) {
                                HuiDaMax = info.getNext_max();
                                if (isLoad) {

                                    huiDa_list.clear();
                                }
                                if (isLoad) {
                                    huiDa_list.clear();
                                }
                                huiDa_list.addAll(info.getList());
                                if (!isTiwen) {
                                    changeData(huiDa_list);
                                }
                                if (info.getHas_more() == 0) {
                                    isMoreHUida = false;
                                    recyclerView.disableLoadmore();
                                } else {
                                    isMoreHUida = true;
                                    recyclerView.reenableLoadmore();
                                }
                            } else {
                                recyclerView.disableLoadmore();
                            }
                            isLoad = false;
                            recyclerView.setRefreshing(false);
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isLoad = false;
                            recyclerView.setRefreshing(false);
                            hideLoading();
                        }
                    });
                }
            });
            // Starts the first load; the list requests follow from the details response.
            onLoadRefresh();

        }
    }

    /**
     * Switches to questions: it restores that tab's load-more state, redraws the tab highlights
     * and row layout, and rebinds the loaded questions without a new request.
     */
    private void ta_tiwen() {
        XEvent.onEvent(TaHomepageActivity.this, "QA_Otherspage_HisQuestion_Clicked");
        isTiwen = true;
        if (!isMoreTiwen) {
            recyclerView.disableLoadmore();
        } else {
            recyclerView.reenableLoadmore();
        }
        changeLine();
        changeData(tiWen_list);
    }

    /**
     * Switches to answers the same way, using the answers' load-more flag and list.
     */
    private void ta_huida() {
        XEvent.onEvent(TaHomepageActivity.this, "QA_Otherspage_HisAnswer_Clicked");
        isTiwen = false;
        if (!isMoreHUida) {
            recyclerView.disableLoadmore();
        } else {
            recyclerView.reenableLoadmore();
        }
        changeLine();
        changeData(huiDa_list);
    }

    /**
     * Estimates scroll distance as the first visible position times that row's height, minus its
     * top, which assumes earlier rows are equally tall. First visible position 2, height 300 and
     * top -50 give 650. At position 0 it is only the scrolled-off part of the header.
     */
    public int getScollYDistance() {

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Restarts loading: the next list responses replace their lists and the intro's line count is
     * judged again. The details request runs first because the list requests start in its success
     * callback.
     */
    private void onLoadRefresh() {

        isLoad = true;
        isSetCount = false;
        userDetails.getAnswersUserDetailsList(uid);

    }


    /**
     * Applies the shown tab's look: the adapter's row layout (item_answersrecommend for questions,
     * item_answerdetails for answers), the underline under the active tab in both header and
     * pinned rows, and dark text for the active tab against grey for the other. It does not rebind
     * data.
     */
    private void changeLine() {
        if (isTiwen) {
            tiwenAdapter.setLayout(R.layout.item_answersrecommend);
            tiwen_bottomline.setVisibility(View.VISIBLE);
            huida_bottomline.setVisibility(View.GONE);
            tiwen_bottomline_top.setVisibility(View.VISIBLE);
            huida_bottomline_top.setVisibility(View.GONE);
            huida.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            huida_top.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            ta_huida_count.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            ta_huida_count_top.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            tiwen.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            tiwen_top.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            ta_tiwen_count.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            ta_tiwen_count_top.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        } else {
            tiwenAdapter.setLayout(R.layout.item_answerdetails);
            huida_bottomline.setVisibility(View.VISIBLE);
            tiwen_bottomline.setVisibility(View.GONE);
            huida_bottomline_top.setVisibility(View.VISIBLE);
            tiwen_bottomline_top.setVisibility(View.GONE);
            huida.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            huida_top.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            ta_huida_count.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            ta_huida_count_top.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            tiwen.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            tiwen_top.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            ta_tiwen_count.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
            ta_tiwen_count_top.setTextColor(ContextCompat.getColor(this, R.color.color_848484));
        }
    }

    /**
     * Binds a list to the shared adapter and keeps the empty message and divider in step with it.
     * An empty list shows the no-data view with tab-specific text and removes the divider; a
     * non-empty one hides that view and adds the divider once.
     */
    private void changeData(ArrayList<AnswerBean.ListBean> list) {

        if (list.size() <= 0) {
            noData.setVisibility(View.VISIBLE);
            if(isAddItemDecoration) {
                isAddItemDecoration=false;
                recyclerView.removeItemDecoration(itemDecoration);
            }
            if (isTiwen) {
                desc.setText("暂无内容");
            } else {
                desc.setText("暂无回复");
            }
        }else {
            noData.setVisibility(View.GONE);
            if(!isAddItemDecoration) {
                recyclerView.addItemDecoration(itemDecoration);
                isAddItemDecoration=true;
            }

        }
        tiwenAdapter.bindData(true, list);


        // Scroll restoration happens only when the page was scrolled past the tab row, so the
        // pinned row stays on screen after a switch. A tab never scrolled (saved position 0) is
        // placed at row 1, offset by the tab row's height. A saved tab returns to its position and
        // offset, and an empty list goes back to the top.
        if (scrollY > ta_layout.getTop()) {
            if (!isTiwen) {
                if (list.size() > 0) {
                    if (lastHuiDaPosition == 0) {
                        manager.scrollToPositionWithOffset(1, ta_layout.getHeight());
                    } else {
                        manager.scrollToPositionWithOffset(lastHuiDaPosition, lastHuiDaOffset);
                    }
                } else {
                    manager.scrollToPositionWithOffset(0, 0);
                }
            } else {

                if (list.size() > 0) {
                    if (lastTiWenPosition == 0) {
                        manager.scrollToPositionWithOffset(1, ta_layout.getHeight());
                    } else {
                        manager.scrollToPositionWithOffset(lastTiWenPosition, lastTiWenOffset);
                    }

                } else {
                    manager.scrollToPositionWithOffset(0, 0);
                }
            }

        }

    }

    /**
     * The analytics resume here pairs with the tab-tagged report in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The leave-page report is tagged through tp, which is chosen from the tab currently
        // shown.
        if (!isTiwen) {
            XEvent.getInstance().onPause("42", "tp", "2");
        } else {
            XEvent.getInstance().onPause("42", "tp", "1");

        }

    }

    @Override
    public void bindListener() {

    }

    /**
     * The tracing agent hears of the start before super. The EventBus registration is guarded so
     * repeated starts do not register twice. It is removed only in onDestroy, so login and detail
     * events still arrive while the activity is stopped.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Flags: isSetCount makes the intro line count decide once per refresh, openStatus holds the
     * arrow state, pull marks a pull refresh in progress, and Lock marks a price request waiting
     * for sign-in.
     */
    private boolean isSetCount;
    private boolean openStatus = true;
    private boolean pull = false;
    private XHeadRecyclerView recyclerView;
    /**
     * Header row holding the two tab buttons. Its top is the scroll threshold for the pinned row,
     * and its height is the offset used when a tab is restored.
     */
    private LinearLayout ta_layout;
    private XTextView huida_count;
    private XTextView tiwen_count;
    private boolean Lock = false;

    /**
     * Runs on the main thread for each LoginBean posted on EventBus and dispatches by request code
     * to the action started before sign-in. Codes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1005: {
                // isAgree and mAgreeQuestionId were stored when the like was tapped. The result
                // returns through onCommonSuccess or onCommonFailure.
                mAgreePresenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
            }
            case 1008: {
                // The answer's current has_agree decides the action: 1 sends an unlike with
                // request code 64, anything else a like with 63, both with the viewer's id.
                if ((tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).getHas_agree() == 1)) {
                    AnswersAgreePresenter answersAgreePresenter = new AnswersAgreePresenter(new AnswersAgreePresenter.LoginP() {
                        @Override
                        public void showProgress() {
                        }

                        @Override
                        public void dimissProgress() {
                        }

                        @Override
                        public void onSuccess(XNetEntity info) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The count drops by one but never below zero: 5 becomes 4,
                                    // and 0 stays 0. The same value is written to the huiDa_list
                                    // entry and to the adapter item before the row is redrawn.
                                    int count = 0;
                                    tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).setHas_agree(0);
                                    if (tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).getAgree_count() > 0) {
                                        count = tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).getAgree_count() - 1;
                                    }
                                    huiDa_list.get(mCurrentAnswerPraisePosition - 1).setAgree_count(count);
                                    tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).setAgree_count(count);
                                    tiwenAdapter.notifyItemChanged(mCurrentAnswerPraisePosition);
                                }
                            });

                        }

                        @Override
                        public void onFailure(final ErrorEntity errorEntity) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TaHomepageActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    });
                    answersAgreePresenter.getAnswersAgree(64, String.valueOf(tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).getAnswer_id()), String.valueOf(LoginUtil.getInstance(this).getUid()));
                } else {
                    AnswersAgreePresenter answersAgreePresenter = new AnswersAgreePresenter(new AnswersAgreePresenter.LoginP() {
                        @Override
                        public void showProgress() {
                        }

                        @Override
                        public void dimissProgress() {

                        }

                        @Override
                        public void onSuccess(XNetEntity info) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).setHas_agree(1);
                                    // A like adds one to the adapter item's current count, and
                                    // that sum is written to both the list entry and the adapter
                                    // item.
                                    int count = tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).getAgree_count();
                                    huiDa_list.get(mCurrentAnswerPraisePosition - 1).setAgree_count(count + 1);
                                    tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).setAgree_count(count + 1);
                                    tiwenAdapter.notifyItemChanged(mCurrentAnswerPraisePosition);
                                }
                            });


                        }

                        @Override
                        public void onFailure(final ErrorEntity errorEntity) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Error code 30009 still marks the answer as liked and redraws
                                    // the row; other errors change nothing.
                                    if (errorEntity.getCode() == 30009) {
                                        tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).setHas_agree(1);
                                        tiwenAdapter.notifyItemChanged(mCurrentAnswerPraisePosition);
                                    }
                                }
                            });

                        }
                    });
                    answersAgreePresenter.getAnswersAgree(63, String.valueOf(tiwenAdapter.getItem(mCurrentAnswerPraisePosition - 1).getAnswer_id()), String.valueOf(LoginUtil.getInstance(this).getUid()));
                }
                //回答点赞
                break;
            }
            case 1011:
                // Follows or unfollows by isAttention, and the result arrives in onUserSuccess.
                // The analytics label matches the action: true logs a follow click, false an
                // unfollow.
                attentionPresenter.isAttention(isAttention, userInfo.getUid());
                XEvent.onEvent(getContext(), "QA_FollowButton_Clicked", HashMapUtil.getHashMap("Action#From", isAttention ? "点击关注" : "取消关注", "他人问答主页"));
                break;
            case 1019:
                if (Lock) {
                    // The parameter is the adapter position stored at tap time. That row's user
                    // avatar, name, word and uid, its city name (empty when the row has no city)
                    // and its answer id go to GetPriceActivity.
                    int pos = (int) bean.getParam();
                    GetPriceActivity.lauch(this, tiwenAdapter.getItem(pos - 1).getUser().getAvatar(), tiwenAdapter.getItem(pos - 1).getUser().getName(), tiwenAdapter.getItem(pos - 1).getCity() != null ? tiwenAdapter.getItem(pos - 1).getCity().getName() : "", tiwenAdapter.getItem(pos - 1).getUser().getWord(), tiwenAdapter.getItem(pos - 1).getUser().getUid(), tiwenAdapter.getItem(pos - 1).getAnswer_id());
                    Lock = false;
                    XEvent.onEvent(getContext(), "QA_QuotedPrice_AskButton_Clicked");
                }
                break;
            case 1027:
                //评论操作
                int position = (int) bean.getParam();
                HashMap<String, String> replymap = new HashMap<>();
                if (isTiwen) {
                    replymap.put("From", "Ta的提问列表");
                } else {
                    replymap.put("From", "Ta的回答列表");

                }

                XEvent.onEvent(this, "QA_CommentButton_Clicked", replymap);
                // A dialog is built when the question has no cached entry or only a null one.
                // Otherwise the cached dialog is shown again with its earlier contents.
                if (!diaLogHashMap.containsKey(tiwenAdapter.getItem(position - 1).getQuestion_id()) || (diaLogHashMap.containsKey(tiwenAdapter.getItem(position - 1).getQuestion_id()) && diaLogHashMap.get(tiwenAdapter.getItem(position - 1).getQuestion_id()) == null)) {
                    //没有创建
                    final PostAnswerDiaLog dialog = new PostAnswerDiaLog(this);
                    // The hint names the row's author only when the row, its user and a non-empty
                    // name are all present.
                    if (tiwenAdapter.getItem(position - 1) != null && tiwenAdapter.getItem(position - 1).getUser() != null && !TextUtils.isEmpty(tiwenAdapter.getItem(position - 1).getUser().getName())) {
                        dialog.Edit.setHintTextColor(ContextCompat.getColor(this, R.color.color_b7b7b7));
                        dialog.Edit.setHint("回复" + tiwenAdapter.getItem(position - 1).getUser().getName() + ":");
                    }

                    dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                        @Override
                        public void OnAddImgClick() {
                            // The picker allows one photo, with camera and GIFs, preselects the
                            // dialog's current choice, and returns to onActivityResult with
                            // request code 233.
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setShowGif(true)
                                    .setSelected(dialog.myPostSelectList)
                                    .setPreviewEnabled(false)
                                    .start(TaHomepageActivity.this, 233);
                        }
                    });

                    dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                        @Override
                        public void OnSendClick() {
                            HashMap<String, String> replymap = new HashMap<>();

                            if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0) {
                                replymap.put("Picture", "带图片");
                            } else {
                                replymap.put("Picture", "不带图片");

                            }
                            // For analytics, the address is recorded as none when CityId is empty
                            // or "0"; otherwise the id itself is recorded.
                            if (TextUtils.isEmpty(dialog.CityId) || (!TextUtils.isEmpty(dialog.CityId) && "0".equals(dialog.CityId))) {
                                replymap.put("Address", "不添加地理位置");
                            } else {
                                replymap.put("Address", dialog.CityId);

                            }
                            replymap.put("Type", "回复评论");

                            XEvent.onEvent(TaHomepageActivity.this, "QA_Comment_Submitted", replymap);

                            // Sends the newest picked image path, or an empty string for none,
                            // with the typed text, the dialog's city id and the viewer's id.
                            // position is captured when the dialog is built, so the reply targets
                            // the row tapped at that time.
                            upLoadImg(position, dialog.myPostSelectList.size() > 0 ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "", String.valueOf(tiwenAdapter.getItem(position - 1).getQuestion_id()), dialog.Edit.getText().toString(), dialog.CityId, String.valueOf(LoginUtil.getInstance(TaHomepageActivity.this).getUid()));
                        }

                    });
                    dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                        @Override
                        public void OnDelImgClick() {
                            dialog.myPostSelectList.clear();
                        }
                    });
                    // Dismissing the dialog clears its picked images, so a reopened dialog starts
                    // without an image.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialog.myPostSelectList.clear();
                        }
                    });
                    // The dialog is shown only when checkPermission reports nothing missing.
                    // Otherwise the missing permissions are requested with code 300, and the
                    // dialog is cached without being shown.
                    dialog.checkPermission(new PermissionUtils.CheckPermissionCall() {
                        @Override
                        public void Call(ArrayList<? extends Object> result) {
                            if (result != null && result.size() > 0) {
                                ArrayList<String> listStr = (ArrayList<String>) result;
                                permissionReq(300, listStr.toArray(new String[listStr.size()]));
                            } else {
                                showPostDialog(dialog, position);
                            }
                        }
                    });
                    diaLogHashMap.put(tiwenAdapter.getItem(position - 1).getQuestion_id(), dialog);
                } else {
                    //已经创建
                    PostAnswerDiaLog dialog = diaLogHashMap.get(tiwenAdapter.getItem(position - 1).getQuestion_id());
                    if (dialog != null) {
                        showPostDialog(dialog, position);
                    }
                }
                break;

        }
    }

    /**
     * Accepts only api 85 responses whose data is an integer. That number becomes the like count,
     * has_agree follows isAgree, and adapter row mAgreePosition + 1 is redrawn, since the header
     * is row 0. For mAgreePosition 2 and data "7", item 2 shows 7 likes in row 3.
     */
    @Override
    public void onCommonSuccess(final XNetEntity xNetEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Judge.isEmpty(xNetEntity) && Judge.isIntNum(xNetEntity.getData()) && xNetEntity.getApi() == 85) {

                    tiwenAdapter.getData().get(mAgreePosition).setAgree_count(Integer.parseInt(xNetEntity.getData()));
                    tiwenAdapter.getData().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
                    tiwenAdapter.notifyItemRangeChanged(mAgreePosition + 1, 1);
                }

            }
        });
    }

    @Override
    public void onCommonFailure(final ErrorEntity errorEntity) {
        // Error code 30009 marks the question as liked. Unlike the success handler, this runs on
        // the calling thread without posting to the UI thread.
        if (errorEntity.getCode() == 30009) {
            tiwenAdapter.getData().get(mAgreePosition).setHas_agree(1);
            tiwenAdapter.notifyItemRangeChanged(mAgreePosition + 1, 1);
        }
    }


    /**
     * Like changes made on the details screen come back here for request codes 3 and 4, carrying
     * the adapter position. When the count is an integer, item position - 1 takes the new count
     * and has_agree, and that row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailEvent(TransEvent bean) {
        switch (bean.getReqCode()) {
            case 3:
            case 4:
                if (bean.getEventType() == TransEvent.EVENT_PRAISE) {

                    //回答或者提问点赞返回数据
                    PraiseEvent event = (PraiseEvent) bean.getParam();
                    if (!Judge.isEmpty(event) && Judge.isIntNum(event.getCount())) {
                        tiwenAdapter.getData().get(event.getPosition() - 1).setAgree_count(Integer.parseInt(event.getCount()));
                        tiwenAdapter.getData().get(event.getPosition() - 1).setHas_agree(event.getHas_agree());
                        tiwenAdapter.notifyItemRangeChanged(event.getPosition(), 1);
                    }
                }
                break;
        }

    }

    /**
     * Follow responses (api 89) carry ship and the updated follow and fans counts as JSON. The
     * counts refresh the header, and ship sets the button and isAttention as the details response
     * does. States -1 and 0 toast an unfollow and 1 toasts a follow; 2 and 3 update without a
     * toast.
     */
    @Override
    public void onUserSuccess(final XNetEntity xNetEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (xNetEntity.getApi() == 89) {
                    //关注返回的接口
                    JSONObject jsonObject = JSON.parseObject(xNetEntity.getData());
                    String ship = jsonObject.getString("ship");//-1取消关注 0取消关注 1 已关注 2 关注 3 互相关注

                    int follow_count = jsonObject.getIntValue("follow_count");
                    int fans_count = jsonObject.getIntValue("fans_count");

                    tv_attention_users.setText("关注：" + follow_count);
                    tv_fans.setText("粉丝：" + fans_count);

                    switch (ship) {
                        case "-1":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attention);//关注
                            ToastUtil.ShowToastCenter("已取消关注");
                            isAttention = true;
                            break;
                        case "0":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attention);//关注
                            isAttention = true;
                            ToastUtil.ShowToastCenter("已取消关注");
                            break;
                        case "1":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attentioned);//已关注
                            isAttention = false;
                            ToastUtil.ShowToastCenter("已关注");
                            break;
                        case "2":
                            tv_attention.setBackgroundResource(R.mipmap.btn_attention);//关注
                            isAttention = true;
                            break;
                        case "3":
                            tv_attention.setBackgroundResource(R.mipmap.btn_mutual_attention);//互相关注
                            isAttention = false;
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onUserFailure(ErrorEntity errorEntity) {

    }

    /**
     * These lifecycle hooks, together with onStop, report page creation, post-resume and stop to
     * the tracing agent before calling super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
