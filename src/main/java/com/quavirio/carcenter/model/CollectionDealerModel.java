/*
 * Fetches one page of the user's saved dealers, with the token and page index forming the URL
 * path.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.dealer.CollectionDealer;
import com.quavirio.xframe.net.ResponseListener;

public class CollectionDealerModel extends BaseModelFull<CollectionDealer> {
    public void getCollectionDealer(ResponseListener listener, String token, int pageIndex) {
        // For example, token "t" and page 2 give the path suffix "t/2".
        execute(generateUrl(4015, token + "/" + pageIndex),
                true,
                generateBody("method", "user.favoritedealer"),
                listener);
    }
}
