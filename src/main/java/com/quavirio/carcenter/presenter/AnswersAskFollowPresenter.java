/*
 * Serves lists of a user's questions and answers through two separate paths. The Inter path calls
 * m.getMyPost and posts results to v on handler. The LoginP path builds a new
 * AnswersAskFollowModel for each call and maps its ResponseListener events onto loginP: onPre to
 * showProgress, onBeforeResult to dimissProgress, then onSuccess, or onFailure with only the
 * error's message. The constructor decides which path works, because loginP is set only by the
 * LoginP constructor, so getAnswersAsk and getAnswersAskViewUid need an instance built that way.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.AnswersAskFollowModel;

public class AnswersAskFollowPresenter extends BasePresenter<AnswersAskFollowPresenter.Inter> {
    public AnswersAskFollowPresenter(Inter view) {
        super(view);
    }

    /**
     * The parameter order differs from m.getMyPost, which takes uid first; a swap of lastId and
     * uid would still compile, since both are strings.
     */
    public void getMyPostList(String lastId, int pageSize, String uid) {
        m.getMyPost(uid, lastId, pageSize, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostFailed(msg);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onPostSuccess(AnswerBean answerBean);

        void onPostFailed(String msg);
    }

    private LoginP loginP;

    /**
     * For the older screens' lists of a user's questions and answers.
     */
    public AnswersAskFollowPresenter(LoginP view) {
        // Only loginP is set here, and nothing passes a view to BasePresenter, so getMyPostList,
        // which reports through v, gets no view from this constructor.
        loginP = view;
    }

    /**
     * id names the list (53 questions, 54 favourites, 55 waiting for an answer, 74 replies
     * received); uid is the user whose list it is.
     */
    public void getAnswersAsk(int id, String max, int limit, String uid) {
        // A fresh model for each call means requests share no model state; the model takes uid
        // before max and limit, unlike this method's parameter order.
        new AnswersAskFollowModel().getAnswersAsk(
                new ResponseListener<AnswerBean>() {
                    @Override
                    public void onPre() {
                        loginP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        loginP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(AnswerBean info) {
                        loginP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        // Only the message text from ErrorEntity reaches the view; any other
                        // detail the error holds is not passed on.
                        loginP.onFailure(error.getMsg());
                    }
                }, id, uid, max, limit);
    }

    /**
     * The answers (id 49) of view_uid, seen by uid.
     */
    public void getAnswersAskViewUid(int id, String max, int limit, String uid, String view_uid) {
        // The listener wiring is identical to getAnswersAsk; view_uid is passed as the last model
        // argument, after limit.
        new AnswersAskFollowModel().getAnswersAskViewUid(
                new ResponseListener<AnswerBean>() {
                    @Override
                    public void onPre() {
                        loginP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        loginP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(AnswerBean info) {
                        loginP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        loginP.onFailure(error.getMsg());
                    }
                }, id, uid, max, limit, view_uid);
    }

    /**
     * Progress methods come from ViewCommon; a result arrives either as a whole AnswerBean page or
     * as a plain message string.
     */
    public interface LoginP extends ViewCommon {
        void onSuccess(AnswerBean info);

        void onFailure(String msg);
    }
}
