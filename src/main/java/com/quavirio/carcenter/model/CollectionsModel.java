/*
 * Checks the saved state of several items in one call.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.Collections;
import com.quavirio.xframe.net.ResponseListener;

public class CollectionsModel extends BaseModelFull<Collections> {
    public void checkAll(ResponseListener listener, int type, String token, String ids) {
        // The path is type/token/ids, so type 1, token "t" and ids "5" give "1/t/5". ids is
        // inserted unchanged.
        execute(generateUrl(4019, type + "/" + token + "/" + ids),
                true,
                generateBody("method", "user.isfavoritemore"),
                listener);
    }
}
