/*
 * Fetches one serial's pictures, filtered by model year and colour.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.CarPic;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class CarPicModel extends BaseModelFull<CarPic> {
    public void getCarPics(int serialId, int caryear, int color, ResponseListener listener) {
        // The color argument is sent under wgId. The order in the name string must match serialId,
        // caryear, color.
        execute(generateUrl(9002),
                true,
                false,
                true,
                DateUtils.getMinuteLong(10),
                generateBody("method#serialId#carYear#wgId", "carpic.queryCarSerialPicByParams", serialId, caryear, color),
                listener);
    }
}
