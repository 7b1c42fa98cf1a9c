/*
 * Connects a question-and-answer screen to the request layer m. Each public method starts one
 * asynchronous request and turns the HttpCallBack result into a call on the view v. Every view
 * call is wrapped in a Runnable and posted to handler, not run inside the callback, so results
 * reach the view through handler's queue. The class keeps no state of its own: m, v and handler
 * all come from BasePresenter.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Binding the type parameter to Inter makes v in every callback below this file's Inter, so each
 * view method used here must be declared there.
 */
public class MyCollectionPostPresenter extends BasePresenter<MyCollectionPostPresenter.Inter>{
    public MyCollectionPostPresenter(MyCollectionPostPresenter.Inter inter) {
        super(inter);
    }

    /**
     * max and limit go to m unchanged, so the paging rules live in the request layer. On success
     * the whole AnswerBean goes to the AnswerBean overload of onCollectionSuccess.
     */
    public void getCollectionList(String max, int limit, String uid) {
        m.getCollectionList(max, limit, uid, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCollectionSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                // List failures go to onCollectionFailed, which collect also uses, so the callback
                // alone does not tell the view which request failed.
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
     * Unlike the other requests here, a vote failure carries an error code, and only the
     * two-argument onFailed below passes it on.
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

            // super.onFailed runs before the post. The view then gets both errorCode and error
            // through handler.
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
     * Every argument goes to m as given except reply_uid, which depends on vote_id.
     */
    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {
        // A vote_id that Judge.isEmpty reports as non-empty blanks reply_uid. For example, vote_id
        // "7" with reply_uid "42" sends "", while an empty vote_id sends "42".
        String reply_uid_ = !Judge.isEmpty(vote_id) ? "" : reply_uid;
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
     * Success uses the String overload of onCollectionSuccess. Failure shares onCollectionFailed
     * with getCollectionList.
     */
    public void collect(String question_id, String uid) {
        m.collect(question_id, uid, new HttpCallBack<String>() {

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
     * Works like collect but calls m.unCollect, and it reports through its own success and failure
     * view methods.
     */
    public void unCollect(String question_id, String uid) {
        m.unCollect(question_id, uid, new HttpCallBack<String>() {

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
     * The presenter calls every method here only from a Runnable posted to handler.
     */
    public interface Inter extends BaseInter{
        void onCollectionSuccess(AnswerBean answerBean);

        void onCollectionFailed(String error);

        void onAgreeAnswerSuccess(String s);

        void onAgreeAnswerFailed(int errorCode, String error);

        void onPostReplySuccess(AnswerBean.ListBean listBean);

        void onPostReplyFailed(String error);

        void onUpLoadImgSuccess(String s);

        void onUpLoadImgFailed(String error);

        /**
         * This overloads the AnswerBean variant above. Java picks the overload by argument type,
         * so collect's String result lands here.
         */
        void onCollectionSuccess(String s);

        void onUnCollectionSuccess(String s);

        void onUnCollectionFailed(String error);
    }
}
