/*
 * Requests hot car serials with num sent as the string "6". The third boolean is set with a
 * one-hour length from DateUtils.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class SerialModel extends BaseModelFull<Serial> {
    public void getHotSerials(ResponseListener listener) {
        execute(generateUrl(1203), true, false, true, DateUtils.getHourLong(1), generateBody("method#num", "car.gethotcarserials", "6"), 1203, listener);
    }
}
