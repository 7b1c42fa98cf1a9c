/*
 * Keeps the current user's profile and session as one UserInfo object held in memory. getInstance
 * runs init on every call, but init opens the preferences and loads the user only the first time,
 * so later calls share the same state. loginIn, loginUpdate, switchAccount and loginOut replace
 * the stored user and then post one event each, so subscribers read the new values. The
 * single-field setters change the object and its key without posting anything. checkLogin treats a
 * non-zero user id as logged in, and proceedOrLogin uses it to either run an action now or route
 * it through the login screen.
 */
package com.quavirio.carcenter.view.tabfive.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.user.UserCoin;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.view.tabfive.entity.LoginBean;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton that holds the logged-in user in memory and mirrors it into the "quavirioLoginXml"
 * preferences file. It posts EventBus events when the login state changes.
 */
public class LoginUtil {

    /**
     * The event classes carry no data. Subscribers tell them apart only by type and read the new
     * state from this singleton.
     */
    public static class UpdateEvent {
        public static void post() {
            EventBus.getDefault().post(new UpdateEvent());
        }
    }

    public static class SwitchAccountEvent {
        public static void post() {
            EventBus.getDefault().post(new SwitchAccountEvent());
        }
    }

    public static class LoginOutEvent {
        public static void post() {
            EventBus.getDefault().post(new LoginOutEvent());
        }
    }


    public static class LoginInEvent {
        public static void post() {
            EventBus.getDefault().post(new LoginInEvent());
        }
    }

    /**
     * The file name and the KEY_ strings must stay stable. get reads back whatever is stored under
     * them and falls back to 0 or an empty string for any key it does not find.
     */
    private static final String loginXml = "quavirioLoginXml";

    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_BIRTH_TIME = "birth_time";
    private static final String KEY_CREATE_TIME = "create_time";
    private static final String KEY_DELETE = "is_deleted";
    private static final String KEY_NAME = "nick_name";
    private static final String KEY_NAME_INDEX = "nick_name_index";
    private static final String KEY_AVATAR = "user_avatar";
    private static final String KEY_GENDER = "user_gender";
    private static final String KEY_ID = "user_id";
    private static final String KEY_PLATFORM = "user_platform";
    private static final String KEY_SOURCE = "user_source";
    private static final String KEY_STATUS = "user_status";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_MOBILE = "user_mobile";
    private static final String KEY_USER_COIN = "key_user_coin";

    public static LoginUtil getInstance(Context context) {
        // The context argument matters only on the first call, when it opens the preferences; a
        // null context falls back to the application context.
        return Holder.INSTANCE.init(context, true);
    }

    public void loginIn(UserInfo userInfo) {
        update(userInfo);
        LoginInEvent.post();
    }

    /**
     * clear removes every key in the file, not only the ones listed here. apply writes to disk in
     * the background, while later reads on the same SharedPreferences already see the cleared
     * values.
     */
    public synchronized void loginOut() {
        mUserInfo = new UserInfo();
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear().apply();
        LoginOutEvent.post();
    }

    public void loginUpdate(UserInfo UserInfo) {
        update(UserInfo);
        UpdateEvent.post();
    }

    public synchronized void switchAccount(UserInfo UserInfo) {
        update(UserInfo);
        SwitchAccountEvent.post();
    }

