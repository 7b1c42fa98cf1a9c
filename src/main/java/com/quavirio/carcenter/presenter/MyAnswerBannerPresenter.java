/*
 * Sends the topic page's requests (image upload, topic question list, agree votes and reply
 * posting) and posts each answer to the view through handler. Each request has its own success and
 * failure pair on Inter, and the view gets the parsed bean or raw string as it came back. Agree
 * requests report failures only in the coded form. A reply's target user is dropped when the reply
 * carries a vote.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * 问答banner
 */
public class MyAnswerBannerPresenter extends BasePresenter<MyAnswerBannerPresenter.Inter> {
    public MyAnswerBannerPresenter(Inter view) {
        super(view);
    }

    // 上传图片
    public void postAnswersUpLoadImg(String imgPath) {
        // The local image path is sent and the view receives the resulting image URL string.
        m.getImageUrl(imgPath, new HttpCallBack<String>() {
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

    // 获取话题详情
    public void getQuestionsOfTopic(String topicId, String sort, int limit) {

        // topicId, sort and limit pass through unchanged; the view gets the whole AnswerBean.
        m.getQuestionOfTopic(topicId, sort, limit, new HttpCallBack<AnswerBean>() {
            @Override
            public void onSuccess(final AnswerBean answerBean) {
                super.onSuccess(answerBean);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTopicSuccess(answerBean);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTopicFailed(error);
                    }
                });


            }
        });
    }

    // 话题页面点赞
    public void agreeOrDisagree(boolean isAgree, final String question_id) {

        // isAgree and question_id are sent as given; the raw result string reaches
        // onAgreeAnswerSuccess.
        m.agreeOrDisagree(isAgree, question_id, new HttpCallBack<String>() {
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

            // Only this coded overload reaches the view, forwarding both code and message so the
            // receiver can branch on the code.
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

            // Left empty, so a failure that comes only through the message form never reaches the
            // view.
            @Override
            public void onFailed(String error) {

            }
        });
    }

    // 发布回复
    public void postAnswerReply(String question_id, String content, String attachs, String city_id, String uid,
                                String reply_uid, String reply_answer_id, String vote_id) {

        // 带投票时不传被回复人
        String comment_uid;
        // For example, an empty vote_id sends reply_uid as comment_uid, while vote_id "7" sends an
        // empty comment_uid; reply_answer_id and vote_id go through in both cases.
        if (Judge.isEmpty(vote_id)) {
            comment_uid = reply_uid;
        } else {
            comment_uid = "";
        }


        // All other fields pass through unchanged; the new reply comes back as an
        // AnswerBean.ListBean.
        m.postAnswerReply(question_id, content, attachs, city_id, uid, comment_uid, reply_answer_id, vote_id, new HttpCallBack<AnswerBean.ListBean>() {
            @Override
            public void onSuccess(final AnswerBean.ListBean bean) {
                super.onSuccess(bean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPostReplySuccess(bean);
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


    public interface Inter extends BaseInter {
        //上传图片成功
        void onUpLoadImgSuccess(String photo);

        //上传图片失败
        void onUpLoadImgFailed(String error);

        // 话题页面
        void onTopicSuccess(AnswerBean answerBean);

        void onTopicFailed(String error);

        // 点赞
        void onAgreeAnswerSuccess(String result);

        void onAgreeAnswerFailed(int errorCode, String error);

        // 发布回复
        void onPostReplySuccess(AnswerBean.ListBean bean);

        void onPostReplyFailed(String error);
    }


}
