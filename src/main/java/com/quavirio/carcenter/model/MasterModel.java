/*
 * Requests the full brand list and the hot brand list. Both use the longer execute form, whose
 * extra arguments include DateUtils.getMinuteLong(5) and the endpoint code repeated.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class MasterModel extends BaseModelFull<Master> {

    public void getBrand(int nostopsale, ResponseListener responseListener) {
        // Endpoint code 1001 appears both in generateUrl and as a later argument, so change them
        // together.
        execute(generateUrl(1001), true, false, true, DateUtils.getMinuteLong(5),
                generateBody("method#nostopsale", "car.getallmaster", nostopsale),
                1001,
                responseListener);
    }

    public void getHotBrand(ResponseListener responseListener) {
        execute(generateUrl(1004), true, false, true, DateUtils.getMinuteLong(5),
                generateBody("method", "car.gethotbrands"),
                1004,
                responseListener);
    }

}
