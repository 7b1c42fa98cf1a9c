/*
 * Holds one car series shown in a live stream, with its dealer, a picture URL, a display name and
 * two prices; the class only stores values through plain getters and setters and does no checking.
 */
package com.quavirio.carcenter.ui.live;

import com.quavirio.carcenter.bean.BaseEntity;

public class LiveShowSerial extends BaseEntity{
    /**
     * Numeric ids default to 0 and the strings to null until a setter runs, so a 0 here means the
     * value was never set or was sent as 0.
     */
    private int serialId;


    private int dealerId;


    /**
     * 裸车价
     */
    private double nudePrice;

    private String focusImgUrl;

    private String serialName;

    /**
     * 意向金
     */
    private double intentPrice;

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getFocusImgUrl() {
        return focusImgUrl;
    }

    public void setFocusImgUrl(String focusImgUrl) {
        this.focusImgUrl = focusImgUrl;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public double getNudePrice() {
        return nudePrice;
    }

    public void setNudePrice(double nudePrice) {
        this.nudePrice = nudePrice;
    }

    public double getIntentPrice() {
        return intentPrice;
    }

    public void setIntentPrice(double intentPrice) {
        this.intentPrice = intentPrice;
    }
}
