/*
 * Holds an ad's data string, its id, template type, a log flag byte and a raw data-array string as
 * plain fields with getters and setters.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class ADEntity extends BaseEntity {
    /**
     * Kept as one String; nothing in this class splits or parses it into items.
     */
    private String adDataArray;
    /**
     * A byte, not a boolean, so any value from -128 to 127 is kept as given.
     */
    private byte isShowAdLog;
    private String addata; //  广告描述数据
    private int adid;    //  广告ID
    private int templatetype; //  广告模板类型

    public String getAdDataArray() {
        return adDataArray;
    }

    public void setAdDataArray(String adDataArray) {
        this.adDataArray = adDataArray;
    }

    public byte getIsShowAdLog() {
        return isShowAdLog;
    }

    public void setIsShowAdLog(byte isShowAdLog) {
        this.isShowAdLog = isShowAdLog;
    }

    public String getAddata() {
        return addata;
    }

    public void setAddata(String addata) {
        this.addata = addata;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public int getTemplatetype() {
        return templatetype;
    }

    public void setTemplatetype(int templatetype) {
        this.templatetype = templatetype;
    }
}
