/*
 * Asks for the unread count by sending the token with method user.unreadcount to
 * generateUrl(4131).
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class UnreadCountModel extends BaseModelFull<XNetEntity> {
    public void getCount(ResponseListener listener,String token) {
        execute(generateUrl(4131), true, generateBody("method#token", "user.unreadcount", token), listener);
    }
}
