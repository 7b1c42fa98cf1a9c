/*
 * Holds one car model's catalogue data as a bean filled through its setters and read through its
 * getters: brand, maker and series ids and names, prices, engine and gearbox specs, subsidies and
 * view counts. Most accessors store and return a field unchanged, but two getters derive text.
 * getPurchaseTaxrelief prefixes the tax-relief text or blanks it, and it rewrites the stored field
 * while doing so. getKey builds a one-line power summary from fuelType, displacement, engine and
 * motor power and the boost type, and picks the layout from the fuel code.
 */
package com.quavirio.carcenter.bean.car;

import com.alibaba.fastjson.annotation.JSONField;
import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.utils.Judge;

public class CarType extends BaseEntity {

    /**
     * Subsidy amounts are doubles. Each has a double setter and an int overload further down, and
     * the int is widened, so both setters store the same value.
     */
    private double countrySubsidy;

    private double localSubsidy;

    /**
     * 新能源标志
     */
    private int newEnergyType;

    public CarType() {
    }

    public void setCountrySubsidy(double countrySubsidy) {
        this.countrySubsidy = countrySubsidy;
    }

    public void setLocalSubsidy(double localSubsidy) {
        this.localSubsidy = localSubsidy;
    }

    public int getNewEnergyType() {
        return newEnergyType;
    }

    public void setNewEnergyType(int newEnergyType) {
        this.newEnergyType = newEnergyType;
    }

    public double getCountrySubsidy() {
        return countrySubsidy;
    }

    /**
     * Overload of the double setter. Because the int widens to double, setCountrySubsidy(3) and
     * setCountrySubsidy(3.0) leave the same value.
     */
    public void setCountrySubsidy(int countrySubsidy) {
        this.countrySubsidy = countrySubsidy;
    }

    public double getLocalSubsidy() {
        return localSubsidy;
    }

    public void setLocalSubsidy(int localSubsidy) {
        this.localSubsidy = localSubsidy;
    }

