/*
 * Fetches recommended users from the URL built for 66, with limit as the only body field.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.user.User;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersUserRecommendModel extends BaseModelFull<User> {

    public void getAnswersUserRecommendList(ResponseListener listener,String limit) {
        execute(generateUrl(66), true, generateBody("limit",limit),listener);
    }

}
