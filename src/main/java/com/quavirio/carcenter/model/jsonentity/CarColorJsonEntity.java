/*
 * Carries a year and a list of color entries as a BaseEntity; the list stays null and the year
 * zero until their setters run, and the setter stores the list reference as given.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.bean.CarColor;
import com.quavirio.carcenter.bean.BaseEntity;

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
