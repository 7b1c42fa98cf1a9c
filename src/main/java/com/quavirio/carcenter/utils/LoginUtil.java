/*
 * Keeps the signed-in user's profile both in memory and in a private SharedPreferences file, and
 * exposes it through one process-wide instance. The first getInstance call loads the stored fields
 * into mUserInfo once; later login, update and account-switch calls overwrite both copies through
 * update() and then post a matching EventBus event so screens can refresh. Single-field setters
 * write the in-memory object and the preference key together, while getters read only the
 * in-memory object. A user counts as logged in when the user id is non-zero, and logout clears the
 * preferences, resets the object, notifies listeners and wipes web cookies.
 */
package com.quavirio.carcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.just.agentweb.AgentWebConfig;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.user.UserCoin;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Function：登录用户管理
 */
public class LoginUtil {
    /**
     * Name of the preferences file; every KEY_ constant below is a key inside it, and get() and
     * update() must read and write the same set of keys.
     */
    private static final String loginXml = "autoBusinessLoginXml";
    private static final String KEY_ID = "user_id";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_NAME = "nick_name";
    private static final String KEY_CREATE_TIME = "create_time";
    private static final String KEY_AVATAR = "user_avatar";
    private static final String KEY_STATUS = "user_status";
    private static final String KEY_PLATFORM = "user_platform";
    private static final String KEY_DELETE = "is_deleted";
    private static final String KEY_SOURCE = "user_source";
    private static final String KEY_GENDER = "user_gender";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_BIRTH_TIME = "birth_time";
    private static final String KEY_NAME_INDEX = "nick_name_index";
    private static final String KEY_MOBILE = "user_mobile";
    /**
     * Holds the coin object as a string; update() writes an empty string when there is none, and
     * get() parses the value back with fastjson.
     */
    private static final String KEY_USER_COIN = "key_user_coin";

    /**
     * Opened on the first init() and kept for the life of the singleton.
     */
    private SharedPreferences mPreferences;
    /**
     * In-memory copy of the user that every getter reads; loaded from preferences once, then
     * replaced by update() or loginOut().
     */
    private UserInfo mUserInfo;

    /**
     * A null context falls back to the application context inside init(); the preferences stay
     * bound to whichever context arrives first.
     */
    public static LoginUtil getInstance(Context context) {
        return LoginUtil.Holder.INSTANCE.init(context, true);
    }

    public static LoginUtil getInstance() {
        return LoginUtil.Holder.INSTANCE.init(AutoApplication.getContext(), true);
    }

    /**
     * Persists the new user before posting LoginInEvent, so subscribers that call getInstance()
     * already see the new data.
     */
    public void loginIn(UserInfo info) {
        update(info);
        LoginInEvent.post();
    }

    /**
     * Resets memory and storage first, then notifies listeners and the push alias, and finally
     * clears web cookies, so anything reacting to LoginOutEvent already sees an empty user.
     */
    public synchronized void loginOut() {
        mUserInfo = new UserInfo();
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear().apply();
        LoginOutEvent.post();
        PushEvent.post(false);
        PushUtil.setAlias();

        // Creates the legacy cookie sync manager before CookieManager is used, then clears both
        // the WebView cookie store and AgentWeb's cookies.
        CookieSyncManager.createInstance(AutoApplication.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        AgentWebConfig.removeAllCookies();

    }

    /**
     * Only wipes the stored file; mUserInfo keeps its values, so getters return the old user until
     * the next update or loginOut, while a new process loads id 0 and starts logged out.
     */
    public void clearUserData() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear().apply();
    }

    public void loginUpdate(UserInfo info) {
        update(info);
        UpdateEvent.post();
    }

    /**
     * Same persistence as loginIn, but posts SwitchAccountEvent so listeners can tell a switch
     * from a first login.
     */
    public synchronized void switchAccount(UserInfo info) {
        update(info);
        SwitchAccountEvent.post();
    }

    /**
     * Writes the same key as setImage; both keep memory and storage in step for the avatar.
     */
    public synchronized void setUserAvatar(String icon) {
        mUserInfo.setUser_avatar(icon);
        mPreferences.edit().putString(KEY_AVATAR, icon).apply();
    }

    public synchronized void setUserType(int mType) {
        mUserInfo.setUserType(mType);
        mPreferences.edit().putInt(KEY_USER_TYPE, mType).apply();
    }

    public synchronized void setUserName(String name) {
        mUserInfo.setNick_name(name);
        mPreferences.edit().putString(KEY_NAME, name).apply();
    }

    public synchronized void setGender(int gender) {
        mUserInfo.setUser_gender(gender);
        mPreferences.edit().putInt(KEY_GENDER, gender).apply();
    }

    public synchronized void setBirth(long birth) {
        mUserInfo.setBirth_time(birth);
        mPreferences.edit().putLong(KEY_BIRTH_TIME, birth).apply();
    }

