/*
 * Loads one video's detail by id through generateUrl(6504) with method video.getVideoDetail. The
 * third boolean is set with a two-hour length.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.VideoDetailEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class SingleVideoModel extends BaseModelFull<VideoDetailEntity> {
    public void getVideoSingle(int videoid, ResponseListener listener) {
        execute(generateUrl(6504), true, false, true, DateUtils.getHourLong(2), generateBody("method#videoid", "video.getVideoDetail", videoid), 6504, listener);
    }
}
