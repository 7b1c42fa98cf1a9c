/*
 * Fetches one page of users by type, using max and limit strings sent as given.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersUserAllModel extends BaseModelFull<AnswersUser> {
    public void getAnswersUserList(ResponseListener<AnswersUser> listener,String max,String limit,String type) {
        execute(generateUrl(65), true, generateBody("max#limit#type",max,limit,type),listener);
    }

}