    public synchronized void setImage(String image) {
        mUserInfo.setUser_avatar(image);
        mPreferences.edit().putString(KEY_AVATAR, image).apply();
    }

    public synchronized void setMobile(String mobile) {
        mUserInfo.setMobile(mobile);
        mPreferences.edit().putString(KEY_MOBILE, mobile).apply();
    }

    /**
     * Stored with toString() and read back by get() through JSON.parseObject, so UserCoin's
     * toString must produce JSON that parses into the same class.
     */
    public synchronized void setCoin(UserCoin userCoin) {
        mUserInfo.setUserDaquan(userCoin);
        mPreferences.edit().putString(KEY_USER_COIN, userCoin.toString()).apply();
    }

    public synchronized int getUserType() {
        return mUserInfo.getUserType();
    }

    /**
     * Besides returning the id, copies it into SPUtils under "UserId" on every call, which
     * includes every checkLogin and checkSelf.
     */
    public synchronized int getUid() {
        SPUtils.save("UserId", mUserInfo.getUser_id());
        return mUserInfo.getUser_id();

    }

    public synchronized String getUname() {
        return mUserInfo.getNick_name();
    }

    public synchronized long getRegisterTime() {
        return mUserInfo.getCreate_time();
    }

    public synchronized String getIcon() {
        // Fills the size placeholder in the avatar template, e.g. "a_{0}x{1}.jpg" becomes
        // "a_200x200.jpg"; a URL without the placeholder is returned unchanged.
        return mUserInfo.getUser_avatar().replace("{0}x{1}", "200x200");
    }

    public synchronized int getGender() {
        return mUserInfo.getUser_gender();
    }

    public synchronized long getBirthTime() {
        return mUserInfo.getBirth_time();
    }

    public synchronized String getToken() {
        return mUserInfo.getUser_token();
    }

    public synchronized String getMobile() {
        return mUserInfo.getMobile();
    }

    public synchronized UserCoin getUserSign() {
        return mUserInfo.getUserDaquan();
    }

    public synchronized UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Returns true when logged in; otherwise opens the quick-login screen with the caller's source
     * tag and returns false, so the caller should stop its action.
     */
    public synchronized boolean proceedOrLogin(ActivityHelper AHelp, String from) {
        if (!checkLogin()) {
            FastLoginFragment.open(AHelp, from);
            return false;
        }
        return true;
    }

    /**
     * When logged in, the pending LoginBean is posted at once; otherwise it is handed to the login
     * screen with the flag set to true, where proceedOrLogin with a bean passes false.
     */
    public synchronized void proceedOrLoginWithoutThird(ActivityHelper AHelp, String from, LoginBean bean) {
        if (!checkLogin()) {
            FastLoginFragment.open(AHelp, from, bean, true);
        } else {
            bean.post();
        }
    }

    public synchronized void proceedOrLogin(ActivityHelper AHelp, String from, LoginBean bean) {
        if (!checkLogin()) {
            FastLoginFragment.open(AHelp, from, bean, false);
        } else {
            bean.post();
        }
    }


    /**
     * A user id of 0 means nobody is logged in; get() also defaults the id to 0 when the file is
     * empty.
     */
    public synchronized boolean checkLogin() {
        return getUid() != 0;
    }


    /**
     * True only for a logged-in user whose id equals uid, so uid 0 never matches.
     */
    public boolean checkSelf(int uid) {
        boolean isLogalin = checkLogin();
        return isLogalin && uid == getUid();
    }

    private LoginUtil() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access to Holder.
     */
    private static class Holder {
        static final LoginUtil INSTANCE = new LoginUtil();
    }

    /**
     * Each part is loaded only while it is still null, so repeated getInstance calls are cheap and
     * keep the first context's preferences and the first loaded user.
     */
    private LoginUtil init(Context context, boolean init) {
        if (context == null) {
            context = AutoApplication.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(loginXml, Context.MODE_PRIVATE);
        }
        if (init) {
            if (mUserInfo == null) {
                mUserInfo = get();
            }
        }
        return this;
    }

