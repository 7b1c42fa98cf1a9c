/*
 * Fetches focus pictures for one serial. The id is turned into text and given to
 * generateUrl(9006), and the third boolean is set with a five-minute length.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.SerialFocusPic;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class SerialFocusPicModel extends BaseModelFull<SerialFocusPic> {
    public void getFocusPic(int serialId, ResponseListener listener) {
        execute(generateUrl(9006,serialId+""), true, false, true, DateUtils.getMinuteLong(5), generateBody("method", "carpic.getfocupicapp"), 9006, listener);
    }
}