    public synchronized void setUserAvatar(String avatar) {
        mUserInfo.setUser_avatar(avatar);
        mPreferences.edit().putString(KEY_AVATAR, avatar).apply();
    }
    public synchronized void setUserType(int user_type) {
        mUserInfo.setUserType(user_type);
        mPreferences.edit().putInt(KEY_USER_TYPE, user_type).apply();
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

    /**
     * Writes the same field and key as setUserAvatar, so either method sets the avatar.
     */
    public synchronized void setImage(String imageUrl) {
        mUserInfo.setUser_avatar(imageUrl);
        mPreferences.edit().putString(KEY_AVATAR, imageUrl).apply();
    }

    public synchronized void setMobile(String mobile) {
        mUserInfo.setMobile(mobile);
        mPreferences.edit().putString(KEY_MOBILE, mobile).apply();
    }
    /**
     * userCoin must not be null, because toString is called on it. get restores the value with
     * JSON.parseObject, so UserCoin.toString has to produce JSON that parses back into a UserCoin.
     */
    public synchronized void setCoin(UserCoin userCoin) {
        mUserInfo.setUserDaquan(userCoin);
        mPreferences.edit().putString(KEY_USER_COIN,userCoin.toString()).apply();
    }

    public synchronized int getUserType() {
        return mUserInfo.getUserType();
    }


    public synchronized int getUid() {
        return mUserInfo.getUser_id();
    }

    public synchronized String getUname() {
        return mUserInfo.getNick_name();
    }

    public synchronized long getRegisterTime() {
        return mUserInfo.getCreate_time();
    }

    public synchronized String getIcon() {
        return mUserInfo.getUser_avatar();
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

    /**
     * Returns false and opens FastLoginFragment when nobody is logged in. A caller that gets false
     * should not continue, since the login screen is already opening.
     */
    public synchronized boolean proceedOrLogin(ActivityHelper helper, String fromTag) {
        boolean checkLogin = checkLogin();
        if (!checkLogin) {
            FastLoginFragment.open(helper, fromTag);
            return false;
        }
        return true;
    }

    /**
     * Posts loginBean at once when logged in; otherwise it passes the bean, together with fromTag,
     * to FastLoginFragment.open.
     */
    public synchronized void proceedOrLogin(ActivityHelper helper, String fromTag, LoginBean loginBean) {
        boolean checkLogin = checkLogin();
        if (!checkLogin) {
            FastLoginFragment.open(helper, fromTag, loginBean);
        } else {
            loginBean.post();
            return;
        }
    }

    public synchronized boolean checkLogin() {
        // A user id of 0, which get also returns when no id is stored, counts as logged out.
        return getUid() != 0;
    }

    public boolean checkSelf(int uid) {
        boolean checkLogin = checkLogin();
        return checkLogin && (uid == getUid());
    }

    /**
     * Not synchronized. Each field is filled only while it is still null, so a second call keeps
     * the first preferences and user. mUserInfo is loaded only when isGetUserInfo is true, and
     * getInstance always passes true.
     */
    private LoginUtil init(Context context, boolean isGetUserInfo) {
        if (context == null) {
            context = AutoApplication.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(loginXml, Context.MODE_PRIVATE);
        }

        if (isGetUserInfo && mUserInfo == null) {
            mUserInfo = get();
        }
        return this;
    }

    private synchronized void update(UserInfo UserInfo) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The two branches write the same keys and differ only in KEY_USER_COIN. That key gets an
        // empty string when Judge.isEmpty reports the coin empty, and otherwise the coin's
        // toString text.
        if(Judge.isEmpty(UserInfo.getUserDaquan())){
            editor
                    .putLong(KEY_BIRTH_TIME, UserInfo.getBirth_time())
                    .putLong(KEY_CREATE_TIME, UserInfo.getCreate_time()).putInt(KEY_DELETE, UserInfo.getIs_deleted())
                    .putString(KEY_NAME, UserInfo.getNick_name()).putString(KEY_NAME_INDEX,UserInfo.getNick_name_index())
                    .putString(KEY_AVATAR, UserInfo.getUser_avatar())
                    .putInt(KEY_GENDER, UserInfo.getUser_gender()).putInt(KEY_ID, UserInfo.getUser_id())
                    .putInt(KEY_PLATFORM, UserInfo.getUser_platform()).putInt(KEY_SOURCE, UserInfo.getUser_source())
                    .putInt(KEY_STATUS, UserInfo.getUser_status()).putString(KEY_TOKEN, UserInfo.getUser_token())
                    .putString(KEY_MOBILE, UserInfo.getMobile()).putInt(KEY_USER_TYPE, UserInfo.getUserType())
                    .putString(KEY_USER_COIN, "")
                    .apply();
        } else{
            editor
                    .putLong(KEY_BIRTH_TIME, UserInfo.getBirth_time())
                    .putLong(KEY_CREATE_TIME, UserInfo.getCreate_time()).putInt(KEY_DELETE, UserInfo.getIs_deleted())
                    .putString(KEY_NAME, UserInfo.getNick_name()).putString(KEY_NAME_INDEX,UserInfo.getNick_name_index())
                    .putString(KEY_AVATAR, UserInfo.getUser_avatar())
                    .putInt(KEY_GENDER, UserInfo.getUser_gender()).putInt(KEY_ID, UserInfo.getUser_id())
                    .putInt(KEY_PLATFORM, UserInfo.getUser_platform()).putInt(KEY_SOURCE, UserInfo.getUser_source())
                    .putInt(KEY_STATUS, UserInfo.getUser_status()).putString(KEY_TOKEN, UserInfo.getUser_token())
                    .putString(KEY_MOBILE, UserInfo.getMobile()).putInt(KEY_USER_TYPE, UserInfo.getUserType())
                    .putString(KEY_USER_COIN, UserInfo.getUserDaquan().toString())
                    .apply();
        }
        // The caller's object itself is kept, not a copy, so later changes the caller makes to it
        // also change what the getters return. userInfo must not be null.
        mUserInfo = UserInfo;
    }

    private UserInfo get() {
        UserInfo userInfo = new UserInfo();
        userInfo.setBirth_time(mPreferences.getLong(KEY_BIRTH_TIME, 0));
        userInfo.setCreate_time(mPreferences.getLong(KEY_CREATE_TIME, 0));
        userInfo.setIs_deleted(mPreferences.getInt(KEY_DELETE,0));
        userInfo.setNick_name(mPreferences.getString(KEY_NAME, ""));
        userInfo.setNick_name_index(mPreferences.getString(KEY_NAME_INDEX, ""));
        userInfo.setUser_avatar(mPreferences.getString(KEY_AVATAR, ""));
        userInfo.setUser_gender(mPreferences.getInt(KEY_GENDER, 0));
        userInfo.setUser_id(mPreferences.getInt(KEY_ID, 0));
        userInfo.setUser_platform(mPreferences.getInt(KEY_PLATFORM, 0));
        userInfo.setUser_source(mPreferences.getInt(KEY_SOURCE, 0));
        userInfo.setUser_status(mPreferences.getInt(KEY_STATUS, 0));
        userInfo.setUser_token(mPreferences.getString(KEY_TOKEN, ""));
        userInfo.setMobile(mPreferences.getString(KEY_MOBILE,""));
        userInfo.setUserType(mPreferences.getInt(KEY_USER_TYPE,0));
        // The coin is the only field stored as text and parsed back with fastjson; it is the
        // counterpart of the toString text written by update and setCoin.
        userInfo.setUserDaquan(JSON.parseObject(mPreferences.getString(KEY_USER_COIN,""),UserCoin.class));
        return userInfo;
    }


    private static class Holder {
        /**
         * The JVM creates INSTANCE when Holder is first used, which is the first getInstance call,
         * and class initialization runs that creation once even across threads.
         */
        static final LoginUtil INSTANCE = new LoginUtil();
    }

    private String buildCookie(String sourceText) {
        // Adds the prefix and a trailing semicolon only to non-empty text that lacks the marker.
        // For example, "abc" becomes "iphonecookie=abc;", while null, empty or already-marked text
        // is returned unchanged.
        if (TextUtils.isEmpty(sourceText) || !sourceText.contains("iphonecookie=")) {
            if (!TextUtils.isEmpty(sourceText)) {
                sourceText = "iphonecookie=" + sourceText + ";";
            }
        }
        return sourceText;
    }

    private UserInfo mUserInfo;
    private SharedPreferences mPreferences;

    private LoginUtil() {
    }
}