    private synchronized void update(UserInfo data) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The two branches differ only in the coin value: an empty coin is stored as an empty
        // string, so get() later finds no coin data.
        if (Judge.isEmpty(data.getUserDaquan())) {
            editor.putLong(KEY_BIRTH_TIME, data.getBirth_time())
                    .putLong(KEY_CREATE_TIME, data.getCreate_time())
                    .putInt(KEY_DELETE, data.getIs_deleted())
                    .putString(KEY_NAME, data.getNick_name())
                    .putString(KEY_NAME_INDEX, data.getNick_name_index())
                    .putString(KEY_AVATAR, data.getUser_avatar())
                    .putInt(KEY_GENDER, data.getUser_gender())
                    .putInt(KEY_ID, data.getUser_id())
                    .putInt(KEY_PLATFORM, data.getUser_platform())
                    .putInt(KEY_SOURCE, data.getUser_source())
                    .putInt(KEY_STATUS, data.getUser_status())
                    .putString(KEY_TOKEN, data.getUser_token())
                    .putString(KEY_MOBILE, data.getMobile())
                    .putInt(KEY_USER_TYPE, data.getUserType())
                    .putString(KEY_USER_COIN, "")
                    .apply();
        } else {
            editor.putLong(KEY_BIRTH_TIME, data.getBirth_time())
                    .putLong(KEY_CREATE_TIME, data.getCreate_time())
                    .putInt(KEY_DELETE, data.getIs_deleted())
                    .putString(KEY_NAME, data.getNick_name())
                    .putString(KEY_NAME_INDEX, data.getNick_name_index())
                    .putString(KEY_AVATAR, data.getUser_avatar())
                    .putInt(KEY_GENDER, data.getUser_gender())
                    .putInt(KEY_ID, data.getUser_id())
                    .putInt(KEY_PLATFORM, data.getUser_platform())
                    .putInt(KEY_SOURCE, data.getUser_source())
                    .putInt(KEY_STATUS, data.getUser_status())
                    .putString(KEY_TOKEN, data.getUser_token())
                    .putString(KEY_MOBILE, data.getMobile())
                    .putInt(KEY_USER_TYPE, data.getUserType())
                    .putString(KEY_USER_COIN, data.getUserDaquan().toString())
                    .apply();
        }

        // The caller's object itself becomes the in-memory user, so later changes the caller makes
        // to it also change what the getters return.
        mUserInfo = data;
    }

    /**
     * Rebuilds a UserInfo from the stored keys, using 0 or an empty string for anything absent, so
     * an empty file yields id 0, which checkLogin treats as logged out.
     */
    private UserInfo get() {
        UserInfo userInfo = new UserInfo();
        userInfo.setBirth_time(mPreferences.getLong(KEY_BIRTH_TIME, 0));
        userInfo.setCreate_time(mPreferences.getLong(KEY_CREATE_TIME, 0));
        userInfo.setIs_deleted(mPreferences.getInt(KEY_DELETE, 0));
        userInfo.setNick_name(mPreferences.getString(KEY_NAME, ""));
        userInfo.setNick_name_index(mPreferences.getString(KEY_NAME_INDEX, ""));
        userInfo.setUser_avatar(mPreferences.getString(KEY_AVATAR, ""));
        userInfo.setUser_gender(mPreferences.getInt(KEY_GENDER, 0));
        userInfo.setUser_id(mPreferences.getInt(KEY_ID, 0));
        userInfo.setUser_platform(mPreferences.getInt(KEY_PLATFORM, 0));
        userInfo.setUser_source(mPreferences.getInt(KEY_SOURCE, 0));
        userInfo.setUser_status(mPreferences.getInt(KEY_STATUS, 0));
        userInfo.setUser_token(mPreferences.getString(KEY_TOKEN, ""));
        userInfo.setMobile(mPreferences.getString(KEY_MOBILE, ""));
        userInfo.setUserType(mPreferences.getInt(KEY_USER_TYPE, 0));
        userInfo.setUserDaquan(JSON.parseObject(mPreferences.getString(KEY_USER_COIN, ""), UserCoin.class));
        return userInfo;
    }

    /**
     * Prefixes a raw value with the cookie name, e.g. "abc" becomes "iphonecookie=abc;"; a value
     * already containing the name, and null or empty input, are returned as given.
     */
    private String buildCookie(final String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            if (cookie.contains("iphonecookie=")) {
                return cookie;
            }
            return "iphonecookie=" + cookie + ";";
        }
        return cookie;
    }

    /**
     * Posted to the default EventBus after loginIn; it carries no data, so subscribers read the
     * new user from LoginUtil.
     */
    public static class LoginInEvent {
        public LoginInEvent() {
        }

        public static void post() {
            EventBus.getDefault().post(new LoginInEvent());
        }
    }

    /**
     * Posted by loginOut after the stored user has been cleared.
     */
    public static class LoginOutEvent {
        public LoginOutEvent() {
        }

        public static void post() {
            EventBus.getDefault().post(new LoginOutEvent());
        }
    }

    public static class SwitchAccountEvent {
        public SwitchAccountEvent() {
        }

        public static void post() {
            EventBus.getDefault().post(new SwitchAccountEvent());
        }
    }

    /**
     * Posted by loginUpdate once the refreshed user has been stored.
     */
    public static class UpdateEvent {
        public UpdateEvent() {
        }

        public static void post() {
            EventBus.getDefault().post(new UpdateEvent());
        }
    }
}
