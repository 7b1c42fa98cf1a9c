/*
 * Loads pages of answers from m.getNewAnswersList, and handles image upload, posting a reply and
 * liking or unliking from the same screen. Every public method hands its arguments to m with an
 * HttpCallBack and posts both outcomes to v through handler, so each request ends in exactly one
 * of its two view callbacks. Unlike the like flow in the sibling presenters, the failure here
 * arrives through the single-message onFailed and reaches onPraiseFailed without an error code.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class AnswersNewsPresenter extends BasePresenter<AnswersNewsPresenter.Inter> {
    public AnswersNewsPresenter(Inter view) {
        super(view);
    }

    /**
     * lastId and pageSize pass through unchanged; a page arrives as AnswersRecommend, the same
     * type AnswerSerialCarPresenter and AnswersRecommendPresenter receive for their lists.
     */
    public void getNewAnswersList(String lastId, int pageSize) {
        m.getNewAnswersList(lastId, pageSize, new HttpCallBack<AnswersRecommend>() {
            @Override
            public void onSuccess(final AnswersRecommend answersRecommend) {
                // answersRecommend is final so this Runnable can capture it; v is called when
                // handler runs it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsListSuccess(answersRecommend);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsListFailure(msg);
                    }
                });
            }
        });
    }

    /**
     * The upload result string is named attachs in Inter, the same name postAnswerReply takes for
     * its attachments.
     */
    public void postAnswersUpLoadImg(String path) {
        m.getImageUrl(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImageSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImageFailed(msg);
                    }
                });
            }
        });
    }

    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {
        // A vote_id that Judge.isEmpty reports as not empty clears reply_uid to "". For example,
        // vote_id "7" and reply_uid "12" send ""; an empty vote_id sends "12".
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
     * 赞或取消赞
     *
     * @param isVote     true为赞
     */
    public void agreeOrDisagree(boolean isVote, String votePostId) {
        // Only the message-only onFailed is overridden here, so v never receives an error code for
        // this request; success forwards the server string as is.
        m.agreeOrDisagree(isVote, votePostId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String answer) {
                super.onSuccess(answer);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPraiseSuccess(answer);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPraiseFailed(msg);
                    }
                });
            }
        });
    }

    /**
     * Four success and failure pairs, one for each public method; the like pair is named onPraise
     * rather than onAgreeAnswer as in the other presenters.
     */
    public interface Inter extends BaseInter {
        void onNewsListSuccess(AnswersRecommend answersRecommend);

        void onNewsListFailure(String msg);

        void onPraiseSuccess(String answer);

        void onPraiseFailed(String msg);

        void onUpLoadImageSuccess(String attachs);

        void onUpLoadImageFailed(String msg);

        void onPostReplySuccess(AnswerBean.ListBean listBean);

        void onPostReplyFailed(String msg);
    }
}
