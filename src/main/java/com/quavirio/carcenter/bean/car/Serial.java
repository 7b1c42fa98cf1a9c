/*
 * Holds one car series as read from and written to JSON with fastjson, together with its list of
 * CarType entries. It adds two display strings on top of the raw fields. getDealerPriceDesc swaps
 * a blank description, or one that is exactly "暂无", for "暂无报价". getPriceFormat builds a range
 * ending in "万" from minprice and maxprice. Both read the fields on each call and never write them
 * back, so the setters can run in any order and the raw values stay readable.
 */
package com.quavirio.carcenter.bean.car;

import com.alibaba.fastjson.annotation.JSONField;
import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;

import java.util.List;

public class Serial extends BaseEntity{
    private int check;
    private long marketTime;
    /**
     * The accessors are getObjType and setObjType, so under JavaBeans rules the property is
     * objType even though the field is capitalized. It starts at 0.
     */
    private int ObjType =0;
    private int salenum;
    private int stickId;
    private String brandName;
    private String aliasname;
    private String bottomurl;
    private String coverurl;
    private String dealerPriceDesc;
    private double dealermaxprice;
    private double dealerminprice;
    private String dynamicbottomurl;
    /**
     * The alternate names let fastjson fill this field from either a "serialId" or an "id" key, so
     * payloads using either spelling land here.
     */
    @JSONField(alternateNames = {"serialId","id"})
    private int id;
    private int isenable;
    private int levelid;
    private String levelname;
    private String logo;
    private String manufacturerPriceDesc;
    /**
     * Maps the "maxPrice" key to this field. The 0.00 default counts as no price in
     * getPriceFormat, as does any value at or below 0.
     */
    @JSONField(name = "maxPrice")
    private double maxprice = 0.00;
    /**
     * Maps the "minPrice" key to this field. As with maxprice, a value of 0 or below sends
     * getPriceFormat to a fallback branch.
     */
    @JSONField(name = "minPrice")
    private double minprice = 0.00;
    private String name;
    private int pv;
    private int salestate;
    private String showname;
    private int sourceid;
    private String standarurl;
    /**
     * Stays null until set, and getCars returns the held list itself.
     */
    private List<CarType> cars;

    public List<CarType> getCars() {
        return cars;
    }

    public void setCars(List<CarType> cars) {
        this.cars = cars;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public long getMarketTime() {
        return marketTime;
    }

    public void setMarketTime(long marketTime) {
        this.marketTime = marketTime;
    }

    public int getObjType() {
        return ObjType;
    }

    public void setObjType(int objType) {
        ObjType = objType;
    }

    public int getSalenum() {
        return salenum;
    }

    public void setSalenum(int salenum) {
        this.salenum = salenum;
    }

    public int getStickId() {
        return stickId;
    }

    public void setStickId(int stickId) {
        this.stickId = stickId;
    }

    private String urlspell;
    private int uv;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAliasname() {
        return aliasname;
    }

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public String getBottomurl() {
        return bottomurl;
    }

    public void setBottomurl(String bottomurl) {
        this.bottomurl = bottomurl;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getDealerPriceDesc() {
        // Judge.isEmpty is checked first, so what it rejects never reaches equals(). Only an exact
        // "暂无" is also replaced; any other text, e.g. "10-12万", comes back as stored.
        return Judge.isEmpty(dealerPriceDesc) ? "暂无报价" : dealerPriceDesc.equals("暂无") ? "暂无报价" : dealerPriceDesc;
    }

    public void setDealerPriceDesc(String dealerPriceDesc) {
        this.dealerPriceDesc = dealerPriceDesc;
    }

    /**
     * 生成价格区间（单位：万），无价格时返回“暂无报价”
     */
    public String getPriceFormat() {
        // With both bounds positive, the branches below always print the smaller number first.
        // Example: min 20 and max 12 take the reversed branch and give formatDouble(12) + "-" +
        // formatDouble(20) + "万".
        if (getMinprice() > 0 && getMaxprice() > 0) {
            // Exact double comparison: equal bounds such as 15 and 15 collapse to formatDouble(15)
            // + "万" instead of a 15-15 range.
            if (getMinprice() == getMaxprice())
                return FormatUtils.formatDouble(getMinprice()) + "万";
            else if (getMinprice() > getMaxprice()) {
                return FormatUtils.formatDouble(getMaxprice()) + "-" + FormatUtils.formatDouble(getMinprice()) + "万";
            }else {
                return FormatUtils.formatDouble(getMinprice()) + "-" + FormatUtils.formatDouble(getMaxprice()) + "万";
            }
        }else if (getMinprice() > 0){
            return  FormatUtils.formatDouble(getMinprice()) + "万";
        }else if (getMaxprice() > 0){
            return FormatUtils.formatDouble(getMaxprice()) + "万";
        }else {
            // Neither bound is above 0, which includes a new object still holding the 0.00
            // defaults.
            return "暂无报价";
        }
    }

    public double getDealermaxprice() {
        return dealermaxprice;
    }

    public void setDealermaxprice(double dealermaxprice) {
        this.dealermaxprice = dealermaxprice;
    }

    public double getDealerminprice() {
        return dealerminprice;
    }

    public void setDealerminprice(double dealerminprice) {
        this.dealerminprice = dealerminprice;
    }

    public String getDynamicbottomurl() {
        return dynamicbottomurl;
    }

    public void setDynamicbottomurl(String dynamicbottomurl) {
        this.dynamicbottomurl = dynamicbottomurl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsenable() {
        return isenable;
    }

    public void setIsenable(int isenable) {
        this.isenable = isenable;
    }

    public int getLevelid() {
        return levelid;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getManufacturerPriceDesc() {
        return manufacturerPriceDesc;
    }

    public void setManufacturerPriceDesc(String manufacturerPriceDesc) {
        this.manufacturerPriceDesc = manufacturerPriceDesc;
    }

    public double getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(double maxprice) {
        this.maxprice = maxprice;
    }

    public double getMinprice() {
        return minprice;
    }

    public void setMinprice(double minprice) {
        this.minprice = minprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getSalestate() {
        return salestate;
    }

    public void setSalestate(int salestate) {
        this.salestate = salestate;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public String getStandarurl() {
        return standarurl;
    }

    public void setStandarurl(String standarurl) {
        this.standarurl = standarurl;
    }

    public String getUrlspell() {
        return urlspell;
    }

    public void setUrlspell(String urlspell) {
        this.urlspell = urlspell;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }
}
