/*
 * Holds one car's listing values as a plain mutable record. Each private field is read and written
 * only through its matching getter and setter, with no checks, conversions or links between
 * fields. Numeric fields start at zero and text fields at null until a setter runs, so a reader
 * cannot tell an unset price or id from a real zero. DealerCarBean keeps a list of these records,
 * so this type is the element of that list.
 */
package com.quavirio.carcenter.bean;

/**
 * Only silences the compiler's unused-member warnings for this class; removing it changes no
 * runtime behaviour.
 */
@SuppressWarnings("unused")
public class DealerCar extends BaseEntity {
    private String bodyForm;
    private String carColorListStr;
    private int carId;
    private String carName;
    private long createTime;
    /**
     * A String field, so it holds whatever text was set; parse it before comparing or computing
     * with it, and expect parsing to fail on non-numeric text.
     */
    private String engineExhaustForFloat;
    /**
     * favorablePrice is an int while referPrice and salePrice are doubles. Mixing them in
     * arithmetic widens the int to double, and storing a double here needs an explicit cast that
     * drops the fraction, so 15.9 becomes 15.
     */
    private int favorablePrice;
    private int fuelType;
    /**
     * isRecommend is an int rather than a boolean, so any int value is accepted; no code here
     * restricts it to particular values.
     */
    private int isRecommend;
    /**
     * The three outside-size values are independent strings, not numbers; setting one leaves the
     * others null, and sorting them compares text, so "90" sorts after "100".
     */
    private String outSet_Height;
    private String outSet_Length;
    private String outSet_Width;
    private String perfDriveType;
    private String pressurizationType;
    /**
     * producestate text and producestateValue number are set independently; nothing keeps them in
     * step, so updating one leaves the other as it was.
     */
    private String producestate;
    private int producestateValue;
    private double referPrice;
    private String saleStateTxt;
    private int serialId;
    private String underPanForwardGearNum;
    private String underpanTransmissionType;
    private String engineMaxPower;
    private double salePrice;
    private int yearType;

    /**
     * Only delegates to BaseEntity's no-argument constructor; every field keeps its Java default
     * until set.
     */
    public DealerCar() {
        super();
    }

    public String getBodyForm() {
        return bodyForm;
    }

    public void setBodyForm(String bodyForm) {
        this.bodyForm = bodyForm;
    }

    public String getCarColorListStr() {
        return carColorListStr;
    }

    public void setCarColorListStr(String carColorListStr) {
        this.carColorListStr = carColorListStr;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEngineExhaustForFloat() {
        return engineExhaustForFloat;
    }

    public void setEngineExhaustForFloat(String engineExhaustForFloat) {
        this.engineExhaustForFloat = engineExhaustForFloat;
    }

    public int getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(int favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public int getFuelType() {
        return fuelType;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getOutSet_Height() {
        return outSet_Height;
    }

    public void setOutSet_Height(String outSet_Height) {
        this.outSet_Height = outSet_Height;
    }

    public String getOutSet_Length() {
        return outSet_Length;
    }

    public void setOutSet_Length(String outSet_Length) {
        this.outSet_Length = outSet_Length;
    }

    public String getOutSet_Width() {
        return outSet_Width;
    }

    public void setOutSet_Width(String outSet_Width) {
        this.outSet_Width = outSet_Width;
    }

    public String getPerfDriveType() {
        return perfDriveType;
    }

    public void setPerfDriveType(String perfDriveType) {
        this.perfDriveType = perfDriveType;
    }

    public String getPressurizationType() {
        return pressurizationType;
    }

    public void setPressurizationType(String pressurizationType) {
        this.pressurizationType = pressurizationType;
    }

    public String getProducestate() {
        return producestate;
    }

    public void setProducestate(String producestate) {
        this.producestate = producestate;
    }

    public int getProducestateValue() {
        return producestateValue;
    }

    public void setProducestateValue(int producestateValue) {
        this.producestateValue = producestateValue;
    }

    public double getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getSaleStateTxt() {
        return saleStateTxt;
    }

    public void setSaleStateTxt(String saleStateTxt) {
        this.saleStateTxt = saleStateTxt;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getUnderPanForwardGearNum() {
        return underPanForwardGearNum;
    }

    public void setUnderPanForwardGearNum(String underPanForwardGearNum) {
        this.underPanForwardGearNum = underPanForwardGearNum;
    }

    public String getUnderpanTransmissionType() {
        return underpanTransmissionType;
    }

    public void setUnderpanTransmissionType(String underpanTransmissionType) {
        this.underpanTransmissionType = underpanTransmissionType;
    }

    public int getYearType() {
        return yearType;
    }

    public void setYearType(int yearType) {
        this.yearType = yearType;
    }

    public String getEngineMaxPower() {
        return engineMaxPower;
    }

    /**
     * Like every setter here it overwrites without validation, so null or empty text is stored
     * exactly as given.
     */
    public void setEngineMaxPower(String engineMaxPower) {
        this.engineMaxPower = engineMaxPower;
    }
}
