/*
 * Keeps a dealer entry's link, name, address, int id, image and model code, on top of BaseEntity's
 * members. There is a no-argument constructor plus one that fills all six fields.
 */
package com.quavirio.carcenter.bean.dealer;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * A viewed (or favourite) dealer, kept in LitePal; modelId is the dealer's model (1, 2, 3)
 */
public class HistoryDealer extends BaseEntity {
    private String dealer_url;
    private String name;
    private String address;
    private int dealer_id;
    private String img;
    /**
     * modelId is stored as given; no range check limits it to the codes the class comment names.
     */
    private int modelId;

    /**
     * Leaves every field null or 0 until the setters run.
     */
    public HistoryDealer() {
    }

    /**
     * Arguments follow field order: url, name, address, dealer_id, img, modelId. The three leading
     * Strings can be swapped without a compile error.
     */
    public HistoryDealer(String dealer_url, String name, String address, int dealer_id, String img, int modelId) {
        this.dealer_url = dealer_url;
        this.name = name;
        this.address = address;
        this.dealer_id = dealer_id;
        this.img = img;
        this.modelId = modelId;
    }

    public String getDealer_url() {
        return dealer_url;
    }

    public void setDealer_url(String dealer_url) {
        this.dealer_url = dealer_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(int dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
