/*
 * Fetches the serial list for one brand, with the brand id placed in the URL path.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.jsonentity.BrandJsonEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class BrandModel extends BaseModelFull<BrandJsonEntity> {

    public void getSerialList(int brandId, boolean isShowStopSale, ResponseListener listener) {
        // The flag is inverted: isShowStopSale true sends nostopsale=0 and false sends 1. The
        // '#'-separated names pair with the values that follow, in order.
        execute(generateUrl(1003, "" + brandId),
                true,
                false,
                true,
                DateUtils.getHourLong(12),
                generateBody("method#nostopsale#isListed", "car.getmasterserial", isShowStopSale ? 0 : 1, 1),
                1003,
                listener);
    }
}
