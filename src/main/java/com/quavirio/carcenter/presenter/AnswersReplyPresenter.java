/*
 * Sends a reply in a question-and-answer thread and reports the result to one of two view
 * contracts, picked by the constructor. With an Inter view, postAnswersReply goes through the
 * shared Model and posts success or failure onto the base handler. With a LoginP view, it and
 * postCommentReply go through AnswersReplyModel instead, whose listener drives the view's progress
 * indicator and hands the result or error message straight back. The loginP field is the switch:
 * only the LoginP constructor sets it, and the Inter constructor leaves it null.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.AnswersReplyModel;

/**
 * Desc: 问答 发送回复
 */

public class AnswersReplyPresenter extends BasePresenter<AnswersReplyPresenter.Inter> {

    /**
     * Runs the BasePresenter setup for v and the main-looper handler; loginP stays null, so
     * replies take the Model path.
     */
    public AnswersReplyPresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {

        void onReplySuccess(AnswerBean.ListBean answers);

        void onFailed(String error);
    }

    /**
     * Replies to a question or to one of its answers; reply_uid and reply_answer_id name the
     * target, and vote_id marks a reply made on a vote.
     */
    public void postAnswersReply( String question_id,String content,String attachs, String city_id

            ,String uid,String reply_uid,String reply_answer_id,String vote_id) {
        //如果是投票回复的评论，那么不传被回复 uid

        String to = Judge.isEmpty(vote_id)?reply_uid:"";
        // Example: with vote_id empty and reply_uid "42", the target uid sent is "42"; with any
        // non-empty vote_id the target uid is blanked. A LoginP presenter hands the request to
        // AnswersReplyModel here.
        if (loginP != null) {
            new AnswersReplyModel().postAnswersReply(
                    new ResponseListener<AnswerBean.ListBean>() {
                        @Override
                        public void onPre() {
                            loginP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            loginP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(AnswerBean.ListBean info) {
                            loginP.onSuccess(info);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            loginP.onFailure(error.getMsg());
                        }
                    }, question_id, content, attachs, city_id, uid, to, reply_answer_id, vote_id);
            // Returning stops a LoginP presenter from also sending through the Model path, which
            // needs the v and handler that its constructor never sets.
            return;
        }
            // Inter path: each result is posted through handler, so the view is called on the main
            // looper's thread.
            m.postAnswerReply(question_id,content,attachs,city_id,uid,to,reply_answer_id,vote_id,new HttpCallBack<AnswerBean.ListBean>() {
                @Override
                public void onSuccess(final AnswerBean.ListBean listBean) {
                    super.onSuccess(listBean);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            v.onReplySuccess(listBean);
                        }
                    });

                }

                @Override
                public void onFailed(final String error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            v.onFailed(error);
                        }
                    });
                }
            });
        }

    

    /**
     * Non-null only when the LoginP constructor was used; postAnswersReply branches on it.
     */
    private LoginP loginP;

    /**
     * For the older screens: replies go through postAnswersReply and postCommentReply below.
     */
    public AnswersReplyPresenter(LoginP view) {
        // Skips the BasePresenter(V) setup, so v and handler stay null and only the
        // AnswersReplyModel paths can run.
        loginP = view;
    }

    /**
     * A reply to an answer (a comment on it), or to one of its comments (reply_comment_id).
     */
    public void postCommentReply(String answer_id, String content, String attachs, String city_id, String uid,
                                 String reply_uid, String reply_comment_id, String vote_id) {
        // Always reports to loginP, so it needs the LoginP constructor. Unlike postAnswersReply,
        // it passes reply_uid on unchanged even when vote_id is set.
        new AnswersReplyModel().postCommentReply(
                new ResponseListener<AnswerBean.ListBean>() {
                    @Override
                    public void onPre() {
                        loginP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        loginP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(AnswerBean.ListBean info) {
                        loginP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        loginP.onFailure(error.getMsg());
                    }
                }, answer_id, content, attachs, city_id, uid, reply_uid, reply_comment_id, vote_id);
    }

    /**
     * Progress calls come from ViewCommon; this contract adds only the result and the
     * error-message callbacks.
     */
    public interface LoginP extends ViewCommon {
        void onSuccess(AnswerBean.ListBean info);

        void onFailure(String msg);
    }
}
