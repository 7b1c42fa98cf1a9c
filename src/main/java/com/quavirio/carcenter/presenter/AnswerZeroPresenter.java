/*
 * Drives a screen built on m.getQuestionsZeroReturn: it loads pages of questions and also handles
 * liking or unliking an answer, uploading an image and posting a reply. Each public method passes
 * its arguments to m with an HttpCallBack, and results reach v through Runnables posted on
 * handler. The like, upload and reply methods repeat the code of the same-named methods in
 * AnswerSerialCarPresenter line for line, so the two classes behave the same for those actions.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class AnswerZeroPresenter extends BasePresenter<AnswerZeroPresenter.Inter> {
    public AnswerZeroPresenter(Inter view) {
        super(view);
    }

    /**
     * lastId and pageSize go to m unchanged; a successful page arrives as an AnswerBean, the same
     * page type AnswersAskFollowPresenter receives for a user's posts.
     */
    public void getQuestionsZeroReturn(String lastId, int pageSize) {
        m.getQuestionsZeroReturn(lastId, pageSize, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                // answerBean is final so the Runnable can capture it; v sees the page only when
                // handler runs this Runnable.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onZeroSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onZeroFailed(msg);
                    }
                });
            }
        });
    }

    /**
     * isVote picks like (true) or unlike (false) for votePostId, and the server's string reply is
     * forwarded untouched.
     */
    public void agreeOrDisagree(boolean isVote, String votePostId) {
        m.agreeOrDisagree(isVote, votePostId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String answer) {
                super.onSuccess(answer);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerSuccess(answer);
                    }
                });
            }

            @Override
            public void onFailed(final int errorCode, final String message) {
                super.onFailed(errorCode, message);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerFailed(errorCode, message);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * The returned string is handed to v as attachs, ready to be passed as the attachs argument of
     * postAnswerReply.
     */
    public void postAnswersUpLoadImg(String path) {
        m.getImageUrl(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String attachs) {
                super.onSuccess(attachs);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgSuccess(attachs);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgFailed(msg);
                    }
                });
            }
        });
    }

    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {
        // A non-empty vote_id, as judged by Judge.isEmpty, blanks reply_uid. For example, vote_id
        // "7" with reply_uid "12" sends "", while an empty vote_id leaves "12" in place.
        reply_uid = !Judge.isEmpty(vote_id) ? "" : reply_uid;
        m.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, vote_id, new HttpCallBack<AnswerBean.ListBean>() {

            @Override
            public void onSuccess(final AnswerBean.ListBean listBean) {
                super.onSuccess(listBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostReplySuccess(listBean);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostReplyFailed(msg);
                    }
                });
            }
        });
    }

    /**
     * Four success and failure pairs, one for each public method; only the like failure carries an
     * error code.
     */
    public interface Inter extends BaseInter {
        void onZeroSuccess(AnswerBean answerBean);

        void onZeroFailed(String msg);

        void onAgreeAnswerSuccess(String answer);

        void onAgreeAnswerFailed(int errorCode, String message);

        void onUpLoadImgSuccess(String attachs);

        void onUpLoadImgFailed(String msg);

        void onPostReplySuccess(AnswerBean.ListBean listBean);

        void onPostReplyFailed(String msg);
    }
}
