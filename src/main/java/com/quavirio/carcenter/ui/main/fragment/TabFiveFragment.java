package com.quavirio.carcenter.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.bean.user.UserCoin;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.common.WebActivity;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.RedDotEvent;
import com.quavirio.carcenter.http.API;
import com.quavirio.carcenter.presenter.TabFivePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.compare.CompareFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarCoinFragment;
import com.quavirio.carcenter.ui.mine.fragments.ChatFragment;
import com.quavirio.carcenter.ui.mine.fragments.CollectionFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.mine.fragments.FeedBackFragment;
import com.quavirio.carcenter.ui.mine.fragments.HistoryFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyHomePageFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyMessageFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyOrderFragment;
import com.quavirio.carcenter.ui.mine.fragments.SettingFragment;
import com.quavirio.carcenter.ui.mine.fragments.TicketsFragment;
import com.quavirio.carcenter.ui.qa.fragment.AttentionAndFansFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.quavirio.carcenter.utils.manager.DataCleanManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.BadgeFactory;
import com.quavirio.carcenter.widget.BadgeView;
import com.quavirio.carcenter.widget.im.MessageArrivedNumEvent;
import com.quavirio.carcenter.widget.im.MessageNumEvent;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @变量命名规则：成员变量前面加 "m",如mContext。
 */
