/*
 * Runs a phone-number and SMS-code login screen that also offers QQ, WeChat and Weibo sign-in
 * through ShareSDK. Text watchers on the phone and code fields enable the send and login buttons
 * only for an 11-character phone and a non-empty code. After a code goes out, a countdown and the
 * isSend flag hold the send button off. Clicks go to YzmCodePresenter for codes and to
 * LoginPresenter for phone and third-party logins, and each third-party path gathers profile data
 * in a ShareSDK callback before calling the presenter. Results return through onCodeSuccess,
 * onLoginSuccess or onLoginFail, and the hosting activity finishes when a LoginInEvent arrives.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.bean.QQInfo;
import com.quavirio.carcenter.bean.WeiBoInfo;
import com.quavirio.carcenter.bean.WeiXinInfo;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.presenter.LoginPresenter;
import com.quavirio.carcenter.presenter.YzmCodePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PushUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.VerifyCodeCountDown;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both presenter callback interfaces, so one fragment receives both verification-code
 * results and login results.
 */
public class FastLoginFragment extends BaseFragment implements LoginPresenter.Inter, YzmCodePresenter.Inter {
    private static final String TAG = FastLoginFragment.class.getSimpleName().toString();
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.mark2)
    TextView mMark2;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.mark3)
    RelativeLayout mMark3;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.mark4)
    LinearLayout mMark4;
    @BindView(R.id.tv_normal_login)
    TextView mTvNormalLogin;
    @BindView(R.id.mark1)
    TextView mMark1;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.iv_qq)
    ImageView mIvQq;
    @BindView(R.id.iv_weibo)
    ImageView mIvWeibo;
    @BindView(R.id.ll_third_login)
    LinearLayout mLlThirdLogin;
    /**
     * Set by onPhoneTextChange only when the phone field holds exactly 11 characters; ANDed with
     * isCodeFilled to decide whether the login button is enabled.
     */
    private boolean isPhoneFilled = false;
    /**
     * True while the code field is non-empty; any length counts, so one typed digit is enough to
     * allow the login button.
     */
    private boolean isCodeFilled = false;
    private YzmCodePresenter mCodePresenter;
    private LoginPresenter mLoginPresenter;
    /**
     * Countdown bound to the send button; started in onCodeSuccess and cancelled in onDestroyView,
     * and its finish callback clears isSend.
     */
    private VerifyCodeCountDown mTimer;
    /**
     * True from a successful code send until the countdown finishes or the view is destroyed;
     * while true, typing a valid phone does not re-enable the send button.
     */
    private boolean isSend = false;
    private int mCount = 0;
    /**
     * Each third-party profile is built inside that platform's onComplete; only its avatar URL
     * (and for QQ the unionid) is read back when calling the presenter.
     */
    private QQInfo qqInfo;
    private WeiBoInfo weiboInfo;
    private WeiXinInfo weixinInfo;
    /**
     * Read from the "bean" argument in onPre and null when the one-argument open was used; posted
     * after a successful login and handed on to the password login page.
     */
    private LoginBean loginBean;

    /**
     * 打开快捷登录页
     */
    public static void open(ActivityHelper helper, String from) {
        // The "str" value is the source label that onResume sends with the page-view event; the
        // container is opened with request code 0.
        Bundle bundle = new Bundle();
        bundle.putString("str", from);
        XFragmentContainerActivity.open(helper, FastLoginFragment.class.getName(), bundle, 0);
    }

    /**
     * 打开快捷登录页，可携带登录事件并隐藏第三方登录
     */
    public static void open(ActivityHelper helper, String from, LoginBean bean, boolean hideThird) {
        // Besides the source label, carries the login event to post after success and the flag
        // that hides the third-party row.
        Bundle bundle = new Bundle();
        bundle.putString("str", from);
        bundle.putSerializable("bean", bean);
        bundle.putBoolean("hide", hideThird);
        XFragmentContainerActivity.open(helper, FastLoginFragment.class.getName(), bundle, 0);
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns a new LoginPresenter each call, a separate instance from the one initPresenter
        // stores in mLoginPresenter, which every click handler here uses.
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_login;
    }

    @Override
    public void initView(View mainView) {
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mXab.setTitle("");
        // Both buttons start disabled and only the text watchers turn them on, so an empty form
        // cannot send a code or log in.
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        mBtLogin.setEnabled(false);
        mBtLogin.setClickable(false);
        // The finish callback clears isSend so the next phone edit can re-enable sending; the
        // timer itself drives the send button's display.
        mTimer = new VerifyCodeCountDown(mTvSend, getContext(), new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSend = false;
            }
        });
        // getBoolean returns false when "hide" is absent, so the one-argument open always shows
        // the third-party login row.
        if(getArguments().getBoolean("hide")){
            mLlThirdLogin.setVisibility(View.GONE);
        }else{
            mLlThirdLogin.setVisibility(View.VISIBLE);
        }
        initPresenter();
    }

    private void initPresenter() {
        mCodePresenter = new YzmCodePresenter(this);
        mLoginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void onPre() {
        // Sets the inherited EventBus flag that listenerLoginIn depends on, and takes the optional
        // LoginBean; getSerializable gives null when no bean was passed.
        isRegisteredEventBus = true;
        loginBean = (LoginBean) getArguments().getSerializable("bean");
    }

    @OnTextChanged(R.id.et_phone)
    void onPhoneTextChange(CharSequence s, int start, int before, int count) {
        // Only the length is checked here: "13800138000" (11 characters) enables sending, while 10
        // or 12 characters disable it even during a countdown; the click handler does the real
        // validity check.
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
        // The login button is recomputed on every phone edit because shortening the phone must
        // disable login even when a code is already typed.
        if (isCodeFilled && isPhoneFilled) {
            mBtLogin.setEnabled(true);
            mBtLogin.setClickable(true);
        } else {
            mBtLogin.setEnabled(false);
            mBtLogin.setClickable(false);
        }
    }

    @OnTextChanged(R.id.et_code)
    void onCodeTextChange(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            isCodeFilled = true;
        } else {
            isCodeFilled = false;
        }
        // Same gate as in the phone watcher, so whichever field changes last decides the login
        // button's state.
        if (isCodeFilled && isPhoneFilled) {
            mBtLogin.setEnabled(true);
            mBtLogin.setClickable(true);
        } else {
            mBtLogin.setEnabled(false);
            mBtLogin.setClickable(false);
        }
    }

    @OnClick({R.id.tv_send, R.id.bt_login,R.id.tv_normal_login, R.id.tv_agreement,
            R.id.iv_weixin, R.id.iv_qq, R.id.iv_weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // Length alone is not trusted; Judge.isPhoneValid must pass before a code is
                // requested, otherwise only a toast is shown.
                String phoneNum = mEtPhone.getText().toString().trim();
                if (Judge.isPhoneValid(phoneNum)) {
                    mCodePresenter.getCode(phoneNum);
                } else {
                    XToast.normal("请输入正确的手机号！");
                }
                break;
            case R.id.bt_login:
                // The phone is re-validated before login; the progress dialog is shown after
                // doLogin and hidden in onLoginSuccess or onLoginFail, and the analytics event
                // fires whether or not the phone is valid.
                if (Judge.isPhoneValid(mEtPhone.getText().toString().trim())) {
                    mLoginPresenter.doLogin(mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim());
                    showProgressDialog();
                } else {
                    XToast.normal("请输入正确的手机号！");
                }
                XEvent.onEvent(getContext(), "Account_QuickLoginPage_LoginButton_Clicked");
                break;
            case R.id.tv_normal_login:
                XEvent.onEvent(getContext(), "Account_PassswordLogin_Clicked");
                // Passes the carried LoginBean along so a password login can post the same event;
                // without it the plain overload is used.
                if (null != loginBean) {
                    NormalLoginFragment.openForResult(this, loginBean);
                }else {
                    NormalLoginFragment.openForResult(this);
                }
                break;
            case R.id.tv_agreement:
                // Builds a web page descriptor for the user agreement, titles it, and lets
                // RouteManager open it.
                WebBean bean = WebBean.getWebPage("http://static.carapp.example/wap/protocol.html");
                bean.setTitle("用户协议");
                RouteManager.getInstance(this).route(bean);
                break;
            case R.id.iv_weixin:
                //微信登录sdk
                loginUseWeChat();
                break;
            case R.id.iv_qq:
                //QQ登录sdk
                loginUseQQ();
                break;
            case R.id.iv_weibo:
                //微博登录sdk
                loginUseWeiBo();
                break;
        }
    }

    /**
     * QQ登录
     */
    private void loginUseQQ() {
        // isClientValid checks for an installed QQ client; without one the dialog is hidden and a
        // toast shown, and no authorization starts.
        if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            showProgressDialog();
            final Platform qq = ShareSDK.getPlatform(QQ.NAME);
            XEvent.onEvent(getContext(), "Account_ThirdPartyLogin_Clicked", HashMapUtil.getHashMapStr("Type",
                    "QQ"));
            qq.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, final HashMap<String, Object> map) {
                    // Each profile value is read from the map ShareSDK hands to onComplete and
                    // turned into a string.
                    final String is_yellow_vip = map.get("is_yellow_vip").toString();
                    final String screen_name = map.get("nickname").toString();
                    final String vip = map.get("vip").toString();
                    final String city = map.get("city").toString();
                    final String gender = map.get("gender").toString();
                    final String province = map.get("province").toString();
                    final String is_yellow_year_vip = map.get("is_yellow_year_vip").toString();
                    final String yellow_vip_level = map.get("yellow_vip_level").toString();
                    final String level = map.get("level").toString();
                    // After the profile fields, the token, icon and user id come from the
                    // platform's stored data; openid and uid both start as that user id and
                    // expires_in stays empty.
                    platform.getDb().exportData();
                    PlatformDb db = qq.getDb();
                    final String openid = db.getUserId();
                    final String profile_image_url = db.getUserIcon();
                    final String access_token = db.getToken();
                    final String uid = db.getUserId();
                    final String expires_in = "";
                    qqInfo = new QQInfo(is_yellow_vip, screen_name, vip, city, gender, province,
                            is_yellow_year_vip, openid, yellow_vip_level, profile_image_url, access_token,
                            uid, expires_in, level);
                    // The unionid lookup is a blocking HTTP call, so it runs in doInBackground and
                    // the result is handled on the main thread in onPostExecute.
                    final AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            String s = "";
                            try {
                                // The host setting points the lookup at the backend stand-in as it does the test bases.
                                String host = System.getProperty("carcenter.test.host");
                                s = getHtml((host == null ? "https://graph.qq.com" : "http://" + host + ":8888") + "/oauth2.0/me?access_token=" + access_token + "&unionid=1");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Any exception leaves s as "", which has no parentheses, so
                            // onPostExecute takes the failure branch and hides the dialog.
                            return s;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            // 返回内容形如 callback( {...} )，取括号内的JSON
                            int start = s.indexOf("(");
                            int end = s.indexOf(")");
                            if (start < 0 || end <= start) {
                                XToast.normal("QQ登录失败");
                                hideProgressDialog();
                                return;
                            }
                            String replace = s.substring(start + 1, end);
                            JSONObject extrasJson = null;
                            try {
                                extrasJson = new JSONObject(replace);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A body that cannot be parsed leaves extrasJson null, and the user
                            // gets the same failure toast as a network error.
                            if (extrasJson == null) {
                                XToast.normal("QQ登录失败");
                                hideProgressDialog();
                                return;
                            }
                            // optString gives "" when unionid is absent; the unionid replaces the
                            // db user id as openid too, and is sent with the nickname and avatar.
                            String unionid = extrasJson.optString("unionid");
                            qqInfo.setUnionid(unionid);
                            qqInfo.setOpenid(unionid);
                            mLoginPresenter.doQQLogin(unionid, screen_name, qqInfo.getProfile_image_url());
                        }
                    };
                    task.execute();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    XToast.normal("QQ登录失败");
                    hideProgressDialog();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    XToast.normal("取消QQ登录");
                    hideProgressDialog();
                }
            });
            // Clears any stored account and the authorize cookies before showUser(null), so every
            // tap starts a fresh authorization and the profile arrives in onComplete or an error
            // or cancel in the other callbacks.
            qq.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
            qq.showUser(null);
        }else{
            hideProgressDialog();
            XToast.normal("未安装QQ客户端");
        }
    }

    /**
     * 微信登录
     */
    private void loginUseWeChat() {
        // As with QQ, the flow starts only with the client installed; on success the presenter's
        // callbacks, not this method, hide the progress dialog.
        if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
            showProgressDialog();
            XEvent.onEvent(getContext(), "Account_ThirdPartyLogin_Clicked", HashMapUtil.getHashMapStr("Type",
                    "微信"));
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.SSOSetting(false);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                    // WeChat's profile supplies unionid and openid directly, so no extra network
                    // lookup is needed; token fields are left empty.
                    final String unionid = map.get("unionid").toString();
                    final String country = map.get("country").toString();
                    final String screen_name = map.get("nickname").toString();
                    final String city = map.get("city").toString();
                    final String province = map.get("province").toString();
                    final String language = map.get("language").toString();
                    final String profile_image_url = map.get("headimgurl").toString();
                    final String gender = map.get("sex").toString();
                    final String openid = map.get("openid").toString();
                    final String access_token = "";
                    final String expires_in = "";
                    final String refresh_token = "";
                    weixinInfo = new WeiXinInfo(unionid, profile_image_url, country, screen_name, access_token, city, gender, province, language, expires_in, refresh_token, openid);
                    // Both ids go to the presenter together with nickname and avatar; the dialog
                    // shown above stays up until onLoginSuccess or onLoginFail.
                    mLoginPresenter.doWeixinLogin(unionid, openid, screen_name, weixinInfo.getProfile_image_url());
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    XToast.normal("微信登录失败");
                    hideProgressDialog();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    XToast.normal("取消微信登录");
                    hideProgressDialog();
                }
            });
            // Same reset order as QQ: drop the stored account and cookies, then request the user
            // profile.
            wechat.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
            wechat.showUser(null);
        } else {

            XToast.normal("未安装微信客户端");
        }
    }

    /**
     * 新浪微博登录
     */
    private void loginUseWeiBo() {
        // Weibo follows the same pattern: client check, dialog, analytics, listener, then account
        // reset and showUser.
        if (ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            showProgressDialog();
            Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            XEvent.onEvent(getContext(), "Account_ThirdPartyLogin_Clicked", HashMapUtil.getHashMapStr("Type",
                    "微博"));
            weibo.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                    // 在这里获取三方网站信息，在下面的登录接口中传入
                    final String screen_name = map.get("screen_name").toString();
                    final String gender = map.get("gender").toString();
                    final String statuses_count = map.get("statuses_count").toString();
                    final String refresh_token = "";
                    final String friends_count = map.get("friends_count").toString();
                    final String followers_count = map.get("followers_count").toString();
                    final String profile_image_url = map.get("profile_image_url").toString();
                    final String description = map.get("description").toString();
                    final String access_token = "";
                    final String location = map.get("location").toString();
                    final String id = map.get("id").toString();
                    final String verified = map.get("verified").toString();
                    // uid is read from the same "id" key as id, so both fields hold the same
                    // value; that value is the identifier sent to doSinaLogin.
                    final String uid = map.get("id").toString();
                    final String favourites_count = map.get("favourites_count").toString();
                    final String expires_in = "";
                    weiboInfo = new WeiBoInfo(screen_name, gender, statuses_count, refresh_token, friends_count, followers_count,
                            profile_image_url, description, access_token, location, id, verified, uid, favourites_count, expires_in);
                    // Only uid, screen name and avatar reach the presenter; the remaining fields
                    // are kept in weiboInfo.
                    mLoginPresenter.doSinaLogin(uid, screen_name, weiboInfo.getProfile_image_url());
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    XToast.normal("微博登录失败");
                    hideProgressDialog();
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    XToast.normal("取消微博登录");
                    hideProgressDialog();

                }
            });
            weibo.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
            weibo.showUser(null);
        } else {
            XToast.normal("未安装新浪微博客户端");

        }
    }

    /**
     * 登录页浏览统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on first display, so returning from the password page
        // logs another view with the same source label.
        XEvent.onEvent(getContext(), "Account_QuickLoginPage_Viewed", HashMapUtil.getHashMapStr("From",
                getArguments().getString("str")));
    }

    @Override
    public void onCodeSuccess() {
        // Starts the countdown and sets isSend before disabling the button, so later phone edits
        // leave sending off until the countdown ends.
        XToast.normal(getString(R.string.fast_login_already_send));
        mTimer.start();
        mCount++;
        isSend = true;
        mTvSend.setEnabled(false);
        mTvSend.setClickable(false);
        XEvent.onEvent(getContext(), "Account_GetPINButton_Clicked"
                , HashMapUtil.getHashMapStr("Type#Result", "快捷登录页", "获取验证码"));
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the countdown from touching a destroyed view, and clearing isSend lets
        // a recreated view enable sending again.
        if (mTimer != null) {
            mTimer.cancel();
            isSend = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onVerifySuccess(int judge) {

    }

    @Override
    public void onLoginSuccess(NewLoginEntity mEntity) {
        // Copies every user field from the login response into a new UserInfo; user type comes
        // from userAsk, or 0 when userAsk is empty.
        UserInfo mInfo = new UserInfo();
        mInfo.setUser_avatar(mEntity.getUser().getUser_avatar());
        mInfo.setMobile(mEntity.getUser().getMobile());
        mInfo.setBirth_time(mEntity.getUser().getBirth_time());
        mInfo.setCreate_time(mEntity.getUser().getCreate_time());
        mInfo.setIs_deleted(mEntity.getUser().getIs_deleted());
        mInfo.setNick_name(mEntity.getUser().getNick_name());
        mInfo.setNick_name_index(mEntity.getUser().getNick_name_index());
        mInfo.setUser_gender(mEntity.getUser().getUser_gender());
        mInfo.setUser_id(mEntity.getUser().getUser_id());
        mInfo.setUser_platform(mEntity.getUser().getUser_platform());
        mInfo.setUser_source(mEntity.getUser().getUser_source());
        mInfo.setUser_status(mEntity.getUser().getUser_status());
        mInfo.setUser_token(mEntity.getUser().getUser_token());
        mInfo.setUserDaquan(mEntity.getUser().getUserDaquan());
        if (!Judge.isEmpty(mEntity.getUserAsk())) {
            mInfo.setUserType(mEntity.getUserAsk().getType());
        } else {
            mInfo.setUserType(0);
        }
        // Order: hide the dialog, store the login, post the carried event if any, toast, then
        // notify push and set the push alias.
        hideProgressDialog();
        LoginUtil.getInstance().loginIn(mInfo);
        if (null != loginBean) {
            loginBean.post();
        }
        XToast.normal("登录成功！");
        PushEvent.post(true);
        PushUtil.setAlias();
    }

    @Override
    public void onLoginFail(String error) {
        // The presenter's error text is shown as given, after the dialog is hidden.
        hideProgressDialog();
        XToast.normal(error);
    }


    /**
     * 接收登录事件回调，关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginIn(LoginUtil.LoginInEvent mEvent) {
        // Any LoginInEvent, from this page or from the password page, finishes the hosting
        // activity on the main thread.
        getActivity().finish();
    }

    /**
     * 从指定的网址获取网页内容
     */
    private String getHtml(String path) throws Exception {
        // 定义获取文件内容的URL
        URL url = new URL(path);
        // 打开URL连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The nested finally blocks close the stream, then disconnect, even when reading or
        // decoding throws; only the connect step has a timeout, and the body is decoded as UTF-8.
        try {
            // 设置URL请求方法
            conn.setRequestMethod("GET");
            // 设置请求超时为5秒
            conn.setConnectTimeout(5 * 1000);
            // 获得输入流
            InputStream inStream = conn.getInputStream();
            try {
                // 获得字节数组
                byte[] data = readInputStream(inStream);
                // 获得html源代码
                String html = new String(data, "UTF-8");
                return html;
            } finally {
                inStream.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 将输入流读取为字节数组
     */
    private byte[] readInputStream(InputStream inStream) throws Exception {
        // 创建字节输出流
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 每次读取的字节长度，如果为-1，代表全部读取完毕
        int len = 0;
        // 使用一个字节数组作为缓冲区
        byte[] buffer = new byte[1024];
        // 从输入流读取数据到缓冲区
        while ((len = inStream.read(buffer)) != -1) {
            // 用输出流写入缓冲区中的数据
            outStream.write(buffer, 0, len);
        }
        // Reached only after read returns -1; if read throws, closing falls to the finally block
        // in getHtml.
        inStream.close();
        // 返回得到的字节数组
        return outStream.toByteArray();
    }
}
