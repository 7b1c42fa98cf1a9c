/*
 * Presenter that requests deletion of a question and reports to a LoginP receiver.
 * postDelAnswersAsk calls m.postDelAnswersQuestion with question_id and uid after the listener.
 * Progress is shown in onPre and dismissed in onBeforeResult. On success it forwards the
 * XNetEntity, and on failure only the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.AnswersDelQuestionModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class AnswersDelQuestionPresenter extends XBaseXPresenterFull<AnswersDelQuestionModel, AnswersDelQuestionPresenter.LoginP> {


    public AnswersDelQuestionPresenter(LoginP loginP) {
        super(loginP);
    }


    /**
     * question_id and uid are sent in that order. The response is not inspected, so any
     * server-side status must be read by the receiver from the XNetEntity.
     */
    public void postDelAnswersAsk( String question_id,String uid) {
        m.postDelAnswersQuestion(new ResponseListener<XNetEntity>() {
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
        }, question_id, uid);
    }

    @Override
    public AnswersDelQuestionModel getModel() {
        return new AnswersDelQuestionModel();
    }

    public interface LoginP extends ViewCommon {
        void onSuccess(XNetEntity info);

        void onFailure(String error);
    }
}
