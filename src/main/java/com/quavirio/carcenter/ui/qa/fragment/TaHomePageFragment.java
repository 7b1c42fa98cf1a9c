/*
 * Shows the public Q&A profile of another user: it loads the user's details through the presenter,
 * fills a header with name, avatar, follow and fan counts and type-specific fields, and hosts a
 * two-page pager of that user's posts and replies. onPre reads the uid and creates the title list,
 * initView builds the pager and starts the request, and the presenter answers through
 * onUserInfoSuccess/onUserInfoFailed. The follow button runs through LoginUtil with the
 * LOGIN_FOR_ANSWER_ATTENTION code; onLoginEvent handles that code, and onAttentionSuccess redraws
 * the button from the returned relationship. isAttention and userInfo are shared between these
 * callbacks and the click handlers.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.event.CarMainHideEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.TaHomePagePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyHomePageFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.TextViewEllipseEndFixed;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XViewPager;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's Inter callbacks so that the presenter can report user-detail and
 * follow results back to this fragment.
 */
public class TaHomePageFragment extends BaseFragment<TaHomePagePresenter> implements TaHomePagePresenter.Inter {
    private static final String TAG = TaHomePageFragment.class.getSimpleName().toString();
    @BindView(R.id.actionBar)
    XActionBar mXab;
    @BindView(R.id.userLogo)
    ImageView mUserLogo;
    @BindView(R.id.username)
    TextView mUsername;
    @BindView(R.id.type)
    ImageView mType;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.head_view)
    LinearLayout mHeadView;
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    XViewPager mXvp;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.ll_fans)
    LinearLayout mLlFans;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.ta_buy_car)
    TextView mTaBuyCar;
    @BindView(R.id.tv_ready)
    TextView mTvReady;
    @BindView(R.id.tv_reply_num)
    TextView mTvReplyNum;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.tv_send_num)
    TextView mTvSendNum;
    @BindView(R.id.city)
    TextView mCity;
    @BindView(R.id.huida_all_count)
    TextView mHuidaAllCount;
    @BindView(R.id.usercity_line)
    View mUsercityLine;
    @BindView(R.id.des_line)
    View mDesLine;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.info)
    TextViewEllipseEndFixed mInfo;
    @BindView(R.id.tv_attention_users)
    TextView mTvAttentionUsers;
    @BindView(R.id.open)
    ImageView mOpen;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.ok_layout)
    TextView mOkLayout;
    /**
     * The two pager pages. TabAdapter.getItem reads these fields when it is called, so they must
     * be assigned before the pager first asks for a page.
     */
    private TaHomeSendFragment mTaHomeSendFragment;
    private TaHomeReplyFragment mTaHomeReplyFragment;
    /**
     * Profile owner's id, read from the "uid" argument in onPre; it stays null when no arguments
     * were given.
     */
    private String uid;
    private TabAdapter mTabAdapter;
    private List<String> titles;
    /**
     * Latches after the first line-count callback from mInfo, so only that first count decides
     * whether the intro is ellipsized; it is never reset.
     */
    private boolean isSetCount = false;

    /**
     * True when the shown relationship is -1, 0 or 2 (button offers to follow), false for 1 or 3;
     * passed unchanged to presenter.isAttention.
     */
    private boolean isAttention;

    /**
     * Null until onUserInfoSuccess receives a non-null User; onLoginEvent and the ok_layout and
     * ta_buy_car click handlers read it.
     */
    private User userInfo;

    /**
     * Routes to the viewer's own page when the uid is theirs. For example, with uid "123" and
     * logged-in uid 123, MyHomePageFragment opens with type, source 1 and uid "123"; any other uid
     * opens this fragment.
     */
    public static void open(ActivityHelper helper, String uid) {
        Bundle mBundle = new Bundle();
        // A non-empty uid must be numeric, because Integer.valueOf parses it before the
        // comparison; an empty uid skips parsing and goes to the else branch.
        if (!Judge.isEmpty(uid) && Integer.valueOf(uid) == LoginUtil.getInstance().getUid()) {
            mBundle.putInt("type", LoginUtil.getInstance().getUserType());
            mBundle.putInt("source", 1);
            mBundle.putString("uid", String.valueOf(LoginUtil.getInstance().getUid()));
            XFragmentContainerActivity.open(helper, MyHomePageFragment.class.getName(), mBundle, 0);
        } else {
            mBundle.putString("uid", uid);
            XFragmentContainerActivity.open(helper, TaHomePageFragment.class.getName(), mBundle, 0);
        }
    }

    @Override
    public TaHomePagePresenter getPresenter() {
        return new TaHomePagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tahomepage;
    }

    /**
     * initVp must run after onPre has created titles, and onRequestData uses the uid that onPre
     * read.
     */
    @Override
    public void initView(View view) {
        initActionBar();
        initVp();
        onRequestData();
        // The click does not call the presenter directly; it hands the LOGIN_FOR_ANSWER_ATTENTION
        // request code to LoginUtil, and onLoginEvent performs the follow or unfollow for that
        // code.
        mTvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(getContext()).proceedOrLogin(TaHomePageFragment.this, "TA的问答", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_ANSWER_ATTENTION));
            }
        });
        // Both page fragments are built for the same uid; they are created after setAdapter, so
        // the pager must not request pages before this point.
        mTaHomeReplyFragment = TaHomeReplyFragment.getInstance(uid);
        mTaHomeSendFragment = TaHomeSendFragment.getInstance(uid);
    }

    private void initVp() {
        // The two empty titles fix getCount at 2; the tab labels come from empty strings, while
        // the counts and labels are shown in separate TextViews.
        titles.add("");
        titles.add("");
        mTabAdapter = new TabAdapter(getChildFragmentManager());
        mXvp.setAdapter(mTabAdapter);
        mStl.setViewPager(mXvp);
        // Tab selection only reports a statistics event with the tab's name; it changes no view.
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    //--------------TA发表的--------------------------
                    XEvent.getInstance().onPause("42", "tab", "TA发表的");
                } else if (position == 1) {
                    //--------------TA回复的--------------------------
                    XEvent.getInstance().onPause("42", "tab", "TA回复的");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Page 0 is the posts page, so its label and count turn black and the reply pair turns
        // grey; page 1 does the reverse.
        mXvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mTvReady.setTextColor(Color.parseColor("#96969a"));
                    mTvReplyNum.setTextColor(Color.parseColor("#96969a"));
                    mTvSend.setTextColor(Color.BLACK);
                    mTvSendNum.setTextColor(Color.BLACK);

                } else if (1 == position) {
                    mTvSend.setTextColor(Color.parseColor("#96969a"));
                    mTvSendNum.setTextColor(Color.parseColor("#96969a"));
                    mTvReady.setTextColor(Color.BLACK);
                    mTvReplyNum.setTextColor(Color.BLACK);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initActionBar() {
        mXab.setTitle("TA的主页");
        mXab.hasFinishBtn(getActivity());
    }

    /**
     * Runs before initView. It turns on EventBus registration so that onLoginEvent and editEvent
     * receive events.
     */
    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
        }
        // titles is created here and filled in initVp, so this must happen first or initVp fails
        // on a null list.
        titles = new ArrayList<>();
    }

    private void onRequestData() {
        presenter.getUserDetail(uid);
    }

    /**
     * Type 0 hides every expert-only field; types 1 and 2 show city, intro, motto and a badge; any
     * other type shows city, motto, the website button and a third badge.
     */
    @Override
    public void onUserInfoSuccess(final User info) {
        mHeadView.setVisibility(View.VISIBLE);
        // A null info still makes the header visible but leaves every field unchanged.
        if (info != null) {

            userInfo = info;

            mTvSendNum.setText(info.getQuestion_count() + "");
            mTvReplyNum.setText(info.getAnswer_count() + "");

            // Unlisted ship values leave the button background and isAttention as they were. Codes
            // -1, 0 and 2 show the follow button, 1 shows followed, 3 shows mutual.
            String ship = info.getShip();

            switch (ship) {
                case "-1":
                    mTvAttention.setBackgroundResource(R.drawable.btn_attention);
                    isAttention = true;
                    break;
                case "0":
                    mTvAttention.setBackgroundResource(R.drawable.btn_attention);
                    isAttention = true;
                    break;
                case "1":
                    //已关注
                    mTvAttention.setBackgroundResource(R.drawable.btn_attentioned);
                    isAttention = false;

                    break;
                case "2":
                    //未关注
                    mTvAttention.setBackgroundResource(R.drawable.btn_attention);
                    isAttention = true;

                    break;
                case "3":
                    mTvAttention.setBackgroundResource(R.drawable.btn_mutual_attention);
                    isAttention = false;

                    break;
            }

            if (info.getType() == 0) {
                mTaBuyCar.setVisibility(View.GONE);
                mUsercityLine.setVisibility(View.GONE);
                mCity.setVisibility(View.GONE);
                mDes.setVisibility(View.GONE);
                mDesLine.setVisibility(View.GONE);
                mHuidaAllCount.setVisibility(View.GONE);
                mInfo.setVisibility(View.GONE);
                mType.setVisibility(View.GONE);
                mOkLayout.setVisibility(View.GONE);
            } else if (info.getType() == 1 || info.getType() == 2) {
                mOkLayout.setVisibility(View.VISIBLE);
                if (info.getCitys() != null && info.getCitys().size() > 0 && !TextUtils.isEmpty(info.getCitys().get(0).getName()) && !TextUtils.isEmpty(info.getName())) {
                    mUsercityLine.setVisibility(View.VISIBLE);
                } else {
                    mUsercityLine.setVisibility(View.GONE);
                }
                mTaBuyCar.setVisibility(View.GONE);
                mCity.setVisibility(View.VISIBLE);
                // Ellipsizing starts off so that the full intro can be measured; the count-line
                // callback below turns it on if needed.
                mInfo.setEllipsize(null);
                // getIntro and getWord are compared with equals, so the bean is expected to return
                // non-null strings; an empty intro hides the intro view.
                if (info.getIntro().equals("")) {
                    mInfo.setVisibility(View.GONE);
                } else {
                    mInfo.setVisibility(View.VISIBLE);
                    mInfo.setText(info.getIntro());
                }
                if (info.getWord().equals("")) {
                    mDes.setVisibility(View.GONE);
                    mDesLine.setVisibility(View.GONE);
                } else {
                    mDes.setVisibility(View.VISIBLE);
                    mDesLine.setVisibility(View.VISIBLE);
                    mDes.setText(info.getWord());
                }
                mHuidaAllCount.setVisibility(View.VISIBLE);
                // With 3 counted lines, the intro is cut with an ellipsis at the end and the open
                // arrow is shown; with 2 or fewer, the arrow is hidden.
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
                mType.setVisibility(View.VISIBLE);
                // The weekly count is shown only from 10 upward: 9 hides it, 12 shows "本周回答:12".
                // This overrides the VISIBLE set a few lines earlier.
                if (info.getWeek_answer_count() < 10) {
                    mHuidaAllCount.setVisibility(View.GONE);
                } else {
                    mHuidaAllCount.setVisibility(View.VISIBLE);
                    mHuidaAllCount.setText("本周回答:" + info.getWeek_answer_count());
                }
                mCity.setText(info.getCitys() != null && info.getCitys().size() > 0 ? info.getCitys().get(0).getName() : "");
                if (info.getType() == 1) {
                    mType.setImageResource(R.drawable.img_biaobing_dl);
                } else {
                    mType.setImageResource(R.drawable.img_zhuanjia_dl);
                }
            } else {
                // For any type other than 0, 1 or 2, the ask button and motto are always shown,
                // and the action bar's second right icon is made visible.
                mOkLayout.setVisibility(View.VISIBLE);
                if (info.getCitys() != null && info.getCitys().size() > 0 && !TextUtils.isEmpty(info.getCitys().get(0).getName()) && !TextUtils.isEmpty(info.getName())) {
                    mUsercityLine.setVisibility(View.VISIBLE);
                } else {
                    mUsercityLine.setVisibility(View.GONE);
                }
                mCity.setVisibility(View.VISIBLE);
                mDes.setVisibility(View.VISIBLE);
                mDesLine.setVisibility(View.VISIBLE);
                mDes.setText(info.getWord());
                mHuidaAllCount.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getWebsite())) {
                    // This listener replaces the one bound by @OnClick for ta_buy_car, so for this
                    // type the click routes straight to the website page.
                    mTaBuyCar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XEvent.onEvent(getContext(), "QA_Otherspage_ConsultAgent_Clicked");
                            WebBean bean = WebBean.getWebPage(info.getWebsite());
                            RouteManager.getInstance(TaHomePageFragment.this).route(bean);
                        }
                    });
                } else {
                    mTaBuyCar.setVisibility(View.GONE);
                }
                if (info.getWeek_answer_count() < 10) {
                    mHuidaAllCount.setVisibility(View.GONE);
                } else {
                    mHuidaAllCount.setVisibility(View.VISIBLE);
                    mHuidaAllCount.setText("本周回答:" + info.getWeek_answer_count());
                }
                mCity.setText(info.getCitys() != null && info.getCitys().size() > 0 ? info.getCitys().get(0).getName() : "");

                mType.setVisibility(View.VISIBLE);
                mType.setImageResource(R.drawable.img_jingjiren_small_dl);

                mXab.getmRightTwo().setVisibility(View.VISIBLE);
                mInfo.setVisibility(View.GONE);
            }

            // An official account's badge overrides whatever badge the type branch set, and it
            // also makes the badge visible for type 0.
            if (info.getIs_official() == 1) {
                mType.setVisibility(View.VISIBLE);
                mType.setImageResource(R.drawable.img_guanfang_small_dl);
            }
            // isTiwen is decided only on the first successful load: true for type 0, false
            // otherwise. Later reloads leave it alone.
            if (isFirstCome) {
                if (info.getType() != 0) {
                    isTiwen = false;
                } else {
                    isTiwen = true;
                }
            }
            isFirstCome = false;
            mUsername.setText(info.getName());
            XImage.getInstance().load(mUserLogo, info.getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
            mTvAttentionUsers.setText("关注：" + info.getFollow_count());
            mTvFans.setText("粉丝：" + info.getFans_count());
            // The listeners capture this info, so they open the attention or fans list for the uid
            // from the latest load.
            mTvAttentionUsers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent(getContext(), "QA_Otherspage_HisFollow_Clicked");
                    AttentionAndFansFragment.open(TaHomePageFragment.this, "TA的关注", "attention", info.getUid());
                }
            });

            mTvFans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent(getContext(), "QA_Otherspage_HisFans_Clicked");
                    AttentionAndFansFragment.open(TaHomePageFragment.this, "TA的粉丝", "fans", info.getUid());
                }
            });
        }
    }

    public boolean isTiwen = true;
    private boolean isFirstCome = true;

    /**
     * A failed load hides the whole header; the pager stays in place.
     */
    @Override
    public void onUserInfoFailed(String error) {
        mHeadView.setVisibility(View.GONE);
    }

    /**
     * The reply is a JSON object with ship, follow_count and fans_count; the counts are written
     * before the button so that they update even for an unlisted ship.
     */
    @Override
    public void onAttentionSuccess(String attentionInfo) {
        JSONObject jsonObject = JSON.parseObject(attentionInfo);
        String ship = jsonObject.getString("ship");
        // getIntValue yields 0 when the key is missing, so an absent count shows as "关注：0" or
        // "粉丝：0".
        int follow_count = jsonObject.getIntValue("follow_count");
        int fans_count = jsonObject.getIntValue("fans_count");
        mTvAttentionUsers.setText("关注：" + follow_count);
        mTvFans.setText("粉丝：" + fans_count);
        // Same ship-to-button mapping as in onUserInfoSuccess, plus a toast for -1, 0 and 1; codes
        // 2 and 3 update silently.
        switch (ship) {
            case "-1":
                mTvAttention.setBackgroundResource(R.drawable.btn_attention);
                XToast.normal("已取消关注");
                isAttention = true;
                break;
            case "0":
                mTvAttention.setBackgroundResource(R.drawable.btn_attention);
                isAttention = true;
                XToast.normal("已取消关注");
                break;
            case "1":
                //已关注
                mTvAttention.setBackgroundResource(R.drawable.btn_attentioned);
                isAttention = false;
                XToast.normal("已关注");

                break;
            case "2":
                //未关注
                mTvAttention.setBackgroundResource(R.drawable.btn_attention);
                isAttention = true;

                break;
            case "3":
                mTvAttention.setBackgroundResource(R.drawable.btn_mutual_attention);
                isAttention = false;

                break;
        }
    }

    @Override
    public void onAttentionFailed(String error) {
        XToast.normal(error);
    }

    /**
     * Runs on the main thread because it may update views. Only the follow-button request code is
     * handled; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_ATTENTION:
                // Requires userInfo to be loaded. When isAttention is true the event is logged as
                // a follow ("点击关注"), otherwise as an unfollow.
                presenter.isAttention(isAttention, userInfo.getUid());
                XEvent.onEvent(getContext(), "QA_FollowButton_Clicked", HashMapUtil.getHashMapStr("Action#From", isAttention ? "点击关注" : "取消关注", "他人问答主页"));
                break;
        }
    }

    /**
     * Child pages post this event to collapse or expand the header. It acts only when the event's
     * position matches the selected tab, so a hidden page cannot toggle it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CarMainHideEvent event) {
        if (event.getPosition() == mStl.getCurrentTab()) {
            if (event.isHide()) {
                if (mHeadView.getVisibility()==View.VISIBLE) {
                    mHeadView.setVisibility(View.GONE);
                }

            } else {
                if (mHeadView.getVisibility()==View.GONE) {
                    mHeadView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Butterknife binds both views. For the website type, ta_buy_car's listener is replaced in
     * onUserInfoSuccess, so this branch runs only for the other types.
     */
    @OnClick({R.id.ta_buy_car, R.id.ok_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ta_buy_car:
                // The visibility check keeps a hidden button from routing; userInfo's website is
                // read at click time.
                if (mTaBuyCar.getVisibility() != View.GONE) {
                    XEvent.onEvent(getContext(), "QA_Otherspage_ConsultAgent_Clicked");
                    WebBean bean = WebBean.getWebPage(userInfo.getWebsite());
                    RouteManager.getInstance(this).route(bean);
                }

                break;
            case R.id.ok_layout:
                XEvent.onEvent(getContext(), "QA_Otherspage_AskButton_Clicked");
                // A logged-out user is sent to fast login and the break skips opening the question
                // editor.
                if (!LoginUtil.getInstance().checkLogin()) {
                    FastLoginFragment.open(this, "我的-我的问答");
                    break;
                }
                PostAnswerFragment.open(this, 0, userInfo, PostAnswerFragment.ZHUANJIA_HOME);
                break;
        }
    }

    /**
     * Serves the two fixed pages. The page count follows titles, which initVp fills with two
     * entries.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is posts and 1 is replies; any other position falls back to the posts
            // fragment.
            return position == 0 ? mTaHomeSendFragment : position == 1 ? mTaHomeReplyFragment : mTaHomeSendFragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so the pages are rebuilt instead of kept by position.
            return POSITION_NONE;
        }
    }

}
