/*
 * Holds one series' display values: the name, a link and several logo or image addresses as text,
 * price bounds, an int promotion flag and the series id. Accessors map one-to-one onto fields,
 * with no checks and no derived values.
 */
package com.quavirio.carcenter.bean;

/**
 * Suppresses unused-member warnings; it has no runtime effect.
 */
@SuppressWarnings("unused")
public class DealerSerial extends BaseEntity {
    private String dynamicbottomurl;
    private String imageUrl;
    private String logo;
    /**
     * logo, logo50, logo100 and logo200 are independent strings; setting one does not fill the
     * others, so code that falls back between them must check each for null.
     */
    private String logo100;
    private String logo200;
    private String logo50;
    private String serialName;
    private double maxFavorablePrice;
    private double maxSalePrice;
    private double minSalePrice;
    private int isPromation;
    /**
     * maxDeferPrice and minDeferPrice are ints here but doubles in DealerCarBean, so copying from
     * that class needs a cast that drops the fraction, so 12.8 becomes 12.
     */
    private int maxDeferPrice;
    private int minDeferPrice;
    private int serialId;

    public DealerSerial() {
        super();
    }

    public String getDynamicbottomurl() {
        return dynamicbottomurl;
    }

    public void setDynamicbottomurl(String dynamicbottomurl) {
        this.dynamicbottomurl = dynamicbottomurl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Any int is stored; 0 is also the value when never set.
     */
    public int getIsPromation() {
        return isPromation;
    }

    public void setIsPromation(int isPromation) {
        this.isPromation = isPromation;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo100() {
        return logo100;
    }

    public void setLogo100(String logo100) {
        this.logo100 = logo100;
    }

    public String getLogo200() {
        return logo200;
    }

    public void setLogo200(String logo200) {
        this.logo200 = logo200;
    }

    public String getLogo50() {
        return logo50;
    }

    public void setLogo50(String logo50) {
        this.logo50 = logo50;
    }

    /**
     * Returns 0 when unset, which looks the same as a real zero price.
     */
    public int getMaxDeferPrice() {
        return maxDeferPrice;
    }

    public void setMaxDeferPrice(int maxDeferPrice) {
        this.maxDeferPrice = maxDeferPrice;
    }

    public double getMaxFavorablePrice() {
        return maxFavorablePrice;
    }

    public void setMaxFavorablePrice(double maxFavorablePrice) {
        this.maxFavorablePrice = maxFavorablePrice;
    }

    public double getMaxSalePrice() {
        return maxSalePrice;
    }

    public void setMaxSalePrice(double maxSalePrice) {
        this.maxSalePrice = maxSalePrice;
    }

    public int getMinDeferPrice() {
        return minDeferPrice;
    }

    public void setMinDeferPrice(int minDeferPrice) {
        this.minDeferPrice = minDeferPrice;
    }

    public double getMinSalePrice() {
        return minSalePrice;
    }

    public void setMinSalePrice(double minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}
