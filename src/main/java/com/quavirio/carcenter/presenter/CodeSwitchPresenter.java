/*
 * Fetches the switch settings through one of two routes, picked by which constructor built the
 * presenter. A SwitchP view gets the request through CodeSwitchModel, with progress shown and
 * hidden around it. An Inter view gets the request through getSwitch on m, with results posted
 * through handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.CodeSwitchModel;
import com.quavirio.xframe.model.XNetEntity;

/**
 *获取开关需求
 */

public class CodeSwitchPresenter extends BasePresenter<CodeSwitchPresenter.Inter> {
    public CodeSwitchPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Fetches the switch settings. The response string goes to onSwitchSuccess unparsed, and the
     * failure text goes unchanged to onSwitchFail. A SwitchP view gets the answer's XNetEntity
     * instead, through the older CodeSwitchModel.
     */
    public void getSwitch() {
        // switchP is non-null only when the SwitchP constructor was used. The return keeps that
        // presenter from also sending the second request below.
        if (switchP != null) {
            new CodeSwitchModel().getSwitch(
                    new ResponseListener<XNetEntity>() {
                        @Override
                        public void onPre() {
                            switchP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            // Progress is hidden in onBeforeResult, before the success or failure
                            // callback reaches the view.
                            switchP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(XNetEntity info) {
                            switchP.onSwitchSuccess(info);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            // The ErrorEntity is reduced to its message before it reaches the
                            // view.
                            switchP.onSwitchFail(error.getMsg());
                        }
                    });
            return;
        }

        m.getSwitch(new HttpCallBack<String>() {

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSwitchSuccess(result);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSwitchFail(error);
                    }
                });

            }
        });
    }
    public interface Inter extends BaseInter {

        void onSwitchSuccess(String result);
        void onSwitchFail(String error);
    }

    /**
     * Assigned only by the SwitchP constructor. It stays null for presenters built with an Inter
     * view, and that null is what sends getSwitch down the second route.
     */
    private SwitchP switchP;

    public CodeSwitchPresenter(SwitchP view) {
        switchP = view;
    }

    public interface SwitchP extends ViewCommon {
        void onSwitchSuccess(XNetEntity o);

        void onSwitchFail(String msg);
    }
}
