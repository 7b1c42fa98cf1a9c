/*
 * Requests a verification code for a mobile number and binds that number to an account, reporting
 * to one of two view contracts chosen by the constructor. With an Inter view, both calls go
 * through the shared Model and post the view callback onto the main-looper handler. With a BindP
 * view, bind goes through BindMobileModel instead, whose listener toggles the view's progress
 * indicator and passes on the error message. The bindP field, null unless the BindP constructor
 * set it, is what bind branches on.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.BindMobileModel;
import com.quavirio.xframe.model.XNetEntity;

public class BindMobilePresenter extends BasePresenter<BindMobilePresenter.Inter> {

    public BindMobilePresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onCodeSuccess();

        void onBindSuccess();

        void onFailure(String error);
    }

    /**
     * Reports only through v, so it needs the Inter constructor. The response body is dropped; the
     * view learns only that the request succeeded.
     */
    public void getCode(String mobile) {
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
        // BindP path: sends the token, nickname, mobile and code to BindMobileModel, then returns
        // so that the Model request below is not sent as well.
        if (bindP != null) {
            new BindMobileModel().bind(
                    new ResponseListener<XNetEntity>() {
                        @Override
                        public void onPre() {
                            bindP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            bindP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(XNetEntity info) {
                            bindP.onBindSuccess();
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            bindP.onFail(error.getMsg());
                        }
                    }, token, nickname, mobile, code);
            return;
        }

        // Inter path: the response body is ignored, and success or failure is posted to v on the
        // main looper.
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

    /**
     * Set only by the BindP constructor; bind branches on it.
     */
    private BindP bindP;

    /**
     * For the older screens: bind reports to this view.
     */
    public BindMobilePresenter(BindP view) {
        // Skips the BasePresenter setup, so v and handler stay null; getCode needs the Inter
        // constructor.
        bindP = view;
    }

    public interface BindP extends ViewCommon {
        void onBindSuccess();

        void onFail(String msg);
    }
}
