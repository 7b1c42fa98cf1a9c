/*
 * Requests a verification code for a mobile number and binds a mobile number and nickname to the
 * account behind a token, reporting each outcome to the Inter view by posting to handler. getCode
 * treats any successful reply as a sent code. bind succeeds only on a body of exactly "1", and
 * every other outcome, failed request included, goes to the single onFailure callback.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class VerifyPresenter extends BasePresenter<VerifyPresenter.Inter> {

    public VerifyPresenter(Inter inter) {
        super(inter);
    }

    /**
     * 重新获取验证码
     *
     * @param mobile
     */
    public void getCode(String mobile) {
        // The reply body is not read; any successful request triggers onCodeSuccess.
        m.getCode(mobile, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCodeSuccess();
                    }
                });
            }

            @Override
            public void onFailed(String error) {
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
     * 绑定手机号，服务端返回 "1" 表示成功
     */
    public void bind(String token, String nickname, String mobile, String code) {
        // The token identifies the account; the code is the one requested through getCode for the
        // same mobile number.
        m.bind(token, nickname, mobile, code, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null body still produces a callback, as onFailure with an empty
                        // message, and testing it first keeps equals from being called on null.
                        if (s == null) {
                            v.onFailure("");
                        } else if (s.equals("1")) {
                            v.onBindSuccess();
                        } else {
                            // Any other body, such as "0", is passed on as the error text.
                            v.onFailure(s);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Request failures and rejected binds arrive through the same callback,
                        // told apart only by their message text.
                        v.onFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onCodeSuccess();

        void onBindSuccess();

        void onFailure(String error);
    }
}
