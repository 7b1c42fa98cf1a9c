/*
 * Drives the question-and-answer requests: topic questions, interesting lists, consultants, broker
 * brands and cities, and answer and comment lists. It also covers agreeing, disagreeing and
 * deleting, image URLs, and sending comments. Each public method passes its arguments straight to
 * the QaModel together with one shared listener, and every reply reaches the view as onQaSuccess
 * or onQaFailure. Nothing records which request is pending, so a view that issues several requests
 * must tell the replies apart from the XNetEntity itself.
 */
package com.quavirio.carcenter.net.presenter;

import com.quavirio.carcenter.net.model.QaModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class QaPresenter extends XBasePresenter<QaModel, QaPresenter.QaReponse> {
    public QaPresenter(QaReponse qaReponse) {
        super(qaReponse);
    }

    /**
     * Shared by every request below; its onPre and onBeforeResult are empty, so no progress UI is
     * driven from here.
     */
    private ResponseListener responseListener = new ResponseListener<XNetEntity>() {


        @Override
        public void onPre() {

        }

        @Override
        public void onBeforeResult() {
        }

        @Override
        public void onSuccess(XNetEntity nsr) {
            v.onQaSuccess(nsr);
        }

        @Override
        public void onFailure(ErrorEntity errorEntity) {
            v.onQaFailure(errorEntity);
        }
    };

    /**
     * max arrives as a String, unlike pagesize, and is not parsed here; both are forwarded exactly
     * as given.
     */
    public void getQuestionsOfTopic(String topic_id, String max, int pagesize) {
        m.getQuestionOfTopic(topic_id, max, pagesize, responseListener);
    }

    public void getInterestingList() {
        m.getInterestingList(responseListener);
    }

    public void getConsultantList(String max, int pagesize, int cityId, int brandId) {
        m.getConsultantList(max, pagesize, cityId, brandId, responseListener);
    }

    @Override
    public QaModel getModel() {
        return new QaModel();
    }

    public void getPostKey() {
        m.getPostKey(responseListener);
    }

    public void getInterestingData() {
        m.getInterestingData(responseListener);
    }


    public void getBrokerBrands(int uid) {
        m.getBrokerBrands(uid, responseListener);
    }

    public void getBrokerCities(int uid) {
        m.getBrokerCities(uid, responseListener);
    }

    /**
     * limit is a String here, while the other paging methods take an int size; both answerId and
     * limit go to the model untouched.
     */
    public void getAnswerList(String answerId, String max, String limit, int uid) {
        m.getAnswerList(answerId, max, limit, uid, responseListener);

    }

    public void delAnswer(int answer_id, int uid) {
        m.delAnswer(answer_id, uid, responseListener);

    }

    public void getImageUrl(String path) {
        m.getImageUrl(path, responseListener);
    }

    public void disAgreeAnswer(int answer_id, int uid) {
        m.disAgreeAnswer(answer_id, uid, responseListener);
    }

    public void agreeAnswer(int answer_id, int uid) {
        m.agreeAnswer(answer_id, uid, responseListener);
    }

    /**
     * comment_id is a String in delComment but an int in agreeComment and disAgreeComment, so
     * callers must supply the matching type for each request.
     */
    public void delComment(String comment_id, int uid) {
        m.delComment(comment_id, uid, responseListener);
    }

    public void disAgreeComment(int comment_id, int uid) {
        m.disAgreeComment(comment_id, uid, responseListener);
    }

    public void agreeComment(int comment_id, int uid) {
        m.agreeComment(comment_id, uid, responseListener);
    }

    public void getAnswerInfo(int answer_id, int uid) {
        m.getAnswerInfo(answer_id, uid, responseListener);
    }

    /**
     * uid is a String here, though the other methods take an int uid; reply_comment_id and
     * reply_uid pass through without any check.
     */
    public void SendComment(int answer_id, String content, String path, String uid, int reply_comment_id, int reply_uid) {
        m.sendComment(answer_id, content, path, uid, reply_comment_id, reply_uid, responseListener);
    }

    public interface QaReponse extends ViewCommon {
        void onQaSuccess(XNetEntity nsr);

        void onQaFailure(ErrorEntity errorEntity);
    }
}
