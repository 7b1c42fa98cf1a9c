/*
 * Fetches one page of answers to a question. The max and limit strings page through the answers,
 * and sort is sent as an int.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersDetailsListModel extends BaseModelFull<AnswerBean>{
    public void getAnswersList(ResponseListener<AnswerBean> listener, String question_id, String uid, String max, String limit, int sort) {
        execute(generateUrl(62), true, generateBody("question_id#uid#max#limit#sort",question_id,uid,max,limit,sort),listener);
    }
}
