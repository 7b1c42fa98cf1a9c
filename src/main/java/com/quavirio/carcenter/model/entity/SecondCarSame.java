package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

/**
 * The similar-cars reply for a used car: cars of the same series and cars of a like price.
 */
public class SecondCarSame extends BaseEntity {

    private List<SecondCarNew> serialrecommendlist;
    private List<SecondCarNew> pricerecommendlist;

    public List<SecondCarNew> getSerialrecommendlist() {
        return serialrecommendlist;
    }

    public void setSerialrecommendlist(List<SecondCarNew> serialrecommendlist) {
        this.serialrecommendlist = serialrecommendlist;
    }

    public List<SecondCarNew> getPricerecommendlist() {
        return pricerecommendlist;
    }

    public void setPricerecommendlist(List<SecondCarNew> pricerecommendlist) {
        this.pricerecommendlist = pricerecommendlist;
    }
}
