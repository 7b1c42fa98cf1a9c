/*
 * Holds one on-sale car with its year, names, colour, nudePrice, reserveTime, sellId, an
 * availability flag and a background value; with no constructor, every field starts null, false or
 * zero and is filled through setters.
 */
package com.quavirio.carcenter.bean;

/**
 * 直播在售车款
 */
public class SerialCarBean extends BaseEntity {

    /**
     * An int year, unlike the String carYear in HistoryType.
     */
    private int carYear;
    private String carName;
    private String serialName;
    private boolean isHasCar;
    /**
     * Any int is accepted; unlike ColorBean, no meaning for its values is stated in this type.
     */
    private int background;
    private int sellId;
    private String brandName;
    /**
     * carColor is one plain string, not a ColorBean, so no per-colour selection state is kept
     * here.
     */
    private String carColor;
    /**
     * A double, so sums of prices can show binary rounding; format before display.
     */
    private double nudePrice;
    /**
     * reserveTime is an int whose unit this type does not define.
     */
    private int reserveTime;

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public boolean isIsHasCar() {
        return isHasCar;
    }

    public void setIsHasCar(boolean isHasCar) {
        this.isHasCar = isHasCar;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getSellId() {
        return sellId;
    }

    public void setSellId(int sellId) {
        this.sellId = sellId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public double getNudePrice() {
        return nudePrice;
    }

    public void setNudePrice(double nudePrice) {
        this.nudePrice = nudePrice;
    }

    public int getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(int reserveTime) {
        this.reserveTime = reserveTime;
    }
}
