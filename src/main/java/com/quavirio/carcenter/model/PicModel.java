/*
 * Requests pages of serial pictures from endpoint code 9005, with method
 * carpic.queryCarSerialPicPageByParams and a page size of 200, in three forms. The first form
 * always sends carYear, carId and wgId. The other two add their optional keys only when the values
 * are positive. The car form passes DateUtils.getHourLong(1), while the other two pass
 * getMinuteLong(1).
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.car.Pic;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class PicModel extends BaseModelFull<Pic> {

    public void getPicPages(int serialId, int categoryId, int categoryType, int pageNow, int carYear, int carId, int wgId, ResponseListener responseListener) {
        execute(generateUrl(9005), true, false, true, DateUtils.getMinuteLong(1),
                generateBody("method#serialId#categoryId#categoryType#pageNow#pageSize#carYear#carId#wgId",
                        "carpic.queryCarSerialPicPageByParams",
                        serialId,
                        categoryId,
                        categoryType,
                        pageNow,
                        200,
                        carYear,
                        carId,
                        wgId),
                responseListener);
    }

    public void getPicPagesCar(int serialId, int categoryId, int categoryType, int pageNow, int carId, ResponseListener responseListener) {
        // carId is keyed only when above 0. With carId 15 there are seven keys for the seven
        // values; with carId 0 the list stays at six keys and carId is not named.
        String bodyKeys="method#serialId#categoryId#categoryType#pageNow#pageSize";
        if (carId>0)
            bodyKeys+="#carId";
        execute(generateUrl(9005), true, false, true, DateUtils.getHourLong(1),
                generateBody(bodyKeys,
                        "carpic.queryCarSerialPicPageByParams",
                        serialId,
                        categoryId,
                        categoryType,
                        pageNow,
                        200,
                        carId),
                responseListener);
    }

    public void getPicPagesColor(int serialId, int categoryId, int categoryType, int pageNow, int carYear, int wgId, ResponseListener responseListener) {
        String bodyKeys="method#serialId#categoryId#categoryType#pageNow#pageSize";
        // Both carYear and wgId must be positive to be keyed. If wgId is 0, the list stays at six
        // keys whatever carYear is.
        if (carYear>0&&wgId>0)
            bodyKeys+="#carYear#wgId";
        execute(generateUrl(9005), true, false, true, DateUtils.getMinuteLong(1),
                generateBody(bodyKeys,
                        "carpic.queryCarSerialPicPageByParams",
                        serialId,
                        categoryId,
                        categoryType,
                        pageNow,
                        200,
                        carYear,
                        wgId),
                responseListener);
    }

}
