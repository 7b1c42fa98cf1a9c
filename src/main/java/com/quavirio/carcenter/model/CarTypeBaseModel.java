/*
 * Fetches a car type's base parameters, with the id placed in the URL path.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.xframe.net.ResponseListener;

public class CarTypeBaseModel extends BaseModelFull<CarType> {

    public void getType(ResponseListener listener, int carTypeId) {
        // Uses the same URL and method name as CarTypeTagsModel, but through the shorter execute
        // overload.
        execute(generateUrl(4109, "" + carTypeId),
                true,
                generateBody("method", "car.getCarBaseParam"),
                listener);
    }
}
