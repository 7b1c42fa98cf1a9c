/*
 * Fetches a question's details. The question_id goes into the URL itself, and only the uid goes in
 * the body.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.AnswersDetails;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersDetailsModel extends BaseModelFull<AnswersDetails> {
    public void getAnswersDetails(ResponseListener<AnswersDetails> listener,String question_id,long uid) {
        execute(generateUrl(67, question_id), true,generateBody("uid",uid),listener);
    }

}
