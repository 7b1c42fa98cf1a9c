/*
 * Requests ads for the given ids, putting the platform value "android" and the method car.getads
 * in the body.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.ADEntity;
import com.quavirio.xframe.net.ResponseListener;

public class ADModel extends BaseModelFull<ADEntity> {

    public void getADList(String ids, ResponseListener listener) {
        execute(generateUrl(8002), true, false, false, 0,
                generateBody("ids#platform#method",ids,"android","car.getads"), listener);
    }

}
