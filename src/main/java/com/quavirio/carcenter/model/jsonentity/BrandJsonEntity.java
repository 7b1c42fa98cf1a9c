/*
 * Wraps a single list of Brand items. The getter returns that same list, which is null until
 * setBrandList is called.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.bean.car.Brand;

import java.util.List;

/**
 * A master brand's brands, each with its serials (car.getmasterserial).
 */
public class BrandJsonEntity extends BaseEntity {
    private List<Brand> brandList;

    public List<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }
}
