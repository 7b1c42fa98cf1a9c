/*
 * Presenter that requests deletion of an answer and reports to a LoginP receiver.
 * postDelAnswersAsk calls m.postDelAnswersReply with answer_id and uid after the listener.
 * Progress is shown in onPre and dismissed in onBeforeResult. On success it forwards the
 * XNetEntity, and on failure the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.AnswersDelAnswersModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class AnswersDelAnswersPresenter extends XBaseXPresenterFull<AnswersDelAnswersModel, AnswersDelAnswersPresenter.LoginP> {


    public AnswersDelAnswersPresenter(LoginP loginP) {
        super(loginP);
    }


    /**
     * answer_id and uid are sent in that order. The response body is not checked here, so the
     * receiver must read the outcome from the XNetEntity.
     */
    public void postDelAnswersAsk( String answer_id,String uid) {
        m.postDelAnswersReply(new ResponseListener<XNetEntity>() {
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
        }, answer_id, uid);
    }

    @Override
    public AnswersDelAnswersModel getModel() {
        return new AnswersDelAnswersModel();
    }

    public interface LoginP extends ViewCommon {
        void onSuccess(XNetEntity info);

        void onFailure(String error);
    }
}
