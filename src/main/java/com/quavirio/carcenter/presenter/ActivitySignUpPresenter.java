/*
 * Presenter that submits an activity sign-up for a user and reports the result to a LoginP
 * receiver. postActivitySignUp shows progress in onPre and dismisses it in onBeforeResult. On
 * success it passes the whole XNetEntity, and on failure only the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.ActivitySignUpModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class ActivitySignUpPresenter extends XBaseXPresenterFull<ActivitySignUpModel, ActivitySignUpPresenter.LoginP> {


    public ActivitySignUpPresenter(LoginP loginP) {
        super(loginP);
    }


    /**
     * uid and attach_id are forwarded after the listener, in that order. The response is not
     * inspected here, so the receiver must read any status from the XNetEntity itself.
     */
    public void postActivitySignUp(int uid, int attach_id) {
        m.postActivitySignUp(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity info) {
                v.onSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFailure(error.getMsg());
            }
        }, uid, attach_id);
    }

    /**
     * Returns a new ActivitySignUpModel on every call.
     */
    @Override
    public ActivitySignUpModel getModel() {
        return new ActivitySignUpModel();
    }

    public interface LoginP extends ViewCommon {
        void onSuccess(XNetEntity info);

        void onFailure(String error);
    }
}
