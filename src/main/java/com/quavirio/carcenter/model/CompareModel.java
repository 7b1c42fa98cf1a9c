/*
 * Requests a parameter comparison for the cars string, which goes straight into the address under
 * id 4108. The call also passes the twelve-hour value and the car.getMutiCarParamCallBack method.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.ComparePreEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class CompareModel extends BaseModelFull<ComparePreEntity> {

    /**
     * 参配对比
     *
     * @param listener
     * @param cars
     */
    public void doCompare(ResponseListener listener, String cars) {

        execute(generateUrl(4108, cars), true,
                false, true, DateUtils.getHourLong(12),
                generateBody("method", "car.getMutiCarParamCallBack"), listener);
    }

}
