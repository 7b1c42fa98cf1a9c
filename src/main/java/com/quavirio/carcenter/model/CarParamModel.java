/*
 * Makes two queries against endpoint 1301 with different bodies. One filters by URL spelling, sale
 * state and year, and the other by serial id.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class CarParamModel extends BaseModelFull<CarType> {
    public void getCarParamList(String urlspell, int salestate, int caryear, ResponseListener listener) {
        // salestate and caryear are converted to strings before sending, while urlspell goes in
        // unchanged.
        execute(generateUrl(1301),
                true,
                false,
                true,
                DateUtils.getMinuteLong(5),
                generateBody("urlspell#salestate#caryear#method", urlspell, "" + salestate, "" + caryear, "car.querySerialCarYearGeneral"),
                1301,
                listener);
    }

    public void getCarParamListOnSale(int serialId, boolean isShowStopSale, ResponseListener listener) {
        // The flag maps the opposite way to BrandModel's: isShowStopSale true sends
        // involveHaltSales=1.
        execute(generateUrl(1301),
                true,
                false,
                true,
                DateUtils.getMinuteLong(30),
                generateBody("serialId#method#involveHaltSales", serialId, "car.querySumUpCars", isShowStopSale ? 1 : 0),
                1301,
                listener);
    }
}
