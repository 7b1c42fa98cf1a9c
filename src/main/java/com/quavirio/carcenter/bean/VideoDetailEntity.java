/*
 * Pairs one Video with a list of VideoSerial entries, on top of BaseEntity's members. Both stay
 * null until set, and the list is stored by reference.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.bean.video.Video;

import java.util.List;

/**
 * 视频详情: video + serial
 */
public class VideoDetailEntity extends BaseEntity {

    private Video video;
    private List<VideoSerial> serial;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public List<VideoSerial> getSerial() {
        return serial;
    }

    public void setSerial(List<VideoSerial> serial) {
        this.serial = serial;
    }
}
