/*
 * Runs the requests behind an answer detail page: loading the answer and its comment list,
 * fetching an image address, posting comments, liking and un-liking answers and comments, and
 * deleting comments or answers. Each public method starts one request through m with an anonymous
 * HttpCallBack and relays the outcome to the matching Inter callback by posting a Runnable to
 * handler. The class keeps no state of its own between calls, so its methods may be called in any
 * order and repeated. Successes pass on the reply String, or an AnswerBean for the comment list.
 * Failures pass only the message, except in getAnswerInfo, agreeAnswer and agreeComment, which
 * forward an error code as well.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Typed on its own nested Inter, which callers implement to receive every result this presenter
 * produces.
 */
public class AnswerDetailMorePresenter extends BasePresenter<AnswerDetailMorePresenter.Inter>{

    /**
     * Callbacks come in success and failure pairs, one pair for each request method below; only
     * onHeadDataFailed, onAgreeAnswerFailed and onAgreeCommentFailed also receive an error code.
     */
    public interface Inter extends BaseInter{

        /**
         * 获取回答数据成功
         * @param data
         */
        void onHeadDataSuccess(String data);

        /**
         * 获取回答数据失败
         * @param code
         * @param data
         */
        void onHeadDataFailed(int code, String data);

        /**
         * 获取评论列表成功
         * @param bean
         */
        void onCommentListSuccess(AnswerBean bean);

        /**
         * 获取评论列表失败
         * @param data
         */
        void onCommentListFailed(String data);
        /**
         * 7牛获取图片地址
         * @param data
         */
        void onUpLoadImgSuccess(String data);

        /**
         * Receives the message from getImageUrl's failure path.
         */
        void onUpLoadImgFailed(String data);
        /**
         * 发表评论成功
         * @param data
         */
        void onSendCommentSuccess(String data);

        /**
         * Receives the message from SendComment's failure path.
         */
        void onSendCommentFailed(String data);
        /**
         * 喜欢回答 成功
         *
         * @param data
         */
        void onAgreeAnswerSuccess(String data);

        /**
         * 喜欢回答 失败
         *
         * @param code
         * @param data
         */
        void onAgreeAnswerFailed(int code, String data);

        /**
         * 不喜欢回答 成功
         *
         * @param data
         */
        void onDisagreeAnswerSuccess(String data);

        /**
         * 不喜欢回答 失败
         *
         * @param data
         */
        void onDisagreeAnswerFailed(String data);
        /**
         * 喜欢评论 成功
         *
         * @param data
         */
        void onAgreeCommentSuccess(String data);

        /**
         * 喜欢评论 失败
         *
         * @param code
         * @param data
         */
        void onAgreeCommentFailed(int code, String data);

        /**
         * 不喜欢评论 成功
         *
         * @param data
         */
        void onDisagreeCommentSuccess(String data);

        /**
         * 不喜欢评论 失败
         *
         * @param data
         */
        void onDisagreeCommentFailed(String data);
        /**
         * 删除评论 成功
         *
         * @param data
         */
        void onDelCommentSuccess(String data);

        /**
         * 删除评论 失败
         *
         * @param data
         */
        void onDelCommentFailed(String data);
        /**
         * 删除回答 成功
         *
         * @param data
         */
        void onDelAnswerSuccess(String data);

        /**
         * 删除回答 失败
         *
         * @param data
         */
        void onDelAnswerFailed(String data);

    }

    public AnswerDetailMorePresenter(AnswerDetailMorePresenter.Inter inter) {
        // No setup beyond handing the Inter to BasePresenter; no per-request fields exist, so one
        // instance can serve many calls.
        super(inter);
    }

