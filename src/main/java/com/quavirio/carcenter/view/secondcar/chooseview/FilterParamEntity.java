/*
 * Carries a set of filter and sort values with defaults, through plain getters and setters that
 * store whatever they are given. Date bounds and most criteria are strings, while sort, order,
 * price bounds and ids are ints. No setter checks one field against another.
 */
package com.quavirio.carcenter.view.secondcar.chooseview;

import com.quavirio.carcenter.bean.BaseEntity;

public class FilterParamEntity extends BaseEntity {

    /**
     * The date bounds default to the strings "0" and "10". They are kept as text and never parsed,
     * so any string is stored unchanged.
     */
    private String startDate = "0";
    private String endDate = "10";
    /**
     * The text criteria default to empty strings rather than null, so readers and toString get ""
     * until a setter is called.
     */
    private String milage = "";
    private String levelName = "";
    private String countryName = "";
    private String gearBox = "";
    private String displacement = "";
    private String emissionVal = "";

    /**
     * Sort and order choices both default to 0.
     */
    private int sortType = 0;
    private int orderType = 0;
    /**
     * Price bounds default to 0 and 9999. setMinPrice and setMaxPrice do not keep minPrice at or
     * below maxPrice, so an inverted range is stored as given.
     */
    private int minPrice=0;
    private int maxPrice=9999;
    /**
     * The three ids default to 0 and are stored without any range check.
     */
    private int carId=0;
    private int serialId=0;
    private int masterId=0;

    public int getMasterId() {
        return masterId;
    }

    /**
     * The id setters accept any int, including negatives.
     */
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

    @Override
    public String toString() {
        // The text includes every field except carId, serialId and masterId, so those ids never
        // appear in it.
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
