/*
 * Pages a video list of 40 items per page through generateUrl(6507) with a five-minute length.
 * Values follow the key order, so subjectId is sent under videoType and dataType under dataType.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.jsonentity.VideoTypeEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class VideoTypeModel extends BaseModelFull<VideoTypeEntity> {
    public void getVideoTypeList(int pageNo, int subjectId, int dataType, ResponseListener listener) {
        execute(generateUrl(6507), true, false, true, DateUtils.getMinuteLong(5),
                generateBody("method#pageNo#pageSize#platform#dataType#videoType", "video.videoList", pageNo, 40, 2, dataType, subjectId),
                6507, listener);
    }
}
