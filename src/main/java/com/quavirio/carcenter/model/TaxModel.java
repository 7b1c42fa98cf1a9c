/*
 * Requests tax data. The path is id then city, so id 12 and city 3 pass "12/3" to
 * generateUrl(4105).
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.TaxAndSub;
import com.quavirio.xframe.net.ResponseListener;

public class TaxModel extends BaseModelFull<TaxAndSub> {

    public void getTax(ResponseListener listener, int city, int id) {
        execute(generateUrl(4105, id + "/" + city), true,
                generateBody("method", "dealer.getDealerInfoList"), listener);
    }


}
