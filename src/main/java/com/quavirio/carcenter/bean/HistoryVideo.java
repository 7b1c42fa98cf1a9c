/*
 * Holds one entry of video viewing history: a video id, a long time value, a type string, a
 * picture URL, a title and a type_form number, all given together to the constructor and
 * changeable afterwards through setters.
 */
package com.quavirio.carcenter.bean;

public class HistoryVideo extends BaseEntity {

    private int video_id;
    private long time;
    private String type;
    private String url_pic;
    private String title;
    private int type_form;

    public int getType_form() {
        return type_form;
    }

    public void setType_form(int type_form) {
        this.type_form = type_form;
    }

    /**
     * The only constructor, so every instance needs all six values up front; there is no
     * no-argument form.
     */
    public HistoryVideo(int video_id, long time, String type, String url_pic, String title, int type_form) {
        this.video_id = video_id;
        this.time = time;
        this.type = type;
        this.url_pic = url_pic;
        this.title = title;
        this.type_form = type_form;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl_pic() {
        return url_pic;
    }

    public void setUrl_pic(String url_pic) {
        this.url_pic = url_pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
