/*
 * Sends a favorite request for a question; the caller's id picks the URL, so it may add or remove.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersFavoriteAnswersModel extends BaseModelFull<XNetEntity> {

    public void getAnswersFavorite(ResponseListener<XNetEntity> listener,int id,String question_id,String uid) {
        execute(generateUrl(id), true, generateBody("question_id#uid",question_id,uid),listener);
    }
}
