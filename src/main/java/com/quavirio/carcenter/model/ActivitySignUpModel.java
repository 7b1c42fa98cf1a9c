/*
 * Posts a sign-up for an activity, sending the user id and the attach_id the caller gives.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class ActivitySignUpModel extends BaseModelFull<XNetEntity>{
    public void postActivitySignUp(ResponseListener<XNetEntity> listenser, int uid, int attach_id) {
        execute(generateUrl(83), false, generateBody("uid#attach_id", uid, attach_id),listenser);
    }
}
