/*
 * Shows one question on a detail screen and the paginated list of answers under it. A refresh
 * resets the paging cursor and asks the presenter for the detail and the praise avatars.
 * onDetailSuccess fills the header (author, body or HTML, images, vote, sign-up, share card, cars)
 * and then requests the first answer page. onReplyListSuccess appends each page and stores
 * next_max as the cursor for the next load. Actions that need login go through
 * LoginUtil.proceedOrLogin and resume in onLoginEvent, using fields saved just before the call.
 * Posting goes reply → PostAnswerDiaLog → upLoadImg → optional image upload → postAnswersReplyAdd
 * → presenter, and the result callbacks close the dialog and reload.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AnswersDetails;
import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.common.APPConstants;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.PraiseEvent;
import com.quavirio.carcenter.event.TransEvent;
import com.quavirio.carcenter.presenter.AnswerDetailPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.CarMainFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.car.adapter.AnswersRecommendItemGridAdapter;
import com.quavirio.carcenter.ui.mine.fragments.CarBuyAndUseFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.ui.qa.GetPriceActivity;
import com.quavirio.carcenter.ui.qa.adapter.AnswerDetailAdapter;
import com.quavirio.carcenter.ui.qa.widget.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.ui.qa.widget.VoteProgress;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.utils.WebViewUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.image.LongTransform;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.AvatarListLayout;
import com.quavirio.carcenter.widget.BottomDiaLog;
import com.quavirio.carcenter.widget.CommAlertDialog;
import com.quavirio.carcenter.widget.GridSpacingItemDecoration;
import com.quavirio.carcenter.widget.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XWebView;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.FlowLayout;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of AnswerDetailPresenter: the presenter is built with this fragment, and every
 * onXxxSuccess/onXxxFailed override below is its callback. State is shared through fields rather
 * than parameters. detailInfo, max, sort, the dialog maps and the praise and price positions are
 * written before a request or login and read back when the callback arrives.
 */
