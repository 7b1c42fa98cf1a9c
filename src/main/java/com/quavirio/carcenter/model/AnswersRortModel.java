/*
 * Reports a question (URL 71) or an answer (URL 72) with a reason text.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersRortModel extends BaseModelFull<BaseEntity> {
    public void getQuestionReport(ResponseListener<BaseEntity> listener,String question_id,String uid,String reason) {
        execute(generateUrl(71), true, generateBody("question_id#uid#reason", question_id,uid,reason),listener);
    }
    /**
     * The value passed as question_id is sent under the key answer_id.
     */
    public void getAnswersReport(ResponseListener<BaseEntity> listener,String question_id,String uid,String reason) {
        execute(generateUrl(72), true, generateBody("answer_id#uid#reason", question_id,uid,reason),listener);
    }

}
