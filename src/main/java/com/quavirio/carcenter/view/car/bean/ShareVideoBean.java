/*
 * Carries one video's id, cover picture, playback URL and titles. All fields are private with no
 * setters, and it is Serializable, so it can be passed whole between screens.
 */
package com.quavirio.carcenter.view.car.bean;

import java.io.Serializable;

/**
 * The short video handed to VideoPlayActivity: what it plays and what it shares.
 */
public class ShareVideoBean implements Serializable {

    private int videoid;
    private String coverpic;
    private String qiniuBqUrl;
    private String shorttitle;
    private String title;

    /**
     * All five values are set only here and stay fixed afterwards.
     */
    public ShareVideoBean(int videoid, String coverpic, String qiniuBqUrl, String shorttitle, String title) {
        this.videoid = videoid;
        this.coverpic = coverpic;
        this.qiniuBqUrl = qiniuBqUrl;
        this.shorttitle = shorttitle;
        this.title = title;
    }

    public int getVideoid() {
        return videoid;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public String getQiniuBqUrl() {
        return qiniuBqUrl;
    }

    public String getShorttitle() {
        return shorttitle;
    }
}
