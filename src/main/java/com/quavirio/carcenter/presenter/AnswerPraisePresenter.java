/*
 * Presenter that fetches the users who praised an answer and delivers the AnswersUser result to a
 * PraiseInter receiver. getPraiseUsers passes the id and a listener to m.getPraiseUsers. Only a
 * successful result reaches the receiver.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.PraiseCountModel;
import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class AnswerPraisePresenter extends XBaseXPresenterFull<PraiseCountModel, AnswerPraisePresenter.PraiseInter> {

    public AnswerPraisePresenter(PraiseInter view) {
        super(view);
    }

    @Override
    public PraiseCountModel getModel() {
        return new PraiseCountModel();
    }

    public void getPraiseUsers(String id){
        // Here id comes before the listener, the reverse of the argument order used by most
        // presenters in this package.
        m.getPraiseUsers(id, new ResponseListener<AnswersUser>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(AnswersUser info) {
                v.onPraiseUserSucceess(info);
            }

            // A failed request is ignored, so the receiver gets no callback and must not wait for
            // one.
            @Override
            public void onFailure(ErrorEntity error) {

            }
        });
    }

    public interface PraiseInter extends ViewCommon {
        /**
         * This is the receiver's only callback; it has no failure method.
         */
        void onPraiseUserSucceess(AnswersUser user);
    }
}
