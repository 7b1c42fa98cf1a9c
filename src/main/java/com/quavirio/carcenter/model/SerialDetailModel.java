/*
 * Requests the summary for one serial, sending serialId, method car.querySumUp and the token, in
 * that key order, to generateUrl(1202).
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class SerialDetailModel extends BaseModelFull<XNetEntity> {

    public void getSerialModel(int serialId, String token, ResponseListener listener) {
        execute(generateUrl(1202), true, false, false, 0, generateBody(
                "serialId#method#token", serialId, "car.querySumUp", token), 1202, listener);
    }

}
