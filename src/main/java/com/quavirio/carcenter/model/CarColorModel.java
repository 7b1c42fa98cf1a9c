/*
 * Fetches the colour list for one car serial.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.json.CarColorJsonEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class CarColorModel extends BaseModelFull<CarColorJsonEntity> {
    public void getSerialColors(int serialId, ResponseListener listener) {
        // The serial id is turned into a string and placed in the URL path, and the body holds
        // only the method name.
        execute(generateUrl(1208, "" + serialId),
                true,
                false,
                true,
                DateUtils.getMinuteLong(10),
                generateBody("method", "car.queryCarColorsBySerialId"),
                listener);
    }
}
