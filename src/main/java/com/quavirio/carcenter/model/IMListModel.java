/*
 * Fetches one page of records between a from and a to party and hands the response to the caller's
 * listener.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class IMListModel extends BaseModelFull<XNetEntity> {

    public void getList(ResponseListener responseListener,String from, String to, int pageNo) {
        // Page size is fixed at 10, and pageNo is passed through unchanged, so the caller decides
        // where counting starts.
        execute(generateUrl(9502), true,
                generateBody("from#to#pageSize#pageNo", from, to, 10, pageNo),
                responseListener);
    }

}
