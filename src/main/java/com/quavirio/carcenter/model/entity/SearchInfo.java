/*
 * Holds three int counts and one boolean flag for a search result.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class SearchInfo extends BaseEntity {
    private int carSerial;
    private int qa;
    private int article;
    private boolean isBrand;

    public int getQa() {
        return qa;
    }

    public void setQa(int qa) {
        this.qa = qa;
    }

    public int getCarSerial() {
        return carSerial;
    }

    public void setCarSerial(int carSerial) {
        this.carSerial = carSerial;
    }

    public int getArticle() {
        return article;
    }

    public void setArticle(int article) {
        this.article = article;
    }

    /**
     * Bean accessor names for the isBrand field are isIsBrand and setIsBrand.
     */
    public boolean isIsBrand() {
        return isBrand;
    }

    public void setIsBrand(boolean isBrand) {
        this.isBrand = isBrand;
    }
}
