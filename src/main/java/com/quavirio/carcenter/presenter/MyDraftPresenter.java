/*
 * Sends a drafted post and uploads images for it through the request layer m. Each outcome goes to
 * the view v by posting a Runnable to handler. Both methods follow the same pattern: start one
 * request, then on success or failure post one view call.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class MyDraftPresenter extends BasePresenter<MyDraftPresenter.Inter>{
    public MyDraftPresenter(Inter inter) {
        super(inter);
    }

    /**
     * All ten arguments go to m.postAnswers unchanged and in the same order. This method adds no
     * checks, so empty or null values reach the request layer as given.
     */
    public void postAnswers(int category_id, String content, String attachs, String vote, String cars, String city_id, String uid, String special, String distribute, String type) {
        m.postAnswers(category_id, content, attachs, vote, cars, city_id, uid, special, distribute, type, new HttpCallBack<PostAnswers>() {
            @Override
            public void onSuccess(final PostAnswers postAnswers) {
                super.onSuccess(postAnswers);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostAnswerSuccess(postAnswers);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostAnswerFailed(error);
                    }
                });
            }
        });
    }

    /**
     * The string returned by m.getImageUrl goes to onUpLoadImgSuccess, and the error text goes to
     * onUpLoadImgFailed.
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

    public interface Inter extends BaseInter{
        void onPostAnswerSuccess(PostAnswers postAnswers);

        void onPostAnswerFailed(String error);

        void onUpLoadImgSuccess(String s);

        void onUpLoadImgFailed(String error);
    }
}
