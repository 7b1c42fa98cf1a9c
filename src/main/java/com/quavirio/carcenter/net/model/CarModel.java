/*
 * Builds car-model requests: each method asks generateUrl for an endpoint by numeric id, packs its
 * arguments with generateBody and passes both to the inherited execute with the same id and the
 * caller's listener. All three set the fourth flag and pass a span from DateUtils: five minutes
 * for the sales ranking and two hours for the push and toast calls.
 */
package com.quavirio.carcenter.net.model;

import com.quavirio.carcenter.model.BaseModelFull;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.SPUtils;

/**
 * 车型
 */

public class CarModel extends BaseModelFull<XNetEntity> {

    public CarModel() {
    }

    /**
     * 车型销量排行
     *
     * @param CarLevel  级别
     * @param statmonth 时间MM
     * @param pageno    页码
     * @param listener
     */
    public void getSerialRank(String CarLevel, String statmonth, int pageno, ResponseListener listener) {
        String url = generateUrl(1206);
        // Key names in the '#'-separated string line up in order with the values after it, so
        // method gets car.carsalerankbypage and pageno gets the page number.
        execute(url, true, false, true, DateUtils.getMinuteLong(5),
                generateBody("method#carlevel#statmonth#pageno",
                        "car.carsalerankbypage", CarLevel, statmonth, pageno)
                , 1206, listener);
    }

    public void getSerialRecommendForPush(ResponseListener listener) {
        String url = generateUrl(1307);
        execute(url, true, false, true, DateUtils.getHourLong(2),
                generateBody(
                        "deviceId#type#num",
                        DeviceInfoUtil.getDeviceId(SPUtils.getSP()), 2, 10)
                , 1307, listener);
    }

    public void getToastAd(int cityId, ResponseListener listener) {
        String url = generateUrl(1308);
        execute(url, true, false, true, DateUtils.getHourLong(2),
                generateBody(
                        "deviceId#cityId",
                        DeviceInfoUtil.getDeviceId(SPUtils.getSP()), cityId)
                , 1308, listener);
    }
}
