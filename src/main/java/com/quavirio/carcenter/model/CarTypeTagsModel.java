/*
 * Requests the same base-parameter data as CarTypeBaseModel, but through a longer execute
 * overload.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class CarTypeTagsModel extends BaseModelFull<XNetEntity> {
    public void getTypeTags(ResponseListener listener, int carId, int fromTypeActivity) {
        // fromTypeActivity is handed to execute unchanged, just before the endpoint id.
        execute(generateUrl(4109, "" + carId),
                true,
                false,
                false,
                0L,
                generateBody("method", "car.getCarBaseParam"),
                fromTypeActivity,
                4109,
                listener);
    }
}
