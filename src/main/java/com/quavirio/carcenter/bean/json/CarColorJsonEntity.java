/*
 * Carries one model year as an int together with the CarColor list held in wgColors, through plain
 * getters and setters with no checks on either value.
 */
package com.quavirio.carcenter.bean.json;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.bean.CarColor;

import java.util.List;

public class CarColorJsonEntity extends BaseEntity{
    private int carYear;
    private List<CarColor> wgColors;

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public List<CarColor> getWgColors() {
        return wgColors;
    }

    public void setWgColors(List<CarColor> wgColors) {
        this.wgColors = wgColors;
    }
}
