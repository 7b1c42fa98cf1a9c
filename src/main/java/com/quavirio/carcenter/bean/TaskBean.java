/*
 * Describes one points task for a list, all as strings apart from the int complete; no constructor
 * exists, so every field is null or 0 until set.
 */
package com.quavirio.carcenter.bean;

/**
 * A points task: name, points, description, button text, page link, icons; complete 1 = done; type = the group title shown above the first task of a group.
 */
public class TaskBean {

    private String name;
    /**
     * score is text, so summing points needs parsing by the caller.
     */
    private String score;
    private String desc;
    /**
     * jump and link are separate strings; nothing here decides which one is used.
     */
    private String jump;
    private String link;
    /**
     * img and out_img are two image strings kept side by side with no fallback between them.
     */
    private String img;
    private String out_img;
    private int complete;
    /**
     * type is a String title, not a numeric kind, so grouping by it compares text.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOut_img() {
        return out_img;
    }

    public void setOut_img(String out_img) {
        this.out_img = out_img;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
