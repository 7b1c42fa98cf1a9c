/*
 * Presenter that sends a favorite request for a question and reports to a LoginP receiver.
 * postDelAnswersAsk calls m.getAnswersFavorite with url, question_id and uid after the listener.
 * Progress is shown in onPre and dismissed in onBeforeResult. On success it forwards the
 * XNetEntity, and on failure the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.AnswersFavoriteAnswersModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class AnswersFavoriteQuestionPresenter extends XBaseXPresenterFull<AnswersFavoriteAnswersModel, AnswersFavoriteQuestionPresenter.LoginP> {


    public AnswersFavoriteQuestionPresenter(LoginP loginP) {
        super(loginP);
    }


    /**
     * The int url is passed through unchanged, so its meaning is settled by the model.
     */
    public void postDelAnswersAsk(int url, String question_id, String uid) {
        m.getAnswersFavorite(new ResponseListener<XNetEntity>() {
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
                // Only the message string of the ErrorEntity is forwarded, so any error code is
                // dropped.
                v.onFailure(error.getMsg());
            }
        }, url, question_id, uid);
    }

    @Override
    public AnswersFavoriteAnswersModel getModel() {
        return new AnswersFavoriteAnswersModel();
    }

    public interface LoginP extends ViewCommon {
        void onSuccess(XNetEntity info);

        void onFailure(String error);
    }
}
