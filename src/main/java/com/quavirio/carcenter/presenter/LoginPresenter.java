package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class LoginPresenter extends BasePresenter<LoginPresenter.Inter> {
    public LoginPresenter(Inter view) {
        super(view);
    }

    /**
     * Login by mobile number and code. Unlike the other logins here, this success branch calls
     * Inter straight from the callback without handler.post, so onLoginSuccess and onLoginFail run
     * on whichever thread delivers the callback.
     */
    public void doLogin(String mobile, String code) {
        m.doLogin(mobile, code, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(NewLoginEntity loginEntity) {
                super.onSuccess(loginEntity);
                // A result that Judge.isEmpty rejects counts as a failed login and gets a fixed
                // message rather than a server error.
                if (!Judge.isEmpty(loginEntity)) {
                    v.onLoginSuccess(loginEntity);
                } else {
                    v.onLoginFail("数据错误！");
                }
            }

            @Override
            public void onFailed(int errorCode, final String error) {
                // Only failures that carry an error code reach onLoginFail. The code-less overload
                // below has an empty body, so a failure delivered that way calls no Inter method.
                super.onFailed(errorCode, error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLoginFail(error);
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * Password login. Both outcomes are posted through handler before Inter is called.
     */
    public void doPasswordLogin(String mobile, String password) {
        m.doPasswordLogin(mobile, password, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(final NewLoginEntity loginEntity) {
                super.onSuccess(loginEntity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The empty check runs when handler executes the Runnable, not when the
                        // response arrives.
                        if (!Judge.isEmpty(loginEntity)) {
                            v.onLoginSuccess(loginEntity);
                        } else {
                            v.onLoginFail("未知错误,请重试！");
                        }
                    }
                });
            }

            // The server's message is passed to onLoginFail unchanged.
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
     * The QQ, Weibo and WeChat logins below share this shape. Each posts through handler, treats a
     * result rejected by Judge.isEmpty as a failure, and forwards any failure message unchanged.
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
     * unionId and openId are sent as separate arguments in this order.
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

    public interface Inter extends BaseInter {
        void onLoginSuccess(NewLoginEntity loginEntity);

        void onLoginFail(String error);
    }
}
