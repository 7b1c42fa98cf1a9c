package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Binds a mobile number: request a verification code with getCode, then send it with bind. Both
 * requests report failure through the same onFailure.
 */
public class BindMobilePresenter extends BasePresenter<BindMobilePresenter.Inter> {

    public BindMobilePresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onCodeSuccess();

        void onBindSuccess();

        void onFailure(String error);
    }

    public void getCode(String mobile) {
        // The response body is ignored. Any success only triggers onCodeSuccess.
        m.getCode(mobile, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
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

    public void bind(String token, String nickname, String mobile, String code) {
        // All four arguments go to the Model unchanged. The result string is dropped, and the view
        // only learns that the bind succeeded.
        m.bind(token, nickname, mobile, code, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBindSuccess();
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
}
