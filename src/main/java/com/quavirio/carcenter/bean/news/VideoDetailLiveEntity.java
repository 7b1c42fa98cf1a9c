/*
 * Pairs one VideoLive with the list of VideoSerialLive entries in serial. Both are stored and
 * returned by reference, without copying or null checks.
 */
package com.quavirio.carcenter.bean.news;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class VideoDetailLiveEntity extends BaseEntity {

    private VideoLive video;
    private List<VideoSerialLive> serial;

    public VideoLive getVideo() {
        return video;
    }

    public void setVideo(VideoLive video) {
        this.video = video;
    }

    public List<VideoSerialLive> getSerial() {
        return serial;
    }

    public void setSerial(List<VideoSerialLive> serial) {
        this.serial = serial;
    }
}
