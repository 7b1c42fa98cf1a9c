/*
 * Runs a login screen where the user signs in with a phone number and an SMS code, switches to
 * password login, or signs in through WeChat, Weibo or QQ via ShareSDK. Text watchers turn the
 * send and login buttons on and off. Each button press hands its input to a presenter that was
 * built with this fragment as its callback target. The callbacks store their result in fields such
 * as userInfo, errorMsg, thirdType and the platform info objects, then post a message code to
 * mHandler, which does the UI work. The fragment listens on EventBus from onCreate to onDestroy
 * for the login event that closes its activity.
 */
package com.quavirio.carcenter.view.tabfive;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.utils.PushUtil;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.bean.QQInfo;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.bean.WeiBoInfo;
import com.quavirio.carcenter.bean.WeiXinInfo;
import com.quavirio.carcenter.presenter.CodePresenter;
import com.quavirio.carcenter.presenter.LoginNewPresenter;
import com.quavirio.carcenter.presenter.LoginPresenter;
import com.quavirio.carcenter.presenter.QQUnionidPresenter;
import com.quavirio.carcenter.presenter.VerifyThirdPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.tabfive.entity.LoginBean;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that implements five presenter callback interfaces, so every presenter it creates
 * reports back through the methods below.
 */
@NBSInstrumented
public class FastLoginFragment extends XBaseFragment<LoginPresenter> implements LoginPresenter.LoginP, CodePresenter.CodeP, VerifyThirdPresenter.VerifyThirdP, QQUnionidPresenter.UnionidP, LoginNewPresenter.NewLoginP {

    private Button mBtLogin;
    private TextView mTvSend, mTvNormalLogin;
    private EditText mEtPhone, mEtCode;
    private XActionBar mAb;
    private CodePresenter mCodePresenter;
    private VerifyCodeCountDown mTimer;
    private LoginBean loginBean;
    private ImageView mIvWechat, mIvWeibo, mIvQQ;
    /**
     * Written by onFail and onFailure just before they post message 1, so the handler reads the
     * latest failure text.
     */
    private String errorMsg;
    /**
     * The handler binds to the looper of the thread that builds the fragment. It dispatches on
     * these codes: 1 is failure, 1000 means the code was sent, 1001 is a successful login, 1002
     * opens the user-name screen, and 1003 and 1004 show and hide the progress dialog.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Failure branch: both kinds of progress indicator are hidden, because either one may
            // be showing depending on which flow failed.
            if (msg.what == 1) {
                hideProgressDialog();
                dimissProgress();
                Toast.makeText(AutoApplication.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1000) {
                ToastUtil.ShowToast(getString(R.string.fast_login_already_send));
                mTimer.start();
                mCount++;
                isSend = true;
                mTvSend.setEnabled(false);
                mTvSend.setClickable(false);
                XEvent.onEvent(getContext(), "Account_GetPINButton_Clicked", HashMapUtil.getHashMap("Type#Result", "快捷登录页", "获取验证码"));
            } else if (msg.what == 1001) {
                // Success branch: userInfo must already be assigned by the callback that posted
                // 1001. The optional loginBean is posted after the user is stored.
                hideProgressDialog();
                dimissProgress();
                LoginUtil.getInstance(getContext()).loginIn(userInfo);
                if (loginBean != null) {
                    loginBean.post();
                }
                ToastUtil.ShowToast("登录成功");
                PushEvent.post(true);
                PushUtil.setAlias();
            } else if (msg.what == 1002) {
                hideProgressDialog();
                dimissProgress();
                if (thirdType == 1) {
                    UserNameFragment.open(FastLoginFragment.this, weixinInfo, 1001);
                } else if (thirdType == 2) {
                    UserNameFragment.open(FastLoginFragment.this, qqInfo, 1001);
                } else if (thirdType == 3) {
                    UserNameFragment.open(FastLoginFragment.this, weiboInfo, 1001);
                }
            } else if (msg.what == 1003) {
                showProgressDialog();
            } else if (msg.what == 1004) {
                hideProgressDialog();
            }
        }
    };

    /**
     * Tracks the two input rules: the phone has exactly 11 characters and the code is non-empty.
     * The login button is enabled only when both hold.
     */
    private boolean isPhoneFilled = false;
    private boolean isCodeFilled = false;
    private UserInfo userInfo;
    private WeiXinInfo weixinInfo;
    private WeiBoInfo weiboInfo;
    QQInfo qqInfo;
    private int mCount = 0;
    private VerifyThirdPresenter mVerifyPresenter;
    /**
     * 0 until a third-party verify starts; doThirdLogin sets 1 for WeChat, 2 for QQ and 3 for
     * Weibo, and the verify and name callbacks branch on it.
     */
    private int thirdType = 0;
    private QQUnionidPresenter mQQPresenter;
    /**
     * True while a code countdown is running. It keeps the phone watcher from re-enabling the send
     * button mid-countdown.
     */
    private boolean isSend = false;

