/*
 * Holds the int counts qa, carSerial and article plus an isBrand flag, each read and written
 * through a plain accessor with no logic.
 */
package com.quavirio.carcenter.bean;

public class SearchInfo extends BaseEntity {
    private int qa;
    private int carSerial;
    //文章
    private int article;

    private boolean  isBrand;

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
     * The doubled is prefix means JavaBeans introspection reports this property as isBrand, not
     * brand.
     */
    public boolean isIsBrand() {
        return isBrand;
    }

    public void setIsBrand(boolean isBrand) {
        this.isBrand = isBrand;
    }
}
