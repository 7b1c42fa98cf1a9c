/*
 * Forwards the answer-detail screen's requests to the inherited model m and relays each result to
 * the view v. The requests cover loading the detail, the praise users and the reply list, signing
 * up, collecting, following, reporting, deleting, replying, commenting, praising and uploading
 * images. Each public method makes one model call with a new anonymous HttpCallBack. Except in the
 * report call, that callback's success and failure overrides wrap the matching Inter method in a
 * Runnable posted to handler, so the view is invoked from the handler's queue rather than from the
 * thread running the callback. Only the detail request passes an error code to the view; every
 * other failure carries a message alone.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * The type argument Inter is the view contract whose methods the posted Runnables call on v.
 */
public class AnswerDetailPresenter extends BasePresenter<AnswerDetailPresenter.Inter> {
    /**
     * The view given here is what every posted Runnable later reaches through v.
     */
    public AnswerDetailPresenter(Inter mInter) {
        super(mInter);
    }

    /**
     * Loads the detail as a raw String that the view must interpret. It is the only request whose
     * failures reach the view with a code: the coded form passes the server's code, and a codeless
     * failure arrives as -1, so onDetailFailed can tell the two kinds apart.
     */
    public void getAnswerDetail(String question_id, int uid) {
        // The callback object is created per call, so its coded flag belongs to this one request
        // and cannot be set by an earlier one.
        m.getAnswerDetail(question_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                // Posting moves onDetailSuccess onto the handler's queue; s is declared final so
                // the Runnable can capture it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailSuccess(s);
                    }
                });
            }

            // A server failure calls both forms, the coded one first; a network failure calls
            // only the message form.
            private boolean coded;

            @Override
            public void onFailed(final int errorCode, final String error) {
                super.onFailed(errorCode, error);
                // Set before posting so that the codeless onFailed that follows for the same
                // server failure sees it and stays silent; without it the view would receive two
                // onDetailFailed calls, the second one with -1.
                coded = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDetailFailed(errorCode, error);
                    }
                });
            }

            // A failure delivered without a code is forwarded with code -1.
            @Override
            public void onFailed(final String error) {
                // Example: a network failure runs only this form, coded is false, and the view
                // gets (-1, error). A server failure with code 500 first posts (500, error), then
                // reaches here with coded true and posts nothing.
                if (!coded) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            v.onDetailFailed(-1, error);
                        }
                    });
                }
            }
        });

    }

    /**
     * Fetches everyone who praised the question as one AnswersUser object. Only the message form
     * of onFailed is overridden, so failures reach onCarPraiseFailed without a code.
     */
    public void getPraiseUserList(String question_id) {
        m.getPraiseUsers(question_id, new HttpCallBack<AnswersUser>() {
            @Override
            public void onSuccess(final AnswersUser answersUser) {
                super.onSuccess(answersUser);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarPraiseListSuccess(answersUser);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarPraiseFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Pages through replies: max and limit are passed as strings and sort as an int, all
     * unchanged, to m.getAnswerList, and the whole page arrives as a single AnswerBean for
     * onReplyListSuccess.
     */
    public void getAnswersCommentList(String question_id, String uid, String max, String limit, int sort) {
        m.getAnswerList(question_id, uid, max, limit, sort, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyListSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyListFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 活动报名
     *
     * @param uid
     * @param attach_id
     */
    public void postActivitySignUp(int uid, int attach_id) {
        // Sends uid and attach_id and hands the server's reply string, unparsed, to
        // onSignUpSuccess.
        m.postActivitySignUp(uid, attach_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSignUpSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSignUpFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 收藏
     *
     * @param id     问答id
     * @param userid 用户id
     */
    public void collect(String id, String userid) {
        // collect and unCollect take the same arguments and differ only in the model call and the
        // view methods they report to, so the view learns the outcome of each action separately.
        m.collect(id, userid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCollectionSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCollectionFailed(error);
                    }
                });
            }
        });


    }

    /**
     * 取消收藏
     *
     * @param id
     * @param userid
     */
    public void unCollect(String id, String userid) {
        m.unCollect(id, userid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUnCollectionSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUnCollectionFailed(error);
                    }
                });
            }
        });
    }

    /**
     * The boolean selects the action inside m.isAttention, but both outcomes report to the same
     * onAttentionSuccess and onAttentionFailed pair, so the view must remember which action it
     * asked for.
     */
    public void isAttention(boolean isAttention, int target_uid) {
        m.isAttention(isAttention, target_uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 举报
     *
     * @param question_id
     * @param uid
     * @param reason
     */
    public void getQuestionReport(String question_id, String uid, String reason) {
        // Neither outcome is posted to the view, so a report gives the screen no callback in
        // either case.
        m.getQuestionReport(question_id, uid, reason, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * Deletes the whole question through m.delAnswerQuestion; results go to onDelSuccess and
     * onDelFailed, which are separate from the reply-deletion callbacks used below.
     */
    public void postDelAnswerAsk(String question_id, String uid) {
        m.delAnswerQuestion(question_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDelSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDelFailed(error);
                    }
                });
            }
        });

    }

    public void delReply(String id, String user_id) {
        // Deletes one reply by id and user_id; results go to onDelReplySuccess and
        // onDelReplyFailed rather than to the question-deletion pair.
        m.postDelAnswerReply(id, user_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDelReplySuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDelReplyFailed(error);
                    }
                });
            }
        });

    }

    /**
     * Posts a reply with its text, attachments, city and the ids of the author, the reply target
     * and an optional vote. On success the server's created entry comes back already parsed as an
     * AnswerBean.ListBean instead of a raw string.
     */
    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {

        // a reply with a vote carries no reply target user
        if (!Judge.isEmpty(vote_id))
            reply_uid = "";
        // reply_uid here may already have been cleared: for example, vote_id "7" with reply_uid
        // "42" sends reply_uid "", while an empty vote_id leaves "42" in place. All other
        // arguments pass through unchanged.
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

    /** 评论 */
    public void SendComment(int answer_id, String content, String path, String uid, int reply_comment_id, int reply_uid){
        // reply_comment_id and reply_uid are ints passed unchanged with path and content; the
        // server's reply string goes to onSendCommentSuccess unparsed.
        m.sendComment(answer_id, content, path, uid, reply_comment_id, reply_uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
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

    /** 删除评论 */
    public void delComment(String comment_id, int uid){
        // Deletes a comment by its string id and an int uid, reporting to its own
        // onDelCommentSuccess and onDelCommentFailed pair.
        m.delComment(comment_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDelCommentSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDelCommentFailed(error);
                    }
                });
            }
        });
    }

    /** 赞与取消 */
    public void agreeOrDisagree(boolean isAgree, String question_id){
        // The boolean picks praise or its withdrawal inside m.agreeOrDisagree; both directions
        // report to the same onPraiseSuccess and onPraiseFailed.
        m.agreeOrDisagree(isAgree, question_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPraiseSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPraiseFailed(error);
                    }
                });
            }
        });
    }

    /** 评论赞与取消 */
    public void getCommentAgree(String answer_id, String uid){
        // This method and getCommentDisAgree report to the same onReplyPraiseSuccess and
        // onReplyPraiseFailed, so the view cannot tell from the callback alone which of the two
        // requests answered.
        m.getCommentAgree(answer_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyPraiseSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyPraiseFailed(error);
                    }
                });
            }
        });
    }

    public void getCommentDisAgree(String answer_id, String uid){
        // Same arguments and view callbacks as getCommentAgree; only the model call differs.
        m.getCommentDisAgree(answer_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyPraiseSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyPraiseFailed(error);
                    }
                });
            }
        });
    }

    /** 问答上传图片 */
    public void postAnswersUpLoadImg(String path){
        // Uploads the file at path through m.getImageUrl; the returned string is passed to
        // onUpLoadImageSuccess as is, and failures go to onUpLoadImageFailed.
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
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImageFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Every method here is called inside a Runnable posted to handler, never directly from a
     * network callback. Most success methods receive the raw response string; only onPraiseUsers,
     * the reply list and a posted reply arrive as parsed beans.
     */
    public interface Inter extends BaseInter {

        /** 详情 success */
        void onDetailSuccess(String s);

        /** 详情 failed */
        void onDetailFailed(int errCode, String s);


        /** 车团点赞用户列表 */
        void onCarPraiseListSuccess(AnswersUser s);

        /** 车团点赞用户列表 failed */
        void onCarPraiseFailed(String error);

        /** 回复列表 success */
        void onReplyListSuccess(AnswerBean s);

        /** 回复列表 failed */
        void onReplyListFailed(String error);

        /** 活动报名回调 */
        void onSignUpSuccess(String s);

        void onSignUpFailed(String error);

        /** 收藏问答 */
        void onCollectionSuccess(String s);

        void onCollectionFailed(String error);

        /** 取消收藏问答 */
        void onUnCollectionSuccess(String s);

        void onUnCollectionFailed(String error);

        /** 关注与取消 */
        void onAttentionSuccess(String s);

        void onAttentionFailed(String error);

        void onDelSuccess(String s);

        void onDelFailed(String error);

        /** 删除成功返回 */
        void onDelReplySuccess(String s);

        /** 删除失败返回 */
        void onDelReplyFailed(String s);

        void onPostReplySuccess(AnswerBean.ListBean listBean);

        void onPostReplyFailed(String s);

        /** 评论回调 */
        void onSendCommentSuccess(String s);

        void onSendCommentFailed(String error);

        /** 删除评论回调 */
        void onDelCommentSuccess(String s);

        void onDelCommentFailed(String error);

        /** 赞与取消回调 */
        void onPraiseSuccess(String s);

        void onPraiseFailed(String error);

        /** 评论赞与取消 */
        void onReplyPraiseSuccess(String string);

        void onReplyPraiseFailed(String error);

        /** 上传图片回调 */
        void onUpLoadImageSuccess(String s);

        void onUpLoadImageFailed(String error);
    }

}
