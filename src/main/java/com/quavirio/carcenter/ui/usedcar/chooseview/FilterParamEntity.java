/*
 * Holds the filter and sort values for a used-car search as mutable fields with getters and
 * setters, starting from fixed defaults. Dates are kept as strings, prices and ids as ints, and
 * the text filters start empty.
 */
package com.quavirio.carcenter.ui.usedcar.chooseview;

import com.quavirio.carcenter.bean.BaseEntity;

public class FilterParamEntity extends BaseEntity {

    /**
     * The default date range runs from "0" to "10", stored as text rather than as numbers.
     */
    private String startDate = "0";
    private String endDate = "10";

    /**
     * Each text filter starts as an empty string rather than null, so its getter returns null only
     * if a setter has stored null.
     */
    private String milage = "";
    private String levelName = "";
    private String countryName = "";
    private String gearBox = "";
    private String displacement = "";
    private String emissionVal = "";
    /**
     * Both sortType and orderType default to 0.
     */
    private int sortType = 0;
    private int orderType = 0;
    /**
     * The default price range is 0 to 9999, so an entity whose prices are never set carries that
     * full span.
     */
    private int minPrice = 0;
    private int maxPrice = 9999;
    /**
     * carId, serialId and masterId all start at 0 and are left out of toString.
     */
    private int carId = 0;
    private int serialId = 0;
    private int masterId = 0;

    /**
     * Calls BaseEntity's no-argument constructor; the field defaults above come from their own
     * initializers.
     */
    public FilterParamEntity() {
        super();
    }


    public int getMasterId() {
        return masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMilage() {
        return milage;
    }

    public void setMilage(String milage) {
        this.milage = milage;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getEmissionVal() {
        return emissionVal;
    }

    public void setEmissionVal(String emissionVal) {
        this.emissionVal = emissionVal;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Lists every field except the three ids, in declaration order; string values appear in single
     * quotes and ints appear bare.
     */
    @Override
    public String toString() {
        return "FilterParamEntity{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", milage='" + milage + '\'' +
                ", levelName='" + levelName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", gearBox='" + gearBox + '\'' +
                ", displacement='" + displacement + '\'' +
                ", emissionVal='" + emissionVal + '\'' +
                ", sortType=" + sortType +
                ", orderType=" + orderType +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                '}';
    }
}
