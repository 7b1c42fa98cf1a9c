/*
 * Shows the Q&A account page for the user in uid: avatar, role icon, intro, question and answer
 * counts, follow and fan counts, unread badges, and rows that open related screens. open() packs
 * uid and source into a Bundle, onPre reads them back and logs the view event, and initView
 * prepares views and asks the presenter for user details. The presenter answers through
 * onUserSuccess or onUserFail. onResume runs onLoadRefresh each time the page resumes, and
 * isLoadSuccess keeps later refreshes and failures from hiding content already shown.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswerUserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.qa.fragment.AnswersRankFragment;
import com.quavirio.carcenter.ui.qa.fragment.AttentionAndFansFragment;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.BadgeFactory;
import com.quavirio.carcenter.widget.BadgeView;
import com.quavirio.carcenter.widget.TextViewEllipseEndFixed;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.util.HashMap;

public class MyHomePageFragment extends BaseFragment<AnswerUserPresenter> implements AnswerUserPresenter.Inter {
    /**
     * Values for the "source" argument; onPre compares only against TOUXIANG, so any other value,
     * WODE included, is logged with the second origin label.
     */
    public static final int TOUXIANG = 1;
    public static final int WODE = 2;
    private static final String TAG = "MyHomePageFragment";
    @BindView(R.id.userLogo)
    ImageView mUserLogo;
    @BindView(R.id.type)
    ImageView mType;
    @BindView(R.id.username)
    TextView mUsername;
    @BindView(R.id.huida_all_count)
    TextView mHuidaAllCount;
    @BindView(R.id.tiwen)
    TextView mTiwen;
    @BindView(R.id.tiwen_bottomline)
    View mTiwenBottomline;
    @BindView(R.id.tiwen_layout)
    LinearLayout mTiwenLayout;
    @BindView(R.id.huida)
    TextView mHuida;
    @BindView(R.id.huida_bottomline)
    View mHuidaBottomline;
    @BindView(R.id.huida_layout)
    LinearLayout mHuidaLayout;
    @BindView(R.id.daihuida_layout_line)
    View mDaihuidaLayoutLine;
    @BindView(R.id.my_tiwen)
    TextView mMyTiwen;
    @BindView(R.id.my_tiwen_count)
    TextView mMyTiwenCount;
    @BindView(R.id.my_huida_count)
    TextView mMyHuidaCount;
    @BindView(R.id.my_attention)
    TextView mMyAttention;
    @BindView(R.id.tv_attention_users)
    TextView mTvAttentionUsers;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.my_fans)
    TextView mMyFans;
    @BindView(R.id.noData)
    RelativeLayout mNoData;
    @BindView(R.id.bottom_line)
    View mBottomLine;
    @BindView(R.id.tv_no_my_huida_count)
    TextView mTvNoMyHuidaCount;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.ta_huida_count)
    TextView mTaHuidaCount;
    @BindView(R.id.ta_huida_layout)
    LinearLayout mTaHuidaLayout;
    @BindView(R.id.ta_tiwen_count)
    TextView mTaTiwenCount;
    @BindView(R.id.ta_tiwen_layout)
    LinearLayout mTaTiwenLayout;
    @BindView(R.id.ll_no_huida_layout)
    LinearLayout mLlNoHuidaLayout;
    @BindView(R.id.ta_layout)
    LinearLayout mTaLayout;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.info)
    TextViewEllipseEndFixed mInfo;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.ll_fans)
    LinearLayout mLlFans;
    @BindView(R.id.invite_mar)
    RelativeLayout mInviteMar;
    @BindView(R.id.follow)
    RelativeLayout mFollow;
    @BindView(R.id.darfts)
    RelativeLayout mDarfts;
    @BindView(R.id.drafts_count)
    TextView mDraftsCount;
    @BindView(R.id.favorite_count)
    TextView mFavoriteCount;
    @BindView(R.id.other_count)
    LinearLayout mOtherCount;
    @BindView(R.id.open)
    ImageView mOpen;
    @BindView(R.id.reply_count)
    TextView mReplyCount;
    @BindView(R.id.receivereply)
    RelativeLayout mReceivereply;
    @BindView(R.id.notice_count)
    TextView mNoticeCount;
    @BindView(R.id.systom_notice)
    RelativeLayout mSystomNotice;
    @BindView(R.id.progress_rl)
    RelativeLayout mProgressRl;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.tv_fans_label)
    TextView mTvFansLabel;
    @BindView(R.id.attention)
    LinearLayout mAttention;
    @BindView(R.id.fans)
    LinearLayout mFans;
    @BindView(R.id.actionBar)
    XActionBar mActionBar;
    /**
     * Read from the arguments in onPre and passed to every presenter request and the draft count;
     * the attention and fans clicks parse it with Integer.valueOf, so it must be a decimal integer
     * string there.
     */
    private String uid;
    XLoadingView loadingView;
    private User userInfo;
    /**
     * True means the next tap on the arrow expands the intro; initView sets it to false before the
     * first tap, so the first tap collapses the intro to two lines.
     */
    private boolean openStatus = true;
    /**
     * Set on the first successful load and never cleared, so only the first load toggles between
     * progress, content and error views; later refreshes just rewrite the fields.
     */
    private boolean isLoadSuccess = false;
    /**
     * Lets the intro's line-count callback decide the arrow's visibility only once, even if the
     * callback fires again on later layouts or refreshes.
     */
    private boolean isSetCount = false;

    /**
     * Dot badges created in initView and bound to the fans label, reply count and notice count
     * views; onUserSuccess shows or hides them from the server counts.
     */
    private BadgeView badgeViewFans;
    private BadgeView replyCountView;
    private BadgeView notice_count;

    /**
     * Stores uid and type under the keys "uid" and "source" that onPre reads back, then hosts this
     * fragment in a container activity by class name.
     */
    public static void open(ActivityHelper helper, String uid, @MyHomePageFragment.sourceType int type) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("source", type);
        XFragmentContainerActivity.open(helper, MyHomePageFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personalhomepage;
    }

    @Override
    public void initView(View view) {
        mActionBar.setTitle("我的问答");
        mActionBar.hasFinishBtn(getActivity());
        mShare.setVisibility(View.GONE);
        // Content stays hidden until the first successful load; the loading view wrapped around it
        // handles the error state and the retry tap, which reruns onLoadRefresh.
        mRoot.setVisibility(View.GONE);
        mTvAttention.setVisibility(View.GONE);
        mTvMore.setVisibility(View.VISIBLE);
        // The intro starts with no line limit so its line-count callback can measure the full text
        // before the arrow decides anything.
        mInfo.setMaxLines(Integer.MAX_VALUE);
        loadingView = XLoadingView.wrap(mRoot);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadRefresh();
            }
        });
        openStatus = false;
        // Each tap rotates the arrow by half a turn and keeps the end angle because of fillAfter.
        // Expanding goes 0 to 180 degrees with no line limit; collapsing goes 180 to 360 degrees
        // with a two-line limit. The flag flips after each tap.
        mOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openStatus) {
                    RotateAnimation rotate = new RotateAnimation(0f, 180f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                    rotate.setDuration(300);
                    rotate.setRepeatCount(0);
                    rotate.setFillAfter(true);
                    rotate.setStartOffset(0);
                    mOpen.startAnimation(rotate);
                    mInfo.setMaxLines(Integer.MAX_VALUE);
                } else {
                    RotateAnimation rotate = new RotateAnimation(180f, 360f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
                    LinearInterpolator lin = new LinearInterpolator();
                    rotate.setInterpolator(lin);
                    rotate.setDuration(300);
                    rotate.setRepeatCount(0);
                    rotate.setFillAfter(true);
                    rotate.setStartOffset(0);
                    mOpen.startAnimation(rotate);
                    mInfo.setMaxLines(2);
                }
                openStatus = !openStatus;
            }
        });
        badgeViewFans = BadgeFactory.createDot(getContext()).bind(mTvFansLabel);
        replyCountView = BadgeFactory.createDot(getContext()).bind(mReplyCount);
        notice_count = BadgeFactory.createDot(getContext()).bind(mNoticeCount);

        mLlFans.setVisibility(View.GONE);
        mTaLayout.setVisibility(View.GONE);
        mReplyCount.setVisibility(View.GONE);
        mNoticeCount.setVisibility(View.GONE);
        // First request for this user's details; the result arrives in onUserSuccess or
        // onUserFail.
        presenter.getAnswersUserDetailsList(uid);
    }

    /**
     * Routes each clickable row to its screen and logs most of them as analytics events before
     * navigating.
     */
    @OnClick({R.id.follow, R.id.darfts, R.id.receivereply, R.id.systom_notice, R.id.invite_mar, R.id.tv_more, R.id.tiwen_layout, R.id.huida_layout, R.id.ll_no_huida_layout, R.id.attention, R.id.fans})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.follow:
                MyCollectionPostFragment.open(this);
                break;
            case R.id.darfts:
                XEvent.onEvent(getContext(), "QA_AccountPage_Draft_Clicked");
                MyDraftsFragment.open(this);
                break;
            case R.id.receivereply:
                XEvent.onEvent(getContext(), "QA_AccountPage_GetComment_Clicked");
                // The badge is hidden locally before the replies screen opens; the next refresh
                // shows it again if the server still reports unread replies.
                replyCountView.setVisibility(View.GONE);
                MyReceiveReplyFragment.open(this);
                break;
            case R.id.systom_notice:
                XEvent.onEvent(getContext(), "QA_AccountPage_Notice_Clicked");
                notice_count.setVisibility(View.GONE);
                MyAnswerNoticeFragment.open(this);
                break;
            case R.id.invite_mar:
                // userInfo is null until the first successful load, so the invite row does nothing
                // before then because the invite URL comes from it.
                if (userInfo == null) {
                    break;
                }
                WebBean param = WebBean.getWebPage(userInfo.getInvite_url());
                param.setTitle("专家招募");
                RouteManager.getInstance(this).route(param);
                break;
            case R.id.tv_more:
                XEvent.onEvent(getContext(), "QA_MyAnswerQuantity_Viewed");
                // userInfo is passed as it stands, so it is null if no load has succeeded yet.
                AnswersRankFragment.open(this, userInfo);
                break;
            case R.id.tiwen_layout:
                XEvent.onEvent(getContext(), "QA_AccountPage_MyQuestion_Clicked");
                MyPostFragment.open(this);
                break;
            case R.id.huida_layout:
                XEvent.onEvent(getContext(), "QA_AccountPage_MyAnswer_Clicked");
                MyReplyFragment.open(this);
                break;
            case R.id.ll_no_huida_layout:
                MyWaitReplyFragment.open(this);
                break;
            case R.id.attention:
                XEvent.onEvent(getContext(), "QA_AccountPage_MyFollow_Clicked");
                // Integer.valueOf throws NumberFormatException if uid is not a decimal integer.
                AttentionAndFansFragment.open(this, "我的关注", "attention", Integer.valueOf(uid));
                break;
            case R.id.fans:
                XEvent.onEvent(getContext(), "QA_AccountPage_MyFans_Clicked");
                AttentionAndFansFragment.open(this, "我的粉丝", "fans", Integer.valueOf(uid));
                break;
        }
    }

    /**
     * Creates the presenter bound to this fragment as its callback interface.
     */
    @Override
    public AnswerUserPresenter getPresenter() {
        return new AnswerUserPresenter(this);
    }

    /**
     * Marks the int type parameter of open(); it has no members, so the compiler does not limit
     * the values passed.
     */
    public @interface sourceType {

    }

    /**
     * Reads the launch arguments and sends the page-view event, with the "From" value picked by
     * comparing source against TOUXIANG.
     */
    @Override
    protected void onPre() {
        int source = getArguments().getInt("source");
        uid = getArguments().getString("uid");
        HashMap<String, String> map = new HashMap<>();
        if (source == TOUXIANG) {
            map.put("From", "点击头像");
        } else {
            map.put("From", "我的问答");
        }

        XEvent.onEvent(getContext(), "QA_AccountPage_Viewed", map);
    }

    /**
     * Before any success this switches to the progress view; after one, the old content stays
     * visible while the request runs. The draft count is read from local PostAnswersModel storage
     * for uid on each refresh, so returning from the drafts screen updates it.
     */
    private void onLoadRefresh() {
        if (!isLoadSuccess) {
            mProgressRl.setVisibility(View.VISIBLE);
            mRoot.setVisibility(View.GONE);
        }
        mDraftsCount.setText(String.valueOf(PostAnswersModel.getCount(PostAnswersModel.class, uid)));
        presenter.getAnswersUserDetailsList(uid);
    }

    /**
     * The first success swaps the progress view for the content. The flag and userInfo are set
     * even when info is null, in which case no view is updated.
     */
    @Override
    public void onUserSuccess(User info) {
        if (!isLoadSuccess) {
            mProgressRl.setVisibility(View.GONE);
            mRoot.setVisibility(View.VISIBLE);
            loadingView.showContent();
        }

        isLoadSuccess = true;
        userInfo = info;
        mHuidaAllCount.setVisibility(View.VISIBLE);
        if (info != null) {
            // Type 0 hides both the intro and the short description; any other type shows them,
            // and the description may be hidden again below if its text is empty.
            if (info.getType() == 0) {
                mDes.setVisibility(View.GONE);
                mInfo.setVisibility(View.GONE);
            } else {
                mDes.setVisibility(View.VISIBLE);
                mInfo.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(info.getAvatar()))
                XImage.getInstance().load(mUserLogo, info.getAvatar(), R.drawable.ic_avatar_default, new GlideCircleTransform(getContext()));
            // An official account gets the official icon whatever its type and leaves the
            // waiting-answers row as it was. Other accounts map types 1, 2 and 3 to their icons
            // and show that row; type 0 and any other value hide both.
            if (info.getIs_official() == 1) {
                mType.setVisibility(View.VISIBLE);
                mType.setImageResource(R.drawable.img_guanfang_dl);
                mMyTiwen.setText("我的提问");
            } else {
                mMyTiwen.setText("我的提问");
                if (info.getType() == 0) {
                    mType.setVisibility(View.GONE);
                    mLlNoHuidaLayout.setVisibility(View.GONE);
                } else if (info.getType() == 1) {
                    mType.setVisibility(View.VISIBLE);
                    mType.setImageResource(R.drawable.img_wdbiaobing_dl);
                    mLlNoHuidaLayout.setVisibility(View.VISIBLE);
                } else if (info.getType() == 2) {
                    mType.setVisibility(View.VISIBLE);
                    mType.setImageResource(R.drawable.img_wdzhuanjia_dl);
                    mLlNoHuidaLayout.setVisibility(View.VISIBLE);
                } else if (info.getType() == 3) {
                    mType.setVisibility(View.VISIBLE);
                    mType.setImageResource(R.drawable.img_jingjiren_small_dl);
                    mLlNoHuidaLayout.setVisibility(View.VISIBLE);
                } else {
                    mType.setVisibility(View.GONE);
                    mLlNoHuidaLayout.setVisibility(View.GONE);
                }
            }
            mUsername.setText(info.getName());
            // Today's answer count is shown for every type, with the label prefixed.
            mHuidaAllCount.setText("今日回答: " + info.getDay_answer_count());
            if (info.getType() != 0){
                mInfo.setText(info.getIntro());
                if (!TextUtils.isEmpty(info.getWord())){
                    mDes.setVisibility(View.VISIBLE);
                    mDes.setText(info.getWord());
                }else {
                    mDes.setVisibility(View.GONE);
                }

                // The callback receives the intro's line count. On the first call only, more than
                // two lines ellipsizes the end and shows the arrow; for example, 3 lines shows the
                // arrow and 2 lines hides it.
                mInfo.setSetCountLine(new TextViewEllipseEndFixed.getCountLineCall() {
                    @Override
                    public void countLineCall(int count) {
                        if (!isSetCount) {
                            isSetCount = true;
                            if (count > 2) {
                                mInfo.setEllipsize(TextUtils.TruncateAt.END);
                                mOpen.setVisibility(View.VISIBLE);
                            } else {
                                mOpen.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
            // Prefixing "" turns each int into a String; TextView.setText(int) would instead treat
            // the number as a string resource id.
            mTvNoMyHuidaCount.setText("" + info.getSpecify_question_count());
            mMyTiwenCount.setText("" + info.getQuestion_count());
            mMyHuidaCount.setText("" + info.getAnswer_count());
            mMyAttention.setText("" + info.getFollow_count());
            mMyFans.setText("" + info.getFans_count());

            // The fans dot is shown only when the server reports a positive count of unseen fans.
            badgeViewFans.setVisibility(info.getUnsealed_fans_count() > 0 ?
                    View.VISIBLE : View.GONE);

            mFavoriteCount.setText("" + info.getFavorite_count());
            // Counts from 1 to 98 show the number with shape 1; 99 or more shows "99+" with shape
            // 4. For example, 5 shows "5", while 99 and 120 both show "99+". Zero or a negative
            // count hides the badge.
            if (info.getBeanswered_unsealed_count() > 0) {
                replyCountView.setVisibility(View.VISIBLE);
                if (info.getBeanswered_unsealed_count() >= 99) {
                    replyCountView.setShape(4);
                    replyCountView.setBadgeCount("99+");
                } else {
                    replyCountView.setShape(1);
                    replyCountView.setBadgeCount(info.getBeanswered_unsealed_count());
                }
            } else {
                replyCountView.setVisibility(View.GONE);
            }

            // System notices use the same badge rule as replies: 1 to 98 shows the number, 99 or
            // more shows "99+", and anything not above zero hides it.
            if (info.getSystem_unsealed_count() > 0) {
                notice_count.setVisibility(View.VISIBLE);
                if (info.getSystem_unsealed_count() >= 99) {
                    notice_count.setShape(4);
                    notice_count.setBadgeCount("99+");
                } else {
                    notice_count.setShape(1);
                    notice_count.setBadgeCount(info.getSystem_unsealed_count());
                }

            } else {
                notice_count.setVisibility(View.GONE);
            }
        }


    }

    /**
     * The error view appears only if no load has succeeded yet; after one success a failed refresh
     * keeps the old content, and the message is not used.
     */
    @Override
    public void onUserFail(String item) {

        if (!isLoadSuccess) {
            loadingView.showError();
            mProgressRl.setVisibility(View.GONE);
            mRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Every resume reloads the user details and draft count, so counts changed on screens opened
     * from here show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        onLoadRefresh();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume started.
        XEvent.getInstance().onPause("37", "", "");
    }
}
