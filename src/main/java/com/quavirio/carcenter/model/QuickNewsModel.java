/*
 * Requests the quick news list with only a method key. It uses the long execute form with
 * DateUtils.getMinuteLong(5) and does not repeat the endpoint code.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.QuickNew;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class QuickNewsModel extends BaseModelFull<QuickNew> {

    public void getQuickNews(ResponseListener responseListener) {
        execute(generateUrl(8001), true, false, true, DateUtils.getMinuteLong(5),
            generateBody("method", "car.getquicknews"),
            responseListener);
    }

}
