/*
 * Fetches one page of saved car serials. The path suffix is token/pageIndex, and only the method
 * name goes in the body.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.CollectionSerial;
import com.quavirio.xframe.net.ResponseListener;

public class CollectionSerialModel extends BaseModelFull<CollectionSerial> {
    public void getCollectionSerial(ResponseListener listener, String token, int pageIndex) {
        execute(generateUrl(4013, token + "/" + pageIndex),
                true,
                generateBody("method", "user.favoritecarserial"),
                listener);
    }
}
