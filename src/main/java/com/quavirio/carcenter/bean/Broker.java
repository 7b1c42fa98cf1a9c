/*
 * Holds one broker's profile and the dealer they serve, with ids, type and count values as ints
 * and text values as strings. Every String field starts as an empty string, so getters return an
 * empty string rather than null until a setter is given null. The class only stores and returns
 * values and ties no field to another.
 */
package com.quavirio.carcenter.bean;

public class Broker extends BaseEntity {
    /**
     * 经纪人ID	agentId
     * 资质等级	position
     * 所在经销商类型	dealerType
     * 经纪人联系方式	agentTelephone
     * 经纪人ID	agentId
     * 经纪人姓名	agentName
     * 经纪人头像	avatorImgUrl
     * 经纪人联系次数	contactCount
     * 服务的经销商名称	dealerFullName
     * 服务的经销商简称	dealerShortName
     * 经销商地址	dealerAddress
     */


    private int agentId;
    private String position="";
    /**
     * An int code; this class attaches no meaning to its values.
     */
    private int dealerType;
    private String agentTelephone="";
    private String agentName="";
    /**
     * Plain int, overwritten by the setter and never incremented here.
     */
    private int contactCount;
    private String dealerFullName="";
    private String dealerShortName="";
    private String dealerAddress="";
    private String avatorImgUrl="";

    /**
     * Not covered by the field list above; like the other strings it starts empty.
     */
    private String microShopUrl="";
    /**
     * Kept as text, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String workYears="";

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