    /**
     * 获取回答
     * @param answer_id
     */
    public void getAnswerInfo(final int answer_id,int uid){
        // answer_id and uid go out unchanged as ints, and the reply reaches onHeadDataSuccess as a
        // raw String with no parsing here.
        m.getCommentDetailHead(answer_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                // Delivery is queued through handler rather than made inside the HTTP callback, so
                // the Inter method runs wherever handler's queue runs; every callback in this
                // class follows this pattern.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onHeadDataSuccess(s);
                    }
                });
            }

            // This overload does nothing, so a failure reaches the Inter only through the
            // two-argument onFailed below, which also carries the error code.
            @Override
            public void onFailed(final String error) {
            }

            // The parameters are final so the anonymous Runnable can capture them; s and error are
            // final in every callback here for the same reason.
            @Override
            public void onFailed(final int errorCode, final String error) {
                super.onFailed(errorCode, error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onHeadDataFailed(errorCode,error);
                    }
                });
            }
        });
    }

    /**
     * 获取回答评论列表
     * @param answer_id
     * @param max_id
     * @param countId
     */
    public void getAnswerCommentList(final int answer_id, final String max_id, String countId, int uid){
        // answer_id becomes a String by concatenation, so 42 is sent as "42", while max_id and
        // countId are forwarded as given; unlike the other requests, this callback is typed
        // AnswerBean, so onCommentListSuccess receives a parsed bean rather than a String.
        m.getCommentDetailList(answer_id+"", max_id, countId, uid, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentListSuccess(answerBean);
                    }
                });
            }

            // Only the message form of onFailed is overridden here, so no error code reaches
            // onCommentListFailed.
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentListFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 七牛获取图片地址
     * @param data
     */
    public void getImageUrl(String data){
        // data is forwarded untouched, and whatever String comes back is handed to
        // onUpLoadImgSuccess without checks.
        m.getImageUrl(data, new HttpCallBack<String>() {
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

    /**
     * 发表评论
     * @param answer_id
     * @param content
     * @param attachs
     * @param uid
     * @param reply_comment_id
     * @param reply_uid
     */
    public void SendComment(int answer_id, String content,
                            String attachs,
                            String uid, int reply_comment_id,
                            int reply_uid){
        // All six arguments pass straight through; uid is a String in this request while
        // reply_comment_id and reply_uid stay ints.
        m.sendComment(answer_id, content, attachs, uid, reply_comment_id, reply_uid, new HttpCallBack<String>() {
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

    /**
     * 不喜欢回答
     * 参数是否喜欢
     * @param answerId
     */
    public void disAgreeAnswer(String answerId){
        // The answer's own un-like; agreeAnswer sends its like.
        m.getCommentDisAgree(answerId, String.valueOf(LoginUtil.getInstance().getUid()), new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDisagreeAnswerSuccess(s);
                    }
                });
            }

            // Only the message is forwarded, whereas agreeAnswer's failure path also passes an
            // error code.
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDisagreeAnswerFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 喜欢回答
     * @param answerId
     */
    public void agreeAnswer(String answerId){
        // uid is read from the LoginUtil singleton when the request is built rather than taken as
        // a parameter, so it follows whoever is logged in at call time; String.valueOf turns it
        // into the String the request takes, as disAgreeAnswer does too.
        m.getCommentAgree(answerId, String.valueOf(LoginUtil.getInstance().getUid()), new HttpCallBack<String>() {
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

            // Left empty as in getAnswerInfo; failures are reported only through the errorCode
            // overload below.
            @Override
            public void onFailed(final String error) {

            }

            @Override
            public void onFailed(final int errorCode, final String error) {
                super.onFailed(errorCode, error);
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
     * 不喜欢评论
     * @param comment_id
     * @param uid
     */
    public void disAgreeComment(int comment_id, final int uid){
        // comment_id and uid are sent as ints here, whereas delComment takes comment_id as a
        // String.
        m.disAgreeComment(comment_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDisagreeCommentSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDisagreeCommentFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 喜欢评论
     * @param comment_id
     * @param uid
     */
    public void agreeComment(int comment_id, int uid){
        // Same argument shape as disAgreeComment; only the callback pair and the failure handling
        // differ.
        m.agreeComment(comment_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeCommentSuccess(s);
                    }
                });
            }

            // Does nothing; onAgreeCommentFailed is fed only from the two-argument overload, so
            // the caller gets the error code.
            @Override
            public void onFailed(final String error) {

            }

            @Override
            public void onFailed(final int errorCode, final String error) {
                super.onFailed(errorCode, error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeCommentFailed(errorCode, error);
                    }
                });
            }
        });
    }

    /**
     * 删除评论
     * @param comment_id
     * @param uid
     */
    public void delComment(String comment_id, int uid){
        // comment_id is already a String and uid stays an int; both are passed on unchanged.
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
    /**
     * 删除回答
     * @param answer_id
     * @param uid
     */
    public void delAnswer(final int answer_id, int uid){
        // Both ids are turned into Strings by concatenation before the call, so answer_id 7 and
        // uid 15 are sent as "7" and "15".
        m.postDelAnswerReply(answer_id+"", uid+"", new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDelAnswerSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDelAnswerFailed(error);
                    }
                });
            }
        });
    }
}