public class AnswerDetailFragment extends BaseFragment<AnswerDetailPresenter> implements AnswerDetailPresenter.Inter {
    private static final String TAG = "AnswerDetailFragment";
    @BindView(R.id.xab_answer_detail)
    XActionBar mXab;
    @BindView(R.id.answer_detail_refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.answer_detail_rv)
    RecyclerView mRv;
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.editLayout)
    LinearLayout mEditLayout;
    @BindView(R.id.tv)
    TextView mTv;
    /**
     * Header view of the answer list, inflated once in initHeadView and added to the adapter as
     * its only header. Because of this header, child-click positions are shifted by one before
     * they are used as data indexes.
     */
    private View headView;
    private ImageView userType;
    private FlowLayout fl_key;
    private FlowLayout flowlayout;
    private ImageView userLogo;
    private TextView name, tv_attention, time, local, qa_type, reply, total_vote, vote_close, goSignUp;
    private TextViewFixTouchConsume context;
    private TextViewFixTouchConsume context_title;
    private LinearLayout gridView_layout, vote_layout, type_layout;
    private View bottom_line;
    private TextView tv_praise;
    private ImageView iv_sort, recyclerView_img, recyclerView_img_long;
    private RecyclerView gridView;
    private AvatarListLayout mIconsView;
    private LinearLayout vote_layout_all, reply_layout;
    private FrameLayout fl_toparrow, wv_container;
    private ImageView iv_rightarrow, iv_praise, iv_share;
    private RelativeLayout rl_share, rl_sort, rl_zan;
    private TextView tv_share;
    /**
     * Last parsed question detail. It stays null until the first onDetailSuccess, which is why the
     * edit bar, avatar and header click handlers test it before acting. Collect, delete and
     * attention callbacks mutate it in place.
     */
    private AnswersDetails detailInfo;
    /**
     * Paging cursor sent with each answer-list request. The refresh and retry handlers set it to
     * "", the sort toggle and the comment callbacks set it to "0", and after each page it becomes
     * the server's next_max. Load-more resends whatever value it currently holds.
     */
    private String question_id, max = "";
    /**
     * limit is the page size sent as a string with every list request. sort is 1 or -1, flipped by
     * the sort row and passed unchanged to every list request.
     */
    private int limit = 40, sort = 1;
    private ImageView type;
    private XWebView webViewWV;
    private AnswersRecommendItemGridAdapter gridAdapter;
    private GridSpacingItemDecoration gridSpacingItemDecoration2, gridSpacingItemDecoration3;
    private AnswerDetailAdapter mAnswerDetailAdapter;
    //记录当前提问对话框
    private HashMap<String, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();
    //按回答或问题id记录输入框中未发送的内容
    private HashMap<String, String> dialog_before_content_hashmap = new HashMap<>();
    private BottomDiaLog replyBottomDialog, warnBottomDialog;
    //为true时关闭投票理由框不再提交投票
    private volatile boolean isPostVote = false;

    /**
     * Chooses the cursor the detail callback uses for its list request. When true, the request
     * starts from "0". When false (set after a successful vote), it uses max, which the refresh
     * listener has already reset to "".
     */
    private boolean isGetListReReply = true;
    //回复对话框输入框内内容
    private String dialog_before_content;
    //被回复用户名,也作为对话框的key
    private String tag, upLoadImgPath, targetImagePath, upLoadImgQuestionId, upLoadImgContent,
            upLoadImgCityId, upLoadImgReplyUid, upLoadImgReplyAnswerId,
            vote_id;
    /**
     * The upLoadImg* fields, together with the String ones declared above, hold a pending post
     * while its image is compressed and uploaded. onUpLoadImageSuccess reads them back to call
     * postAnswersReplyAdd. Starting a new send before the upload returns overwrites them.
     */
    private int upLoadImgPosition, upLoadImgTypeReply, delReplyPosition, uid;
    boolean isLoad = true;
    private boolean isPraise, isAgree, isAttention;
    /**
     * True from the start of an upload until a failure or a non-vote post succeeds.
     */
    private boolean isPosting = false;
    private boolean isVote = false;
    /**
     * vote_index and vote_id record the last postAnswersReplyAdd call. source, requestCode and
     * position come from the launch arguments. position is echoed back to the caller in the delete
     * result intent and in the praise event.
     */
    private int vote_index = -1, source, requestCode, position;
    /**
     * Blocks repeated sort taps. The sort row sets it on every tap, and only onReplyListSuccess
     * clears it, so a second tap before the page arrives is ignored.
     */
    private boolean sort_pressed = false;
    private boolean Lock = false;
    /**
     * Never reassigned in this class, so every call from here passes 0. The quotation branches in
     * reply and postAnswersReplyAdd run only when a caller passes a positive value.
     */
    private int TAG_QUTATION = 0;//代表无引用
    /**
     * Most recently built reply dialog. Its listeners close over the position, bean and type of
     * the reply call that built it.
     */
    private PostAnswerDiaLog mPostAnswerDiaLog;
    private AnswerBean.ListBean.CommentListBean upLoadImgBean;
    /**
     * Position of the reply dialog that is currently showing, or -1 when none is. It is set by
     * showPostDialog and onShow, cleared on dismiss, and converted with getKey to find the dialog
     * when a city or photo result comes back.
     */
    private int showDialogQuestionPosition = -1;
    /**
     * Answer row saved when the ask-price button is tapped. The login event reads it to fill
     * GetPriceActivity after login succeeds.
     */
    private AnswerBean.ListBean getPriceBean;
    /**
     * replyIndexPosition starts at -100 and is only set to -100 in this class. Vote and comment
     * callbacks turn it into the "-100" dialog key. mCurrentAnswerPraisePosition is the data index
     * of the answer whose praise button was tapped, read again after login and in the praise
     * callback.
     */
    private int replyIndexPosition = -100, mCurrentAnswerPraisePosition;

    /**
     * Values for the source launch argument. initReceiveParams maps 1 to 12 and 14 to 16 to
     * analytics labels; 0 and 13 log no view event. NO (0) is also passed as the flag and start
     * index to container and image-pager calls.
     */
    public static final int
            NO = 0,
            SOURCETYPE_1 = 1,
            SOURCETYPE_2 = 2,
            SOURCETYPE_3 = 3,
            SOURCETYPE_4 = 4,
            SOURCETYPE_5 = 5,
            SOURCETYPE_6 = 6,
            SOURCETYPE_7 = 7,
            SOURCETYPE_8 = 8,
            SOURCETYPE_9 = 9,
            SOURCETYPE_10 = 10,
            SOURCETYPE_11 = 11,
            SOURCETYPE_12 = 12,
            SOURCETYPE_13 = 13,
            SOURCETYPE_14 = 14,
            SOURCETYPE_15 = 15,
            SOURCETYPE_16 = 16;

    /**
     * Marker for source parameters. It declares no members and no meta-annotations, so the
     * compiler does not check the values passed.
     */
    public @interface SOURCETYPE_TYPE {
    }

    /**
     * Packs question_id and source into the fragment arguments. It then asks
     * XFragmentContainerActivity to host this class by name, with NO as the last argument. A
     * missing or empty question_id makes the fragment close itself in initReceiveParams.
     */
    public static void open(ActivityHelper helper, String question_id, @AnswerDetailFragment.SOURCETYPE_TYPE int source) {
        Bundle mBundle = new Bundle();
        mBundle.putString("question_id", question_id);
        mBundle.putInt("source", source);
        XFragmentContainerActivity.open(helper, AnswerDetailFragment.class.getName(), mBundle, NO);
    }

    /**
     * Also stores requestCode in the arguments. onDelSuccess later uses it as the result code when
     * it returns isDel to the caller.
     */
    public static void openForResult(ActivityHelper helper, String question_id, @AnswerDetailFragment.SOURCETYPE_TYPE int source, int requestCode) {
        Bundle mBundle = new Bundle();
        mBundle.putString("question_id", question_id);
        mBundle.putInt("source", source);
        mBundle.putInt("requestCode", requestCode);
        XFragmentContainerActivity.openForResult(helper, AnswerDetailFragment.class.getName(), mBundle, requestCode, NO);
    }

    /**
     * Adds the caller's list position. It comes back in the delete result intent and in the praise
     * event so the opening list can update that row.
     */
    public static void openForResult(ActivityHelper helper, String question_id, @AnswerDetailFragment.SOURCETYPE_TYPE int source, int requestCode, int position) {
        Bundle mBundle = new Bundle();
        mBundle.putString("question_id", question_id);
        mBundle.putInt("source", source);
        mBundle.putInt("requestCode", requestCode);
        mBundle.putInt("position", position);
        XFragmentContainerActivity.openForResult(helper, AnswerDetailFragment.class.getName(), mBundle, requestCode, NO);
    }

    @Override
    public AnswerDetailPresenter getPresenter() {
        return new AnswerDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_detail;
    }

    @Override
    public void initView(View view) {
        initActionBar();
        initHeadView();
        initRv();

        mEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailInfo != null)
                    reply(-100, null, 1, TAG_QUTATION);
            }
        });
    }

    private void initActionBar() {
        mXab.setTitle("详情");
        mXab.hasFinishBtn(getActivity());
    }

    /**
     * Sets up the answer list and all of its listeners. Every handler uses detailInfo or adapter
     * rows loaded earlier.
     */
    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mAnswerDetailAdapter = new AnswerDetailAdapter(mRv, this);
        mRv.setAdapter(mAnswerDetailAdapter);
        // Enabled before the listener is attached. The same setAutoRefresh(true) call is what the
        // vote and delete-reply callbacks use to reload the screen.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor and the adapter first means the later list request does not
                // append to stale rows. The praise avatars are reloaded only on pull-to-refresh,
                // not on retry.
                max = "";
                mAnswerDetailAdapter.clear();
                presenter.getAnswerDetail(question_id, uid);
                presenter.getPraiseUserList(question_id);
            }
        });

        mAnswerDetailAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                max = "";
                mAnswerDetailAdapter.clear();
                presenter.getAnswerDetail(question_id, uid);
            }
        });

        mAnswerDetailAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more both resend the current cursor, so a failed page is
                // requested again with the same max.
                presenter.getAnswersCommentList(question_id, uid + "", max, limit + "", sort);
            }

            @Override
            public void onLoadMore() {
                presenter.getAnswersCommentList(question_id, uid + "", max, limit + "", sort);
            }
        });

        mAnswerDetailAdapter.setCommentClick(new AnswerDetailAdapter.OnCommentClick() {
            @Override
            public void onCommentClick(final int itemPosition, final AnswerBean.ListBean.CommentListBean bean, final int i_comment) {
                List<String> list;
                if (bean.getUid() == LoginUtil.getInstance().getUid()) {
                    list = Arrays.asList("回复", "删除");
                } else {
                    list = Arrays.asList("回复");
                }
                BottomDiaLog dia = new BottomDiaLog(getContext(), null, list, new BottomDiaLog.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(BottomDiaLog dialog, final int position) {
                        dialog.dismiss();
                        // Index 0 is always reply. It opens a quote-style reply (type 3) addressed
                        // to this comment, so tag becomes the comment author's name.
                        if (position == 0) {
                            if (bean != null)
                                reply(itemPosition, bean, 3, TAG_QUTATION);
                        } else {
                            // Index 1 exists only in the author's two-item menu, so this branch
                            // runs the delete confirmation. The login check is repeated inside the
                            // confirm button because the session may have changed since the menu
                            // opened.
                            if (bean.getUid() == LoginUtil.getInstance().getUid()) {
                                CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
                                commAlertDialog.setNotice("是否删除当前评论?");
                                commAlertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                commAlertDialog.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!LoginUtil.getInstance().checkLogin()) {
                                            XToast.normal("请先登录");
                                            FastLoginFragment.open(AnswerDetailFragment.this, "问答-评论");
                                        } else {
                                            presenter.delComment(bean.getComment_id() + "", uid);
                                        }
                                    }
                                });
                                commAlertDialog.show();
                            } else {
                                if (!NetUtil.checkNet()) {
                                    XToast.normal("网络不好，请稍后再试");
                                }
                            }
                        }
                    }
                });
                dia.show();
            }

            @Override
            public void onQuotationClick(int position, AnswerBean.ListBean.CommentListBean bean, int i_comment) {
                XToast.normal("点击了：" + position);
            }

            @Override
            public void onCommentMoreClick(int position, final int answer_id) {
                AnswerDetailMoreFragment.open(AnswerDetailFragment.this, position, answer_id, 500);
            }
        });

        mAnswerDetailAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int itemPosition) {
                if (mAnswerDetailAdapter.getItem(itemPosition) != null) {
                    final int answer_id = mAnswerDetailAdapter.getItem(itemPosition).getAnswer_id();
                    final String name = mAnswerDetailAdapter.getItem(itemPosition).getUser().getName();
                    if (mAnswerDetailAdapter.getItem(itemPosition).getUid() == LoginUtil.getInstance().getUid()) {
                        BottomDiaLog dia = new BottomDiaLog(getContext(), null, Arrays.asList("回复", "分享", "删除"), new BottomDiaLog.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(BottomDiaLog dialog, final int position) {
                                dialog.dismiss();

                                switch (position) {
                                    case 0:
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("From", "评论列表");
                                        map.put("Action", "回复");
                                        XEvent.onEvent(getContext(), "QA_QAPage_ActionSheet_Viewed", map);
                                        // Wraps the answer id and author name in a new
                                        // CommentListBean. reply() then keys the dialog by that
                                        // name, and postAnswersReplyAdd sends it as a type 2
                                        // comment on the answer.
                                        reply(itemPosition, new AnswerBean.ListBean.CommentListBean(answer_id, name), 2, TAG_QUTATION);
                                        break;
                                    case 1:

                                        // The share text, link and cover all come from the row's
                                        // share.weixin and share.weibo data, so a row without
                                        // share data cannot be shared.
                                        ShareBean mShareBean = new ShareBean();
                                        mShareBean.setTitle(mAnswerDetailAdapter.getItem(itemPosition).getShare().getWeixin().getTitle());
                                        mShareBean.setSummary(mAnswerDetailAdapter.getItem(itemPosition).getShare().getWeixin().getSub_title());
                                        mShareBean.setTargetUrl(mAnswerDetailAdapter.getItem(itemPosition).getShare().getUrl());
                                        mShareBean.setThumbUrlOrPath(mAnswerDetailAdapter.getItem(itemPosition).getShare().getWeixin().getCover());
                                        mShareBean.setWeiboSummary(mAnswerDetailAdapter.getItem(itemPosition).getShare().getWeibo().getTitle());
                                        ShareDialog mShareDialog = new ShareDialog(getContext(), mShareBean);
                                        mShareDialog.show();

                                        break;
                                    case 2:
                                        CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
                                        commAlertDialog.setNotice("是否删除当前回复?");
                                        commAlertDialog.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                HashMap<String, String> map = new HashMap<String, String>();
                                                map.put("From", "评论列表");
                                                map.put("Action", "删除");
                                                XEvent.onEvent(getContext(), "QA_QAPage_ActionSheet_Viewed", map);
                                                // The row index is recorded before the delete
                                                // request. onDelReplySuccess reloads the whole
                                                // screen instead of removing the row by index.
                                                delReplyPosition = itemPosition;
                                                delReply(itemPosition);
                                            }
                                        });
                                        commAlertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        commAlertDialog.show();
                                        break;
                                }
                            }
                        });
                        dia.show();
                    } else {
                        BottomDiaLog dia1 = new BottomDiaLog(getContext(), null, Arrays.asList("回复", "分享"), new BottomDiaLog.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(BottomDiaLog dialog, final int position) {
                                dialog.dismiss();
                                if (position == 0) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("From", "评论列表");
                                    map.put("Action", "删除");
                                    XEvent.onEvent(getContext(), "QA_QAPage_ActionSheet_Viewed", map);
                                    reply(itemPosition, new AnswerBean.ListBean.CommentListBean(answer_id, name), 2, TAG_QUTATION);
                                } else {
                                    ShareBean mShareBean = new ShareBean();
                                    mShareBean.setTitle(mAnswerDetailAdapter.getItem(itemPosition).getShare().getWeixin().getTitle());
                                    mShareBean.setSummary(mAnswerDetailAdapter.getItem(itemPosition).getShare().getWeixin().getSub_title());
                                    mShareBean.setTargetUrl(mAnswerDetailAdapter.getItem(itemPosition).getShare().getUrl());
                                    mShareBean.setThumbUrlOrPath(mAnswerDetailAdapter.getItem(itemPosition).getShare().getWeixin().getCover());
                                    mShareBean.setWeiboSummary(mAnswerDetailAdapter.getItem(itemPosition).getShare().getWeibo().getTitle());
                                    ShareDialog mShareDialog = new ShareDialog(getContext(), mShareBean);
                                    mShareDialog.show();
                                }

                            }
                        });
                        dia1.show();
                    }
                }
            }
        });

        mAnswerDetailAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int positionOriginal) {
                int position = positionOriginal - 1;
                AnswerBean.ListBean itemBean = mAnswerDetailAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.open_content:
                        // Toggles the expand state between 1 and 3. Any other value, such as
                        // content too short to fold, is left as it is, and a full notify redraws
                        // the row.
                        if (itemBean.getContentIsOpen() == 1) {
                            itemBean.setContentIsOpen(3);
                        } else if (itemBean.getContentIsOpen() == 3) {
                            itemBean.setContentIsOpen(1);
                        }
                        mAnswerDetailAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_name1:
                        reply(position, new AnswerBean.ListBean.CommentListBean(itemBean.getAnswer_id(), itemBean.getUser().getName()), 2, TAG_QUTATION);

                        break;
                    case R.id.zan_layout:
                        HashMap<String, String> replymap = new HashMap<String, String>();
                        replymap.put("From", "问答详情页");
                        XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", replymap);
                        // The index is saved before the login gate. If login is needed, the praise
                        // toggle runs later in onLoginEvent under
                        // LOGIN_FOR_ANSWER_DETAIL_REPLY_PRAISE.
                        mCurrentAnswerPraisePosition = position;
                        LoginUtil.getInstance().proceedOrLogin(AnswerDetailFragment.this, "TA的问答-回复点赞",
                                LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_ANSWER_DETAIL_REPLY_PRAISE));

                        break;
                    case R.id.huifu_layout:

                        reply(position, new AnswerBean.ListBean.CommentListBean(itemBean.getAnswer_id(), itemBean.getUser().getName()), 2, TAG_QUTATION);

                        break;

                    case R.id.userLogo:
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("From", "问答详情页");
                        XEvent.onEvent(getContext(), "QA_UserAvatar_Clicked", map);
                        // The avatar route needs a real row. The check guards against an empty
                        // list or a negative index from a header tap.
                        if (mAnswerDetailAdapter.getDataCount() > 0 && itemBean != null && position >= 0) {
                            RouteManager.openTaHome(AnswerDetailFragment.this, String.valueOf(itemBean.getUid()), itemBean.getUser().getType());
                        }
                        break;
                    case R.id.recyclerView_img_long:
                        ArrayList<String> list = new ArrayList<>();
                        // A long image is only drawn when an attachment exists, so the first
                        // attachment's full URL is opened directly in the pager.
                        list.add(itemBean.getAttachs().get(0).getUrl());
                        ImagePagerActivity.startActivity(getContext(), list, NO);
                        break;

                    case R.id.img:
                        ArrayList<String> lists = new ArrayList<>();
                        if (itemBean.getAttachs() != null && itemBean.getAttachs().size() > 0) {
                            lists.add(itemBean.getAttachs().get(0).getUrl());
                            ImagePagerActivity.startActivity(getContext(), lists, NO);
                        }
                        break;
                    case R.id.tv_get_price:
                        // The row is kept in getPriceBean because the price screen is launched
                        // from onLoginEvent once login finishes. The login bean carries the
                        // position as its parameter.
                        getPriceBean = itemBean;
                        Lock = true;
                        XEvent.onEvent(getContext(), "QA_QuotedPrice_AskButton_Clicked");
                        LoginUtil.getInstance(getContext()).proceedOrLogin(AnswerDetailFragment.this, "详情",
                                LoginBean.getLoginBeanWithParam(LoginBean.LOGIN_FOR_ANSWER_GET_PRICE_DETAIL, position));
                        break;
                }
            }
        });
    }

    /**
     * Views are looked up only on the first call, while the listeners and the web view are
     * attached on every call. initView is the only caller shown, so this runs once per view
     * creation.
     */
    private void initHeadView() {
        if (headView == null) {
            headView = View.inflate(getContext(), R.layout.answersdetails_header, null);
            userLogo = (ImageView) headView.findViewById(R.id.userLogo);
            userType = (ImageView) headView.findViewById(R.id.type);

            name = (TextView) headView.findViewById(R.id.name);
            time = (TextView) headView.findViewById(R.id.time);
            type_layout = (LinearLayout) headView.findViewById(R.id.type_layout);
            qa_type = (TextView) headView.findViewById(R.id.qa_type);
            tv_attention = (TextView) headView.findViewById(R.id.tv_attention);
            context = (TextViewFixTouchConsume) headView.findViewById(R.id.context);
            context_title = (TextViewFixTouchConsume) headView.findViewById(R.id.context_title);
            wv_container = (FrameLayout) headView.findViewById(R.id.wv_container);
            gridView_layout = (LinearLayout) headView.findViewById(R.id.gridView_layout);
            gridView = (RecyclerView) headView.findViewById(R.id.recyclerView);
            recyclerView_img_long = (ImageView) headView.findViewById(R.id.recyclerView_img_long);
            recyclerView_img = (ImageView) headView.findViewById(R.id.recyclerView_img);
            rl_share = (RelativeLayout) headView.findViewById(R.id.rl_share);
            tv_share = (TextView) headView.findViewById(R.id.tv_share);
            iv_share = (ImageView) headView.findViewById(R.id.iv_share);
            flowlayout = (FlowLayout) headView.findViewById(R.id.flowlayout);


            vote_layout_all = (LinearLayout) headView.findViewById(R.id.vote_layout);
            vote_layout = (LinearLayout) headView.findViewById(R.id.vote);
            total_vote = (TextView) headView.findViewById(R.id.total_vote);
            vote_close = (TextView) headView.findViewById(R.id.vote_close);
            goSignUp = (TextView) headView.findViewById(R.id.goSignUp);
            local = (TextView) headView.findViewById(R.id.local);
            iv_praise = (ImageView) headView.findViewById(R.id.xiv_praise);
            tv_praise = (TextView) headView.findViewById(R.id.praise);
            reply_layout = (LinearLayout) headView.findViewById(R.id.reply_layout);
            fl_toparrow = (FrameLayout) headView.findViewById(R.id.fl_toparrow);
            mIconsView = (AvatarListLayout) headView.findViewById(R.id.fl_icons);
            rl_zan = (RelativeLayout) headView.findViewById(R.id.rl_zan);
            iv_rightarrow = (ImageView) headView.findViewById(R.id.iv_rightarrow);

            fl_key = (FlowLayout) headView.findViewById(R.id.fl_key);
            reply = (TextView) headView.findViewById(R.id.reply);
            type = (ImageView) headView.findViewById(R.id.type);
            rl_sort = (RelativeLayout) headView.findViewById(R.id.rl_sort);
            iv_sort = (ImageView) headView.findViewById(R.id.iv_sort);
            bottom_line = (View) headView.findViewById(R.id.bottom_line);
        }

        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (detailInfo != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("From", "问答详情页");
                    XEvent.onEvent(getContext(), "QA_UserAvatar_Clicked", map);
                    if (!Judge.isEmpty(detailInfo.getUser())) {
                        RouteManager.openTaHome(AnswerDetailFragment.this, String.valueOf(detailInfo.getUid()), detailInfo.getUser().getType());
                    }
                }
            }
        });
        // A web view is added into the header container for HTML question bodies. Links using the
        // custom "xycar" scheme arrive in onInterceptLocal and are routed in-app through
        // RouteManager.
        webViewWV = WebViewUtil.addWebView(getActivity(), wv_container);
        webViewWV.setInterceptName("xycar");//订制一个协议
        webViewWV.init(APPConstants.APP_VERSION);
        webViewWV.setListener(new XWebView.onUrlInterceptListener() {
            @Override
            public void onInterceptAll(WebView view, String url) {

            }

            @Override
            public void onInterceptLocal(WebView view, String url) {
                RouteManager.getInstance(AnswerDetailFragment.this).route(WebBean.getWebPage(url));
            }

            @Override
            public void onPageFinish(WebView view, String url) {

            }

            @Override
            public void onFileChoose(ValueCallback<Uri> uploadMsg) {

            }

            @Override
            public void onFileChooseAboveL(ValueCallback<Uri[]> uploadMsg) {

            }
        });
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow tap is only a login gate. The follow or unfollow request is sent in
                // onLoginEvent using isAttention, which updateAttention keeps in step with the
                // button.
                LoginUtil.getInstance().proceedOrLogin(AnswerDetailFragment.this, "问答详情",
                        LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_DETAIL_ATTENTION));
            }
        });

        // The arrows beside the praise avatars follow the avatar list's own visibility, so they
        // disappear when it has nothing to show.
        mIconsView.setOnVisibleListener(new AvatarListLayout.onVisibleListener() {
            @Override
            public void onVisible(int visibility) {
                headView.findViewById(R.id.iv_rightarrow).setVisibility(visibility);
                headView.findViewById(R.id.fl_toparrow).setVisibility(visibility);

            }
        });
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (detailInfo != null) {
                    List<String> titleList;
                    if (detailInfo.getUser() != null && detailInfo.getUser().getUid() == LoginUtil.getInstance().getUid()) {
                        titleList = Arrays.asList("回复", "删除");
                    } else {
                        titleList = Arrays.asList("回复", "举报");
                    }

                    if (warnBottomDialog == null) {
                        final String[] warnTitles = {"广告", "色情", "反动", "侵权"};
                        // The chosen reason text is logged and sent as the report reason, and the
                        // reply menu is closed first if it is still open. The thanks toast shows
                        // before the request result is known.
                        warnBottomDialog = new BottomDiaLog(getContext(), "举报理由", Arrays.asList(warnTitles), new BottomDiaLog.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(BottomDiaLog dialog, int position) {
                                if (replyBottomDialog.isShowing())
                                    replyBottomDialog.dismiss();
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("From", "问题区");
                                map.put("Action", "举报");
                                XEvent.onEvent(getContext(), "QA_QAPage_ActionSheet_Viewed", map);
                                HashMap<String, String> reasonMap = new HashMap<String, String>();
                                reasonMap.put("Reason", warnTitles[position]);
                                XEvent.onEvent(getContext(), "QA_ReportButton_Submitted", reasonMap);
                                XToast.normal("感谢您的举报");
                                presenter.getQuestionReport(String.valueOf(detailInfo.getQuestion_id()), String.valueOf(LoginUtil.getInstance().getUid()), warnTitles[position]);
                                dialog.dismiss();
                            }
                        });
                    }

                    if (replyBottomDialog == null) {
                        replyBottomDialog = new BottomDiaLog(getContext(), null, titleList, new BottomDiaLog.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(BottomDiaLog dialog, int position) {
                                if (replyBottomDialog.isShowing())
                                    replyBottomDialog.dismiss();
                                switch (position) {
                                    // Index 1 re-checks ownership at tap time: the author gets a
                                    // delete confirmation and anyone else gets the report dialog.
                                    // Delete goes through postDelAnswerAsk, and onDelSuccess
                                    // finishes the screen.
                                    case 1:
                                        if (detailInfo.getUser() != null && detailInfo.getUser().getUid() == LoginUtil.getInstance().getUid()) {

                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("From", "问题区");
                                            map.put("Action", "删除");
                                            XEvent.onEvent(getContext(), "QA_QAPage_ActionSheet_Viewed", map);
                                            CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
                                            commAlertDialog.setNotice("是否删除当前提问?");
                                            commAlertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            commAlertDialog.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (!LoginUtil.getInstance().checkLogin()) {
                                                        XToast.normal("请先登录");
                                                        FastLoginFragment.open(AnswerDetailFragment.this, "问答-评论");
                                                    } else {
                                                        delQuestion(question_id, String.valueOf(LoginUtil.getInstance().getUid()));
                                                        dialog.dismiss();
                                                    }
                                                }
                                            });
                                            commAlertDialog.show();
                                        } else {
                                            warnBottomDialog.show();
                                        }
                                        break;
                                    case 0:
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("From", "问题区");
                                        map.put("Action", "回复");
                                        XEvent.onEvent(getContext(), "QA_QAPage_ActionSheet_Viewed", map);
                                        // Index 0 opens a reply to the question itself: position
                                        // -100, no bean, type 1.
                                        reply(-100, null, 1, TAG_QUTATION);
                                        break;
                                }
                            }
                        });
                    }
                    replyBottomDialog.show();

                }
            }
        });
        reply_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question-reply path always uses the -100 slot, which getKey maps to "-100",
                // so the post callbacks can find this dialog.
                replyIndexPosition = -100;
                reply(replyIndexPosition, null, 1, TAG_QUTATION);
            }
        });
    }

    @Override
    protected void onPre() {
        // The event bus flag is set before the arguments are read, so login events reach
        // onLoginEvent. initReceiveParams may call finish when question_id is missing, and
        // initData still runs afterwards.
        isRegisteredEventBus = true;
        initReceiveParams();
        initData();
    }

    /**
     * The spacing decorations are created once so the same instances can later be removed before
     * re-adding. uid is first read here and read again on resume and on login.
     */
    private void initData() {
        gridSpacingItemDecoration2 = new GridSpacingItemDecoration(2, 10, true);
        gridSpacingItemDecoration3 = new GridSpacingItemDecoration(3, 10, true);
        uid = LoginUtil.getInstance().getUid();
    }

    /**
     * Reads the launch arguments, with source defaulting to 0. It then logs a page-view event
     * labelled by source, for example source 5 is logged as "我的提问列表". Sources without a label,
     * such as 0 or 13, leave the map empty and log nothing.
     */
    private void initReceiveParams() {
        if (!Judge.isEmpty(getArguments())) {
            source = getArguments().getInt("source", 0);
            question_id = getArguments().getString("question_id");
            requestCode = getArguments().getInt("requestCode");
            position = getArguments().getInt("position");
        }
        if (TextUtils.isEmpty(question_id)) {
            XToast.error("数据错误");
            finish();
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            switch (source) {
                case 1:
                    map.put("From", "推荐列表");
                    break;
                case 2:
                    map.put("From", "最新列表");
                    break;
                case 3:
                    map.put("From", "Ta的提问列表");
                    break;
                case 4:
                    map.put("From", "Ta的回答列表");
                    break;
                case 5:
                    map.put("From", "我的提问列表");
                    break;
                case 6:
                    map.put("From", "我的回答列表");
                    break;
                case 7:
                    map.put("From", "收到的回复列表");
                    break;
                case 8:
                    map.put("From", "待回答列表");
                    break;
                case 9:
                    map.put("From", "我的关注列表");
                    break;
                case 10:
                    map.put("From", "系统通知");
                    break;
                case 11:
                    map.put("From", "车型综述页问答");
                    break;
                case 12:
                    map.put("From", "话题列表页");
                    break;
                case SOURCETYPE_14:
                    map.put("From", "问答搜索");
                    break;
                case SOURCETYPE_15:
                    map.put("From", "买车");
                    break;
                case SOURCETYPE_16:
                    map.put("From", "用车");
                    break;
            }
            if (map.size() > 0)
                XEvent.onEvent(getActivity(), "QA_QAPage_Viewed", map);
        }
    }


    @Override
    public void onDetailSuccess(String detailString) {
        mRefreshView.stopRefresh(true);
        detailInfo = JSON.parseObject(detailString, AnswersDetails.class);
        if (detailInfo != null) {
            // The image lists are rebuilt from the attachments on every load. Only attachments of
            // type 0 count: the small URL goes to the grid and the full URL goes to the pager.
            // Indexes in the two lists therefore match.
            if (detailInfo.getImgList() == null) {
                detailInfo.setImgList(new ArrayList<String>());
            }
            if (detailInfo.getBigImgList() == null) {
                detailInfo.setBigImgList(new ArrayList<String>());
            }
            detailInfo.getImgList().clear();
            detailInfo.getBigImgList().clear();
            if (detailInfo.getAttachs() != null) {
                for (int j = 0; j < detailInfo.getAttachs().size(); j++) {
                    if (detailInfo.getAttachs().get(j).getType() == 0) {
                        detailInfo.getImgList().add(detailInfo.getAttachs().get(j).getSmallUrl());
                        detailInfo.getBigImgList().add(detailInfo.getAttachs().get(j).getUrl());
                    }
                }
            }

            // The sign-up button reflects the first activity entry. Status 0 uses one style,
            // status 1 uses another depending on has_signed, and any other status uses the greyed
            // style. Only status 1 with has_signed 0 reacts to taps.
            if (detailInfo.getActivity() != null && detailInfo.getActivity().size() > 0 && detailInfo.getActivity().get(0) != null) {
                final AnswersDetails.ActivityBean activityBean = detailInfo.getActivity().get(0);
                goSignUp.setVisibility(View.VISIBLE);
                goSignUp.setText(activityBean.getStatus_des());
                if (activityBean.getStatus() == 0) {
                    goSignUp.setBackgroundResource(R.drawable.gosignup_btn_status2);
                    goSignUp.setTextColor(Color.WHITE);
                } else if (activityBean.getStatus() == 1) {
                    if (activityBean.getHas_signed() == 0) {
                        goSignUp.setBackgroundResource(R.drawable.gosignup_btn_status1);
                        goSignUp.setTextColor(Color.WHITE);
                    } else {
                        goSignUp.setBackgroundResource(R.drawable.gosignup_btn_status3);
                        goSignUp.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                    }
                } else {
                    goSignUp.setBackgroundResource(R.drawable.gosignup_btn_status3);
                    goSignUp.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                }

                goSignUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进行中且未报名
                        if (activityBean.getStatus() == 1 && activityBean.getHas_signed() == 0) {
                            if (!LoginUtil.getInstance().checkLogin()) {
                                FastLoginFragment.open(AnswerDetailFragment.this, "投票");
                            } else {
                                if (activityBean.getContent() != null && activityBean.getContent().get(0) != null) {
                                    // The first content entry's sign decides the action. "direct"
                                    // sends a sign-up request, "subject" opens the post screen
                                    // with a topic, and anything else opens its URL through
                                    // RouteManager.
                                    if ("direct".equals(activityBean.getContent().get(0).getSign())) {
                                        XEvent.onEvent(getContext(), "QA_QAPage_ApplyButton_Clicked", HashMapUtil.getHashMapStr("Type", "报名"));
                                        presenter.postActivitySignUp(LoginUtil.getInstance().getUid(), detailInfo.getActivity().get(0).getAttach_id());
                                    } else if ("subject".equals(activityBean.getContent().get(0).getSign())) {
                                        XEvent.onEvent(getContext(), "QA_QAPage_ApplyButton_Clicked", HashMapUtil.getHashMapStr("Type", "参加话题"));
                                        StringBuffer sb = new StringBuffer();
                                        if (!Judge.isEmpty(detailInfo.getContent())) {
                                            // Collects every #tag# in the question body as a
                                            // default topic. A tag is 3 to 10 characters with no
                                            // whitespace, *, @, # or ^. For example, "see #abc#
                                            // and #defgh#" gives "#abc##defgh#", joined with no
                                            // separator.
                                            Pattern pattern = Pattern.compile("#(([^\\s\\*@#\\^]){3,10})#");
                                            Matcher matcher = pattern.matcher(detailInfo.getContent());
                                            while (matcher.find()) {
                                                int start = matcher.start();
                                                int end = matcher.end();
                                                sb.append(detailInfo.getContent().subSequence(start, end));
                                            }
                                        }
                                        // The collected tags are used only when the activity gives
                                        // no subject. With publish "ask", the post screen opens
                                        // for result with code 300; otherwise it opens in share
                                        // mode.
                                        if (Judge.isEmpty(activityBean.getContent().get(0).getSubject()))
                                            activityBean.getContent().get(0).setSubject(sb.toString());
                                        if ("ask".equals(activityBean.getContent().get(0).getPublish())) {
                                            PostAnswerFragment.openForResult(AnswerDetailFragment.this, 0, null, activityBean.getContent().get(0).getSubject(), 300, 9);
                                        } else {
                                            PostAnswerFragment.openShare(AnswerDetailFragment.this, "", "", "", 0, activityBean.getContent().get(0).getSubject(), 0);
                                        }
                                    } else {
                                        XEvent.onEvent(getContext(), "QA_QAPage_ApplyButton_Clicked", HashMapUtil.getHashMapStr("Type", "报名"));
                                        WebBean webBean = WebBean.getWebPage(detailInfo.getActivity().get(0).getContent().get(0).getUrl());
                                        RouteManager.getInstance(AnswerDetailFragment.this).route(webBean);
                                    }
                                }
                            }
                        }
                    }
                });

            } else {
                goSignUp.setVisibility(View.GONE);
            }

            // The share card uses the first content of the first distribute entry. Type "video"
            // opens the video screen with the id parsed as an integer, and any other type opens
            // the news screen with the id string.
            if (detailInfo.getDistribute() != null && detailInfo.getDistribute().size() > 0 && detailInfo.getDistribute().get(0) != null && detailInfo.getDistribute().get(0).getContent() != null && detailInfo.getDistribute().get(0).getContent() != null && detailInfo.getDistribute().get(0).getContent().get(0) != null) {
                final AnswersDetails.ShareDataBean shareDataBean = detailInfo.getDistribute().get(0).getContent().get(0);
                rl_share.setVisibility(View.VISIBLE);
                XImage.getInstance().load(iv_share, shareDataBean.getImage());
                tv_share.setText(shareDataBean.getText());
                rl_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("video".equals(shareDataBean.getType())) {
                            VideoDetailActivity.open(getContext(), Integer.valueOf(shareDataBean.getId()));
                        } else {
                            NewsDetailActivity.open(getContext(), shareDataBean.getId());
                        }
                    }
                });
            } else {
                rl_share.setVisibility(View.GONE);
            }

            // Share is hidden only when enable_share is 0. Collect becomes visible once any detail
            // has loaded.
            if (detailInfo.getEnable_share() == 0) {
                mIvShare.setVisibility(View.GONE);
            } else {
                mIvShare.setVisibility(View.VISIBLE);
            }

            mIvCollect.setVisibility(View.VISIBLE);

            if (detailInfo.getImgList().size() > 0) {
                gridView_layout.setVisibility(View.VISIBLE);
                // A single image is shown without the grid. When the first attachment's size
                // counts as a large image, it is drawn in the long view with a 150x225
                // LongTransform; otherwise it uses the normal view. Both views open the pager over
                // all full-size URLs from index 0.
                if (detailInfo.getImgList().size() == 1) {
                    recyclerView_img.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);

                    if (!Judge.isEmpty(detailInfo.getAttachs()) && !Judge.isEmpty(detailInfo.getAttachs().get(0))) {
                        int width = detailInfo.getAttachs().get(0).getWidth();
                        int height = detailInfo.getAttachs().get(0).getHeith();

                        if (ImageUtil.isLargeImage(getContext(), width, height)) {
                            recyclerView_img_long.setVisibility(View.VISIBLE);
                            recyclerView_img.setVisibility(View.GONE);
                            XImage.getInstance().load(recyclerView_img_long, detailInfo.getImgList().get(0), R.drawable.zhanwei_full,
                                    new LongTransform(getContext(), 150, 225, R.drawable.img_ct_dl));
                        } else {
                            recyclerView_img_long.setVisibility(View.GONE);
                            recyclerView_img.setVisibility(View.VISIBLE);
                            XImage.getInstance().load(recyclerView_img, detailInfo.getImgList().get(0), R.drawable.zhanwei_full);
                        }
                    } else {
                        recyclerView_img_long.setVisibility(View.GONE);
                        recyclerView_img.setVisibility(View.VISIBLE);
                        XImage.getInstance().load(recyclerView_img, detailInfo.getImgList().get(0), R.drawable.img_ct_dl);

                    }
                    recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePagerActivity.startActivity(getActivity(), (ArrayList<String>) detailInfo.getBigImgList(), 0);
                        }
                    });
                    recyclerView_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImagePagerActivity.startActivity(getActivity(), (ArrayList<String>) detailInfo.getBigImgList(), 0);
                        }
                    });
                } else {
                    recyclerView_img.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    int spanCount;
                    // Four images use a 2-column grid at two thirds of the screen width; any other
                    // count uses 3 columns at full width. For example, on a 1080 px screen the 2x2
                    // grid is 720 px wide. Both decorations are removed before one is added, so
                    // repeated loads never stack spacing.
                    if (detailInfo.getImgList().size() == 4) {
                        gridView.removeItemDecoration(gridSpacingItemDecoration2);
                        gridView.removeItemDecoration(gridSpacingItemDecoration3);
                        gridView.addItemDecoration(gridSpacingItemDecoration2);
                        gridView.setLayoutParams(new LinearLayout.LayoutParams(XDensityUtils.getScreenWidth() * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                        spanCount = 2;
                    } else {
                        spanCount = 3;
                        gridView.removeItemDecoration(gridSpacingItemDecoration2);
                        gridView.removeItemDecoration(gridSpacingItemDecoration3);
                        gridView.addItemDecoration(gridSpacingItemDecoration3);
                        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    gridView.measure(0, 0);
                    GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
                    gridView.setLayoutManager(manager);

                    List<String> imgList = new ArrayList<String>();
                    gridAdapter = new AnswersRecommendItemGridAdapter(gridView, imgList);
                    gridView.setAdapter(gridAdapter);


                    gridAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) detailInfo.getBigImgList(), position);

                        }
                    });
                    // At most nine thumbnails are shown, but the pager gets every full-size URL.
                    // With 12 images, tapping the third thumbnail opens the pager at index 2 of
                    // 12.
                    if (detailInfo.getImgList().size() > 9)
                        gridAdapter.setDataLists(detailInfo.getImgList().subList(0, 9));
                    else
                        gridAdapter.setDataLists(detailInfo.getImgList());
                }
            } else {
                gridView_layout.setVisibility(View.GONE);
            }
            // The vote block needs a first vote entry with at least one option. Its views are
            // cleared and rebuilt on every load.
            if (detailInfo.getVote() != null && detailInfo.getVote().size() > 0 && detailInfo.getVote().get(0) != null && detailInfo.getVote().get(0).getContent() != null && detailInfo.getVote().get(0).getContent().size() > 0) {

                vote_layout_all.setVisibility(View.VISIBLE);
                vote_layout.removeAllViews();
                total_vote.setText("共" + detailInfo.getVote().get(0).getTotal() + "人投票");
                fl_key.removeAllViews();
                View view_key = View.inflate(getContext(), R.layout.key_layout_fix, null);
                fl_key.addView(view_key);
                // tags arrives as a JSON-like array string. The brackets and quotes are stripped
                // and the result is split on commas. For example, ["SUV","MPV"] becomes two chips,
                // SUV and MPV, after the fixed first chip. An empty result hides the row.
                String tags = detailInfo.getTags();
                tags = tags.replace("[", "");
                tags = tags.replace("]", "");
                tags = tags.replaceAll("\"", "");
                if (!tags.equals("")) {
                    fl_key.setVisibility(View.VISIBLE);
                    String[] split = tags.split(",");
                    for (int i = 0; i < split.length; i++) {
                        View inflate = View.inflate(getContext(), R.layout.key_layout, null);
                        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                        tv_name.setText(split[i]);
                        fl_key.addView(inflate);
                    }
                    //fl_key 逐个添加ui
                } else {
                    fl_key.setVisibility(View.GONE);

                }
                for (int i = 0; i < detailInfo.getVote().get(0).getContent().size(); i++) {
                    View view = View.inflate(getContext(), R.layout.view_answerdetails_vote, null);
                    TextView content = (TextView) view.findViewById(R.id.content);
                    final int index = i;
                    // Option type "car" opens the car page with name, id and urlspell. "series"
                    // opens the series page. Other types get no click action.
                    if ("car".equals(detailInfo.getVote().get(0).getContent().get(i).getType())) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CarType carType = new CarType();
                                carType.setName(detailInfo.getVote().get(0).getContent().get(index).getText());
                                carType.setCarid(detailInfo.getVote().get(0).getContent().get(index).getId());
                                carType.setUrlspell(detailInfo.getVote().get(0).getContent().get(index).getUrlspell());
                                CarMainFragment.open(AnswerDetailFragment.this, carType, "问答详情页");

                            }
                        });
                    } else if ("series".equals(detailInfo.getVote().get(0).getContent().get(i).getType())) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                SerialMainFragment.open(AnswerDetailFragment.this, detailInfo.getVote().get(0).getContent().get(index).getText(), detailInfo.getVote().get(0).getContent().get(index).getId());
                            }
                        });
                    }
                    content.setText(detailInfo.getVote().get(0).getContent().get(i).getText());
                    VoteProgress voteprogress = (VoteProgress) view.findViewById(R.id.voteprogress);
                    // The percentage is count / total × 100, truncated to an int. For example, 3
                    // of 8 votes gives 37. A zero count skips the division.
                    voteprogress.setData(detailInfo.getVote().get(0).getContent().get(i).getCount() == 0 ? 0 : (int) (Float.valueOf(detailInfo.getVote().get(0).getContent().get(i).getCount()) / Float.valueOf(detailInfo.getVote().get(0).getTotal()) * 100));
                    final TextView btn = (TextView) view.findViewById(R.id.btn);
                    btn.setSelected(true);
                    // Results are shown instead of a vote button when one of three holds: the user
                    // has a vote id that is neither empty nor "0" (with a non-null author), the
                    // user is the author, or the vote is closed. isPostVote then stops the reason
                    // dialog's dismiss from submitting.
                    if (!TextUtils.isEmpty(detailInfo.getVote().get(0).getHas_vote_id()) && !"0".equals(detailInfo.getVote().get(0).getHas_vote_id()) && detailInfo.getUser() != null
                            || detailInfo.getUser().getUid() == LoginUtil.getInstance().getUid()
                            || detailInfo.getVote().get(0).getHas_closed() == 1) {
                        //已投票或已关闭或者是用户自己
                        isPostVote = true;
                        voteprogress.setVisibility(View.VISIBLE);
                        if (detailInfo.getUser().getUid() == LoginUtil.getInstance().getUid()) {
                            voteprogress.setTextColor(R.color.color_8fc9ff);
                        }
                        if (!TextUtils.isEmpty(detailInfo.getVote().get(0).getHas_vote_id()) && !"0".equals(detailInfo.getVote().get(0).getHas_vote_id())) {
                            voteprogress.setTextColor(R.color.color_2896fe);
                        } else {
                            voteprogress.setTextColor(R.color.color_8fc9ff);
                        }

                        btn.setVisibility(View.GONE);
                        if (detailInfo.getVote().get(0).getHas_closed() == 1) {//如果已经关闭
                            vote_close.setVisibility(View.VISIBLE);
                            vote_close.setText("已关闭");
                        } else if (detailInfo.getUser().getUid() == LoginUtil.getInstance().getUid()) {
                            vote_close.setVisibility(View.GONE);
                        } else {
                            vote_close.setVisibility(View.VISIBLE);
                            vote_close.setText("已投票");
                        }
                    } else {
                        isPostVote = false;
                        voteprogress.setVisibility(View.GONE);
                        btn.setVisibility(View.VISIBLE);
                        if (detailInfo.getUser().getUid() == LoginUtil.getInstance().getUid()) {
                            voteprogress.setTextColor(R.color.color_8fc9ff);

                        }
                        if (!TextUtils.isEmpty(detailInfo.getVote().get(0).getHas_vote_id()) && !"0".equals(detailInfo.getVote().get(0).getHas_vote_id())) {
                            voteprogress.setTextColor(R.color.color_2896fe);

                        } else {
                            voteprogress.setTextColor(R.color.color_8fc9ff);
                        }
                    }
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetUtil.checkNet()) {
                                XToast.normal(getContext().getResources().getString(R.string.xloading_no_network_text));
                            } else {

                                XEvent.onEvent(getContext(), "QA_QAPage_VoteButton_Clicked");
                                if (!LoginUtil.getInstance().checkLogin()) {
                                    FastLoginFragment.open(AnswerDetailFragment.this, "投票");
                                } else {
                                    // A vote is sent straight away as a type 1 post with position
                                    // -101 and the option's vote_id. The author's uid is passed as
                                    // reply_uid, so postAnswersReplyAdd refuses a vote on the
                                    // user's own question.
                                    postAnswersReplyAdd("", question_id, "", "", LoginUtil.getInstance().getUid() + "", detailInfo.getUser().getUid() + "", "", -101, detailInfo.getVote().get(0).getContent().get(index).getVote_id(), index, null, 1, TAG_QUTATION);
                                }
                            }
                        }
                    });
                    vote_layout.addView(view);
                }
            } else {
                vote_layout_all.setVisibility(View.GONE);
            }

            tv_praise.setText(detailInfo.getAgree_count() + "");

            // The praise icon is selected when has_agree is 1. Its click only records the wanted
            // state in isAgree; onLoginEvent sends agree or disagree after the login gate.
            if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance().getUid())) && detailInfo.getHas_agree() == 1) {
                iv_praise.setSelected(true);
            } else {
                iv_praise.setSelected(false);
            }
            iv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAgree = !iv_praise.isSelected();
                    LoginUtil.getInstance(getContext()).proceedOrLogin(
                            AnswerDetailFragment.this, "问答详情页",
                            LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_ANSWER_DETAIL_PRAISE));
                }
            });

            // The follow button is hidden on the user's own question. Otherwise it is drawn from
            // the author's ship code, with no toast.
            if (detailInfo.getUid() == LoginUtil.getInstance(getContext()).getUid()) {
                tv_attention.setVisibility(View.GONE);
            } else {
                tv_attention.setVisibility(View.VISIBLE);
                //刷新关注按钮
                updateAttention(detailInfo.getUser().getShip(), false);
            }

            reply.setText(detailInfo.getAnswer_count() + "");
            // typeTag picks the styling passed to SnsTxtStyleUtil. It is 100 by default and 101
            // when there are two or more vote options. attach_type 4, 6 or -1 then override it to
            // 102, 103 or 105, the later checks winning. For example, a two-option vote with
            // attach_type 4 ends as 102.
            boolean hasThemes = !Judge.isEmpty(detailInfo.getVote()) && !Judge.isEmpty(detailInfo.getVote().get(0).getContent()) &&
                    !Judge.isEmpty(detailInfo.getVote().get(0).getContent()) && detailInfo.getVote().get(0).getContent().size() >= 2;
            int typeTag = 100;
            if (hasThemes) //============选择题
                typeTag =
                        101;
            if (detailInfo.getAttach_type() == 4)
                typeTag =
                        102;
            if (detailInfo.getAttach_type() == 6)
                typeTag =
                        103;
            if (detailInfo.getAttach_type() == -1)
                typeTag = 105;

            if (Judge.isEmpty(detailInfo.getContent())) {
                context.setVisibility(View.GONE);
            } else {
                context.setVisibility(View.VISIBLE);
            }
            // Without a title, the body gets the tag and good-answer styling. With a title, the
            // title gets that styling and the body is styled plainly.
            if (Judge.isEmpty(detailInfo.getTitle())) {
                context_title.setVisibility(View.GONE);
                SnsTxtStyleUtil.getStyle(context, detailInfo.getContent(), false, detailInfo.getIs_good() == 1, typeTag);
            } else {
                context_title.setVisibility(View.VISIBLE);
                SnsTxtStyleUtil.getStyle(context, detailInfo.getContent());
                SnsTxtStyleUtil.getStyle(context_title, detailInfo.getTitle(), false, detailInfo.getIs_good() == 1, typeTag);
            }
            vote_layout.setVisibility(hasThemes ? View.VISIBLE : View.GONE);


            // When is_html is 1 and xcontent is present, the HTML is loaded into the web view with
            // no base URL and the text body is hidden. Otherwise the text body is shown again,
            // even if it was hidden above for empty content.
            if (detailInfo.getIs_html() == 1 && !Judge.isEmpty(detailInfo.getXcontent())) {//如果是全文链接
                webViewWV.setVisibility(View.VISIBLE);
                context.setVisibility(View.GONE);
                webViewWV.loadDataWithBaseURL(null, detailInfo.getXcontent(), "text/html", "utf-8", null);
            } else {
                context.setVisibility(View.VISIBLE);
                webViewWV.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(detailInfo.getCategory_name())) {
                type_layout.setVisibility(View.VISIBLE);
                final AnswersDetails finalModel = detailInfo;
                qa_type.setText(detailInfo.getCategory_name());
                qa_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CarBuyAndUseFragment.open(AnswerDetailFragment.this, finalModel.getCategory_name(), finalModel.getCategory_id());
                    }
                });
            } else {
                type_layout.setVisibility(View.GONE);
            }

            // The official flag wins over the user type. Types 1 to 3 each get a badge, and type 0
            // or any other value hides it.
            if (detailInfo.getUser().getIs_official() == 1) {//判断是否认证
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_guanfang_small_dl);
            } else if (detailInfo.getUser().getType() == 0) {
                type.setVisibility(View.GONE);
            } else if (detailInfo.getUser().getType() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_biaobing_dl);
            } else if (detailInfo.getUser().getType() == 2) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_zhuanjia_dl);
            } else if (detailInfo.getUser().getType() == 3) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_jingjiren_small_dl);
            } else {
                type.setVisibility(View.GONE);
            }


            name.setText(detailInfo.getUser() != null ? detailInfo.getUser().getName() : "");
            time.setText(XDateUtils.getDataFormat(detailInfo.getCreated_at()));
            local.setText(detailInfo.getCity() != null ? detailInfo.getCity().getName() : "");
            mIvCollect.setSelected(detailInfo.getHas_favorite() != 0);

            //刷新头像
            if (detailInfo.getUser() != null)
                XImage.getInstance().load(userLogo, detailInfo.getUser().getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));

            //刷新标签
            flowlayout.removeAllViews();
            // One chip per related car, skipping null entries and cars without a brand. Each chip
            // has 3 dp margins and 10/3 dp padding and opens the series page. getCars() must not
            // be null here.
            for (int i = 0; i < detailInfo.getCars().size(); i++) {
                if (detailInfo.getCars().get(i) != null && detailInfo.getCars().get(i).getBrand() != null) {
                    TextView xtv = new TextView(getContext());
                    LinearLayout.LayoutParams xtvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    xtv.setLayoutParams(xtvLp);
                    xtvLp.leftMargin = XDensityUtils.dp2px(3);
                    xtvLp.topMargin = XDensityUtils.dp2px(3);
                    xtvLp.rightMargin = XDensityUtils.dp2px(3);
                    xtvLp.bottomMargin = XDensityUtils.dp2px(3);
                    xtv.setPadding(XDensityUtils.dp2px(10), XDensityUtils.dp2px(3), XDensityUtils.dp2px(10), XDensityUtils.dp2px(3));
                    xtv.setBackgroundResource(R.drawable.shape_answers);
                    xtv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                    xtv.setText(detailInfo.getCars().get(i).getName());
                    final int index = i;
                    xtv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "QA_RelatedCars_Clicked");
                            SerialMainFragment.open(AnswerDetailFragment.this, detailInfo.getCars().get(index).getName(), detailInfo.getCars().get(index).getId());
                        }
                    });
                    flowlayout.addView(xtv);
                }
            }
            // Requests the first answer page for the detail just shown. The cursor is "0"
            // normally, or the current max after a vote.
            if (isGetListReReply) {
                isGetListReReply = true;
                presenter.getAnswersCommentList(question_id, String.valueOf(LoginUtil.getInstance().getUid()), "0", limit + "", sort);
            } else {
                presenter.getAnswersCommentList(question_id, String.valueOf(LoginUtil.getInstance().getUid()), max, limit + "", sort);
            }
        }
        if (sort == 1) {
            //顺序
            iv_sort.setBackgroundResource(R.drawable.btn_time_zhengxu);
        } else {
            //倒序
            iv_sort.setBackgroundResource(R.drawable.btn_time_daoxu);
        }

        // Flips sort between 1 and -1, swaps the icon and reloads from cursor "0" with an empty
        // adapter. sort_pressed is set after every tap and ignores taps until the next page
        // arrives.
        rl_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sort_pressed == false) {
                    if (sort == 1) {
                        sort = -1;
                        // 目前顺序，点击之后倒序
                        iv_sort.setBackgroundResource(R.drawable.btn_time_daoxu);
                    } else if (sort == -1) {
                        //目前倒叙，点击之后顺序
                        sort = 1;
                        iv_sort.setBackgroundResource(R.drawable.btn_time_zhengxu);
                    }
                    isLoad = true;
                    max = "0";
                    mAnswerDetailAdapter.clear();
                    presenter.getAnswersCommentList(question_id, String.valueOf(LoginUtil.getInstance().getUid()), max, limit + "", sort);
                }
                sort_pressed = true;
            }
        });
        //加入HeadView
        if (mAnswerDetailAdapter.getHeaderCount() == 0)
            mAnswerDetailAdapter.addHeaderView(headView);
    }

    @Override
    public void onDetailFailed(int errorCode, String error) {
        mRefreshView.stopRefresh(true);
        if (30001 == errorCode) {
            mAnswerDetailAdapter.showEmpty("该问题已被删除");
        } else {
            XToast.normal(error);
            mAnswerDetailAdapter.showError();
        }
    }

    @Override
    public void onCarPraiseListSuccess(AnswersUser answersUser) {
        // Fills the praise avatar row. The row's click opens the full list of users who praised
        // this question.
        mIconsView.setUrls(answersUser.getList());
        rl_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PraiseUsersFragment.open(AnswerDetailFragment.this, "点赞车友", question_id);
            }
        });
    }

    @Override
    public void onCarPraiseFailed(String error) {
        XToast.normal(error);
    }

    /**
     * Maps the server's ship code to the follow button. "0", "2" and "-1" show the follow style
     * and set isAttention true, so the next tap follows. "1" and "3" show followed or mutual and
     * set it false. Other codes change nothing. A null ship throws NullPointerException from the
     * String switch.
     */
    private void updateAttention(String ship, boolean needToast) {
        switch (ship) {
            case "0":
                tv_attention.setBackgroundResource(R.drawable.btn_attention);
                isAttention = true;
                if (needToast)
                    XToast.normal("已取消关注");
                break;
            case "1":
                tv_attention.setBackgroundResource(R.drawable.btn_attentioned);
                isAttention = false;
                if (needToast)
                    XToast.normal("已关注");
                break;
            case "2":
                tv_attention.setBackgroundResource(R.drawable.btn_attention);
                isAttention = true;
                break;
            case "3":
                tv_attention.setBackgroundResource(R.drawable.btn_mutual_attention);
                isAttention = false;
                break;
            case "-1":
                tv_attention.setBackgroundResource(R.drawable.btn_attention);
                if (needToast)
                    XToast.normal("已取消关注");
                isAttention = true;
                break;
        }
    }

    @Override
    public void onReplyListSuccess(AnswerBean answerBean) {
        mRefreshView.stopRefresh(true);
        max = answerBean.getNext_max();
        for (int i = 0; i < answerBean.getList().size(); i++) {
            if (answerBean.getList().get(i).getImgList() == null) {
                answerBean.getList().get(i).setImgList(new ArrayList<String>());
            }
            if (answerBean.getList().get(i).getBigImgList() == null) {
                answerBean.getList().get(i).setBigImgList(new ArrayList<String>());
            }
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
        if (answerBean.getList().size() > 0) {
            rl_sort.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
        } else {
            rl_sort.setVisibility(View.GONE);
            bottom_line.setVisibility(View.GONE);
        }
        sort_pressed = false;
        mAnswerDetailAdapter.addAll(answerBean.getList());
        // The empty state appears only when the adapter holds no rows at all. has_more 0 turns off
        // load-more and shows the end marker.
        if (mAnswerDetailAdapter.getDataCount() == 0) {
            mAnswerDetailAdapter.showEmpty("暂无评论！");
        } else {
            if (answerBean.getHas_more() == 0) {
                mAnswerDetailAdapter.isLoadMore(false);
                mAnswerDetailAdapter.showLoadComplete();
            } else {
                mAnswerDetailAdapter.isLoadMore(true);
            }
            mAnswerDetailAdapter.showContent();
        }
    }

    @Override
    public void onReplyListFailed(String error) {
        mRefreshView.stopRefresh(true);
        mAnswerDetailAdapter.showError();
    }

    @Override
    public void onSignUpSuccess(String success) {
    }

    @Override
    public void onSignUpFailed(String error) {

    }

    @Override
    public void onUpLoadImageSuccess(String imgSuccess) {
        hideProgressDialog();
        PictureUtil.delTargetPath(upLoadImgPath);
        if (imgSuccess != null) {
            postAnswersReplyAdd(imgSuccess, question_id, upLoadImgContent, upLoadImgCityId, uid + "", upLoadImgReplyUid, upLoadImgReplyAnswerId, upLoadImgPosition, "", -1, upLoadImgBean, upLoadImgTypeReply, TAG_QUTATION);
        } else {
            XToast.normal("图片上传失败:");
        }
    }

    @Override
    public void onUpLoadImageFailed(String error) {
        PictureUtil.delTargetPath(upLoadImgPath);
        hideProgressDialog();
        isPosting = false;
        XToast.normal("图片上传失败: " + error);
    }

    @Override
    public void onCollectionSuccess(String success) {
        detailInfo.setHas_favorite(1);
        mIvCollect.setSelected(true);
        XToast.normal("收藏成功！");
    }

    @Override
    public void onCollectionFailed(String error) {
        XToast.normal("收藏失败！");
    }

    @Override
    public void onUnCollectionSuccess(String success) {
        detailInfo.setHas_favorite(0);
        mIvCollect.setSelected(false);
        XToast.normal("已取消收藏");
    }

    @Override
    public void onUnCollectionFailed(String error) {
        XToast.normal("取消失败！");
    }

    @Override
    public void onAttentionSuccess(String attentionInfo) {
        // The follow response is a JSON object whose "ship" field drives the button and toast.
        String ship = JSONObject.parseObject(attentionInfo).getString("ship");
        updateAttention(ship, true);
    }

    @Override
    public void onAttentionFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onDelSuccess(String delInfo) {
        XToast.normal("删除成功！");
        int count = detailInfo.getAnswer_count() - 1;
        detailInfo.setAnswer_count(count);
        Intent mIntent = new Intent();
        mIntent.putExtra("isDel", true);
        mIntent.putExtra("position", position);
        getActivity().setResult(requestCode, mIntent);
        finish();
    }

    @Override
    public void onDelFailed(String error) {
        XToast.normal("删除失败,请重试！");
    }

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean listBean) {
        hideProgressDialog();
        if (!TextUtils.isEmpty(vote_id)) {//投票成功
            isGetListReReply = false;
            isPostVote = true;
            isVote = true;
            XToast.normal("投票发布成功");
            XEvent.onEvent(getContext(), "QA_VoteReason_Submitted");
            if (diaLogHashMap.containsKey(getKey(replyIndexPosition)) && diaLogHashMap.get(getKey(replyIndexPosition)) != null) {
                if (diaLogHashMap.get(getKey(replyIndexPosition)).isShowing()) {
                    dismissPostDialog(diaLogHashMap.get(getKey(replyIndexPosition)));
                }
            }
            diaLogHashMap.remove(getKey(replyIndexPosition));
            mRefreshView.setAutoRefresh(true);
            XEvent.onEvent(getContext(), "QA_VotePage_VoteReason_Submitted");
        } else {
            isPosting = false;
            XToast.normal("发布成功");
            if (diaLogHashMap.containsKey(getKey(replyIndexPosition)) && diaLogHashMap.get(getKey(replyIndexPosition)) != null) {
                if (diaLogHashMap.get(getKey(replyIndexPosition)).isShowing()) {
                    dismissPostDialog(diaLogHashMap.get(getKey(replyIndexPosition)));
                }
            }
            diaLogHashMap.remove(getKey(replyIndexPosition));
            isLoad = true;
            int count = detailInfo.getAnswer_count() + 1;
            detailInfo.setAnswer_count(count);
            reply.setText(count + "");
            mRefreshView.autoRefresh();
        }
    }

    @Override
    public void onPostReplyFailed(String error) {
        hideProgressDialog();
        isPosting = false;
        isPostVote = true;//屏蔽投票重发机制
        if (error.contains("网络")) {
            XToast.normal("网络不好，请稍后再试！");
        } else {
            XToast.normal(error);
        }
    }

    @Override
    public void onSendCommentSuccess(String s) {
        hideProgressDialog();
        XToast.normal("发布成功");
        if (diaLogHashMap.containsKey(tag) && diaLogHashMap.get(tag) != null) {
            if (diaLogHashMap.get(tag).isShowing()) {
                dismissPostDialog(diaLogHashMap.get(tag));
            }
        }
        diaLogHashMap.remove(tag);
        max = "0";
        mAnswerDetailAdapter.clear();
        isLoad = true;
        presenter.getAnswersCommentList(question_id, String.valueOf(LoginUtil.getInstance().getUid()), max, limit + "", sort);
    }

    @Override
    public void onSendCommentFailed(String error) {
        hideProgressDialog();
        XToast.normal(error);
    }

    @Override
    public void onDelCommentSuccess(String delInfo) {
        XToast.normal("删除成功");
        max = "0";
        mAnswerDetailAdapter.clear();
        isLoad = true;
        presenter.getAnswersCommentList(question_id, uid + "", max, limit + "", sort);
    }

    @Override
    public void onDelCommentFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onDelReplySuccess(String delReplyInfo) {
        hideProgressDialog();
        XToast.normal("删除成功");
        mRefreshView.setAutoRefresh(true);
    }

    @Override
    public void onDelReplyFailed(String error) {
        hideProgressDialog();
        XToast.normal("删除失败,请重试：" + error);
    }

    @Override
    public void onPraiseSuccess(String praiseInfo) {
        tv_praise.setText(praiseInfo);
        iv_praise.setSelected(isAgree);
        if (isAgree) {
            User bean = new User();
            bean.setUid(LoginUtil.getInstance(getContext()).getUid());
            bean.setAvatar(LoginUtil.getInstance(getContext()).getIcon());
            mIconsView.addOne(bean);
            XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", HashMapUtil.getHashMapStr("From#Type", "问答详情页", "内容点赞"));
        } else {
            User bean = new User();
            bean.setUid(LoginUtil.getInstance(getContext()).getUid());
            bean.setAvatar(LoginUtil.getInstance(getContext()).getIcon());
            mIconsView.removeOne(bean);
        }
        TransEvent event = TransEvent.getPraiseEvent(source);
        event.setParam(PraiseEvent.getPraiseEvent(position, praiseInfo, isAgree ? 1 : 0));
        event.post();
    }

    @Override
    public void onPraiseFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onReplyPraiseSuccess(String replyPraiseInfo) {
        if (isPraise) {
            mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).setHas_agree(1);
            mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).setAgree_count(mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).getAgree_count() + 1);
            mAnswerDetailAdapter.notifyDataSetChanged();
        } else {
            mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).setHas_agree(0);
            mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).setAgree_count(mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).getAgree_count() > 0 ? mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).getAgree_count() - 1 : 0);
            mAnswerDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReplyPraiseFailed(String error) {
        XToast.normal(error);
    }

    /**
     * isCollect is the current state, so true sends uncollect and false sends collect. Nothing is
     * sent without a network connection.
     */
    private void collect(boolean isCollect) {
        if (!NetUtil.checkNet()) {
            XToast.normal("无网络连接，请检查你的网络");
            return;
        }
        if (isCollect) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Action", "取消收藏");
            XEvent.onEvent(getContext(), "QA_QAPage_FavorButton_Clicked", map);
            presenter.unCollect(question_id, uid + "");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Action", "点击收藏");
            XEvent.onEvent(getContext(), "QA_QAPage_FavorButton_Clicked", map);
            presenter.collect(question_id, uid + "");
        }
    }

    private void delQuestion(String question_id, String uid) {
        presenter.postDelAnswerAsk(question_id, uid);
    }

    /**
     * Short form for non-vote replies: voteId "-1" and vote_index -1 are passed to the full form.
     */
    public void reply(int position, AnswerBean.ListBean.CommentListBean bean, int reply_type, int TAG_QUTATION) {
        reply(position, "-1", -1, bean, reply_type, TAG_QUTATION);
    }

    /**
     * @param type_reply 回复类型 1:问题 2:评论回复 3:引用
     */
    public void reply(final int position, String voteId, final int vote_index, AnswerBean.ListBean.CommentListBean bean, int type_reply, int TAG_QUTATION) {
        // With a bean, tag becomes the user being replied to. With a positive quotation flag it is
        // the quoted comment's author. tag is also the dialog key for this reply.
        if (!Judge.isEmpty(bean)) {
            tag = bean.getUser().getName();
            if (TAG_QUTATION > 0) {
                tag = bean.getQuotation().get(0).getContent().get(0).getUser().getName();
            }
        }
        HashMap<String, String> replymap = new HashMap<String, String>();
        replymap.put("From", "问答详情页");
        XEvent.onEvent(getContext(), "QA_CommentButton_Clicked", replymap);
        // Without login, no dialog is built. The user is sent to fast login and must tap again
        // afterwards.
        if (!LoginUtil.getInstance().checkLogin()) {
            XToast.normal("请先登录");
            FastLoginFragment.open(this, "问答-提问");
        } else {
            mPostAnswerDiaLog = new PostAnswerDiaLog(AnswerDetailFragment.this, getCity());
            // A draft is restored only when some draft has been saved earlier and this is not a
            // quote reply. The text comes from the map under the answer id for type 2 or the
            // question id otherwise.
            if (!Judge.isEmpty(dialog_before_content) && type_reply != 3) {
                if (type_reply == 2) {
                    if (dialog_before_content_hashmap.containsKey(String.valueOf(mAnswerDetailAdapter.getItem(position).getAnswer_id())))
                        mPostAnswerDiaLog.Edit.setText(dialog_before_content_hashmap.get(String.valueOf(mAnswerDetailAdapter.getItem(position).getAnswer_id())));
                } else {
                    if (dialog_before_content_hashmap.containsKey(String.valueOf(detailInfo.getQuestion_id() + "")))
                        mPostAnswerDiaLog.Edit.setText(dialog_before_content_hashmap.get(detailInfo.getQuestion_id() + ""));
                }
            }
            // Hint by case: with a bean it names tag. A row position names that answer's author,
            // -100 names the question author, and -101 switches to vote-reason mode, hiding the
            // bottom layout and relabelling cancel.
            if (!Judge.isEmpty(bean)) {
                mPostAnswerDiaLog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
                mPostAnswerDiaLog.Edit.setHint("回复" + tag + ":");
            } else if (position >= 0) {
                if (mAnswerDetailAdapter.getItem(position) != null && mAnswerDetailAdapter.getItem(position).getUser() != null && !TextUtils.isEmpty(mAnswerDetailAdapter.getItem(position).getUser().getName())) {
                    mPostAnswerDiaLog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
                    mPostAnswerDiaLog.Edit.setHint("回复" + mAnswerDetailAdapter.getItem(position).getUser().getName() + ":");
                }
            } else if (position == -100) {
                if (detailInfo != null && detailInfo.getUser() != null && !TextUtils.isEmpty(detailInfo.getUser().getName())) {
                    mPostAnswerDiaLog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
                    mPostAnswerDiaLog.Edit.setHint("回复" + detailInfo.getUser().getName() + ":");
                }
            } else if (position == -101) {
                mPostAnswerDiaLog.setBottomLayout(false);
                mPostAnswerDiaLog.setCancalTxt("不想说");
                mPostAnswerDiaLog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
                mPostAnswerDiaLog.Edit.setHint("说说您的理由吧~");
            }
            // Closing a vote-reason dialog while isPostVote is still false submits the vote with
            // no reason. The send and failure paths set isPostVote first, so they do not trigger a
            // second submit.
            mPostAnswerDiaLog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dismissedDialog) {
                    showDialogQuestionPosition = -1;
                    if (position == -101 && !isPostVote) {//未填理由时直接提交投票
                        postAnswersReplyAdd("", question_id,
                                "", mPostAnswerDiaLog.CityId, String.valueOf(LoginUtil.getInstance().getUid()), "", "", position, voteId, vote_index, bean, type_reply, TAG_QUTATION);

                    }
                }
            });
            mPostAnswerDiaLog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    showDialogQuestionPosition = position;
                }
            });
            mPostAnswerDiaLog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                @Override
                public void OnAddImgClick() {
                    // Opens a single-image picker preloaded with this dialog's current selection.
                    // The picked paths return to onActivityResult under "select_result".
                    MultiImageSelector.create().single()
                            .origin(mPostAnswerDiaLog.myPostSelectList)
                            .start(AnswerDetailFragment.this);
                }
            });
            mPostAnswerDiaLog.setTouchOutSideListener(new PostAnswerDiaLog.TouchOutSideListener() {
                @Override
                public void OnTouchOutSide() {
                    // The draft is saved only on an outside touch and only when non-empty.
                    // dialog_before_content also acts as the gate for restoring drafts in reply().
                    dialog_before_content = mPostAnswerDiaLog.Edit.getText().toString();
                    if (!Judge.isEmpty(dialog_before_content) && type_reply != 3) {//不保存引用文本框
                        if (type_reply == 2) {
                            dialog_before_content_hashmap.put(String.valueOf(mAnswerDetailAdapter.getItem(position).getAnswer_id()),
                                    dialog_before_content);
                        } else {
                            dialog_before_content_hashmap.put(detailInfo.getQuestion_id() + "", dialog_before_content);
                        }
                    }
                }
            });
            mPostAnswerDiaLog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                @Override
                public void OnDelImgClick() {
                    mPostAnswerDiaLog.myPostSelectList.clear();
                }
            });
            mPostAnswerDiaLog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                @Override
                public void OnSendClick() {
                    // Votes are not logged here. For other posts the Address value is the city id
                    // unless it is empty or "0", in which case the no-location label is used.
                    if (position != -101) {
                        HashMap<String, String> replymap = new HashMap<String, String>();
                        if (mPostAnswerDiaLog.myPostSelectList != null && mPostAnswerDiaLog.myPostSelectList.size() > 0) {
                            replymap.put("Picture", "带图片");
                        } else {
                            replymap.put("Picture", "不带图片");
                        }
                        if (!TextUtils.isEmpty(mPostAnswerDiaLog.CityId) && (TextUtils.isEmpty(mPostAnswerDiaLog.CityId) || !"0".equals(mPostAnswerDiaLog.CityId))) {
                            replymap.put("Address", mPostAnswerDiaLog.CityId);
                        } else {
                            replymap.put("Address", "不添加地理位置");
                        }
                        if (position == -100) {
                            replymap.put("Type", "直接回答");
                        } else {
                            replymap.put("Type", "回复评论");
                        }
                        XEvent.onEvent(getContext(), "QA_Comment_Submitted", replymap);

                    }
                    final String content = mPostAnswerDiaLog.Edit.getText().toString();

                    // Question replies and answer replies go through upLoadImg with the last
                    // selected image only. Vote reasons skip upload and post at once. Answer
                    // replies also take the reply uid and answer id from the row at position.
                    if (position == -100) {//回复提问
                        upLoadImgPath = mPostAnswerDiaLog.myPostSelectList.size() > 0 ? mPostAnswerDiaLog.myPostSelectList.get(mPostAnswerDiaLog.myPostSelectList.size() - 1) : "";
                        upLoadImgQuestionId = detailInfo.getQuestion_id() + "";
                        upLoadImgContent = content;
                        upLoadImgCityId = mPostAnswerDiaLog.CityId;
                        upLoadImgReplyUid = "";
                        upLoadImgReplyAnswerId = "";
                        upLoadImgPosition = -100;
                        upLoadImgBean = bean;
                        upLoadImgTypeReply = type_reply;
                        upLoadImg(upLoadImgPath, upLoadImgQuestionId, upLoadImgContent, upLoadImgCityId, uid + "", upLoadImgReplyUid, upLoadImgReplyAnswerId, upLoadImgPosition, upLoadImgBean, upLoadImgTypeReply, TAG_QUTATION);
                    } else if (position == -101) {//投票
                        postAnswersReplyAdd("", question_id,
                                content, mPostAnswerDiaLog.CityId, String.valueOf(LoginUtil.getInstance().getUid()), "", "", position, voteId, vote_index, bean, type_reply, TAG_QUTATION);
                    } else {//评论回复
                        upLoadImgPath = mPostAnswerDiaLog.myPostSelectList.size() > 0 ? mPostAnswerDiaLog.myPostSelectList.get(mPostAnswerDiaLog.myPostSelectList.size() - 1) : "";
                        upLoadImgQuestionId = detailInfo.getQuestion_id() + "";
                        upLoadImgContent = content;
                        upLoadImgCityId = mPostAnswerDiaLog.CityId;
                        upLoadImgReplyUid = String.valueOf(mAnswerDetailAdapter.getItem(position).getUid());
                        upLoadImgReplyAnswerId = String.valueOf(mAnswerDetailAdapter.getItem(position).getAnswer_id());
                        upLoadImgPosition = position;
                        upLoadImgBean = bean;
                        upLoadImgTypeReply = type_reply;
                        upLoadImg(upLoadImgPath, upLoadImgQuestionId, upLoadImgContent, upLoadImgCityId, uid + "", upLoadImgReplyUid, upLoadImgReplyAnswerId, upLoadImgPosition, upLoadImgBean, upLoadImgTypeReply, TAG_QUTATION);
                    }
                }
            });
            // The dialog is registered under tag when replying to a comment, else under
            // getKey(position). An older dialog with the same key is replaced.
            if (!Judge.isEmpty(bean)) {
                diaLogHashMap.put(tag, mPostAnswerDiaLog);
            } else {
                diaLogHashMap.put(getKey(position), mPostAnswerDiaLog);
            }
            showPostDialog(mPostAnswerDiaLog, position);
        }
    }

    /**
     * An empty path posts at once. A path whose file is missing aborts with a toast and clears
     * isPosting. Otherwise the image is compressed with 1000 as the size argument and uploaded,
     * and posting continues in onUpLoadImageSuccess.
     */
    private void upLoadImg(final String path, final String question_id, final String content, final String city_id, final String uid, final String reply_uid, final String reply_answer_id, final int position, final AnswerBean.ListBean.CommentListBean bean, final int type_reply, final int TAG_QUTATION) {
        isPosting = true;
        showProgressDialog();
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            // 如果路径不是空并且图片不存在
            XToast.normal("图片不存在!");
            hideProgressDialog();
            isPosting = false;
        } else {
            if (TextUtils.isEmpty(path)) {
                // 没有图
                postAnswersReplyAdd("", question_id, content, city_id,
                        uid, reply_uid, reply_answer_id, position, "", -1, bean, type_reply, TAG_QUTATION);
            } else {
                //有图 开始上传图片
                final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);

                presenter.postAnswersUpLoadImg(target);
            }
        }
    }

    /**
     * @param content     回复文本内容
     * @param city_id     回复城市id
     */
    private void postAnswersReplyAdd(String path, String question_id,
                                     String content, String city_id, String uid, String reply_uid, String reply_answer_id, final int position, final String vote_id, final int vote_index, AnswerBean.ListBean.CommentListBean bean, int type_reply, int TAG_QUTATION) {
        this.vote_id = vote_id;
        this.vote_index = vote_index;
        if (uid.equals(reply_uid) && !Judge.isEmpty(vote_id)) {
            XToast.normal("自己不能给自己投票哦～");
        } else {
            // Type 1 posts to the question. Type 3 comments on a comment, addressed to the
            // comment's author or the quoted author. Other types comment on the answer with 0 for
            // both the comment id and the target uid.
            if (type_reply == 1) {
                presenter.postAnswerReply(question_id,
                        content, path, city_id, uid, reply_uid, reply_answer_id, vote_id);
            } else if (type_reply == 3) {
                if (TAG_QUTATION>0){
                    presenter.SendComment(bean.getAnswer_id(), content, path,
                            uid, bean.getComment_id(), bean.getQuotation().get(0).getContent().get(0).getUser().getUid());
                }else {
                    presenter.SendComment(bean.getAnswer_id(), content, path,
                            uid, bean.getComment_id(), bean.getUid());

                }
            } else {
                presenter.SendComment(bean.getAnswer_id(), content, path,
                        uid, 0, 0);
            }
        }
    }

    /**
     * The dialog is shown before its position is recorded. onShow sets the same value again.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        uid = LoginUtil.getInstance().getUid();
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_DETAIL_PRAISE:
                //点赞
                presenter.agreeOrDisagree(isAgree, question_id);
                break;
            case LoginBean.LOGIN_FOR_ANSWER_GET_PRICE_DETAIL:
                if (!Judge.isEmpty(getPriceBean)) {
                    GetPriceActivity.lauch(getActivity(), getPriceBean.getUser().getAvatar(),
                            getPriceBean.getUser().getName(), getPriceBean.getCity() != null ? getPriceBean.getCity().getName() : "",
                            getPriceBean.getUser().getWord(),
                            getPriceBean.getUid(), getPriceBean.getAnswer_id());
                }
                break;
            case LoginBean.LOGIN_FOR_DETAIL_ATTENTION:
                presenter.isAttention(isAttention, detailInfo.getUid());
                XEvent.onEvent(getContext(), "QA_FollowButton_Clicked", HashMapUtil.getHashMapStr("Action#From", isAttention ? "点击关注" : "取消关注", "问答详情页"));
                break;
            case LoginBean.LOGIN_FOR_ANSWER_DETAIL_REPLY_PRAISE:
                // The current has_agree of the saved row decides the direction. isPraise records
                // it so onReplyPraiseSuccess knows whether to add or subtract.
                if (mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).getHas_agree() == 1) {
                    isPraise = false;
                    presenter.getCommentDisAgree(mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).getAnswer_id() + "", uid + "");
                } else {
                    isPraise = true;
                    presenter.getCommentAgree(mAnswerDetailAdapter.getItem(mCurrentAnswerPraisePosition).getAnswer_id() + "", uid + "");
                }
                break;
        }
    }

    private void delReply(int position) {
        // Checked again here because delete is reached from a confirmation dialog that may outlive
        // the session.
        if (!LoginUtil.getInstance().checkLogin()) {
            XToast.normal("请先登录！");
            FastLoginFragment.open(this, "问答-评论");
        } else {
            //执行删除请求
            presenter.delReply(mAnswerDetailAdapter.getItem(position).getAnswer_id() + "", uid + "");
        }
    }

    @OnClick({R.id.iv_share, R.id.iv_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            // The share title, summary and link come from detailInfo, so the icon assumes a detail
            // has loaded. The dialog is shown with the page label for analytics.
            case R.id.iv_share:
                ShareBean mShareBean = new ShareBean();
                mShareBean.setTitle(detailInfo.getTitle());
                mShareBean.setSummary(detailInfo.getContent());
                mShareBean.setTargetUrl(detailInfo.getShare().getUrl());
                mShareBean.setWeiboSummary(detailInfo.getShare().getWeibo().getTitle());
                new ShareDialog(getContext(), mShareBean).show("问答详情页");
                XEvent.onEvent(getContext(), "QA_QAPage_ShareButton_Submitted");
                break;
            case R.id.iv_collect:
                // Collect requires login and a loaded detail, and the current favourite flag picks
                // the request.
                if (!LoginUtil.getInstance().checkLogin()) {
                    XToast.normal("请先登录");
                    FastLoginFragment.open(this, "问答-提问");
                } else {
                    if (detailInfo != null)
                        collect(detailInfo.getHas_favorite() != 0);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            switch (requestCode) {
                case 9999:
                    CityEntity mCityEntity = (CityEntity) data.getSerializableExtra("city_name");
                    if (mCityEntity != null) {
                        // The dialog is found by the showing position first and by tag as a
                        // fallback, because comment-reply dialogs are keyed by name rather than
                        // position.
                        if (diaLogHashMap.containsKey(getKey(showDialogQuestionPosition)) && diaLogHashMap.get(getKey(showDialogQuestionPosition)) != null) {
                            if (!Judge.isEmpty(mCityEntity) && mCityEntity.getCityId() == -1) {
                                diaLogHashMap.get(getKey(showDialogQuestionPosition)).noCity();
                            } else {
                                diaLogHashMap.get(getKey(showDialogQuestionPosition)).setCity(mCityEntity.getCityName());
                                diaLogHashMap.get(getKey(showDialogQuestionPosition)).CityId = String.valueOf(mCityEntity.getCityId());
                            }
                        } else {
                            if (diaLogHashMap.containsKey(tag) && diaLogHashMap.get(tag) != null) {
                                if (!Judge.isEmpty(mCityEntity) && mCityEntity.getCityId() == -1) {
                                    diaLogHashMap.get(tag).noCity();
                                } else {
                                    diaLogHashMap.get(tag).setCity(mCityEntity.getCityName());
                                    diaLogHashMap.get(tag).CityId = String.valueOf(mCityEntity.getCityId());
                                }
                            }
                        }
                        ShowKeyboard();
                    }
                    break;
                case 13579:
                    final ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    // The dialog's selection is replaced by the returned list, and the last photo
                    // is shown as its preview. An empty result still clears the selection.
                    if (diaLogHashMap.containsKey(getKey(showDialogQuestionPosition)) && diaLogHashMap.get(getKey(showDialogQuestionPosition)) != null) {
                        diaLogHashMap.get(getKey(showDialogQuestionPosition)).myPostSelectList.clear();
                        if (photos != null && photos.size() > 0) {
                            for (int i = 0; i < photos.size(); i++) {
                                diaLogHashMap.get(getKey(showDialogQuestionPosition)).myPostSelectList.add(photos.get(i));
                            }
                            if (diaLogHashMap.get(getKey(showDialogQuestionPosition)).myPostSelectList.size() > 0 && diaLogHashMap.get(getKey(showDialogQuestionPosition)) != null) {
                                diaLogHashMap.get(getKey(showDialogQuestionPosition)).setSelectImg(diaLogHashMap.get(getKey(showDialogQuestionPosition)).myPostSelectList.get(diaLogHashMap.get(getKey(showDialogQuestionPosition)).myPostSelectList.size() - 1));
                            }
                        }
                    } else {
                        if (diaLogHashMap.containsKey(tag) && diaLogHashMap.get(tag) != null) {
                            diaLogHashMap.get(tag).myPostSelectList.clear();
                            if (photos != null && photos.size() > 0) {
                                for (int i = 0; i < photos.size(); i++) {
                                    diaLogHashMap.get(tag).myPostSelectList.add(photos.get(i));
                                }
                                if (diaLogHashMap.get(tag).myPostSelectList.size() > 0 && diaLogHashMap.get(tag) != null) {
                                    diaLogHashMap.get(tag).setSelectImg(diaLogHashMap.get(tag).myPostSelectList.get(diaLogHashMap.get(tag).myPostSelectList.size() - 1));
                                }
                            }
                        }
                    }
                    break;

                case 500:
                    // The edited answer replaces the row at the returned position, which the
                    // detail-more screen received when it was opened.
                    AnswerBean.ListBean listBean = (AnswerBean.ListBean) data.getSerializableExtra("listBean");
                    int position = data.getIntExtra("position", -1);
                    mAnswerDetailAdapter.replace(position, listBean);
                    mAnswerDetailAdapter.notifyItemChanged(position);
                    break;
            }
        }
    }

    //根据Position 获取对话框的key
    private String getKey(int position) {
        // For example, -100 gives "-100", -101 gives "-101", and -1 gives "". A row whose question
        // id is 7 and answer id 12 gives "7_12". A missing row gives "".
        return position < 0 ? position == -100 ? "-100" : position == -101 ? "-101" : "" : mAnswerDetailAdapter.getItem(position) == null ? "" :

                mAnswerDetailAdapter.getItem(position).getQuestion_id() + "_" + mAnswerDetailAdapter.getItem(position).getAnswer_id();

    }

    //显示键盘,内部逻辑判断何时显示
    public void ShowKeyboard() {
        // Does nothing if the window already requests a visible keyboard. Otherwise it asks the
        // currently showing reply dialog, found through getKey, to schedule its keyboard.
        if (getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            return;
        }
        if ((showDialogQuestionPosition >= 0 || showDialogQuestionPosition == -100 || showDialogQuestionPosition == -101)
                && diaLogHashMap.containsKey(getKey(showDialogQuestionPosition)) && diaLogHashMap.get(getKey(showDialogQuestionPosition)) != null
                && diaLogHashMap.get(getKey(showDialogQuestionPosition)).isShowing() && diaLogHashMap.get(getKey(showDialogQuestionPosition)).Edit != null) {
            diaLogHashMap.get(getKey(showDialogQuestionPosition)).scheduleShowKeyboard();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // uid is re-read on every resume because login may have changed while another screen was
        // on top.
        uid = LoginUtil.getInstance().getUid();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page with this question's id.
        XEvent.getInstance().onPause("21", "aid", "" + question_id);
    }
}
