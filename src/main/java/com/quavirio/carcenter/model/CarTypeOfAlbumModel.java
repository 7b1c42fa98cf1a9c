/*
 * Fetches the car types shown in a serial's album.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.jsonentity.AlbumCarTypeEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class CarTypeOfAlbumModel extends BaseModelFull<AlbumCarTypeEntity> {

    public void getCarTypeOfAlbum(int carSerialId, ResponseListener listener) {
        // No method name is given in the body; the serial id reaches the request only through the
        // URL path.
        execute(generateUrl(1302, "" + carSerialId),
                true,
                false,
                true,
                DateUtils.getMinuteLong(5),
                generateBody("", ""),
                1302,
                listener);
    }
}
