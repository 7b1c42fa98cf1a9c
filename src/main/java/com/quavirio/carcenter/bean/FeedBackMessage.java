/*
 * Stores one feedback entry whose content is read as text or as a picture location depending on
 * isPic; with no constructor, all four fields start at false, null or zero until set.
 */
package com.quavirio.carcenter.bean;

/**
 * One feedback message: text or a picture URL (isPic), its time, dataType 2 = the service's reply.
 */
public class FeedBackMessage {

    private boolean isPic;
    private String content;
    private long dateTime;
    /**
     * Only 2 has a stated meaning; other values are not interpreted here.
     */
    private int dataType;

    public boolean isIsPic() {
        return isPic;
    }

    public void setIsPic(boolean isPic) {
        this.isPic = isPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
