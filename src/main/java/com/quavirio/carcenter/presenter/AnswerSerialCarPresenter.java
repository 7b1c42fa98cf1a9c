/*
 * Connects one Inter view to four network requests for a car series' question-and-answer screen: a
 * page of answers for a series, liking or unliking an answer, uploading an image and posting a
 * reply. Each public method passes its arguments to m together with an anonymous HttpCallBack.
 * Each callback that reports to v does so by posting a Runnable through handler rather than
 * calling v directly inside the HTTP callback. The class declares no fields of its own, so calls
 * are independent, and the view learns each outcome only through the matching success and failure
 * pair in Inter.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class AnswerSerialCarPresenter extends BasePresenter<AnswerSerialCarPresenter.Inter> {
    public AnswerSerialCarPresenter(Inter view) {
        super(view);
    }

    /**
     * seriesId, lastId and pageSize are handed to m exactly as given, with no checks here, so an
     * empty or null lastId reaches m unchanged.
     */
    public void getAnswerSerial(int seriesId, String lastId, int pageSize) {
        m.getAnswerSerialList(seriesId, lastId, pageSize, new HttpCallBack<AnswersRecommend>() {
            @Override
            public void onSuccess(final AnswersRecommend answersRecommend) {
                super.onSuccess(answersRecommend);
                // The parameter is final so this anonymous Runnable can capture it; v is called
                // only when handler runs the Runnable, not inside onSuccess itself.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAnswerSerialSuccess(answersRecommend);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAnswerSerialFailed(msg);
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
        // votePostId reaches m untouched, and the string returned on success is forwarded as is to
        // onAgreeAnswerSuccess.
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
     * The success string is passed to v under the name attachs, the same name postAnswerReply uses
     * for its attachments argument.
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
        // When Judge.isEmpty reports vote_id as not empty, reply_uid is replaced with an empty
        // string; otherwise it passes through unchanged. Example: vote_id "7" with reply_uid "12"
        // sends reply_uid "", while an empty vote_id with reply_uid "12" sends "12".
        reply_uid = !Judge.isEmpty(vote_id) ? "" : reply_uid;
        // Arguments go to m in the same order as this method's parameters, using the possibly
        // cleared reply_uid; a success yields an AnswerBean.ListBean for v.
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
     * Callbacks come in success and failure pairs, one pair for each public method; only the like
     * failure carries an error code.
     */
    public interface Inter extends BaseInter {
        void onAnswerSerialSuccess(AnswersRecommend answersRecommend);

        void onAnswerSerialFailed(String msg);

        void onAgreeAnswerSuccess(String answer);

        void onAgreeAnswerFailed(int errorCode, String message);

        void onUpLoadImgSuccess(String attachs);

        void onUpLoadImgFailed(String msg);

        void onPostReplySuccess(AnswerBean.ListBean listBean);

        void onPostReplyFailed(String msg);
    }
}
