/*
 * Holds one serial row as plain mutable state: every field is private and exposed only through a
 * matching getter and setter that store or return the value unchanged, with no validation,
 * defaults or derived values. Instances are filled field by field through the setters and read
 * back through the getters, so nothing constrains the order of calls.
 */
package com.quavirio.carcenter.bean;

public class TabTwoSerial extends BaseEntity{
    private String head;
    /**
     * The count is kept as text rather than a number, so any caller that sorts or sums it has to
     * parse it first; an unset count is null.
     */
    private String count;
    /**
     * Unset double fields such as this subsidy read as 0.0, so a real zero cannot be told apart
     * from a value that was never set.
     */
    private double countrySubsidy;
    /**
     * Dealer max and min prices are stored independently; nothing here checks that the minimum is
     * not above the maximum.
     */
    private double dealerMaxPrice;
    private double dealerMinPrice;
    private String dealerPriceDesc;
    private String initial;
    private double localSubsidy;
    /**
     * Both mileage values are text, unlike the double price fields, and are passed through without
     * parsing.
     */
    private String maxElectricMustMileageconstant;
    private double maxPrice;
    private String minElectricMustMileageconstant;
    private double minPrice;
    /**
     * The numeric type and its description are set through separate setters, so nothing keeps the
     * two in step.
     */
    private int newEnergyType;
    private String newEnergyTypeDesc;
    /**
     * Reads 0 until setSerialId is called.
     */
    private int serialId;
    private String serialImage;
    private String serialName;
    private String urlSpell;
    private int uv;

    public String getNewEnergyTypeDesc() {
        return newEnergyTypeDesc;
    }

    public void setNewEnergyTypeDesc(String newEnergyTypeDesc) {
        this.newEnergyTypeDesc = newEnergyTypeDesc;
    }

    public int getNewEnergyType() {
        return newEnergyType;
    }

    public void setNewEnergyType(int newEnergyType) {
        this.newEnergyType = newEnergyType;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public double getCountrySubsidy() {
        return countrySubsidy;
    }

    public void setCountrySubsidy(double countrySubsidy) {
        this.countrySubsidy = countrySubsidy;
    }

    public double getDealerMaxPrice() {
        return dealerMaxPrice;
    }

    public void setDealerMaxPrice(double dealerMaxPrice) {
        this.dealerMaxPrice = dealerMaxPrice;
    }

    public double getDealerMinPrice() {
        return dealerMinPrice;
    }

    public void setDealerMinPrice(double dealerMinPrice) {
        this.dealerMinPrice = dealerMinPrice;
    }

    public String getDealerPriceDesc() {
        return dealerPriceDesc;
    }

    public void setDealerPriceDesc(String dealerPriceDesc) {
        this.dealerPriceDesc = dealerPriceDesc;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public double getLocalSubsidy() {
        return localSubsidy;
    }

    public void setLocalSubsidy(double localSubsidy) {
        this.localSubsidy = localSubsidy;
    }

    public String getMaxElectricMustMileageconstant() {
        return maxElectricMustMileageconstant;
    }

    public void setMaxElectricMustMileageconstant(String maxElectricMustMileageconstant) {
        this.maxElectricMustMileageconstant = maxElectricMustMileageconstant;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinElectricMustMileageconstant() {
        return minElectricMustMileageconstant;
    }

    public void setMinElectricMustMileageconstant(String minElectricMustMileageconstant) {
        this.minElectricMustMileageconstant = minElectricMustMileageconstant;
    }

    public double getMinPrice() {
        return minPrice;
    }

    /**
     * Accepts any value, including one greater than the current maxPrice, since the pair is never
     * compared.
     */
    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialImage() {
        return serialImage;
    }

    public void setSerialImage(String serialImage) {
        this.serialImage = serialImage;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getUrlSpell() {
        return urlSpell;
    }

    public void setUrlSpell(String urlSpell) {
        this.urlSpell = urlSpell;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }
}
