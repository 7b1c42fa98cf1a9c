/*
 * Sends a bind-mobile request in which all user data travels in the URL path rather than the body.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

import java.net.URLEncoder;

/**
 * 绑定新手机号
 */

public class BindMobileModel extends BaseModelFull<XNetEntity> {
    public void bind(ResponseListener listener, String token, String nickname, String mobile, String code) {
        // The path order is token/nickname/mobile/code. Only the nickname is URL-encoded, using
        // the platform default charset.
        execute(generateUrl(4114, token + "/" + URLEncoder.encode(nickname) + "/" + mobile + "/" + code),
                true,
                generateBody("method", "user.bindmobile"),
                listener);
    }
}
