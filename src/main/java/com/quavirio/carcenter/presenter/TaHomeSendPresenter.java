/*
 * Sends five kinds of request through m and reports each result back to the Inter view: the answer
 * list, an agree or disagree, an image upload, a reply to a question and a reply to an answer.
 * Every result a callback passes on is re-posted through handler before the matching Inter method
 * runs. The presenter keeps no fields of its own, so its methods do not depend on one another and
 * can be called in any order.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * The questions someone asked (USER_QUESTION_ASK_URL) and the replies, agrees and uploads made on
 * them from that user's home page.
 */
public class TaHomeSendPresenter extends BasePresenter<TaHomeSendPresenter.Inter> {

    /**
     * Each request reports to one success method and one failure method here. Only agree failures
     * carry an error code as well as a message.
     */
    public interface Inter extends BaseInter {
        void onAnswerListSuccess(AnswerBean answerBean);

        void onAnswerListFailed(String error);

        void onAgreeAnswerSuccess(String agree);

        void onAgreeAnswerFailed(int errorCode, String error);

        void onUpLoadImgSuccess(String imgSuccess);

        void onUpLoadImgFailed(String error);

        void onPostReplySuccess(AnswerBean.ListBean listBean);

        void onPostReplyFailed(String error);

        void onSendCommentSuccess(String character);

        void onSendCommentFailed(String error);
    }

    public TaHomeSendPresenter(Inter v) {
        super(v);
    }

    /**
     * The parameters are reordered for m.getMyPost, which takes uid first and then max and limit.
     * Callers of this method pass max before limit and uid last.
     */
    public void getAnswerAsk(String max, int limit, String uid) {
        m.getMyPost(uid, max, limit, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                // The answer is re-posted through handler rather than handed to the view inside
                // the HTTP callback; the same hop guards every view call below.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAnswerListSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAnswerListFailed(error);
                    }
                });
            }
        });
    }

    /**
     * isAgree chooses agree or disagree and goes to m unchanged with the id. On success the reply
     * string is passed to onAgreeAnswerSuccess.
     */
    public void agreeOrDisagree(boolean isAgree, String question_id) {
        m.agreeOrDisagree(isAgree, question_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
            }

            // Forwards both the code and the message, so the view can react to the code.
            @Override
            public void onFailed(final int errorCode, final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerFailed(errorCode, error);
                    }
                });
            }
        });
    }

    /**
     * path goes to m.getImageUrl, and the returned string reaches onUpLoadImgSuccess.
     */
    public void postAnswersUpLoadImg(String path) {
        m.getImageUrl(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String imageUrl) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgSuccess(imageUrl);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgFailed(error);
                    }
                });
            }
        });
    }

    public void postAnswerReply(String question_id, String content, String attachs,
                                String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {
        // Example: vote_id "12" with reply_uid "34" sends reply_uid as "". When Judge.isEmpty
        // reports vote_id empty, reply_uid goes through as given. Only the local copy changes, not
        // the caller's variable.
        if (!Judge.isEmpty(vote_id)) {
            reply_uid = "";
        }
        // Success yields a parsed AnswerBean.ListBean, not a plain string as the comment reply
        // does.
        m.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, vote_id, new HttpCallBack<AnswerBean.ListBean>() {
            @Override
            public void onSuccess(final AnswerBean.ListBean listBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostReplySuccess(listBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostReplyFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Unlike postAnswerReply, nothing is blanked here: reply_uid goes to m as given even when
     * vote_id is set. On success a plain string is passed to onSendCommentSuccess.
     */
    public void postCommentReply(String answer_id, String content, String attachs,
                                 String city_id, String uid, String reply_uid, String reply_comment_id, String vote_id) {
        m.postCommentReply(answer_id, content, attachs, city_id, uid, reply_uid, reply_comment_id, vote_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSendCommentSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSendCommentFailed(error);
                    }
                });
            }
        });
    }
}
