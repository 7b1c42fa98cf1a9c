/*
 * Backs a question-and-answer list for a category. It loads pages of questions for the logged-in
 * uid, uploads an image to get its URL, posts a reply, and sends agree or disagree on a question.
 * Every request goes through the shared Model, and each outcome is posted onto the main-looper
 * handler before the Inter view is called.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.youth.xframe.utils.http.HttpCallBack;

public class CarBuyUsePresenter extends BasePresenter<CarBuyUsePresenter.Inter> {

    public CarBuyUsePresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {

        void onCarListSuccess(AnswerBean answers);

        void onCarListFailed(String error);

        void onUpLoadImgSuccess(String imgurl);

        void onUpLoadImgFailed(String error);

        void onPostReplySuccess(AnswerBean.ListBean listBean);

        void onPostReplyFailed(String error);

        void onAgreeAnswerSuccess(String mag);

        void onAgreeAnswerFailed(int code,String error);
    }


    /**
     * max and limit are passed through to Model as the paging values; the uid is read from the
     * login state on each call.
     */
    public void getCarAnswersType(String max, int limit, int category_id) {

        int uid = LoginUtil.getInstance().getUid();
        m.getCarBuyOrUse(max, limit, category_id,uid, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarListSuccess(answerBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarListFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Sends agree or disagree for a question and passes the raw response string to the view.
     */
    public void agreeOrDisagree(boolean agree, String question_id) {
        m.agreeOrDisagree(agree, question_id, new HttpCallBack<String>() {

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerSuccess(result);
                    }
                });
            }

            // Failures without a code are ignored here; the view hears of a failure only through
            // the overload below, which carries the error code.
            @Override
            public void onFailed(final String error) {

            }

            // Calls the base handling first, then posts both the code and the text so the view can
            // react to specific codes.
            @Override
            public void onFailed(final int errorCode, final String error) {
                super.onFailed(errorCode,error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAgreeAnswerFailed(errorCode,error);
                    }
                });
            }
        });

    }

    /**
     * Uploads the file at filePath and returns the URL from the response for use as an attachment.
     */
    public void postAnswersUpLoadImg(String filePath) {
        m.getImageUrl(filePath, new HttpCallBack<String>() {

            @Override
            public void onSuccess(final String imgUrl) {
                super.onSuccess(imgUrl);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpLoadImgSuccess(imgUrl);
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

    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, String vote_id) {
        //如果是投票回复的评论，那么不传被回复 uid

        String to = Judge.isEmpty(vote_id) ? reply_uid : "";
        // Same target rule as AnswersReplyPresenter: a non-empty vote_id blanks the target uid,
        // and otherwise reply_uid is sent.
        m.postAnswerReply(question_id, content, attachs, city_id, uid, to, reply_answer_id, vote_id, new HttpCallBack<AnswerBean.ListBean>() {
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


}