public class TabFiveFragment extends BaseFragment<TabFivePresenter> implements TabFivePresenter.Inter {
    @BindView(R.id.iv_people_no_login)
    ImageView mIvNoLogin;
    @BindView(R.id.iv_people1)
    ImageView mIvPeople1;
    @BindView(R.id.tv_name)
    TextView mTvNameLogin;
    @BindView(R.id.iv_chedou_login)
    ImageView mIvChedouLogin;
    @BindView(R.id.ll_follows_login)
    LinearLayout mLlFollowsLogin;
    @BindView(R.id.tv_foucus)
    TextView mTvFoucus;
    @BindView(R.id.ll_fans_login)
    LinearLayout mLlFansLogin;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.ll_score)
    LinearLayout mLlScore;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.iv_sign_in)
    ImageView mIvSignIn;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.ll_bean)
    LinearLayout mLlBean;
    @BindView(R.id.tv_bean)
    TextView mTvBean;
    @BindView(R.id.rl_no_login)
    RelativeLayout mRlNoLogin;
    @BindView(R.id.rl_login)
    RelativeLayout mRlLogin;
    @BindView(R.id.iv_dot_message)
    TextView mIvDotMessage;
    @BindView(R.id.iv_chedou)
    ImageView mIvChedou;
    @BindView(R.id.iv_ask_dot)
    TextView mIvAskDot;
    @BindView(R.id.test)
    Button mTest;
    @BindView(R.id.test_layout)
    LinearLayout mTestLayout;
    @BindView(R.id.getter)
    Button mGetter;
    @BindView(R.id.clean)
    Button mClean;
    @BindView(R.id.protocol)
    Button mProtocol;
    @BindView(R.id.logcater)
    Button mLogcater;
    @BindView(R.id.iv_dot_chat)
    TextView mIvDotChat;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.rl_ask)
    RelativeLayout mRlAsk;

    private BadgeView mBvFeedBack;
    private boolean isClick = false;
    private LoginUtil mLoginUtil;
    private int mUnreadChatNum;
    private int mUnreadMessageNum;

    public TabFiveFragment() {
        // Required empty public constructor
    }

    public static TabFiveFragment newInstance() {
        TabFiveFragment fragment = new TabFiveFragment();
        // The Bundle is empty. It is attached so getArguments() returns a non-null value.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public TabFivePresenter getPresenter() {
        return new TabFivePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_tab_five;
    }

    @Override
    protected void onPre() {
        // mLoginUtil is read by initView, onResume and every click and event handler.
        isRegisteredEventBus = true;
        mLoginUtil = LoginUtil.getInstance();
    }

    @Override
    public void initView(final View view) {
        mIvDotMessage.setVisibility(View.GONE);
        View viewFeedBack = view.findViewById(R.id.iv_dot_feedback);
        mBvFeedBack = BadgeFactory.createDot(getContext()).bind(viewFeedBack);
        mBvFeedBack.setVisibility(View.GONE);
        //是否显示车豆
        if (!Judge.isEmpty(ConfigManager.getInstance().getSwitch("chedouurl"))) {
            mIvChedouLogin.setVisibility(View.VISIBLE);
            mIvChedou.setVisibility(View.VISIBLE);
        } else {
            mIvChedou.setVisibility(View.GONE);
            mIvChedouLogin.setVisibility(View.GONE);
        }
        //登录与未登录
        if (mLoginUtil.checkLogin()) {
            showLoginView();
        } else {
            showNoLoginView();
        }
        // The debug button row is hidden on every view creation.
        mTestLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_no_login, R.id.iv_message, R.id.iv_people1, R.id.ll_fans_login, R.id.ll_follows_login, R.id.ll_score, R.id.ll_score_login, R.id.ll_beans_login, R.id.rl_chat, R.id.rl_coupon, R.id.rl_collection, R.id.rl_car_coin, R.id.rl_coin_mall, R.id.rl_history, R.id.rl_feedback, R.id.rl_setting, R.id.test, R.id.clean, R.id.protocol, R.id.rl_ask, R.id.getter, R.id.logcater})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_login:
                FastLoginFragment.open(this, "我的-账号区");
                break;
            case R.id.iv_message:
                XEvent.onEvent(getContext(), "Mine_Notice_Clicked");
                // 1025 is the code onLoginEvent maps to MyMessageFragment.
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_MY_MESSAGE));
                break;
            case R.id.iv_people1:
                MyFragment.open(this);
                break;
            case R.id.ll_fans_login:
                AttentionAndFansFragment.open(this, "我的粉丝", "fans", mLoginUtil.getUid());
                break;
            case R.id.ll_follows_login:
                AttentionAndFansFragment.open(this, "我的关注", "attention", mLoginUtil.getUid());
                break;
            case R.id.ll_score_login:
                XEvent.onEvent(getContext(), "Mine_Integral_Clicked");
                LoginUtil.getInstance(getActivity()).proceedOrLogin(this, "我的", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_CARCOIN));
                break;
            case R.id.ll_beans_login:
                XEvent.onEvent(getContext(), "Mine_Chedou_Clicked");
                // With the switch empty the click is logged but nothing opens.
                if (!Judge.isEmpty(ConfigManager.getInstance().getSwitch("chedouurl"))) {
                    RouteManager.getInstance(this).route(WebBean.getWebPage(ConfigManager.getInstance().getSwitch("chedouurl")));
                }
                break;
            case R.id.rl_chat:
                //im话题列表
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_CHAT_LIST));
                break;
            case R.id.rl_ask:
                //个人主页
                if (mLoginUtil.proceedOrLogin(this, "我的")) {
                    XEvent.getInstance().addClickEvent("14", "", "", "", "");
                    MyHomePageFragment.open(this, "" + LoginUtil.getInstance().getUid(), MyHomePageFragment.WODE);
                }
                break;
            case R.id.rl_collection:
                //我的收藏夹
                if (mLoginUtil.proceedOrLogin(this, "我的-收藏夹")) {
                    CollectionFragment.open(this);
                    XEvent.getInstance().addClickEvent("15", "", "", "", "");
                    XEvent.onEvent(getContext(), "Favorites_Viewed", HashMapUtil.getHashMapStr("From", "我的-收藏夹"));
                }
                break;
            case R.id.rl_car_coin:
                //签到
                XEvent.onEvent(getContext(), "Mine_EarnIntegral_Clicked");
                LoginUtil.getInstance(getActivity()).proceedOrLogin(this, "我的", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_CARCOIN));
                break;
            case R.id.rl_coin_mall://积分商城
                XEvent.onEvent(getContext(), "IntegralMall_Clicked");
                mLoginUtil.proceedOrLogin(this, "", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_MY_COINMALL));
                break;
            case R.id.rl_coupon:
                //优惠券
                XEvent.onEvent(getContext(), "Coupon_Item_Clicked");
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_TICKETS));
                break;
            case R.id.rl_history:
                XEvent.onEvent(getContext(), "Mine_ScanHistory_Clicked");
                XEvent.getInstance().addClickEvent("16", "", "", "", "");
                HistoryFragment.open(this);
                break;
            case R.id.rl_feedback:
                FeedBackFragment.open(this);
                break;
            case R.id.rl_setting:
                SettingFragment.open(this);
                break;
            // Saves isOnline as the opposite of API.ONLINE after logging out, then ends the
            // process.
            case R.id.test:
                LoginUtil.getInstance().loginOut();
                if (API.ONLINE) {
                    SPUtils.save("isOnline", false);
                } else {
                    SPUtils.save("isOnline", true);
                }
                System.exit(0);
                break;
            case R.id.clean:
                // Application data is cleared before the process ends.
                DataCleanManager.cleanApplicationData(AutoApplication.getContext());
                System.exit(0);
                break;
            case R.id.protocol:
                WebActivity.open(this, WebBean.getLocalFile("html/index.html", "协议测试"));
                break;
            case R.id.getter:
                CompareFragment.openForResult(this, "37427,41443",0);
                break;
            case R.id.logcater:
                XToast.normal("logcater");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取用户信息
        if (mLoginUtil.checkLogin()) {
            presenter.doUpdate(mLoginUtil.getToken());
            presenter.getUnReadCount(mLoginUtil.getToken());
            presenter.getAnswersUserDetailsList("" + mLoginUtil.getUid());
        }
        // Only the stored value 1 shows the feedback dot. The default 0 and any other value hide
        // it.
        mBvFeedBack.setVisibility(SPUtils.get("FEEDBACK_UNREAD_MSG", 0) == 1 ? View.VISIBLE : View.GONE);
        RedDotEvent.post(2, true);
        XEvent.getInstance().onResume();
    }

    /**
     * 未登录账号信息
     */
    private void showNoLoginView() {
        mTvSignIn.setText("去签到");
        mRlNoLogin.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the logged-in panel's space, mirroring showLoginView.
        mRlLogin.setVisibility(View.INVISIBLE);
        mIvAskDot.setVisibility(View.GONE);
        mIvDotChat.setVisibility(View.GONE);
        // The answer flag and channel 1 are cleared on logout, so a badge from the previous
        // account does not carry over.
        SPUtils.save("ANSWER_UNREAD_MSG", 0);
        RedDotEvent.post(1, false);
    }

    /**
     * 登陆后账号信息
     */
    private void showLoginView() {
        // The icon URL carries a "{0}x{1}" size placeholder. For example, ".../{0}x{1}.jpg"
        // becomes ".../300x300.jpg". avatar_142 is the placeholder image.
        XImage.getInstance().load(mIvPeople1, mLoginUtil.getIcon().replace("{0}x{1}", "300x300"), R.drawable.avatar_142,
                new GlideCircleTransform(getContext()));
        // INVISIBLE, not GONE, keeps the hidden panel's space in the layout.
        mRlNoLogin.setVisibility(View.INVISIBLE);
        mRlLogin.setVisibility(View.VISIBLE);
        mTvNameLogin.setText(mLoginUtil.getUname());
        presenter.getAnswersUserDetailsList("" + mLoginUtil.getUid());
        final UserCoin userCoin = mLoginUtil.getUserSign();
        // The listener is set again on every call, because this method runs on login, on update
        // and from initView.
        mIvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "Mine_SignButton_Clicked");
                LoginUtil.getInstance(getActivity()).proceedOrLogin(TabFiveFragment.this, "我的", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_CARCOIN));
            }
        });
        // When no sign-in data exists, the sign-in text and background keep whatever they showed
        // before.
        if (!Judge.isEmpty(userCoin)) {
            // When sign is 1 the button reads "去签到". Otherwise it shows the streak, so an increase
            // of 5 reads "已连续签到5天".
            if (userCoin.getSign() == 1) {
                mTvSignIn.setText("去签到");
                mIvSignIn.setBackgroundResource(R.drawable.btn_signed_nor);
            } else {
                mIvSignIn.setBackgroundResource(R.drawable.btn_signed_in_nor);
                mTvSignIn.setText("已连续签到" + userCoin.getIncrease() + "天");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginBean) {
        // Request codes match those passed to proceedOrLogin in onClick and showLoginView. 1009 is
        // shared by the score, sign-in and car-coin entries, so all of them end in
        // CarCoinFragment.
        switch (loginBean.getReqCode()) {
            case LoginBean.LOGIN_FOR_CARCOIN:
                XEvent.onEvent(getContext(), "Mine_CarCoin_Clicked");
                CarCoinFragment.open(this);
                break;
            case LoginBean.LOGIN_FOR_MY_MESSAGE:
                MyMessageFragment.open(this);
                break;
            case LoginBean.LOGIN_FOR_MY_COINMALL://积分商城
                XEvent.onEvent(getContext(), "IntegralMall_Clicked", HashMapUtil.getHashMapStr("From", "我的"));
                // The page opens only after onCoinMallSuccess returns a URL.
                presenter.getCoinMall();
                break;
            case LoginBean.LOGIN_FOR_TICKETS:
                //优惠券列表
                TicketsFragment.open(this);
                break;
            case LoginBean.LOGIN_FOR_MY_ORDER:
                //我的订单
                MyOrderFragment.open(this);
                break;
            case LoginBean.LOGIN_FOR_CHAT_LIST:
                //im话题列表
                ChatFragment.open(this);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginOut(LoginUtil.LoginOutEvent event) {
        // The message dot is hidden here as well as the dots showNoLoginView clears.
        // mUnreadMessageNum is reset so the previous account's count is not shown again.
        showNoLoginView();
        mUnreadMessageNum = 0;
        mIvDotMessage.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginIn(LoginUtil.LoginInEvent event) {
        //重新登录
        showLoginView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerUpdate(LoginUtil.UpdateEvent event) {
        //刷新登录
        showLoginView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerSwitchAccount(LoginUtil.SwitchAccountEvent event) {

    }

    @Override
    public void onUserSuccess(User user) {
        mLoginUtil.setUserType(user.getType());
        // Only when both counts are 0 are the dot, the saved ANSWER_UNREAD_MSG flag and channel 1
        // cleared together. Any non-zero count sets all three.
        if (user.getBeanswered_unsealed_count() == 0 && user.getSystem_unsealed_count() == 0) {
            mIvAskDot.setVisibility(View.GONE);
            SPUtils.save("ANSWER_UNREAD_MSG", 0);
            RedDotEvent.post(1, false);
        } else {
            mIvAskDot.setVisibility(View.VISIBLE);
            // The dot shows the sum of both counts, capped. For example, 60 + 45 = 105 shows
            // "99+", and 40 + 5 shows "45".
            if ((user.getBeanswered_unsealed_count() + user.getSystem_unsealed_count()) > 99) {
                mIvAskDot.setText("99+");
            } else {
                mIvAskDot.setText("" + (user.getBeanswered_unsealed_count() + user.getSystem_unsealed_count()));
            }
            SPUtils.save("ANSWER_UNREAD_MSG", 1);
            RedDotEvent.post(1, true);
        }
        //登陆后的操作
        if (isClick) {
            if (!LoginUtil.getInstance(getActivity()).checkLogin()) {
                FastLoginFragment.open(this, "我的");
                return;
            }
            // isClick is reset only after the page opens. A missing login returns early and leaves
            // it set.
            MyHomePageFragment.open(this, "" + mLoginUtil.getUid(), MyHomePageFragment.WODE);
            isClick = false;
        }
        //登陆后账号信息
        mTvFans.setText("" + user.getFans_count());
        mTvFoucus.setText("" + user.getFollow_count());
        // The score comes from the stored sign-in data, not from the user object passed in.
        UserCoin userSign = LoginUtil.getInstance().getUserSign();
        if (!Judge.isEmpty(userSign)) {
            mTvScore.setText("" + userSign.getSum());
        }
        presenter.getBeans();
    }

    @Override
    public void onUserFail(String error) {
        XToast.normal(error);
    }

    @Override
    public void onCoinMallSuccess(String msg) {
        if (!Judge.isEmpty(msg)) {
            // The response is opened only when it is non-empty and carries a non-empty
            // autoLoginUrl. Otherwise nothing happens and no message is shown.
            String url = JSON.parseObject(msg).getString("autoLoginUrl");
            if (!Judge.isEmpty(url)) {
                WebActivity.open(this, WebBean.getWebPage(url));
            }
        }
    }

    @Override
    public void onCoinMallFailed(String error) {
        XToast.error(error);
    }

    @Override
    public void onBeans(String txt) {
        mTvBean.setText(txt);
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("35", "", "");
        // Each pause records both the page-leave event and a "新我的" tab event.
        XEvent.onEvent("tab", HashMapUtil.getHashMapStr("Tab", "新我的"));
    }

    @Override
    public void onCountSuccess(String num) {
        if (!Judge.isEmpty(num)) {
            // mUnreadMessageNum is stored before handleCount runs, because handleCount reads the
            // field rather than the argument. An empty string leaves the old count and badges
            // untouched.
            mUnreadMessageNum = Integer.parseInt(num);
            MessageNumEvent.post(Integer.parseInt(num));
            handleCount();
        }
    }

    @Override
    public void onUpdateSuccess(NewLoginEntity entity) {
        // Copies the user fields one by one into a new UserInfo. Any field not listed here is not
        // passed to loginUpdate.
        UserInfo mInfo = new UserInfo();
        mInfo.setUser_avatar(entity.getUser().getUser_avatar());
        mInfo.setMobile(entity.getUser().getMobile());
        mInfo.setBirth_time(entity.getUser().getBirth_time());
        mInfo.setCreate_time(entity.getUser().getCreate_time());
        mInfo.setIs_deleted(entity.getUser().getIs_deleted());
        mInfo.setNick_name(entity.getUser().getNick_name());
        mInfo.setNick_name_index(entity.getUser().getNick_name_index());
        mInfo.setUser_gender(entity.getUser().getUser_gender());
        mInfo.setUser_id(entity.getUser().getUser_id());
        mInfo.setUser_platform(entity.getUser().getUser_platform());
        mInfo.setUser_source(entity.getUser().getUser_source());
        mInfo.setUser_status(entity.getUser().getUser_status());
        mInfo.setUser_token(entity.getUser().getUser_token());
        mInfo.setUserDaquan(entity.getUser().getUserDaquan());
        // Without a userAsk part the user type falls back to 0.
        if (!Judge.isEmpty(entity.getUserAsk())) {
            mInfo.setUserType(entity.getUserAsk().getType());
        } else {
            mInfo.setUserType(0);
        }
        mLoginUtil.loginUpdate(mInfo);
    }

    @Override
    public void onFail(String msg) {
        XToast.normal(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageArrivedNum(MessageArrivedNumEvent bean) {
        mUnreadChatNum = bean.getNum();
        handleCount();
    }

    /**
     * Shared by onCountSuccess and onMessageArrivedNum, so each caller redraws with its own new
     * count and the other's last known count. For example, chat 0 and messages 3 saves 1 and posts
     * true on channel 3, shows "3" on the message dot and hides the chat dot.
     */
    private void handleCount() {
        // The combined flag stays 1 while either count is non-zero, even if only one dot is
        // visible.
        if (mUnreadChatNum + mUnreadMessageNum == 0) {
            SPUtils.save("MY_MESSAGE_UNREAD_MSG", 0);
            RedDotEvent.post(3, false);
        } else {
            SPUtils.save("MY_MESSAGE_UNREAD_MSG", 1);
            RedDotEvent.post(3, true);
        }
        if (mUnreadMessageNum == 0) {
            mIvDotMessage.setVisibility(View.GONE);
        } else if (mUnreadMessageNum > 99) {
            mIvDotMessage.setVisibility(View.VISIBLE);
            mIvDotMessage.setText("99+");
        } else {
            mIvDotMessage.setVisibility(View.VISIBLE);
            mIvDotMessage.setText("" + mUnreadMessageNum);
        }
        if (mUnreadChatNum == 0) {
            mIvDotChat.setVisibility(View.GONE);
        } else if (mUnreadChatNum > 99) {
            mIvDotChat.setVisibility(View.VISIBLE);
            mIvDotChat.setText("99+");
        } else {
            mIvDotChat.setVisibility(View.VISIBLE);
            mIvDotChat.setText("" + mUnreadChatNum);
        }
    }

}
