/*
 * Loads video lists with the third boolean set and a five-minute length. getVideosMain pages the
 * index, and getVideosSerial lists one serial's videos.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.jsonentity.VideoJsonEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class VideoModel extends BaseModelFull<VideoJsonEntity> {
    public void getVideosMain(int pageNo, ResponseListener listener) {
        // The values follow the key order: pageNo, then page size 40, videotype 0 and platform 2.
        execute(generateUrl(6501), true, false, true, DateUtils.getMinuteLong(5),
                generateBody("method#pageno#pagesize#videotype#platform", "app.getVideoIndexData", pageNo, 40, 0, 2),
                6501, listener);
    }

    public void getVideosSerial(int serialid, ResponseListener listener) {
        execute(generateUrl(6502), true, false, true, DateUtils.getMinuteLong(5),
                generateBody("method#serialId", "app.getSerialVideoList", serialid),
                6502, listener);
    }

}
