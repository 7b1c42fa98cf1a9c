/*
 * Sends a longitude and latitude pair and expects a LocationID back, as the model's type parameter
 * says.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.city.LocationID;
import com.quavirio.xframe.net.ResponseListener;

public class LocationModel extends BaseModelFull<LocationID> {
    public void getId(ResponseListener responseListener, double lng, double lat) {
        // The keys are lng then lat, so the values must keep that order.
        execute(generateUrl(4101), true,
                generateBody("lng#lat", lng, lat),
                responseListener);
    }
}
