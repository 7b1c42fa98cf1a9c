/*
 * Requests hot-search content by sending the caller's hit string under the key names, with method
 * piece.content, to generateUrl(6103).
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.jsonentity.SearchHotJsonEntity;
import com.quavirio.xframe.net.ResponseListener;

public class SerialHotModel extends BaseModelFull<SearchHotJsonEntity> {
    public void getSerialHot(String hit, ResponseListener listener) {
        execute(generateUrl(6103), true, false, false, 0, generateBody("names#method", hit, "piece.content"), 6103, listener);
    }
}
