package com.quavirio.carcenter.view.tabfive;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.LogCatActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.manager.DataCleanManager;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.bean.user.UserCoin;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.net.presenter.CoinMallPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.presenter.UnreadCountPresenter;
import com.quavirio.carcenter.presenter.UpdateInfoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.AttentionOrFansActivity;
import com.quavirio.carcenter.view.answers.activity.MyHomepageActivity;
import com.quavirio.carcenter.view.common.WebActivity;
import com.quavirio.carcenter.view.common.WebViewAgentActivity;
import com.quavirio.carcenter.view.common.WebViewFragment;
import com.quavirio.carcenter.view.feedback.FeedBackActivity;
import com.quavirio.carcenter.widget.im.MessageArrivedNumEvent;
import com.quavirio.carcenter.view.tabfive.entity.LoginBean;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.event.RedDotEvent;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.AppUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.BadgeFactory;
import com.quavirio.carcenter.widget.BadgeView;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseLazyFragment;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabFiveFragment extends XBaseLazyFragment<CoinMallPresenter> implements AnswersUserPresenter.AnswersUserDetailsP, UpdateInfoPresenter.UpdateP, UnreadCountPresenter.CountP, CoinMallPresenter.CoinMallReponse {
    private AnswersUserPresenter userPresenter;
    private RelativeLayout mRlAsk, mRlCollection, mRlHistory, mRlCarCoin, mRlSetting, mRlLogin, mRlNoLogin, mRlFeedback, mRlCoinMall;
    private LoginUtil mLoginUtil;
    private TextView mSignDays;
    private TextView mTvName, mTvMessage;
    //头像
    private ImageView mCiPeople, mIvMessage, mCiPeople1, mIvChitu;
    private BadgeView mBv, mBvFeedBack;
    private boolean isClick = false;
    private User mInfo;
    private int mAnswerType = 0;
    private TextView mTvFuns, mTvFollows;
    private View mTestLayout;
    private Button mTestOpener, mCleaner, mWordGetter, mLogcater, mProtocol;
    private UnreadCountPresenter mCountPresenter;
    private int mUnreadMessageNum, mUnreadNum, mUnreadChatNum;
    private UpdateInfoPresenter mUpdatePresenter;
    private UserInfo mUserInfo;

    public static TabFiveFragment newInstance() {
        return new TabFiveFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tab_five_new;
    }

    @Override
    public CoinMallPresenter getPresenter() {
        return new CoinMallPresenter(this);
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mLoginUtil = LoginUtil.getInstance(getContext());
        userPresenter = new AnswersUserPresenter(this);
        mRlAsk = (RelativeLayout) view.findViewById(R.id.rl_ask);
        mRlCollection = (RelativeLayout) view.findViewById(R.id.rl_collection);
        mRlHistory = (RelativeLayout) view.findViewById(R.id.rl_history);
        mRlCarCoin = (RelativeLayout) view.findViewById(R.id.rl_carcoin);
        mRlFeedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        mRlCoinMall = (RelativeLayout) view.findViewById(R.id.rl_coinmall);
        mRlSetting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        mSignDays = (TextView) view.findViewById(R.id.xtv_carcoin);
        mTvMessage = (TextView) view.findViewById(R.id.iv_dot_message);
        mTvMessage.setVisibility(View.GONE);
        mIvMessage = (ImageView) view.findViewById(R.id.iv_message);
        mBv = BadgeFactory.createCircle(getContext()).bind(view.findViewById(R.id.iv_dot));
        mBv.setVisibility(View.GONE);
        mBvFeedBack = BadgeFactory.createDot(getContext()).bind(view.findViewById(R.id.iv_dot_feedback));
        mBvFeedBack.setVisibility(View.GONE);
        mTestOpener = (Button) view.findViewById(R.id.test);
        mCleaner = (Button) view.findViewById(R.id.clean);
        mWordGetter = (Button) view.findViewById(R.id.getter);
        mLogcater = (Button) view.findViewById(R.id.logcater);
        mProtocol = (Button) view.findViewById(R.id.protocol);
        mTvFuns = (TextView) view.findViewById(R.id.tv_fans);
        mTvFollows = (TextView) view.findViewById(R.id.tv_foucus);
        mIvChitu = (ImageView) view.findViewById(R.id.iv_chitu);
        view.findViewById(R.id.tv_my).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mTestLayout = view.findViewById(R.id.test_layout);
        mTestLayout.setVisibility(View.GONE);
        mTestOpener.setText(SPUtils.get("ONLINE_CONFIG_DEBUG", false) ? "线上环境" : "测试环境");
        mTestOpener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.save("lastNewsId", 0);
                if (SPUtils.get("ONLINE_CONFIG_DEBUG", false)) {
                    SPUtils.save("ONLINE_CONFIG_DEBUG", false);
                    LoginUtil.getInstance(getContext()).loginOut();
                    System.exit(0);
                } else {
                    SPUtils.save("ONLINE_CONFIG_DEBUG", true);
                    LoginUtil.getInstance(getContext()).loginOut();
                    System.exit(0);
                }
            }
        });
        mCleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataCleanManager.cleanApplicationData(AutoApplication.getContext());
                System.exit(0);
            }
        });
        mWordGetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] words = getResources().getStringArray(R.array.qa_questions);
                Random random = new Random();
                int index = random.nextInt(words.length);
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", words[index]);
                cm.setPrimaryClip(mClipData);
                ToastUtil.ShowToast("成功添加到粘贴板");
            }
        });
        mLogcater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogCatActivity.open(getContext());
            }
        });
        mProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewFragment.open(TabFiveFragment.this, WebBean.getLocalFile("html/index.html", "协议测试"));
            }
        });
        mRlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SettingFragment.open(TabFiveFragment.this);
            }
        });
        mIvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "Mine_GetMessage_Clicked");
                LoginUtil.getInstance(getContext()).proceedOrLogin(TabFiveFragment.this, "", LoginBean.getNullLoginBean(1025));

            }
        });
        findViewById(R.id.ll_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_fans = new Intent(getContext(), AttentionOrFansActivity.class);
                intent_fans.putExtra("type", "fans");
                intent_fans.putExtra("title", "我的粉丝");
                startActivity(intent_fans);
            }
        });
        findViewById(R.id.ll_follows).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_attention = new Intent(getContext(), AttentionOrFansActivity.class);
                intent_attention.putExtra("type", "attention");
                intent_attention.putExtra("title", "我的关注");
                startActivity(intent_attention);
            }
        });
        mRlAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginUtil.getInstance(getActivity()).checkLogin()) {
                    FastLoginFragment.open((XBaseActivity) getActivity(), "我的");
                } else {
                    XEvent.getInstance().addClickEvent("14", "", "", "", "");
                    MyHomepageActivity.lauch(getActivity(), String.valueOf(LoginUtil.getInstance(getActivity()).getUid()), 2);
                }
            }
        });
        mRlCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginUtil.proceedOrLogin(TabFiveFragment.this, "我的-收藏夹")) {
                    CollectionFragment.open(TabFiveFragment.this);
                    XEvent.getInstance().addClickEvent("15", "", "", "", "");
                    XEvent.onEvent(getContext(), "Favorites_Viewed", HashMapUtil.getHashMap("From", "我的-收藏夹"));
                }
            }
        });
        mRlHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "Mine_ScanHistory_Clicked");
                XEvent.getInstance().addClickEvent("16", "", "", "", "");
                HistoryFragment.open(TabFiveFragment.this);
            }
        });
        mRlCarCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XEvent.onEvent(getContext(), "Mine_EarnIntegral_Clicked");
                LoginUtil.getInstance(getActivity()).proceedOrLogin(TabFiveFragment.this, "我的", LoginBean.getNullLoginBean(1009));
            }
        });
        mRlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackActivity.lauch(getContext());
            }
        });
        mRlCoinMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginUtil.getInstance(getContext()).proceedOrLogin(TabFiveFragment.this, "", LoginBean.getNullLoginBean(1026));
            }
        });

        if (!Judge.isEmpty(SPUtils.get("chitu"))) {
            final JSONObject jsonObject = JSONObject.parseObject(SPUtils.get("chitu"));
            PicassoUtil.load(jsonObject.getString("piccover"), R.drawable.zhanwei_full, mIvChitu);
            mIvChitu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XEvent.onEvent(getContext(), "Mine_ChiTu_Clicked");
                    XEvent.getInstance().addClickEvent("60", "", "", "", "");
                    WebActivity.open(TabFiveFragment.this, WebBean.getWebPage(jsonObject.getString("jumpurl")));
                }
            });
            List<String> strs = JSONObject.parseArray(jsonObject.getString("channels"), String.class);
            if (!Judge.isEmpty(strs)) {
                if (strs.contains(AppUtils.getChannel(getContext()))) {
                    mIvChitu.setVisibility(SPUtils.get("chitushow", 0) == 1 ? View.VISIBLE : View.GONE);
                } else {
                    mIvChitu.setVisibility(View.GONE);
                }
            } else {
                mIvChitu.setVisibility(View.GONE);
            }
        } else {
            mIvChitu.setVisibility(View.GONE);
        }
        initLoginView(view);
        mUpdatePresenter = new UpdateInfoPresenter(this);
        mCountPresenter = new UnreadCountPresenter(this);
    }

    private String errorMsg;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dimissProgress();
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                dimissProgress();
                mAnswerType = mInfo.getType();
                LoginUtil.getInstance(getActivity()).setUserType(mAnswerType);
                if (mInfo.getBeanswered_unsealed_count() == 0 && mInfo.getSystem_unsealed_count() == 0) {
                    mBv.setVisibility(View.GONE);
                    SPUtils.save("ANSWER_UNREAD_MSG", 0);
                    RedDotEvent.post(1, false);
                } else {
                    mBv.setVisibility(View.VISIBLE);
                    if (mInfo.getBeanswered_unsealed_count() + mInfo.getSystem_unsealed_count() > 99) {
                        mBv.setBadgeCount("99+");
                    } else {
                        mBv.setBadgeCount(mInfo.getBeanswered_unsealed_count() + mInfo.getSystem_unsealed_count());
                    }
                    SPUtils.save("ANSWER_UNREAD_MSG", 1);
                    RedDotEvent.post(1, true);
                }
                if (isClick) {
                    if (!LoginUtil.getInstance(getActivity()).checkLogin()) {
                        FastLoginFragment.open((XBaseActivity) getActivity(), "我的");
                        return;
                    }
                    MyHomepageActivity.lauch(getActivity(), String.valueOf(LoginUtil.getInstance(getActivity()).getUid()), 2);
                    isClick = false;
                }
                mTvFuns.setText("" + mInfo.getFans_count());
                mTvFollows.setText("" + mInfo.getFollow_count());
            } else if (msg.what == 1003) {
                mUnreadNum = mUnreadChatNum + mUnreadMessageNum;
                if (mUnreadNum == 0) {
                    SPUtils.save("MY_MESSAGE_UNREAD_MSG", 0);
                    RedDotEvent.post(3, false);
                    mTvMessage.setVisibility(View.GONE);
                } else if (mUnreadNum > 99) {
                    SPUtils.save("MY_MESSAGE_UNREAD_MSG", 1);
                    RedDotEvent.post(3, true);
                    mTvMessage.setVisibility(View.VISIBLE);
                    mTvMessage.setText("99+");
                } else {
                    SPUtils.save("MY_MESSAGE_UNREAD_MSG", 1);
                    RedDotEvent.post(3, true);
                    mTvMessage.setVisibility(View.VISIBLE);
                    mTvMessage.setText("" + mUnreadNum);
                }
            } else if (msg.what == 1001) {
                LoginUtil.getInstance(getContext()).loginUpdate(mUserInfo);
            }
        }
    };

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (mLoginUtil.checkLogin()) {
            userPresenter.getAnswersUserDetailsList("" + mLoginUtil.getUid());
            mUpdatePresenter.doUpdate(mLoginUtil.getToken());
            mCountPresenter.getCount(mLoginUtil.getToken());
        }
        mBvFeedBack.setVisibility(SPUtils.get("FEEDBACK_UNREAD_MSG", 0) == 1 ? View.VISIBLE : View.GONE);
        RedDotEvent.post(2, true);
        XEvent.getInstance().onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        XEvent.getInstance().onPause("35", "", "");
        HttpEngine.cancelAll(8007);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initLoginView(View view) {
        mRlNoLogin = (RelativeLayout) view.findViewById(R.id.rl_no_login);
        mRlLogin = (RelativeLayout) view.findViewById(R.id.rl_login);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mCiPeople = (ImageView) view.findViewById(R.id.iv_people);
        mCiPeople1 = (ImageView) view.findViewById(R.id.iv_people1);
        mCiPeople1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoFragment.open(TabFiveFragment.this);
            }
        });
        mRlNoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FastLoginFragment.open(TabFiveFragment.this, "我的-账号区");
            }
        });
        if (mLoginUtil.checkLogin()) {
            showLoginView();
        } else {
            showNoLoginView();
        }
    }

    private void showLoginView() {
        ImageUtils.loadNetCircleImage(getContext(), mLoginUtil.getIcon().replace("{0}x{1}", "300x300"), mCiPeople1);
        mRlNoLogin.setVisibility(View.INVISIBLE);
        mRlLogin.setVisibility(View.VISIBLE);
        mTvName.setText(mLoginUtil.getUname());
        userPresenter.getAnswersUserDetailsList("" + mLoginUtil.getUid());
        UserCoin userCoin = mLoginUtil.getUserSign();
        if (!Judge.isEmpty(userCoin)) {
            if (userCoin.getSign() == 1) {
                mSignDays.setText("去签到");
            } else {
                mSignDays.setText("已连续签到" + userCoin.getIncrease() + "天");
            }
        }
    }

    private void showNoLoginView() {
        mSignDays.setText("去签到");
        ImageUtils.loadNetCircleImage(getContext(), "", mCiPeople);
        mRlNoLogin.setVisibility(View.VISIBLE);
        mRlLogin.setVisibility(View.INVISIBLE);
        mBv.setVisibility(View.GONE);
        SPUtils.save("ANSWER_UNREAD_MSG", 0);
        RedDotEvent.post(1, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginIn(LoginUtil.LoginInEvent event) {
        showLoginView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerSwitchAccount(LoginUtil.SwitchAccountEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginOut(LoginUtil.LoginOutEvent event) {
        showNoLoginView();
        mTvMessage.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerUpdate(LoginUtil.UpdateEvent event) {
        showLoginView();
    }

    @Override
    public void onSuccess(User info) {
        mInfo = info;
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFailure(String msg) {

    }

    @PermissionGen.PermissionFail(requestCode = 1002)
    public void failed() {
        ToastUtil.ShowToast(getString(R.string.my_permission_fail));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginBean(LoginBean event) {
        switch (event.getReqCode()) {
            case 1009:
                XEvent.onEvent(getContext(), "Mine_CarCoin_Clicked");
                CarCoinFragment.open(TabFiveFragment.this);
                break;
        }
    }

    @Override
    public void onUpdateSuccess(NewLoginEntity entity) {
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
        if (!Judge.isEmpty(entity.getUserAsk())) {
            mInfo.setUserType(entity.getUserAsk().getType());
        } else {
            mInfo.setUserType(0);
        }
        mUserInfo = mInfo;
        mHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onCountSuccess(String num) {
        if (!Judge.isEmpty(num)) {
            mUnreadMessageNum = Integer.parseInt(num);
            mHandler.sendEmptyMessage(1003);
        }
    }

    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        if (bean.getReqCode() == 1025) {
            MessageFragment.open(this, 0, mUnreadChatNum, mUnreadMessageNum);
        } else if (bean.getReqCode() == 1026) {
            XEvent.onEvent(getContext(), "IntegralMall_Clicked", HashMapUtil.getHashMap("From", "我的"));
            presenter.getCoinMallUrl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageArrivedNum(MessageArrivedNumEvent bean) {
        mUnreadChatNum = bean.getNum();
        mHandler.sendEmptyMessage(1003);
    }

    @Override
    public void onCoinMallSuccess(XNetEntity entity) {
        if (!Judge.isEmpty(entity) && !Judge.isEmpty(entity.getData())) {
            String url = JSON.parseObject(entity.getData()).getString("autoLoginUrl");
            if (!Judge.isEmpty(url)) {
                WebViewAgentActivity.open(this, WebBean.getWebPageNoShare(url));
            }
        }
    }

    @Override
    public void onCoinMallFailure(ErrorEntity errorEntity) {
        ToastUtil.ShowToast(errorEntity.getMsg());
    }
}
