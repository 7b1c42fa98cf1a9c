/*
 * Deletes a question by question_id on behalf of the given uid, posting to the URL built for 58.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersDelQuestionModel extends BaseModelFull<XNetEntity>{
    public void postDelAnswersQuestion(ResponseListener<XNetEntity> listener,String question_id,String uid) {
        execute(generateUrl(58), true, generateBody("question_id#uid", question_id,uid),listener);
    }
}
