/*
 * Fetches user info as NewLoginEntity. The token plus a fixed suffix goes into generateUrl(4129),
 * and only method is sent in the body.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.xframe.net.ResponseListener;

public class UpdateInfoModel extends BaseModelFull<NewLoginEntity> {
    public void getInfo(ResponseListener listener, String token) {
        execute(generateUrl(4129, token + "/3/2.8.4"), true, generateBody("method", "userinfo"), listener);
    }
}
