/*
 * Posts a reply to a question or to an answer's comment, along with attachments, a city, the
 * sender and the target of the reply.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.Judge;

public class AnswersReplyModel extends BaseModelFull<AnswerBean.ListBean>{

    public void postAnswersReply(ResponseListener<AnswerBean.ListBean> listener,String question_id,String content,String attachs,String city_id,String uid,String reply_uid,String reply_answer_id,String vote_id) {
        // When a vote_id is present, reply_uid is blanked before sending. For example, vote_id "5"
        // with reply_uid "12" sends reply_uid "". An empty vote_id keeps "12".
        if(!Judge.isEmpty(vote_id)){
            reply_uid="";
        }
        execute(generateUrl(57), false, generateBody("question_id#content#attachs#city_id#uid#reply_uid#reply_answer_id#vote_id", question_id,content,attachs,city_id,uid,reply_uid,reply_answer_id,vote_id),listener);
    }
    //回复评论
    public void postCommentReply(ResponseListener<AnswerBean.ListBean> listener,String answer_id,String content,String attachs,String city_id,String uid,String reply_uid,String reply_comment_id,String vote_id) {
        // Same rule as postAnswersReply: a present vote_id clears reply_uid.
        if(!Judge.isEmpty(vote_id)){
            reply_uid="";
        }
        execute(generateUrl(97), false, generateBody("answer_id#content#attachs#city_id#uid#reply_uid#reply_comment_id#vote_id", answer_id,content,attachs,city_id,uid,reply_uid,reply_comment_id,vote_id),listener);
    }


}
