/*
 * Sends login and registration requests and turns each answer into a view callback. Two kinds of
 * view are served. A presenter built with an Inter sends its requests through m and answers on v,
 * mostly posted through handler. One built with a LoginP sends them through a fresh LoginModel and
 * answers through userListener. The constructor used decides which methods make sense, since the
 * LoginModel-based methods report only to loginP, and doLogin chooses its path at run time by
 * testing loginP.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.LoginModel;
import com.quavirio.carcenter.bean.user.UserInfo;

public class LoginPresenter extends BasePresenter<LoginPresenter.Inter> {
    /**
     * Leaves loginP null, so doLogin takes the m path and the LoginModel-based methods have no
     * view to report to.
     */
    public LoginPresenter(Inter view) {
        super(view);
    }

    /**
     * Code login for both kinds of view: the branch on loginP picks the model and the callback
     * style, and only one request is sent per call.
     */
    public void doLogin(String mobile, String code) {
        // The early return matters: without it a LoginP-built presenter would also send the
        // request through m and answer on v.
        if (loginP != null) {
            new LoginModel().doLogin(userListener(false), mobile, code);
            return;
        }

        m.doLogin(mobile, code, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(NewLoginEntity loginEntity) {
                super.onSuccess(loginEntity);
                // Judge.isEmpty picks between success and failure, so an empty entity reaches the
                // view as onLoginFail with a fixed message, never as onLoginSuccess with nothing
                // in it.
                if (!Judge.isEmpty(loginEntity)) {
                    v.onLoginSuccess(loginEntity);
                } else {
                    v.onLoginFail("数据错误！");
                }
            }

            // Every failure, with or without an error code, arrives here once.
            @Override
            public void onFailed(final String error) {
                // The failure text is wrapped in a Runnable and handed to handler, so onLoginFail
                // runs from there rather than inside the network callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginFail(error);
                    }
                });
            }
        });
    }

    /**
     * Password login always goes through m and v, never loginP, and posts both outcomes through
     * handler, with the emptiness check done inside the posted Runnable.
     */
    public void doPasswordLogin(String mobile, String password) {
        m.doPasswordLogin(mobile, password, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(final NewLoginEntity loginEntity) {
                super.onSuccess(loginEntity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(loginEntity)) {
                            v.onLoginSuccess(loginEntity);
                        } else {
                            v.onLoginFail("未知错误,请重试！");
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginFail(error);
                    }
                });
            }
        });
    }

    /**
     * QQ login sends the openid with nickname and avatar; an empty entity becomes onLoginFail with
     * a fixed message, and a failure forwards its text.
     */
    public void doQQLogin(String openid, String nickName, String avatar) {
        m.doQQ(openid, nickName, avatar, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(final NewLoginEntity newLoginEntity) {
                super.onSuccess(newLoginEntity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(newLoginEntity)) {
                            v.onLoginSuccess(newLoginEntity);
                        } else {
                            v.onLoginFail("未知错误,请重试！");
                        }
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginFail(error);
                    }
                });
            }
        });
    }

    /**
     * Same flow for a Weibo uid, through m.doWeiBo.
     */
    public void doSinaLogin(String weiboUid, String weiboName, String avatar) {
        m.doWeiBo(weiboUid, weiboName, avatar, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(final NewLoginEntity newLoginEntity) {
                super.onSuccess(newLoginEntity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(newLoginEntity)) {
                            v.onLoginSuccess(newLoginEntity);
                        } else {
                            v.onLoginFail("未知错误,请重试！");
                        }
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginFail(error);
                    }
                });
            }
        });
    }

    /**
     * Same flow for WeChat, sending both unionId and openId to m.doWeixin.
     */
    public void doWeixinLogin(String unionId, String openId, String nickName, String avatar) {
        m.doWeixin(unionId, openId, nickName, avatar, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(final NewLoginEntity newLoginEntity) {
                super.onSuccess(newLoginEntity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Judge.isEmpty(newLoginEntity)) {
                            v.onLoginSuccess(newLoginEntity);
                        } else {
                            v.onLoginFail("未知错误,请重试！");
                        }
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginFail(error);
                    }
                });
            }
        });
    }

    /**
     * The m-based login methods report only through these two callbacks.
     */
    public interface Inter extends BaseInter {
        void onLoginSuccess(NewLoginEntity loginEntity);

        void onLoginFail(String error);
    }

    /**
     * Set only by the LoginP constructor; null marks a presenter built with an Inter, which is
     * what doLogin tests.
     */
    private LoginP loginP;

    /**
     * For the older login screens: their logins and registrations report to this view.
     */
    public LoginPresenter(LoginP view) {
        loginP = view;
    }

    /**
     * Login with a mobile number and password.
     */
    public void doNormalLogin(String mobile, String password) {
        // Reports as a login (register false), so success goes to loginP.onLoginSuccess.
        new LoginModel().doNormalLogin(userListener(false), mobile, password);
    }

    /**
     * Registration with a mobile number and the code sent to it.
     */
    public void doRegister(String mobile, String code) {
        // Reports as a registration: userListener(true) routes success to onRegisterSuccess
        // instead.
        new LoginModel().doRegister(userListener(true), mobile, code);
    }

    /**
     * The third-party registrations pass their profile fields straight to LoginModel in the same
     * order, and all of them report as registrations.
     */
    public void doWeiXinRegister(String unionid, String openid, String nickname, String avatar, String gender,
                                 String province, String city, String country) {
        new LoginModel().doWeixinRegister(userListener(true), unionid, openid, nickname, avatar, gender, province, city, country);
    }

    public void doQQRegister(String openid, String nickname, String avatar, String gender, String province,
                             String city, String country, String level, String vipLevel, String unionid) {
        new LoginModel().doQQRegister(userListener(true), openid, nickname, avatar, gender, province, city, country, level, vipLevel, unionid);
    }

    public void doSinaRegister(String uid, String uidstr, String nickname, String showname, String avatar, String gender,
                               String province, String city, String weihao, String createTime, String followersCount,
                               String friendsCount) {
        new LoginModel().doSinaRegister(userListener(true), uid, uidstr, nickname, showname, avatar, gender, province, city, weihao, createTime, followersCount,
                friendsCount);
    }

    /**
     * The older login screens' answer: a signed-in user to onLoginSuccess, or to onRegisterSuccess
     * for a registration.
     */
    private ResponseListener<UserInfo> userListener(final boolean register) {
        // A new listener is built per request, with the register flag captured so one class serves
        // both logins and registrations. Every callback dereferences loginP, so this must only be
        // reached on a presenter built with a LoginP.
        return new ResponseListener<UserInfo>() {
            @Override
            public void onPre() {
                loginP.showProgress();
            }

            @Override
            public void onBeforeResult() {
                loginP.dimissProgress();
            }

            @Override
            public void onSuccess(UserInfo info) {
                if (register) {
                    loginP.onRegisterSuccess(info);
                } else {
                    loginP.onLoginSuccess(info);
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                // Only the message from the ErrorEntity reaches the view; nothing else in it is
                // passed on.
                loginP.onFailure(error.getMsg());
            }
        };
    }

    public interface LoginP extends ViewCommon {
        void onLoginSuccess(UserInfo info);

        void onRegisterSuccess(UserInfo info);

        void onFailure(String msg);

        void onFail(String msg);
    }
}
