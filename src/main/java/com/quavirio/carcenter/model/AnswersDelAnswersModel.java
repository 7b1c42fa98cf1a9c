/*
 * Deletes an answer by answer_id for the given uid; the nested UpLoadFile class declares no
 * members.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersDelAnswersModel extends BaseModelFull<XNetEntity> {
    public void postDelAnswersReply(ResponseListener<XNetEntity> listener,String answer_id,String uid) {
        execute(generateUrl(59), true, generateBody("answer_id#uid", answer_id, uid),listener);
    }

    public static class UpLoadFile{
    }
}
