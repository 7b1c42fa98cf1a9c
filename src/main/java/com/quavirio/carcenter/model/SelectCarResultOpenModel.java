/*
 * Requests car parameter data for an ids string and a urlspell value, sending them with method
 * car.queryCarparam to generateUrl(78).
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.SelectCarOpenResult;
import com.quavirio.xframe.net.ResponseListener;

public class SelectCarResultOpenModel extends BaseModelFull<SelectCarOpenResult> {
    public void getSelectCarOpenResult(ResponseListener listener, String ids,int salestate,String urlspell) {
        execute(generateUrl(78), true, generateBody("ids#urlspell#method", ids,urlspell,"car.queryCarparam"), listener);
    }
}
