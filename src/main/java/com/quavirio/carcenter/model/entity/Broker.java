/*
 * Holds one sales agent's contact card: agent id, name, position, phone, avatar link, work years
 * and contact count, plus the dealer's type, address, full and short names and a shop link. It is
 * a plain bean of private fields with a getter and setter each and no logic.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

public class Broker extends BaseEntity{

    private int agentId;
    private String position;
    /**
     * An int code with no values defined here; any int, 0 by default, is accepted.
     */
    private int dealerType;
    /**
     * Kept as a String, so leading zeros, spaces or a plus sign survive; no format is checked.
     */
    private String agentTelephone;
    private String agentName;
    private String avatorImgUrl;
    /**
     * Starts at 0 and changes only through setContactCount; nothing here increments it.
     */
    private int contactCount;
    private String dealerAddress;
    /**
     * Full and short names are independent; the short one is never derived from the full one.
     */
    private String dealerFullName;
    private String dealerShortName;
    private String microShopUrl;
    /**
     * A String, not a number, so values are stored as written and cannot be compared numerically
     * here.
     */
    private String workYears;

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getDealerType() {
        return dealerType;
    }

    public void setDealerType(int dealerType) {
        this.dealerType = dealerType;
    }

    public String getAgentTelephone() {
        return agentTelephone;
    }

    public void setAgentTelephone(String agentTelephone) {
        this.agentTelephone = agentTelephone;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAvatorImgUrl() {
        return avatorImgUrl;
    }

    public void setAvatorImgUrl(String avatorImgUrl) {
        this.avatorImgUrl = avatorImgUrl;
    }

    public int getContactCount() {
        return contactCount;
    }

    public void setContactCount(int contactCount) {
        this.contactCount = contactCount;
    }

    public String getDealerAddress() {
        return dealerAddress;
    }

    public void setDealerAddress(String dealerAddress) {
        this.dealerAddress = dealerAddress;
    }

    public String getDealerFullName() {
        return dealerFullName;
    }

    public void setDealerFullName(String dealerFullName) {
        this.dealerFullName = dealerFullName;
    }

    public String getDealerShortName() {
        return dealerShortName;
    }

    public void setDealerShortName(String dealerShortName) {
        this.dealerShortName = dealerShortName;
    }

    public String getMicroShopUrl() {
        return microShopUrl;
    }

    public void setMicroShopUrl(String microShopUrl) {
        this.microShopUrl = microShopUrl;
    }

    public String getWorkYears() {
        return workYears;
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }
}
