/*
 * Backs a user's reply page: it lists the user's answers, sends agree and disagree requests for an
 * answer, uploads an image, and posts replies under a question or under a comment. Each method
 * makes one model call and posts its single result through handler to the matching pair of Inter
 * methods. Only the agree request keeps the server's error code for the view; the others pass just
 * the message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class TaHomeReplyPresenter extends BasePresenter<TaHomeReplyPresenter.Inter> {

    public TaHomeReplyPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Callbacks come in success and failure pairs, one pair per request method, each run from a
     * runnable posted on handler.
     */
    public interface Inter extends BaseInter {

        void onReplyListSuccess(AnswerBean bean);

        void onReplyListFailed(String msg);

        void onReplyPraiseSuccess(String msg);

        void onReplyPraiseFailed(int errCode, String msg);

        void onDisPraiseSuccess(String msg);

        void onDisPraiseFailed(String msg);

        void onUpLoadImgSuccess(String url);

        void onUpLoadImgFailed(String msg);

        void onPostReplySuccess(AnswerBean.ListBean bean);

        void onPostReplyFailed(String msg);

        void onCommentReplySuccess(AnswerBean.ListBean bean);

        void onCommentReplyFailed(String msg);
    }

    public void getAnswerReply(String max, int limit, String uid, String view_uid) {
        // The model takes uid first, so the arguments are reordered: max, limit, uid, view_uid
        // here become uid, max, limit, view_uid there.
        m.getMyReply(uid, max, limit, view_uid, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean bean) {
                super.onSuccess(bean);
                // Posting moves the view call onto the handler's thread; the base onSuccess above
                // runs first, on the callback's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyListSuccess(bean);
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

    public void getCommentAgree(String answer_id, String uid) {
        m.getCommentAgree(answer_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                super.onSuccess(response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyPraiseSuccess(response);
                    }
                });

            }

            // The code-carrying overload is overridden so that onReplyPraiseFailed gets both
            // errorCode and message; the message-only overload below does nothing.
            @Override
            public void onFailed(final int errorCode, final String error) {
                super.onFailed(errorCode, error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onReplyPraiseFailed(errorCode, error);
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    public void getCommentDisAgree(String answer_id, String uid) {
        // Failures here carry only the message; no error code reaches onDisPraiseFailed.
        m.getCommentDisAgree(answer_id, uid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                super.onSuccess(response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDisPraiseSuccess(response);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDisPraiseFailed(error);
                    }
                });

            }
        });
    }

    public void postAnswersUpLoadImg(String path) {
        // The local path goes to getImageUrl, and the URL string it returns reaches
        // onUpLoadImgSuccess.
        m.getImageUrl(path, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String imageUrl) {
                super.onSuccess(imageUrl);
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

    //问题下评论
    public void postAnswerReply(String question_id, String content, String attachs,
                                String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {
        // With a non-empty vote_id, reply_uid is sent empty whatever the caller passed; otherwise
        // reply_uid goes as given.
        if (!Judge.isEmpty(vote_id)) {
            reply_uid = "";
        }
        // All eight fields reach the model in the order received; the new entry comes back as an
        // AnswerBean.ListBean for onPostReplySuccess.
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

    //评论下评论
    public void postCommentReply(String answer_id, String content, String attachs,
                                 String city_id, String uid, String reply_uid, String reply_comment_id, String vote_id) {
        // Unlike postAnswerReply, reply_uid is kept even when vote_id is set; the reply is tied to
        // answer_id and reply_comment_id rather than to a question.
        m.postCommentReply(answer_id, content, attachs, city_id, uid, reply_uid, reply_comment_id, vote_id, new HttpCallBack<AnswerBean.ListBean>() {
            @Override
            public void onSuccess(final AnswerBean.ListBean listBean) {
                super.onSuccess(listBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentReplySuccess(listBean);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                // Only the message reaches onCommentReplyFailed, as with the other message-only
                // failures here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCommentReplyFailed(error);
                    }
                });
            }
        });
    }
}
