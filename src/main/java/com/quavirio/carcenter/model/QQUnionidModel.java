/*
 * Asks for a QQ unionid for an access token and reports through an RxVolley HttpCallback rather
 * than a ResponseListener.
 */
package com.quavirio.carcenter.model;

import com.kymjs.rxvolley.client.HttpCallback;
import com.quavirio.xframe.model.XNetEntity;

public class QQUnionidModel extends BaseModelFull<XNetEntity> {
    public void getId(HttpCallback callback, String token) {
        // The unionid key carries "1", and endpoint code 4115 is passed again after the body.
        execute(generateUrl(4115), true,
                1002,
                generateBody("access_token#unionid", token,"1"),
                4115,
                callback);
    }
}
