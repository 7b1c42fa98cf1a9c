package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * <p>
 * desc   : 发表回答
 */


public class PostAnswersPresenter extends BasePresenter<PostAnswersPresenter.Inter> {
    /**
     * Presenter for publishing an answer. The PostAnswers result is delivered only through a
     * Runnable posted via handler.
     */
    public PostAnswersPresenter(Inter v) {
        super(v);
    }

    public interface Inter extends BaseInter {
        void onPostAnswerSuccess(PostAnswers answers);
        void onPostAnswerFailed(String msg);
    }

    public void postAnswers(int category_id, String content, String attachs, String questions, String users, String city_id, String uid, String special, String distribute, String type) {
        // All ten arguments pass through in declaration order, and category_id is the only int.
        // Any reordering of this method's parameters must be matched in this call.
        m.postAnswers(category_id, content, attachs, questions, users, city_id, uid, special, distribute, type, new HttpCallBack<PostAnswers>() {
            @Override
            public void onSuccess(final PostAnswers answers) {
                super.onSuccess(answers);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostAnswerSuccess(answers);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostAnswerFailed(errMsg);
                    }
                });
            }
        });
    }
}
