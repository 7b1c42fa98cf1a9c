/*
 * Drives the SMS verification-code steps for a mobile number: requesting a code, checking the
 * number, and checking an entered code. Each step goes through the inherited model and posts its
 * result to the Inter view through handler, after calling super.onSuccess on success. All three
 * steps share one onFailure callback, so the callback alone does not show which step failed.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class YzmCodePresenter extends BasePresenter<YzmCodePresenter.Inter> {

    public YzmCodePresenter(Inter i) {
        super(i);
    }

    /**
     * 重新获取验证码
     *
     * @param mobile
     */
    public void getCode(String mobile) {
        // The reply body is not read; any successful request means the code was sent.
        m.getCode(mobile, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCodeSuccess();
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
     * 验证手机号码
     *
     * @param mobile
     */
    public void verifyMobile(String mobile) {
        // Only the mobile number is sent; no code is involved at this step.
        m.verifyMobile(mobile, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                handler.post(new Runnable() {
                    @Override
                    public void run() {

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
     * 校验验证码是否正确
     *
     * @param mobile
     * @param yzmCode
     */
    public void verifyCode(String mobile, String yzmCode) {
        // The mobile number is sent with the entered code so the server can match the two.
        m.verifyCode(mobile, yzmCode, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The body is read as a decimal integer result code, so "1" gives
                        // onVerifySuccess(1), and what each code means is left to the view; a
                        // non-numeric body makes Integer.parseInt throw NumberFormatException.
                        v.onVerifySuccess(Integer.parseInt(s));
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
     * onFailure receives the failure text of all three requests.
     */
    public interface Inter extends BaseInter {
        void onCodeSuccess();

        void onVerifySuccess(int code);

        void onFailure(String error);
    }
}
