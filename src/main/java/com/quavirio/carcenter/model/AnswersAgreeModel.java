/*
 * Sends a like for an answer or a comment. The caller's id chooses the URL, so one class serves
 * several endpoints.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersAgreeModel extends BaseModelFull<XNetEntity> {

    public void getAnswersAgree(ResponseListener<XNetEntity> listener,int id,String answer_id,String uid) {
        // Unlike getCommentAgree, this also passes id to execute as an extra argument.
        execute(generateUrl(id), true,generateBody("answer_id#uid",answer_id,uid),id,listener);
    }
    public void getCommentAgree(ResponseListener<XNetEntity> listener,int id,String comment_id,String uid) {
        execute(generateUrl(id), true,generateBody("comment_id#uid",comment_id,uid),listener);
    }
}
