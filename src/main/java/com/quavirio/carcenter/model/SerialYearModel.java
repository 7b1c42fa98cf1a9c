/*
 * Sends urlSpell with method car.getCarSerialsCarYear to generateUrl(1204) and reads SerialYear.
 * The third boolean is set with a five-minute length.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.SerialYear;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

/**
 * Description :车系全部年份车型
 */
public class SerialYearModel extends BaseModelFull<SerialYear> {
    public void getSerialYear(String urlSpell,ResponseListener listener) {
        execute(generateUrl(1204),true,false,true, DateUtils.getMinuteLong(5),
                generateBody("method#urlSpell", "car.getCarSerialsCarYear",urlSpell),listener);
    }
}
