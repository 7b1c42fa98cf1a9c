/*
 * Loads the replies waiting for the user, likes or dislikes a question, posts a reply and uploads
 * an image. Each method makes one call on m and posts the outcome through handler to the matching
 * Inter method. The like/dislike failure is the only one that hands the view a numeric code along
 * with the message. Posting a reply decides from vote_id whether reply_uid is sent at all.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * <p>
 * desc   : 待我回复
 */


public class MyWaitReplyPresenter extends BasePresenter<MyWaitReplyPresenter.Inter> {
    public MyWaitReplyPresenter(Inter v) {
        super(v);
    }

    /**
     * onAgreeAnswerFailed is the only failure callback here that takes a code; the others receive
     * just the message string.
     */
    public interface Inter extends BaseInter {
        void onWaitReplySuccess(AnswerBean answerBean);
        void onWaitReplyFailed(String msg);
        void onAgreeAnswerSuccess(String s);
        void onAgreeAnswerFailed(int errorCode, String error);
        void onPostReplySuccess(AnswerBean.ListBean info);
        void onPostReplyFailed(String msg);
        void onUpLoadImgSuccess(String url);
        void onUpLoadImgFailed(String msg);
    }

    public void getWaitReplyData(String view_weight,int limit,String uid) {
        // Arguments go on in this method's own order: view_weight, limit, uid.
        m.waitReply(view_weight,limit,uid, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onWaitReplySuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onWaitReplyFailed(errMsg);
                    }
                });
            }
        });
    }

    /**
     * 点赞点踩
     * @param agree
     * @param question_id
     */
    public void agreeOrDisagree(boolean agree, String question_id) {
        // The boolean agree and question_id are handed to agreeOrDisagree as given.
        m.agreeOrDisagree(agree, question_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerSuccess(s);
                    }
                });
            }

            // A server failure calls both forms, the coded one first; a network failure calls
            // only the message form and keeps the code -1.
            private int errorCode = -1;

            // The code is kept on this callback instance. Each agreeOrDisagree call builds a new
            // anonymous instance, so codes from separate calls never mix.
            @Override
            public void onFailed(int errorCode, String error) {
                super.onFailed(errorCode, error);
                this.errorCode = errorCode;
            }

            @Override
            public void onFailed(final String error) {
                // The field is copied into a final local before posting, so the Runnable reports
                // the code as it stood when this failure ran. Example: a failure whose coded form
                // received 5 posts onAgreeAnswerFailed(5, error); one that never set the code
                // posts (-1, error).
                final int code = errorCode;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerFailed(code, error);
                    }
                });
            }
        });
    }

    /**
     * 添加回复
     *
     * @param question_id
     * @param content
     * @param attachs
     * @param city_id
     * @param uid
     * @param reply_uid
     * @param reply_answer_id
     * @param vote_id
     */
    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {
        // reply_uids is what is actually sent: reply_uid when Judge.isEmpty(vote_id) holds,
        // otherwise an empty string. Example: with vote_id "7" and reply_uid "42", "" is sent;
        // with an empty vote_id, "42" is sent.
        String reply_uids = "";
        if (Judge.isEmpty(vote_id)) {
            reply_uids = reply_uid;
        } else {
            reply_uids = "";
        }
        // Every parameter except reply_uid, which is replaced by reply_uids, is passed through
        // unchanged and in the same order.
        m.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uids, reply_answer_id, vote_id, new HttpCallBack<AnswerBean.ListBean>() {
            @Override
            public void onSuccess(final AnswerBean.ListBean s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostReplySuccess(s);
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
     * 上传图片
     *
     * @param path
     */
    public void postAnswersUpLoadImg(String path) {
        // Same upload call as in MyReceiveReplyPresenter, but it reports to onUpLoadImgSuccess /
        // onUpLoadImgFailed.
        m.getImageUrl(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgFailed(s);
                    }
                });
            }
        });
    }
}
