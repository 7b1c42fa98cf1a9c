/*
 * Fetches one page of saved car parameters using a token/pageIndex path suffix. The body carries
 * only the method name.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.CollectionType;
import com.quavirio.xframe.net.ResponseListener;

public class CollectionTypeModel extends BaseModelFull<CollectionType> {
    public void getCollectionType(ResponseListener listener, String token, int pageIndex) {
        execute(generateUrl(4014, token + "/" + pageIndex),
                true,
                generateBody("method", "user.favoritecarparam"),
                listener);
    }
}
