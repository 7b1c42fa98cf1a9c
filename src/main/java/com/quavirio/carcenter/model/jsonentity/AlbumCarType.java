/*
 * Holds a flat list of style records, of the type nested in AlbumCarTypeEntity, next to a list of
 * string-to-integer pairs, both read and written through plain accessors.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;
import java.util.Map;

public class AlbumCarType extends BaseEntity {

    private List<AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean> carTypes;

    public List<AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean> getCarTypes() {
        return carTypes;
    }

    public void setCarTypes(List<AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean> carTypes) {
        this.carTypes = carTypes;
    }

    /**
     * Each entry pairs a string with an int; the list keeps the caller's order and stays null
     * until setLettersPairs runs.
     */
    private List<Map.Entry<String, Integer>> lettersPairs;

    public List<Map.Entry<String, Integer>> getLettersPairs() {
        return lettersPairs;
    }

    public void setLettersPairs(List<Map.Entry<String, Integer>> lettersPairs) {
        this.lettersPairs = lettersPairs;
    }


}
