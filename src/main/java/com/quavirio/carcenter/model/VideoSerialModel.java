/*
 * Fetches one video's info by id through generateUrl(6503) with method getVideoInfo, setting no
 * extra flags.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.news.VideoDetailLiveEntity;
import com.quavirio.xframe.net.ResponseListener;

public class VideoSerialModel extends BaseModelFull<VideoDetailLiveEntity> {
    public void getVideoBroker(int videoId, ResponseListener listener) {
        execute(generateUrl(6503), true, false, false, 0, generateBody("method#videoId", "getVideoInfo", videoId), 6503, listener);
    }
}
