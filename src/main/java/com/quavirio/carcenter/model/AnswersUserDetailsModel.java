/*
 * The uid argument selects whose profile goes into the URL, while the body carries the logged-in
 * uid from LoginUtil, so the two may differ.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersUserDetailsModel extends BaseModelFull<User> {
    public void getAnswersUserDetails(ResponseListener<User> listener,String uid) {
        execute(generateUrl(68,uid), true, generateBody("uid",LoginUtil.getInstance(AutoApplication.getContext()).getUid()),listener);
    }

}
