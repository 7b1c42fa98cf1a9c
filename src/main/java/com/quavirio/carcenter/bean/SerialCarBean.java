package com.quavirio.carcenter.bean;

/**
 * 直播在售车款
 */
public class SerialCarBean extends BaseEntity {

    private int carYear;
    private String carName;
    private String serialName;
    private boolean isHasCar;
    private int background;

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
}
