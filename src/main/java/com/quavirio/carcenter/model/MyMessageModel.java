/*
 * Fetches one page of the user's message list. The token and page number go into the URL instead
 * of the body.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

/**
 * 应用名称 : MyMessageModel
 * 功能描述 : 问了我的
 */

public class MyMessageModel extends BaseModelFull<XNetEntity> {

    public void getList(ResponseListener responseListener, String token, int pageno) {
        // For token "abc" and pageno 2 the extra URL part is "abc/2"; a null token becomes
        // "null/2".
        execute(generateUrl(4132, token + "/" + pageno), true,
                generateBody("method", "user.quotemecomment"),
                responseListener);
    }

}
