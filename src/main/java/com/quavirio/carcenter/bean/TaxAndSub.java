/*
 * Holds tax and subsidy values as plain mutable state, read and written only through getters and
 * setters that pass values through unchanged.
 */
package com.quavirio.carcenter.bean;

public class TaxAndSub extends BaseEntity{
    private double engineExhaust;
    private int fuleType;
    /**
     * The national subsidy is text while the local one is a double, so the two cannot be combined
     * without parsing.
     */
    private String nationSubsidyNum;
    private double localSubsidyNum;
    /**
     * Starts at 1 rather than the usual 0, so a fresh instance reports 1.0 until setFreeTaxNum
     * replaces it.
     */
    private double freeTaxNum = 1;
    private String freeTax;

    public double getEngineExhaust() {
        return engineExhaust;
    }

    public void setEngineExhaust(double engineExhaust) {
        this.engineExhaust = engineExhaust;
    }

    public int getFuleType() {
        return fuleType;
    }

    public void setFuleType(int fuleType) {
        this.fuleType = fuleType;
    }

    public double getFreeTaxNum() {
        return freeTaxNum;
    }

    public void setFreeTaxNum(double freeTaxNum) {
        this.freeTaxNum = freeTaxNum;
    }

    public String getNationSubsidyNum() {
        return nationSubsidyNum;
    }

    public void setNationSubsidyNum(String nationSubsidyNum) {
        this.nationSubsidyNum = nationSubsidyNum;
    }

    public String getFreeTax() {
        return freeTax;
    }

    public void setFreeTax(String freeTax) {
        this.freeTax = freeTax;
    }

    public double getLocalSubsidyNum() {
        return localSubsidyNum;
    }

    public void setLocalSubsidyNum(double localSubsidyNum) {
        this.localSubsidyNum = localSubsidyNum;
    }
}
