/*
 * Holds a car-selection result made of a total car count, a serial count and a list of
 * DataListBean rows. Each row carries a comma-separated string of car ids with a separate count,
 * dealer, list and favourable prices, view counts, a display name and a URL slug. It also has
 * optional image and description texts. All accessors store and return fields as received, so
 * callers do their own splitting, rounding and null checks.
 */
package com.quavirio.carcenter.bean.car;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class SelectCarResult extends BaseEntity {
    /**
     * CarNumber : 501
     * SerialCount : 52
     * DataList : [{"caridlist":"1702,1703,1704","carnum":3,"dealermaxprice":19.499999999999996,
     * "dealerminprice":11.8,"favorablePrice":11.8,"id":16,"maxprice":19.499,
     * "minprice":11.8,"pv":0,"saleRankDesc":"","showname":"奔驰GLC","urlspell":"benz_glc","uv":0},
     * {"caridlist":"12755,12758,18291,18292,18638,18639,17572,18690","carnum":8,
     * "dealermaxprice":27.665000000000006,"dealerminprice":22.698,"favorablePrice":25.298,"id":35,
     * "maxprice":37.665,"minprice":32.698,
     * "pv":0,"saleRankDesc":"销冠","showname":"奔驰E级","urlspell":"benz_e","uv":0}]
     */

    private int CarNumber;
    /**
     * The fields keep the capitalised key names shown above. Nothing here ties CarNumber to the
     * carnum values in the rows; the sample's 501 is not the sum of its rows.
     */
    private int SerialCount;
    private List<DataListBean> DataList;

    public int getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(int CarNumber) {
        this.CarNumber = CarNumber;
    }

    public int getSerialCount() {
        return SerialCount;
    }

    public void setSerialCount(int SerialCount) {
        this.SerialCount = SerialCount;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> DataList) {
        this.DataList = DataList;
    }

    /**
     * Static, so a row can be created without an enclosing SelectCarResult, which lets a JSON
     * mapper build rows on their own.
     */
    public static class DataListBean {
        /**
         * caridlist : 1702,1703,1704
         * carnum : 3
         * dealermaxprice : 19.499999999999996
         * dealerminprice : 11.8
         * favorablePrice : 11.8
         * id : 16
         * maxprice : 19.499
         * minprice : 11.8
         * pv : 0
         * saleRankDesc :
         * showname : 奔驰GLC
         * urlspell : benz_glc
         * uv : 0
         */
        private String caridlist;
        /**
         * caridlist is a single string such as "1702,1703,1704", and carnum is a separate count.
         * The sample's carnum of 3 matches its three ids, but no code keeps the two in step, so
         * split the string when you need the ids.
         */
        private int carnum;
        /**
         * Prices are stored as raw doubles. The sample's 19.499999999999996 arrives unrounded, so
         * format prices before display.
         */
        private double dealermaxprice;
        private double dealerminprice;
        private double favorablePrice;
        private int id;
        /**
         * imgurl and newCarSeasonDesc don't appear in the sample and stay null when a response
         * omits them.
         */
        private String imgurl;
        private double maxprice;
        private double minprice;
        private int pv;
        /**
         * Can be an empty string rather than null, as in the first sample row, so check for both
         * before showing a rank badge.
         */
        private String saleRankDesc;
        private String showname;
        private String urlspell;
        private int uv;
        private String newCarSeasonDesc;

        public double getFavorablePrice() {
            return favorablePrice;
        }

        public void setFavorablePrice(double favorablePrice) {
            this.favorablePrice = favorablePrice;
        }

        public String getSaleRankDesc() {
            return saleRankDesc;
        }

        public void setSaleRankDesc(String saleRankDesc) {
            this.saleRankDesc = saleRankDesc;
        }

        public String getNewCarSeasonDesc() {
            return newCarSeasonDesc;
        }

        public void setNewCarSeasonDesc(String newCarSeasonDesc) {
            this.newCarSeasonDesc = newCarSeasonDesc;
        }

        public String getCaridlist() {
            return caridlist;
        }

        public void setCaridlist(String caridlist) {
            this.caridlist = caridlist;
        }

        public int getCarnum() {
            return carnum;
        }

        public void setCarnum(int carnum) {
            this.carnum = carnum;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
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

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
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
}
