/*
 * Holds one car model record: brand, master and serial ids with their names, prices, timestamps,
 * status flags and view counts. It extends BaseEntity, so it carries LitePal persistence support,
 * but the class itself only stores and returns values. All String fields start null and all
 * numeric fields start at zero.
 */
package com.quavirio.carcenter.bean;

public class CarTypeCompare extends BaseEntity {

    /**
     * Field names are flat lower-case words and the accessors follow them, so bean-based mappers
     * see property names such as brandid and referprice exactly as written.
     */
    private String bodyform;
    private int brandid;
    private String brandname;
    private int caryear;
    /**
     * createtime, markettime and modifytime are longs; no conversion to dates happens here.
     */
    private long createtime;
    /**
     * Prices are kept as strings, not numbers, so comparing or summing them needs parsing outside
     * this class. dealerpricedesc is separate text, not derived from the two price fields.
     */
    private String dealermaxprice;
    private String dealerminprice;
    private String dealerpricedesc;
    /**
     * fueltype is an int code, stored as given.
     */
    private int fueltype;
    private int hasfoucuspic;
    private int id;
    /**
     * isdelete, isenable, istravel and hasfoucuspic are int flags, not booleans, so any int, not
     * only 0 or 1, can be stored.
     */
    private int isdelete;
    private int isenable;
    private int istravel;
    private long markettime;
    /**
     * masterid, brandid and serialid are stored alongside their names; nothing here checks that an
     * id and its name agree.
     */
    private int masterid;
    private String mastername;
    private long modifytime;
    private String name;
    /**
     * producestate and salestate are int codes; this class attaches no meaning to their values.
     */
    private int producestate;
    /**
     * pv and uv are plain int counters, replaced by their setters and never incremented here.
     */
    private int pv;
    private String referprice;
    private int salestate;
    private int serialid;
    private String serialname;
    private int sourceid;
    private int uv;

    public String getBodyform() {
        return bodyform;
    }

    public void setBodyform(String bodyform) {
        this.bodyform = bodyform;
    }

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public int getCaryear() {
        return caryear;
    }

    public void setCaryear(int caryear) {
        this.caryear = caryear;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getDealermaxprice() {
        return dealermaxprice;
    }

    public void setDealermaxprice(String dealermaxprice) {
        this.dealermaxprice = dealermaxprice;
    }

    public String getDealerminprice() {
        return dealerminprice;
    }

    public void setDealerminprice(String dealerminprice) {
        this.dealerminprice = dealerminprice;
    }

    public String getDealerpricedesc() {
        return dealerpricedesc;
    }

    public void setDealerpricedesc(String dealerpricedesc) {
        this.dealerpricedesc = dealerpricedesc;
    }

    public int getFueltype() {
        return fueltype;
    }

    public void setFueltype(int fueltype) {
        this.fueltype = fueltype;
    }

    public int getHasfoucuspic() {
        return hasfoucuspic;
    }

    public void setHasfoucuspic(int hasfoucuspic) {
        this.hasfoucuspic = hasfoucuspic;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public int getIsenable() {
        return isenable;
    }

    public void setIsenable(int isenable) {
        this.isenable = isenable;
    }

    public int getIstravel() {
        return istravel;
    }

    public void setIstravel(int istravel) {
        this.istravel = istravel;
    }

    public long getMarkettime() {
        return markettime;
    }

    public void setMarkettime(long markettime) {
        this.markettime = markettime;
    }

    public int getMasterid() {
        return masterid;
    }

    public void setMasterid(int masterid) {
        this.masterid = masterid;
    }

    public String getMastername() {
        return mastername;
    }

    public void setMastername(String mastername) {
        this.mastername = mastername;
    }

    public long getModifytime() {
        return modifytime;
    }

    public void setModifytime(long modifytime) {
        this.modifytime = modifytime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProducestate() {
        return producestate;
    }

    public void setProducestate(int producestate) {
        this.producestate = producestate;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getReferprice() {
        return referprice;
    }

    public void setReferprice(String referprice) {
        this.referprice = referprice;
    }

    public int getSalestate() {
        return salestate;
    }

    public void setSalestate(int salestate) {
        this.salestate = salestate;
    }

    public int getSerialid() {
        return serialid;
    }

    public void setSerialid(int serialid) {
        this.serialid = serialid;
    }

    public String getSerialname() {
        return serialname;
    }

    public void setSerialname(String serialname) {
        this.serialname = serialname;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }
}
