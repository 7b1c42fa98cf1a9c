/*
 * Presenter for a Q&A detail screen that serves three independent requests, each reporting to its
 * own receiver. getAnswersList goes through m and v and is used with the LoginP constructor.
 * getAnswersDetails builds an AnswersDetailsModel and reports typed AnswersDetails to adp.
 * getAnswersDetailsNetEntity builds an AnswersDetailsModelNetEntity and reports the raw XNetEntity
 * and the full ErrorEntity to answersDetailsNetEntityP. Each constructor sets only one receiver,
 * so an instance supports only the method that matches the constructor used to build it.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.AnswersDetailsListModel;
import com.quavirio.carcenter.model.AnswersDetailsModel;
import com.quavirio.carcenter.bean.AnswersDetails;
import com.quavirio.carcenter.model.entity.AnswersDetailsModelNetEntity;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

/**
 * 问答详情列表
 */
public class AnswersListDetailsPresenter extends XBaseXPresenterFull<AnswersDetailsListModel, AnswersListDetailsPresenter.LoginP> {
    /**
     * Receiver for getAnswersDetails. Only the AnswersDetailsP constructor assigns it.
     */
    private AnswersDetailsP adp;

    public AnswersListDetailsPresenter(LoginP loginP) {
        super(loginP);
    }

    /**
     * Passes null to the superclass and keeps the receiver locally, so this instance is meant only
     * for getAnswersDetails.
     */
    public AnswersListDetailsPresenter(AnswersDetailsP answersDetailsP) {
        super(null);
        adp = answersDetailsP;
    }
    /**
     * Receiver for getAnswersDetailsNetEntity. Only the constructor below assigns it.
     */
    AnswersDetailsNetEntityP answersDetailsNetEntityP;
    public AnswersListDetailsPresenter(AnswersDetailsNetEntityP answersDetailsP) {
        super(null);
        answersDetailsNetEntityP = answersDetailsP;
    }

    /**
     * Arguments follow the listener in the order question_id, uid, max, limit, type. max and limit
     * are passed as strings and type as an int, and their meaning for paging is settled by the
     * model.
     */
    public void getAnswersList(String question_id, String uid, String max, String limit, int type) {
        m.getAnswersList(new ResponseListener<AnswerBean>() {
            @Override
            public void onPre() {
                v.showProgress();

            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();

            }

            @Override
            public void onSuccess(AnswerBean info) {

                v.onSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFailure(error.getMsg());
            }
        }, question_id,uid,max,limit,type);
    }

    public void getAnswersDetails(String question_id, long uid) {
        // A new AnswersDetailsModel is created on each call instead of using m, so this path does
        // not depend on getModel.
        new AnswersDetailsModel().getAnswersDetails(new ResponseListener<AnswersDetails>() {
            @Override
            public void onPre() {
                adp.showProgress();

            }

            @Override
            public void onBeforeResult() {
                adp.dimissProgress();

            }

            @Override
            public void onSuccess(AnswersDetails info) {

                adp.onSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                // Only the message string reaches adp, whereas the NetEntity variant below passes
                // the whole ErrorEntity.
                adp.onFailure(error.getMsg());
            }
        }, question_id,uid);
    }

    public void getAnswersDetailsNetEntity(String question_id, long uid) {
        // Works like getAnswersDetails, but the response stays an untyped XNetEntity. On failure
        // the full ErrorEntity is passed on, so the receiver can inspect more than the message.
        new AnswersDetailsModelNetEntity().getAnswersDetails(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                answersDetailsNetEntityP.showProgress();

            }

            @Override
            public void onBeforeResult() {
                answersDetailsNetEntityP.dimissProgress();

            }

            @Override
            public void onSuccess(XNetEntity info) {

                answersDetailsNetEntityP.onSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                answersDetailsNetEntityP.onFailure(error);
            }
        }, question_id,uid);
    }


    @Override
    public AnswersDetailsListModel getModel() {
        return new AnswersDetailsListModel();
    }

    public interface LoginP extends ViewCommon {
        void onSuccess(AnswerBean info);

        void onFailure(String error);
    }

    /**
     * Receiver used only by getAnswersDetailsNetEntity.
     */
    public interface AnswersDetailsNetEntityP extends ViewCommon {
        void onSuccess(XNetEntity info);

        void onFailure(ErrorEntity error);
    }
    /**
     * Receiver used only by getAnswersDetails.
     */
    public interface AnswersDetailsP extends ViewCommon {
        void onSuccess(AnswersDetails info);

        void onFailure(String error);
    }
}
