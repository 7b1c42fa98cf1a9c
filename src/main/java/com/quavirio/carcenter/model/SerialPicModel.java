/*
 * Requests serial picture info, with the id string placed in generateUrl(9003) rather than in the
 * body. The annotation makes callers get deprecation warnings.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.SerialPic;
import com.quavirio.xframe.net.ResponseListener;

@Deprecated
public class SerialPicModel extends BaseModelFull<SerialPic> {

    public void getSerialPic(String serialIds,ResponseListener listener) {
        execute(generateUrl(9003,serialIds), true, generateBody("method", "carpic.getserialInfos"), listener);
    }
}
