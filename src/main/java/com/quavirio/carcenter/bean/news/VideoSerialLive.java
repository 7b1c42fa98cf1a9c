/*
 * Describes one car serial shown alongside a video: its sale state, its list price range and its
 * dealer price range. Each value is a plain field behind a getter and setter, and nothing converts
 * between the numeric prices and their string forms.
 */
package com.quavirio.carcenter.bean.news;

import com.quavirio.carcenter.bean.BaseEntity;

public class VideoSerialLive extends BaseEntity{
    /**
     * serialid : 2286
     * serialname : 2018款 6.5L
     * salestate : 0
     * minprice : 259
     * maxprice : 298
     * dealerminprice : 223.42
     * dealerminpricestr : 22-32
     * dealermaxprice : 296.54
     * dealermaxpricestr : 22-32
     * bottompicimgurl :
     * dealerpricedesc : 刚刚
     */

    private int serialid;
    private String serialname;
    private int salestate;
    /**
     * minprice and maxprice are ints and hold whole numbers only, while the dealer prices below
     * keep decimals as doubles.
     */
    private int minprice;
    private int maxprice;
    /**
     * dealerminprice and dealerminpricestr are filled independently; the string is not formatted
     * from the double. The sample above shows 223.42 beside the unrelated text 22-32.
     */
    private double dealerminprice;
    private String dealerminpricestr;
    private double dealermaxprice;
    private String dealermaxpricestr;
    /**
     * May be an empty string, as in the sample above, so a caller showing this image must handle
     * empty as well as null.
     */
    private String bottompicimgurl;
    /**
     * Free text returned as-is; no time or price is parsed from it here.
     */
    private String dealerpricedesc;

    public String getDealerpricedesc() {
        return dealerpricedesc;
    }

    public void setDealerpricedesc(String dealerpricedesc) {
        this.dealerpricedesc = dealerpricedesc;
    }

    public String getBottompicimgurl() {
        return bottompicimgurl;
    }

    public void setBottompicimgurl(String bottompicimgurl) {
        this.bottompicimgurl = bottompicimgurl;
    }

    public double getDealermaxprice() {
        return dealermaxprice;
    }

    public void setDealermaxprice(double dealermaxprice) {
        this.dealermaxprice = dealermaxprice;
    }

    public String getDealermaxpricestr() {
        return dealermaxpricestr;
    }

    public void setDealermaxpricestr(String dealermaxpricestr) {
        this.dealermaxpricestr = dealermaxpricestr;
    }

    public double getDealerminprice() {
        return dealerminprice;
    }

    public void setDealerminprice(double dealerminprice) {
        this.dealerminprice = dealerminprice;
    }

    public String getDealerminpricestr() {
        return dealerminpricestr;
    }

    public void setDealerminpricestr(String dealerminpricestr) {
        this.dealerminpricestr = dealerminpricestr;
    }

    public int getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(int maxprice) {
        this.maxprice = maxprice;
    }

    public int getMinprice() {
        return minprice;
    }

    public void setMinprice(int minprice) {
        this.minprice = minprice;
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
}
