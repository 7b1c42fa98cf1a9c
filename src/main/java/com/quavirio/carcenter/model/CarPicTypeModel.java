/*
 * Requests the picture category list for one id.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.car.CarPicType;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class CarPicTypeModel extends BaseModelFull<CarPicType> {
    public void getCarPicTypes(int carTypeId, ResponseListener listener) {
        // carTypeId is sent under the serialId key, and the URL path carries nothing extra.
        execute(generateUrl(9004),
                true,
                false,
                true,
                DateUtils.getMinuteLong(5),
                generateBody("method#serialId", "carpic.querySimpleInfosByParams", carTypeId),
                listener);
    }
}