    /**
     * Starts as an empty string, so getImg returns "" rather than null until a setter stores
     * something else.
     */
    private String img = "";

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    private String urlspell;

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }

    private int fuelType;

    /**
     * alternateNames lets fastjson fill this field from a JSON key named "id" as well as from
     * "carid".
     */
    @JSONField(alternateNames = "id")
    private int carid;

    private String name;

    private String electricPeakpower;

    /**
     * Defaults to 0, the not-compared state described on getDataCheck. Only setDataCheck changes
     * it.
     */
    private int dataCheck = 0;

    /**
     * 用于判断是否对比过
     * 0 false 代表没对比过   1 代表 对比过的
     */
    public int getDataCheck() {
        return dataCheck;
    }

    public void setDataCheck(int dataCheck) {
        this.dataCheck = dataCheck;
    }

    /**
     * Reads and normalises the stored text. If Judge.isEmpty reports it empty, or it is "无" or
     * "空", the field is overwritten with "" and "" is returned. Any other value is returned with
     * "购置税" in front, while the field keeps the bare text. Example: stored "减半" returns "购置税减半" on
     * every call, because the prefix is never written back. Stored "无" returns "" and the field
     * becomes "", so later calls go straight to the first branch.
     */
    public String getPurchaseTaxrelief() {
        if (Judge.isEmpty(this.purchaseTaxrelief)) {
            this.purchaseTaxrelief = "";
        } else {
            if (!(this.purchaseTaxrelief.equals("无") || this.purchaseTaxrelief.equals("空"))) {

                return "购置税" + this.purchaseTaxrelief;

            } else {
                this.purchaseTaxrelief = "";
            }

        }
        return this.purchaseTaxrelief;
    }

    public void setPurchaseTaxrelief(String purchaseTaxrelief) {
        this.purchaseTaxrelief = purchaseTaxrelief;
    }

    public String getSubsidies() {
        return subsidies;
    }

    public void setSubsidies(String subsidies) {
        this.subsidies = subsidies;
    }

    /**
     * Both start as "", so getSubsidies returns "" rather than null before any setter runs.
     */
    private String purchaseTaxrelief = "";
    private String subsidies = "";

    public String getElectricPeakpower() {
        return electricPeakpower;
    }

    public void setElectricPeakpower(String electricPeakpower) {
        this.electricPeakpower = electricPeakpower;
    }

    private int stickId;

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    /**
     * 车型适用场景 变速类型+载客人数 ，4座自动轿车
     */
    private String bodyForm;

    public String getBodyForm() {
        return bodyForm;
    }

    public void setBodyForm(String bodyForm) {
        this.bodyForm = bodyForm;
    }

    /**
     * 品牌ID
     */
    private int brandId;

    public int getBrandId() {
        return this.brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    /**
     * 品牌名称
     */
    private String brandName;

    public String getBrandName() {
        return this.brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * 车型年份
     */
    private int carYear;

    public int getCarYear() {
        return this.carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    /**
     * 经销商最高价
     */
    private double dealerMaxPrice;

    public double getDealerMaxPrice() {
        return this.dealerMaxPrice;
    }

    public void setDealerMaxPrice(double dealerMaxPrice) {
        this.dealerMaxPrice = dealerMaxPrice;
    }

    /**
     * 经销商最低价
     */
    private double dealerMinPrice;

    public double getDealerMinPrice() {
        return this.dealerMinPrice;
    }

    public void setDealerMinPrice(double dealerMinPrice) {
        this.dealerMinPrice = dealerMinPrice;
    }

    /**
     * T类型
     */
    private String engineAddPressType;

    public String getEngineAddPressType() {
        return this.engineAddPressType;
    }

    public void setEngineAddPressType(String engineAddPressType) {
        this.engineAddPressType = engineAddPressType;
    }

    /**
     * 排量
     */
    private String engineExhaustForFloat;

    public String getEngineExhaustForFloat() {
        return this.engineExhaustForFloat;
    }

    public void setEngineExhaustForFloat(String engineExhaustForFloat) {
        this.engineExhaustForFloat = engineExhaustForFloat;
    }

    /**
     * 马力数
     */
    private String engineHorsePower;

    public String getEngineHorsePower() {
        return this.engineHorsePower;
    }

    public void setEngineHorsePower(String engineHorsePower) {
        this.engineHorsePower = engineHorsePower;
    }

    /**
     * 最大功率
     */
    private String engineMaxPower;

    public String getEngineMaxPower() {
        return this.engineMaxPower;
    }

    public void setEngineMaxPower(String engineMaxPower) {
        this.engineMaxPower = engineMaxPower;
    }

    /**
     * 燃料类型
     */
    public int getFuelType() {
        return this.fuelType;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    /**
     * 是否有聚焦图片
     */
    private int hasFoucusPic;

    public int getHasFoucusPic() {
        return this.hasFoucusPic;
    }

    public void setHasFoucusPic(int hasFoucusPic) {
        this.hasFoucusPic = hasFoucusPic;
    }

    /**
     * 车厂ID
     */
    private int masterId;

    public int getMasterId() {
        return this.masterId;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    /**
     * 车厂名称
     */
    private String  masterName;

    public String getMasterName() {
        return this.masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    /**
     * 车型名称
     */
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 查看数
     */
    private int pv;

    public int getPv() {
        return this.pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    /**
     * 车型ID
     */
    public int getCarid() {
        return this.carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    /**
     * 参考价格
     */
    private double referPrice;

    public double getReferPrice() {
        return this.referPrice;
    }

    public void setReferPrice(double referPrice) {
        this.referPrice = referPrice;
    }

    /**
     * 上市状态	未上市, 在销, 停销
     */
    private Object saleState;

    public Object getSaleState() {
        return this.saleState;
    }

    public void setSaleState(Object saleState) {
        this.saleState = saleState;
    }

    /**
     * 车系ID
     */
    private int serialId;

    public int getSerialId() {
        return this.serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    /**
     * 车系名称
     */
    private String  serialName;

    public String getSerialName() {
        return this.serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    /**
     * 挡位数
     */
    private String underPanForwardGearNum;

    public String getUnderPanForwardGearNum() {
        return this.underPanForwardGearNum;
    }

    public void setUnderPanForwardGearNum(String underPanForwardGearNum) {
        this.underPanForwardGearNum = underPanForwardGearNum;
    }

    /**
     * 变速箱形式	AT, AMT, WT, CVT, MT
     */
    private String underPanTransMissionType;

    public String getUnderPanTransMissionType() {
        return this.underPanTransMissionType;
    }

    public void setUnderPanTransMissionType(String underPanTransMissionType) {
        this.underPanTransMissionType = underPanTransMissionType;
    }

    /**
     * 查看用户数
     */
    private int uv;

    public int getUv() {
        return this.uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    /**
     * Builds the power label from several engine fields. A fresh StringBuffer is made on each
     * call, so nothing is cached and the result always follows the current field values. When
     * Judge.isEmpty reports fuelType as empty, the else branch uses the same layout as codes 0 to
     * 2.
     */
    public String getKey() {
        StringBuffer stringBuffer = new StringBuffer();

        String back = "";
//燃油类型0：其他 1：汽油 2：柴油 3：混动 4：纯电动 5：油电混动 6：气电混动
        if (!Judge.isEmpty(getFuelType())) {

            // fuelType is switched on as text. Codes 0, 1 and 2 share one layout, 3 and 4 each
            // have their own, and every other code, 5 and 6 included, falls to default.
            switch (String.valueOf(getFuelType())) {

                case "0":
                case "1":
                case "2":

                    // Example for code 1 with displacement "1.4", max power "103" and boost type
                    // "T": the result is "1.4/103KW T". Without a displacement the label starts
                    // with "其他" instead.
                    if (!Judge.isEmpty(getEngineExhaustForFloat())) {
                        stringBuffer.append(getEngineExhaustForFloat());
                    } else {
                        stringBuffer.append("其他");
                    }

                    if (!Judge.isEmpty(getEngineMaxPower())) {
                        stringBuffer.append("/" + getEngineMaxPower() + "KW");
                    }

                    // A boost type of "无" is treated like an empty one and adds nothing, so the
                    // label never ends in " 无".
                    if (!(Judge.isEmpty(getEngineAddPressType()) || "无".equals(getEngineAddPressType()))) {
                        stringBuffer.append(" " + getEngineAddPressType());
                    }
                    back = stringBuffer.toString();
                    break;

                // This layout names both power sources. Displacement "2.0", engine "110" and motor
                // "70" give "2.0/发动机110KW,电动机70KW". The motor part is dropped when
                // electricPeakpower is empty.
                case "3":

                    if (!Judge.isEmpty(getEngineExhaustForFloat())) {
                        stringBuffer.append(getEngineExhaustForFloat());
                    } else {
                        stringBuffer.append("其他");
                    }

                    if (!Judge.isEmpty(getEngineMaxPower())) {
                        stringBuffer.append("/发动机" + getEngineMaxPower() + "KW");
                    }

                    if (!Judge.isEmpty(getElectricPeakpower())) {
                        stringBuffer.append(",电动机" + getElectricPeakpower() + "KW");
                    }

                    if (!(Judge.isEmpty(getEngineAddPressType()) || "无".equals(getEngineAddPressType()))) {
                        stringBuffer.append(" " + getEngineAddPressType());
                    }
                    back = stringBuffer.toString();
                    break;
                // This layout ignores displacement, engine power and boost type. With no
                // electricPeakpower the result is just "电动车/", trailing slash included.
                case "4":
                    stringBuffer.append("电动车/");
                    if (!Judge.isEmpty(getElectricPeakpower())) {
                        stringBuffer.append(getElectricPeakpower() + "KW");
                    }
                    back = stringBuffer.toString();
                    break;

                // Any code not listed starts with "其他" and never shows displacement. For example,
                // code 5 with max power "100" gives "其他/100KW".
                default:
                    stringBuffer.append("其他");

                    if (!Judge.isEmpty(getEngineMaxPower())) {
                        stringBuffer.append("/" + getEngineMaxPower() + "KW");
                    }
                    if (!(Judge.isEmpty(getEngineAddPressType()) || "无".equals(getEngineAddPressType()))) {
                        stringBuffer.append(" " + getEngineAddPressType());
                    }
                    back = stringBuffer.toString();
                    break;
            }

        } else {
            // Produces the same output as the code 0 to 2 branch. It is used when Judge treats
            // fuelType as empty.
            if (!Judge.isEmpty(getEngineExhaustForFloat())) {
                stringBuffer.append(getEngineExhaustForFloat());
            } else {
                stringBuffer.append("其他");
            }

            if (!Judge.isEmpty(getEngineMaxPower())) {
                stringBuffer.append("/" + getEngineMaxPower() + "KW");
            }

            if (!(Judge.isEmpty(getEngineAddPressType()) || "无".equals(getEngineAddPressType()))) {
                stringBuffer.append(" " + getEngineAddPressType());
            }

            back = stringBuffer.toString();
        }

        return back;
    }
}
