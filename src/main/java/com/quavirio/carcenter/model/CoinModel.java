/*
 * Holds two user-account requests that share the method name userallinfo and go to different
 * endpoints.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class CoinModel extends BaseModelFull<XNetEntity> {

    public void getSign(ResponseListener listener, int uid, String apply) {
        // getSign sends an apply value before uid, while getList sends only uid. uid is passed as
        // an int, not a string.
        execute(generateUrl(4127),
                true,
                generateBody("apply#uid#method", apply, uid, "userallinfo"),
                listener);
    }

    public void getList(ResponseListener listener, int uid) {
        execute(generateUrl(4128),
                true,
                generateBody("uid#method", uid, "userallinfo"),
                listener);
    }
}
