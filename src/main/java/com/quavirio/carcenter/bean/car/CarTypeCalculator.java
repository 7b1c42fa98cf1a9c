/*
 * Holds one car model's data under lower-case field names, along with two selection flags and a
 * display type. Most fields have a non-null default, so reads before any setter return "" or 0.
 * The accessors only store and return values; none derives or checks anything. The id and carid
 * accessors share one field, so the two names always read the same value.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

public class CarTypeCalculator extends BaseEntity {

    /**
     * 电动车峰值功率，电动车的kW数
     */
    private String electricPeakpower;

    public String getElectricPeakpower() {
        return electricPeakpower;
    }

    public void setElectricPeakpower(String electricPeakpower) {
        this.electricPeakpower = electricPeakpower;
    }

    public CarTypeCalculator() {

    }

    // 车型ID
    private int carid;

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    /**
     * 挡位数
     */
    private String underPanForwardGearNum = "";

    public String getUnderPanForwardGearNum() {
        return this.underPanForwardGearNum;
    }

    public void setUnderPanForwardGearNum(String underPanForwardGearNum) {
        this.underPanForwardGearNum = underPanForwardGearNum;
    }

    /**
     * 变速箱形式	AT, AMT, WT, CVT, MT
     */
    private String underpanTransmissionType = "";

    public String getUnderpanTransmissionType() {
        return this.underpanTransmissionType;
    }

    public void setUnderpanTransmissionType(String underpanTransmissionType) {
        this.underpanTransmissionType = underpanTransmissionType;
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

    private String urlspell = "";

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }

    /**
     * The accessors are isCheck and setCheck, which follow JavaBean rules for a boolean, so bean
     * tools see a property named "check". addCompareList below works the same way.
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private boolean isAddCompareList = false;

    public boolean isAddCompareList() {
        return isAddCompareList;
    }

    public void setAddCompareList(boolean addCompareList) {
        isAddCompareList = addCompareList;
    }

    private String purchaseTaxrelief = "";

    public String getPurchaseTaxrelief() {
        return purchaseTaxrelief;
    }

    public void setPurchaseTaxrelief(String purchaseTaxrelief) {
        this.purchaseTaxrelief = purchaseTaxrelief;
    }

    private String subsidies = "";

    public String getSubsidies() {
        return subsidies;
    }

    public void setSubsidies(String subsidies) {
        this.subsidies = subsidies;
    }

    /**
     * Kept as text with default "0", unlike CarType, which stores an int. Callers must compare
     * codes as strings such as "4", not as numbers.
     */
    private String fueltype = "0";

    /**
     * 燃料类型
     */
    public String getFueltype() {
        return this.fueltype;
    }

    /**
     * 0. 其他
     * 1. 汽油
     * 2. 柴油
     * 3. 混动
     * 4. 纯电动
     * 5. 油电混动
     * 6. 气电混动
     *
     * @param fueltype
     */
    public void setFueltype(String fueltype) {
        this.fueltype = fueltype;
    }


    /**
     * 车型适用场景 变速类型+载客人数 ，4座自动轿车
     */
    private String bodyform = "";

    public String getBodyform() {
        return this.bodyform;
    }

    public void setBodyform(String bodyform) {
        this.bodyform = bodyform;
    }

    /**
     * 品牌ID
     */
    private int brandid = 0;

    public int getBrandid() {
        return this.brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    /**
     * 品牌名称
     */
    private String brandname = "";

    public String getBrandname() {
        return this.brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    /**
     * 车型年份
     */
    private int caryear = 0;

    public int getCaryear() {
        return this.caryear;
    }

    public void setCaryear(int caryear) {
        this.caryear = caryear;
    }

    /**
     * 创建时间
     */
    private long createtime = 0;

    public long getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * 经销商最高价
     */
    private double dealermaxprice = 0;

    public double getDealermaxprice() {
        return this.dealermaxprice;
    }

    public void setDealermaxprice(double dealermaxprice) {
        this.dealermaxprice = dealermaxprice;
    }

    /**
     * 经销商最低价
     */
    private double dealerminprice = 0;

    public double getDealerminprice() {
        return this.dealerminprice;
    }

    public void setDealerminprice(double dealerminprice) {
        this.dealerminprice = dealerminprice;
    }

    /**
     * 排量
     */
    private String engineExhaustForFloat = "";

    public String getEngineExhaustForFloat() {
        return this.engineExhaustForFloat;
    }

    public void setEngineExhaustForFloat(String engineExhaustForFloat) {
        this.engineExhaustForFloat = engineExhaustForFloat;
    }

    /**
     * 马力数
     */
    private String engineHorsepower = "";

    public String getEngineHorsepower() {
        return this.engineHorsepower;
    }

    public void setEngineHorsepower(String engineHorsepower) {
        this.engineHorsepower = engineHorsepower;
    }

    /**
     * 最大功率
     */
    private String engineMaxPower = "";

    public String getEngineMaxPower() {
        return this.engineMaxPower;
    }

    public void setEngineMaxPower(String engineMaxPower) {
        this.engineMaxPower = engineMaxPower;
    }

    /**
     * T类型
     */
    private String engineAddPressType = "";

    public String getEngineAddPressType() {
        return this.engineAddPressType;
    }

    public void setEngineAddPressType(String engineAddPressType) {
        this.engineAddPressType = engineAddPressType;
    }

    /**
     * 是否有聚焦图片
     */
    private int hasfoucuspic = 0;

    public int getHasfoucuspic() {
        return this.hasfoucuspic;
    }

    public void setHasfoucuspic(int hasfoucuspic) {
        this.hasfoucuspic = hasfoucuspic;
    }

    // id
    public int getId() {
        return this.carid;
    }

    public void setId(int id) {
        this.carid = id;
    }

    /**
     * 是否已删除	0：未删除 1：已删除
     */
    private int isdelete = 0;

    public int getIsdelete() {
        return this.isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * 是否上架	0：下架 1：上架
     */
    private int isenable = 0;

    public int getIsenable() {
        return this.isenable;
    }

    public void setIsenable(int isenable) {
        this.isenable = isenable;
    }

    /**
     * 是否路谱车型
     */
    private int istravel = 0;

    public int getIstravel() {
        return this.istravel;
    }

    public void setIstravel(int istravel) {
        this.istravel = istravel;
    }

    /**
     * 上市时间
     */
    private long markettime = 0;

    public long getMarkettime() {
        return this.markettime;
    }

    public void setMarkettime(long markettime) {
        this.markettime = markettime;
    }

    /**
     * 车厂ID
     */
    private int masterid = 0;

    public int getMasterid() {
        return this.masterid;
    }

    public void setMasterid(int masterid) {
        this.masterid = masterid;
    }

    /**
     * 车厂名称
     */
    private String mastername = "";

    public String getMastername() {
        return this.mastername;
    }

    public void setMastername(String mastername) {
        this.mastername = mastername;
    }

    /**
     * 更新时间
     */
    private long modifytime = 0;

    public long getModifytime() {
        return this.modifytime;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    //名称
    private String name = "";

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 生产状态
     */
    private int producestate = 0;

    public int getProducestate() {
        return this.producestate;
    }

    public void setProducestate(int producestate) {
        this.producestate = producestate;
    }

    /**
     * 查看数
     */
    private int pv = 0;

    public int getPv() {
        return this.pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    /**
     * 参考价格
     */
    private double referprice = 0;

    public double getReferprice() {
        return this.referprice;
    }

    public void setReferprice(double referprice) {
        this.referprice = referprice;
    }

    /**
     * 上市状态
     */
    private int salestate = 0;

    public int getSalestate() {
        return this.salestate;
    }

    public void setSalestate(int salestate) {
        this.salestate = salestate;
    }

    /**
     * 车系ID
     */
    private int serialid = 0;

    public int getSerialid() {
        return this.serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    /**
     * 车系名称
     */
    private String serialname = "";

    public String getSerialname() {
        return this.serialname;
    }

    public void setSerialname(String serialname) {
        this.serialname = serialname;
    }

    /**
     * 来源
     */
    private int sourceid = 0;

    public int getSourceid() {
        return this.sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }


    /**
     * 0:未对比 1：对比过的 展示类型
     */
    private int viewType = 0;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
