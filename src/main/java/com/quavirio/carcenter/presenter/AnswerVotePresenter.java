package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.http.BaseInter;

public class AnswerVotePresenter extends BasePresenter<AnswerVotePresenter.Inter> {
    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {

    }

    public interface Inter extends BaseInter {
        /**
         * listBean here is typed from com.quavirio.carcenter.bean.AnswersRecommend, not the qa
         * package the other presenters use.
         */
        void onVoteReplySuccess(AnswersRecommend.ListBean listBean);

        void onVoteReplyFaild(String msg);
    }
}