    /**
     * Builds a fresh LoginPresenter bound to this fragment. It serves the register and login calls
     * made through presenter below.
     */
    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Opens the fragment in a container activity with request code 0. The "str" argument is the
     * source label logged in onResume.
     */
    public static void open(ActivityHelper helper, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        XFragmentContainerActivity.open(helper, FastLoginFragment.class.getName(), bundle, 0);
    }

    /**
     * Same as the other open, but also passes a LoginBean, which initView reads back and posts
     * after a successful login.
     */
    public static void open(ActivityHelper helper, String str, LoginBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        bundle.putSerializable("bean", bean);
        XFragmentContainerActivity.open(helper, FastLoginFragment.class.getName(), bundle, 0);
    }

    /**
     * Logs a page view tagged with the "str" argument. Both open methods put that key, so
     * getArguments is non-null when the fragment is opened through them.
     */
    @Override
    public void onResume() {
        super.onResume();
        XEvent.onEvent(getContext(), "Account_QuickLoginPage_Viewed", HashMapUtil.getHashMap("From", getArguments().getString("str")));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_fast_login;
    }

    /**
     * Binds views and presenters. loginBean stays null when the single-argument open was used.
     */
    @Override
    public void initView(View view, LayoutInflater inflater) {
        loginBean = (LoginBean) getArguments().getSerializable("bean");
        mAb = (XActionBar) view.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle(getString(R.string.fast_login));
        mEtPhone = (EditText) view.findViewById(R.id.et_phone);
        mEtCode = (EditText) view.findViewById(R.id.et_code);
        mTvSend = (TextView) view.findViewById(R.id.tv_send);
        mBtLogin = (Button) view.findViewById(R.id.bt_login);
        mTvNormalLogin = (TextView) view.findViewById(R.id.tv_normal_login);
        mIvWechat = (ImageView) view.findViewById(R.id.iv_weixin);
        mIvWeibo = (ImageView) view.findViewById(R.id.iv_weibo);
        mIvQQ = (ImageView) view.findViewById(R.id.iv_qq);
        // Both buttons start disabled; only the text watchers in bindListener enable them.
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        mBtLogin.setEnabled(false);
        mBtLogin.setClickable(false);
        // When the countdown ends, clearing isSend lets the next phone edit re-enable the send
        // button.
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSend = false;
            }
        });
        // The presenters are created here and used by the click handlers in bindListener, so
        // bindListener must run after initView.
        mCodePresenter = new CodePresenter(this, null);
        mVerifyPresenter = new VerifyThirdPresenter(this);
        mQQPresenter = new QQUnionidPresenter(this);
        mNewPresenter = new LoginNewPresenter(this);

        // The agreement link opens a web page through RouteManager, with its title set before
        // routing.
        findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                WebBean webBean = WebBean.getWebPage("http://static.example/wap/protocol.html");
                webBean.setTitle("用户协议");
                RouteManager.getInstance(FastLoginFragment.this).route(webBean);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    @Override
    public void bindListener() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters marks the phone as filled. For example, typing the 11th
                // digit enables send unless a countdown is running, and deleting one digit
                // disables send again. Both cases then re-check the login button.
                if (s.length() == 11) {
                    isPhoneFilled = true;
                    if (!isSend) {
                        mTvSend.setEnabled(true);
                        mTvSend.setClickable(true);
                    }
                } else {
                    isPhoneFilled = false;
                    mTvSend.setEnabled(false);
                    mTvSend.setClickable(false);
                }
                if (isCodeFilled && isPhoneFilled) {
                    mBtLogin.setEnabled(true);
                    mBtLogin.setClickable(true);
                } else {
                    mBtLogin.setEnabled(false);
                    mBtLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty code counts as filled; the login button needs this and a filled
                // phone.
                if (s.length() > 0) {
                    isCodeFilled = true;
                } else {
                    isCodeFilled = false;
                }
                if (isCodeFilled && isPhoneFilled) {
                    mBtLogin.setEnabled(true);
                    mBtLogin.setClickable(true);
                } else {
                    mBtLogin.setEnabled(false);
                    mBtLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The send button is enabled by length alone, so the number is validated again
                // before a code is requested. Success comes back through onCodeSuccess.
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    mCodePresenter.getCode(mEtPhone.getText().toString());
                } else {
                    ToastUtil.ShowToast("请输入正确的手机号");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The progress dialog is shown after the request is handed to mNewPresenter. It is
                // hidden by message 1001 on success or by message 1 on failure.
                if (Judge.isPhoneValid(mEtPhone.getText().toString())) {
                    mNewPresenter.doNormalLogin(mEtPhone.getText().toString(), mEtCode.getText().toString());
                    showProgressDialog();
                } else {
                    ToastUtil.ShowToast("请输入正确的手机号");
                }
                XEvent.onEvent(getContext(), "Account_QuickLoginPage_LoginButton_Clicked");
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mTvNormalLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "Account_PassswordLogin_Clicked");
                // The LoginBean is passed on when present, so password login can post it too.
                if (loginBean != null) {
                    NormalLoginFragment.openForResult(FastLoginFragment.this, loginBean);
                } else {
                    NormalLoginFragment.openForResult(FastLoginFragment.this);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mIvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Without an installed WeChat client, only a toast is shown and no progress dialog
                // appears. Otherwise, message 1003 shows the dialog, and it stays until a login
                // callback or an error or cancel posts 1004.
                if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                    mHandler.sendEmptyMessage(1003);
                    XEvent.onEvent(getContext(), "Account_ThirdPartyLogin_Clicked", HashMapUtil.getHashMap("Type", "微信"));
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.SSOSetting(false);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Every key read here must be present in the profile map, since each
                            // value is dereferenced with toString.
                            String unionid = hashMap.get("unionid").toString();
                            String country = hashMap.get("country").toString();
                            String screen_name = hashMap.get("nickname").toString();
                            String city = hashMap.get("city").toString();
                            String province = hashMap.get("province").toString();
                            String language = hashMap.get("language").toString();
                            String profile_image_url = hashMap.get("headimgurl").toString();
                            String gender = hashMap.get("sex").toString();
                            String openid = hashMap.get("openid").toString();
                            // The token fields are not taken from the profile, so WeiXinInfo
                            // carries them as empty strings.
                            String access_token = "";
                            String expires_in = "";
                            String refresh_token = "";
                            weixinInfo = new WeiXinInfo(unionid, profile_image_url, country, screen_name, access_token, city, gender, province, language, expires_in, refresh_token, openid);
                            // Logs in with the unionid, openid, nickname and avatar URL. The
                            // result arrives in onSuccess or onFail.
                            mNewPresenter.doWeixinLogin(unionid, openid, screen_name, weixinInfo.getProfile_image_url());
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtil.ShowToast("微信登录失败");
                            mHandler.sendEmptyMessage(1004);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtil.ShowToast("取消微信登录");
                            mHandler.sendEmptyMessage(1004);
                        }
                    });
                    // Clearing the stored account and authorization cookies means showUser
                    // re-authorizes instead of reusing a cached login, then delivers the profile
                    // to the listener above.
                    wechat.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                    wechat.showUser(null);
                } else {
                    ToastUtil.ShowToast("未安装微信客户端");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mIvWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
                    mHandler.sendEmptyMessage(1003);
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    XEvent.onEvent(getContext(), "Account_ThirdPartyLogin_Clicked", HashMapUtil.getHashMap("Type", "微博"));
                    weibo.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Each listed key must exist in the Weibo profile map, because
                            // toString is called on every value.
                            String screen_name = hashMap.get("screen_name").toString();
                            String gender = hashMap.get("gender").toString();
                            String statuses_count = hashMap.get("statuses_count").toString();
                            String refresh_token = "";
                            String friends_count = hashMap.get("friends_count").toString();
                            String followers_count = hashMap.get("followers_count").toString();
                            String profile_image_url = hashMap.get("profile_image_url").toString();
                            String description = hashMap.get("description").toString();
                            String access_token = "";
                            String location = hashMap.get("location").toString();
                            // The same "id" value fills both id and uid.
                            String id = hashMap.get("id").toString();
                            String verified = hashMap.get("verified").toString();
                            String uid = hashMap.get("id").toString();
                            String favourites_count = hashMap.get("favourites_count").toString();
                            String expires_in = "";
                            weiboInfo = new WeiBoInfo(screen_name, gender, statuses_count, refresh_token, friends_count, followers_count, profile_image_url, description, access_token, location, id, verified, uid, favourites_count, expires_in);
                            // Weibo login uses the uid, nickname and avatar URL from the info just
                            // built.
                            mNewPresenter.doSinaLogin(uid, screen_name, weiboInfo.getProfile_image_url());
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtil.ShowToast("微博登录失败");
                            mHandler.sendEmptyMessage(1004);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtil.ShowToast("取消微博登录");
                            mHandler.sendEmptyMessage(1004);
                        }
                    });
                    // Same reset-then-authorize order as WeChat, so the listener must be set
                    // before showUser.
                    weibo.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                    weibo.showUser(null);
                } else {
                    ToastUtil.ShowToast("未安装新浪微博客户端");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mIvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
                    mHandler.sendEmptyMessage(1003);
                    final Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    XEvent.onEvent(getContext(), "Account_ThirdPartyLogin_Clicked", HashMapUtil.getHashMap("Type", "QQ"));
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                            // The profile map supplies the display fields. The openid, avatar,
                            // token and uid come from the platform's local database just below.
                            String is_yellow_vip = hashMap.get("is_yellow_vip").toString();
                            final String screen_name = hashMap.get("nickname").toString();
                            String vip = hashMap.get("vip").toString();
                            String city = hashMap.get("city").toString();
                            String gender = hashMap.get("gender").toString();
                            String province = hashMap.get("province").toString();
                            String is_yellow_year_vip = hashMap.get("is_yellow_year_vip").toString();
                            String yellow_vip_level = hashMap.get("yellow_vip_level").toString();
                            String level = hashMap.get("level").toString();
                            platform.getDb().exportData();
                            PlatformDb platDB = qq.getDb();//获取数平台数据DB
                            // openid and uid are both read from getUserId, so they hold the same
                            // value.
                            String openid = platDB.getUserId();
                            String profile_image_url = platDB.getUserIcon();
                            final String access_token = platDB.getToken();
                            String uid = platDB.getUserId();
                            String expires_in = "";
                            // qqInfo is assigned before the task starts, because onPostExecute
                            // reads its uid and avatar.
                            qqInfo = new QQInfo(is_yellow_vip, screen_name, vip, city, gender, province, is_yellow_year_vip, openid, yellow_vip_level, profile_image_url, access_token, uid, expires_in, level);
                            // fetch the unionid in the background, then log in with the QQ uid, nickname and avatar
                            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                                @Override
                                protected String doInBackground(Void... params) {
                                    // The request runs off the main thread inside doInBackground.
                                    // Its query string carries the access token and an app key.
                                    String url = "https://graph.qq.com/user/get_user_info?access_token=" + access_token + "&oauth_consumer_key=YOUR_QQ_APP_ID&openid=" + screen_name;
                                    try {
                                        // Returns an empty string when the response is not JSON or
                                        // has no unionid, and null when the request itself throws.
                                        String html = getHtml(url);
                                        JSONObject object = null;
                                        String unionid = "";
                                        try {
                                            object = new JSONObject(html);
                                            unionid = object.getString("unionid");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        return unionid;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String s) {
                                    mNewPresenter.doQQLogin(qqInfo.getUid(), screen_name, qqInfo.getProfile_image_url());
                                }
                            };
                            // Starts the task through the instrumentation wrapper, with no
                            // parameters.
                            NBSAsyncTaskInstrumentation.execute(task, new Void[0]);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtil.ShowToast("QQ登录失败");
                            mHandler.sendEmptyMessage(1004);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtil.ShowToast("取消QQ登录");
                            mHandler.sendEmptyMessage(1004);
                        }

                    });
                    // Same reset-then-authorize sequence as the other platforms.
                    qq.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true); //根据传入的参数，判断是否移除授权(仅限网页授权)时的cookie
                    qq.showUser(null);//授权并获取用户信息
                } else {
                    ToastUtil.ShowToast("未安装QQ客户端");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters from EventBus to match onCreate, then cancels pending HTTP requests by their
     * tags.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        HttpEngine.cancelAll(4001, 4002, 4002, 4002, 4002, 4010, 4004, 4115, 4003);
    }

    /**
     * Delivered on the main thread. Any login event closes the hosting activity, whichever screen
     * triggered it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginIn(LoginUtil.LoginInEvent event) {
        getActivity().finish();
    }

    /**
     * Defers the countdown and toast to message 1000 on the handler.
     */
    @Override
    public void onCodeSuccess() {
        mHandler.sendEmptyMessage(1000);
    }

    /**
     * Stops the countdown with the view and clears isSend, so a rebuilt view does not start
     * locked.
     */
    @Override
    public void onDestroyView() {
        if (mTimer != null) {
            mTimer.cancel();
            isSend = false;
        }
        super.onDestroyView();
    }

    /**
     * Stores the user before posting 1001, because the handler reads userInfo.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        this.userInfo = userInfo;
        mHandler.sendEmptyMessage(1001);
    }

    /**
     * A new registration finishes the same way as a login: the user is stored, then 1001 is
     * posted.
     */
    @Override
    public void onRegisterSuccess(UserInfo userInfo) {
        this.userInfo = userInfo;
        mHandler.sendEmptyMessage(1001);
    }

    /**
     * A judge of 0 registers the entered phone and code; any other value logs in with them. Both
     * read the fields as they are now.
     */
    @Override
    public void onVerifySuccess(int judge) {
        if (judge == 0) {
            presenter.doRegister(mEtPhone.getText().toString(), mEtCode.getText().toString());
        } else {
            presenter.doLogin(mEtPhone.getText().toString(), mEtCode.getText().toString());
        }
    }

    /**
     * Empty data or the literal string "null" means no account matched. The stored nickname for
     * the current thirdType is then checked. Otherwise the data is parsed as a UserInfo, which
     * completes the login.
     */
    @Override
    public void onVerifySuccess(XNetEntity data) {
        if (data.getData() == null || data.getData().equals("null")) {
            if (thirdType == 1) {
                mVerifyPresenter.verifyName(weixinInfo.getScreen_name());
            } else if (thirdType == 2) {
                mVerifyPresenter.verifyName(qqInfo.getScreen_name());
            } else if (thirdType == 3) {
                mVerifyPresenter.verifyName(weiboInfo.getScreen_name());
            }
        } else {
            userInfo = JSON.parseObject(data.getData(), UserInfo.class);
            mHandler.sendEmptyMessage(1001);
        }
    }

    /**
     * Only the exact string "0" registers with the stored platform info. For example, "0"
     * registers, while "1" or an empty value posts 1002 to open the name screen.
     */
    @Override
    public void onNameSuccess(XNetEntity data) {
        if (Judge.isEmpty(data.getData()) || !data.getData().equals("0")) {
            mHandler.sendEmptyMessage(1002);
        } else {
            if (thirdType == 1) {
                //微信
                presenter.doWeiXinRegister(weixinInfo.getUnionid(), weixinInfo.getOpenid(), weixinInfo.getScreen_name(), weixinInfo.getProfile_image_url(), weixinInfo.getGender(), weixinInfo.getProvince(), weixinInfo.getCity(), weixinInfo.getCountry());
            } else if (thirdType == 2) {
                //QQ
                presenter.doQQRegister(qqInfo.getOpenid(), qqInfo.getScreen_name(), qqInfo.getProfile_image_url(), qqInfo.getGender(), qqInfo.getProvince(), qqInfo.getCity(), "", qqInfo.getLevel(), qqInfo.getVip(), qqInfo.getUnionid());
            } else if (thirdType == 3) {
                //新浪
                presenter.doSinaRegister(weiboInfo.getUid(), weiboInfo.getId(), weiboInfo.getScreen_name(), weiboInfo.getScreen_name(), weiboInfo.getProfile_image_url(), weiboInfo.getGender(), weiboInfo.getLocation(), weiboInfo.getLocation(), weiboInfo.getUid(), weiboInfo.getExpires_in(), weiboInfo.getFollowers_count(), weiboInfo.getFriends_count());
            }
        }
    }

    /**
     * Stores the message and lets the handler hide the progress indicators and show the toast.
     */
    @Override
    public void onFail(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Handles the second failure callback the same way as onFail.
     */
    @Override
    public void onFailure(String msg) {
        errorMsg = msg;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * When password login returns NO_REG_CODE, its "mobile" extra fills the phone field, which
     * also runs the phone watcher. The data intent must be non-null in that case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == NormalLoginFragment.NO_REG_CODE) {
            mEtPhone.setText(data.getStringExtra("mobile"));
        }
    }

    //第三方登录
    private void doThirdLogin(Object object) {
        // Shows progress, records thirdType so the later verify and name callbacks pick the right
        // info object, then verifies with a platform code and id. QQ and WeChat pass their
        // unionid; Weibo passes its uid.
        showProgress();
        if (object instanceof WeiXinInfo) {//微信
            thirdType = 1;
            mVerifyPresenter.verifyThird(2, ((WeiXinInfo) object).getUnionid());
        } else if (object instanceof QQInfo) {//qq
            thirdType = 2;
            mVerifyPresenter.verifyThird(3, ((QQInfo) object).getUnionid());
        } else if (object instanceof WeiBoInfo) {//新浪微博
            thirdType = 3;
            mVerifyPresenter.verifyThird(4, ((WeiBoInfo) object).getUid());
        }
    }

    @Override
    public void onGetUnionidSuccess(String unionid) {

    }

    /**
     * Assigned in initView; used by the phone login and by all three third-party login paths.
     */
    LoginNewPresenter mNewPresenter;

    /**
     * Converts the login response into a UserInfo field by field, then posts 1001 to finish the
     * login.
     */
    @Override
    public void onSuccess(NewLoginEntity entity) {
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
        // The user type comes from the userAsk part when present, and defaults to 0 otherwise.
        if (!Judge.isEmpty(entity.getUserAsk())) {
            mInfo.setUserType(entity.getUserAsk().getType());
        } else {
            mInfo.setUserType(0);
        }
        this.userInfo = mInfo;
        mHandler.sendEmptyMessage(1001);
    }

    /**
     * 功能描述：根据一个网址返回html代码
     */
    final String getHtml(String path) throws Exception {

        // 新建一个URL对象
        URL url = new URL(path);

        // 打开一个HttpURLConnection连接
        HttpURLConnection urlConn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

        // 设置连接超时时间
        urlConn.setRequestMethod("GET");
        // Connection timeout in milliseconds.
        urlConn.setConnectTimeout(5000);

        // 获取返回的数据
        byte[] data;
        // disconnect runs in finally, so the connection is released even when reading fails. The
        // exception still propagates to the caller.
        try {
            data = readInputStream(urlConn.getInputStream());
        } finally {
            urlConn.disconnect();
        }

        // 获取响应字符串
        String html = new String(data, "UTF-8");

        // The body is decoded as UTF-8 no matter what charset the response declares.
        return html;
    }


    /**
     * 功能描述：读取网页相应流
     */
    private byte[] readInputStream(InputStream inStream) throws Exception {
        // Copies the stream in 1024-byte chunks until read returns -1. For example, a 2500-byte
        // body arrives as 1024, 1024 and 452 bytes.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } finally {
            // The input stream is closed even if a read throws.
            inStream.close();
        }
        return outStream.toByteArray();
    }
}
