/*
 * Fetches the full province and city list; the request takes no filters.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class CityModel extends BaseModelFull<Province> {

    public void getAllCityList(ResponseListener listener) {
        // The length argument is DateUtils.getDayLong(5), longer than any other model in this
        // package passes.
        execute(generateUrl(6001),
                true,
                false,
                true,
                DateUtils.getDayLong(5),
                generateBody("method", "car.getcity"),
                listener);
    }
}
