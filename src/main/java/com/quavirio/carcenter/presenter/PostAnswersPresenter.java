/*
 * Posts a new answer in one of two ways, depending on which constructor built the presenter. Built
 * with an Inter, postAnswers goes through m with an HttpCallBack and posts the result through
 * handler. Built with a LoginP, postAnswers and postAnswers2 go through a new PostAnswersModel
 * each time, with a ResponseListener that shows and dismisses progress on loginP and reports
 * success or the error's message to it. loginP is assigned only in the LoginP constructor, so its
 * null check picks the route.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.PostAnswersModel;

/**
 * <p>
 * desc   : 发表回答
 */


public class PostAnswersPresenter extends BasePresenter<PostAnswersPresenter.Inter> {
    public PostAnswersPresenter(Inter v) {
        super(v);
    }

    public interface Inter extends BaseInter {
        void onPostAnswerSuccess(PostAnswers answers);
        void onPostAnswerFailed(String msg);
    }

    public void postAnswers(int category_id, String content, String attachs, String vote, String cars, String city_id, String uid, String special, String distribute, String type) {
        // A non-null loginP means the LoginP constructor was used. This branch returns early, so m
        // is not used for that presenter.
        if (loginP != null) {
            new PostAnswersModel().postAnswers(
                    new ResponseListener<PostAnswers>() {
                        @Override
                        public void onPre() {
                            loginP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            loginP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(PostAnswers info) {
                            loginP.onSuccess(info);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            // The view gets the text from error.getMsg(), not the ErrorEntity
                            // itself.
                            loginP.onFailure(error.getMsg());
                        }
                    }, category_id, content, attachs, vote, cars, city_id, uid, special, distribute, type);
            return;
        }

        // Reached only when loginP is null, which is the case for a presenter built with an Inter.
        m.postAnswers(category_id, content, attachs, vote, cars, city_id, uid, special, distribute, type, new HttpCallBack<PostAnswers>() {
            @Override
            public void onSuccess(final PostAnswers answers) {
                super.onSuccess(answers);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostAnswerSuccess(answers);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostAnswerFailed(errMsg);
                    }
                });
            }
        });
    }

    /**
     * Assigned only by the LoginP constructor. It stays null for presenters built with an Inter,
     * which sends postAnswers down the m route.
     */
    private LoginP loginP;

    /**
     * For the older ask screens: postAnswers and postAnswers2 report to this view.
     */
    public PostAnswersPresenter(LoginP view) {
        loginP = view;
    }

    /**
     * A question with its tags.
     */
    public void postAnswers2(int category_id, String content, String attachs, String vote, String cars, String city_id,
                             String uid, String special, String distribute, String type, String tags) {
        // Same route as the LoginP branch of postAnswers, with tags passed after type. loginP is
        // used here without a null check, so call this only on a presenter built with a LoginP.
        new PostAnswersModel().postAnswers(
                new ResponseListener<PostAnswers>() {
                    @Override
                    public void onPre() {
                        loginP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        loginP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(PostAnswers info) {
                        loginP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        loginP.onFailure(error.getMsg());
                    }
                }, category_id, content, attachs, vote, cars, city_id, uid, special, distribute, type, tags);
    }

    /**
     * showProgress and dimissProgress, called on loginP above, are not declared here, so they come
     * from ViewCommon. This interface adds only the two result methods.
     */
    public interface LoginP extends ViewCommon {
        void onSuccess(PostAnswers info);

        void onFailure(String msg);
    }
}
