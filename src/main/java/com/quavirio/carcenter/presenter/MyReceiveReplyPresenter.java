/*
 * Fetches the replies a user has received, likes or dislikes a comment, posts a comment reply and
 * uploads an image. Each method makes one call on m with a new HttpCallBack, then posts the result
 * or error message through handler to the matching Inter method. Nothing is stored between calls,
 * so the methods can be called in any order. Like and dislike report through the same pair of
 * praise callbacks, so the result alone does not say which one was sent.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class MyReceiveReplyPresenter extends BasePresenter<MyReceiveReplyPresenter.Inter> {
    public MyReceiveReplyPresenter(Inter v) {
        super(v);
    }

    /**
     * Callbacks come in success/failure pairs, one pair per request method. The names stand as
     * written: onReceiveDateFailed is the failure partner of onReceiveDataSuccess.
     */
    public interface Inter extends BaseInter {
        void onReceiveDataSuccess(AnswerBean answerBean);
        void onReceiveDateFailed(String msg);
        void onReplyPraiseSuccess(String s);
        void onReplyPraiseFailed(String msg);
        void onCommentReplySuccess(AnswerBean.ListBean content);
        void onCommentReplyFailed(String msg);
        void onUpLoadImageSuccess(String s);
        void onUpLoadImageFailed(String msg);
    }

    /**
     * 获取我收到的回复列表数据
     * @param view_weight
     * @param limit
     * @param uid
     */
    public void getReplyData(String view_weight, int limit, String uid) {
        // uid is the last parameter of getReplyData but goes first to getReceiveReplyData,
        // followed by view_weight and limit, so keep this argument order when editing.
        m.getReceiveReplyData(uid, view_weight, limit, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                // The base callback's onSuccess runs before the view update is queued; the failure
                // path below does not call super.
                super.onSuccess(answerBean);
                // answerBean is declared final so the posted Runnable can capture it and hand it
                // to the view when handler runs it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReceiveDataSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReceiveDateFailed(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 点赞
     *
     * @param answer_id
     * @param uid
     */
    public void getCommentAgree(String answer_id, String uid) {
        // Success and failure both go to onReplyPraiseSuccess / onReplyPraiseFailed, the same pair
        // that getCommentDisAgree uses.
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
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyPraiseFailed(s);
                    }
                });
            }
        });
    }

    /**
     * 点踩
     *
     * @param answer_id
     * @param uid
     */
    public void getCommentDisAgree(String answer_id, String uid) {
        // Same callbacks as getCommentAgree, so a view that offers both actions has to remember
        // which one it requested to read the result.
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
            public void onFailed(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyPraiseFailed(s);
                    }
                });
            }
        });
    }

    /**
     * All eight strings go to postCommentReply unchanged and in the same order. Unlike
     * postAnswerReply in MyWaitReplyPresenter, reply_uid is sent even when vote_id is set. On
     * success the view receives the created reply as an AnswerBean.ListBean.
     */
    public void postCommentReply(String answer_id, String content, String attachs, String city_id, String uid, String reply_uid,String reply_comment_id, String vote_id) {
        m.postCommentReply(answer_id, content, attachs, city_id, uid, reply_uid,reply_comment_id, vote_id, new HttpCallBack<AnswerBean.ListBean>() {
            @Override
            public void onSuccess(final AnswerBean.ListBean s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentReplySuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentReplyFailed(msg);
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
        // path goes to getImageUrl unchanged, and the returned string s reaches
        // onUpLoadImageSuccess as is, without parsing.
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

}
