/*
 * Backs a screen of the user's own posts. It loads them page by page, sends agree or disagree
 * votes, posts replies and uploads images through m, posting every result to v through handler. No
 * state is kept between calls. The vote, reply and upload flows match those in
 * MyCollectionPostPresenter; getPostList takes the place of the collection list.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class MyPostPresenter extends BasePresenter<MyPostPresenter.Inter>{
    public MyPostPresenter(Inter inter) {
        super(inter);
    }

    /**
     * m.getMyPost takes uid first, then max and limit, so the arguments are reordered here. The
     * whole AnswerBean goes to onPostListSuccess.
     */
    public void getPostList(String max, int limit, String uid) {
        m.getMyPost(uid, max, limit, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostListSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostListFailed(error);
                    }
                });
            }
        });
    }

    /**
     * A vote failure carries a code, and only the two-argument onFailed below forwards it to the
     * view.
     */
    public void agreeOrDisagree(boolean isAgree, String question_id) {
        m.agreeOrDisagree(isAgree, question_id, new HttpCallBack<String>() {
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

            @Override
            public void onFailed(String error) {
                // failures are reported through onFailed(int, String)
            }

            // super.onFailed runs on the callback's own thread before the post. Only the view call
            // goes through handler.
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

    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {
        // A vote_id that Judge.isEmpty reports as non-empty blanks reply_uid. For example, vote_id
        // "3" with reply_uid "9" sends "", while an empty vote_id keeps "9".
        String reply_uid_ = !Judge.isEmpty(vote_id)?"":reply_uid;
        m.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid_, reply_answer_id, vote_id, new HttpCallBack<AnswerBean.ListBean>() {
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

    /**
     * The string returned by m.getImageUrl for the file at path goes unchanged to
     * onUpLoadImgSuccess.
     */
    public void postAnswersUpLoadImg(String path) {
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
     * The presenter calls each method here from a Runnable posted to handler, not directly from a
     * network callback.
     */
    public interface Inter extends BaseInter {
        void onPostListSuccess(AnswerBean answerBean);

        void onPostListFailed(String error);

        void onAgreeAnswerSuccess(String s);

        void onAgreeAnswerFailed(int errorCode, String error);

        void onPostReplySuccess(AnswerBean.ListBean listBean);

        void onPostReplyFailed(String error);

        void onUpLoadImgSuccess(String s);

        void onUpLoadImgFailed(String error);
    }
}
