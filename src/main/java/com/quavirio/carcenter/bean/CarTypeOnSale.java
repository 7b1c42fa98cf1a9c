/*
 * Bundles a list of CarType with a list of String-to-Integer entries. Both start as empty
 * ArrayLists, so getters return non-null lists until a setter is given null.
 */
package com.quavirio.carcenter.bean;

import com.quavirio.carcenter.model.entity.CarType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarTypeOnSale extends BaseEntity {
    /**
     * Getters return the held list itself, so changes a caller makes to it show up in this object.
     */
    private List<CarType> carTypes = new ArrayList<>();
    private List<Map.Entry<String, Integer>> lettersPairs = new ArrayList<>();

    public List<CarType> getCarTypes() {
        return carTypes;
    }

    public void setCarTypes(List<CarType> carTypes) {
        this.carTypes = carTypes;
    }

    public List<Map.Entry<String, Integer>> getLettersPairs() {
        return lettersPairs;
    }

    public void setLettersPairs(List<Map.Entry<String, Integer>> lettersPairs) {
        this.lettersPairs = lettersPairs;
    }

}
