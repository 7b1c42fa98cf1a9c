/*
 * Presenter that sends "agree" actions for either an answer or a comment and reports to a LoginP
 * receiver. Both methods follow the same flow: progress is shown in onPre and dismissed in
 * onBeforeResult. On success the full XNetEntity is forwarded, and on failure the whole
 * ErrorEntity rather than just its message. The int url argument is passed straight through to the
 * model unchanged.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.AnswersAgreeModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class AnswersAgreePresenter extends XBaseXPresenterFull<AnswersAgreeModel, AnswersAgreePresenter.LoginP> {


    public AnswersAgreePresenter(LoginP loginP) {
        super(loginP);
    }


    /**
     * Arguments reach m.getAnswersAgree after the listener, in the order url, answer_id, uid.
     */
    public void getAnswersAgree(int url, String answer_id,String uid) {
        m.getAnswersAgree(new ResponseListener<XNetEntity>() {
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
                v.onFailure(error);
            }
        }, url,answer_id, uid);
    }
    /**
     * Same flow as getAnswersAgree, but the request goes to m.getCommentAgree with comment_id.
     * Both methods report through the same onSuccess and onFailure, so the callback alone does not
     * tell the receiver which request finished.
     */
    public void getCommentAgree(int url, String comment_id,String uid) {
        m.getCommentAgree(new ResponseListener<XNetEntity>() {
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
                v.onFailure(error);
            }
        }, url,comment_id, uid);
    }

    @Override
    public AnswersAgreeModel getModel() {
        return new AnswersAgreeModel();
    }

    public interface LoginP extends ViewCommon {
        void onSuccess(XNetEntity info);

        /**
         * Takes the full ErrorEntity, while the other LoginP interfaces in this package receive
         * only a message string.
         */
        void onFailure(ErrorEntity error);
    }
}
