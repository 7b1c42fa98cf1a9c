/*
 * Sends nickname changes and third-party sign-ups for three providers through the inherited model
 * and reports to the Inter view by posting to handler. changeName counts a body of exactly "1" as
 * success and passes any other body, including null, to onChangeFailed. The three register methods
 * share one reply path: a non-empty body is parsed by fastjson into a UserInfo for
 * onRegisterSuccess, and a failed request goes to onFailure. They differ only in which provider
 * fields they forward.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class UserNamePresenter extends BasePresenter<UserNamePresenter.Inter> {
    public UserNamePresenter(Inter i) {
        super(i);
    }

    /**
     * type is not sent to the server; the callback captures it and echoes it back through
     * onChangeSuccess, so the view can tell which change finished.
     */
    public void changeName(String token, String nickname, int type) {
        m.changeName(token, nickname, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checking null first keeps equals from being called on null; only the
                        // exact string "1" succeeds, so "1" gives onChangeSuccess(type) while "0"
                        // gives onChangeFailed("0").
                        if (s != null && s.equals("1")) {
                            v.onChangeSuccess(type);
                        } else {
                            // The raw body, which may be null here, is used as the error text.
                            v.onChangeFailed(s);
                        }

                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onChangeFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Forwards all eight WeChat profile fields to the model in the order it takes them; the values
     * are not checked or converted here.
     */
    public void doWeiXinRegister(final String weixin_unionid, final String weixin_openid,
                                 final String weixin_nickname, final String weixin_avatar,
                                 final String weixin_gender, final String weixin_province,
                                 final String weixin_city, final String weixin_country) {
        m.doWeixinRegister(weixin_unionid, weixin_openid, weixin_nickname, weixin_avatar, weixin_gender, weixin_province, weixin_city, weixin_country,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // When Judge.isEmpty reports the body empty, neither
                                // onRegisterSuccess nor onFailure is called.
                                if (!Judge.isEmpty(s)) {
                                    // Parsing runs inside the posted Runnable, so the view
                                    // receives an already built UserInfo rather than JSON text.
                                    UserInfo ui = JSON.parseObject(s, UserInfo.class);
                                    v.onRegisterSuccess(ui);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Failures keep the model's error text unchanged.
                                v.onFailure(error);
                            }
                        });
                    }
                });
    }

    /**
     * Forwards ten QQ profile fields, the level and VIP level among them as strings, and handles
     * the reply the same way as doWeiXinRegister.
     */
    public void doQQRegister(final String qq_openid, final String qq_nickname,
                             final String qq_avatar, String qq_gender,
                             final String qq_province, final String qq_city,
                             final String qq_country, final String qq_level,
                             final String qq_vip_level, final String qq_unionid) {
        m.doQQRegister(qq_openid, qq_nickname, qq_avatar, qq_gender, qq_province, qq_city, qq_country, qq_level, qq_vip_level, qq_unionid,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The same empty-body rule as the WeChat path applies: no callback
                                // reaches the view for an empty reply.
                                if (!Judge.isEmpty(s)) {
                                    UserInfo ui = JSON.parseObject(s, UserInfo.class);
                                    v.onRegisterSuccess(ui);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onFailure(error);
                            }
                        });
                    }
                });
    }

    /**
     * Forwards twelve Weibo fields; counts and the account creation time are passed as strings
     * without conversion, and the reply is handled as in the other register methods.
     */
    public void doSinaRegister(final String weibo_uid, final String weibo_uidstr,
                               final String weibo_nickname, final String weibo_showname,
                               final String weibo_avatar, final String weibo_gender,
                               final String weibo_province, final String weibo_city,
                               final String weibo_weihao, final String weibo_usercreate_time,
                               final String weibo_followers_count, final String weibo_friends_count) {
        m.doSinaRegister(weibo_uid, weibo_uidstr, weibo_nickname, weibo_showname, weibo_avatar, weibo_gender,
                weibo_province, weibo_city, weibo_weihao, weibo_usercreate_time, weibo_followers_count, weibo_friends_count,
                new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(final String s) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!Judge.isEmpty(s)) {
                                    UserInfo ui = JSON.parseObject(s, UserInfo.class);
                                    // All three providers deliver to the same onRegisterSuccess,
                                    // so the view does not learn which provider was used from this
                                    // call.
                                    v.onRegisterSuccess(ui);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(final String error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onFailure(error);
                            }
                        });
                    }
                });
    }

    public interface Inter extends BaseInter {
        void onChangeSuccess(int type);

        void onChangeFailed(String error);

        void onRegisterSuccess(UserInfo ui);

        void onFailure(String error);
    }
}
