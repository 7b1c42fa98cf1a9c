/*
 * Holds a car search summary: a total car count, a serial count and a list of DataListBean
 * entries. Each entry is a flat record with getters and setters and no logic of its own.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.bean.BaseEntity;

import java.util.List;

public class SelectCarResult  extends BaseEntity{

    /**
     * Nothing in this class checks CarNumber or SerialCount against the contents or size of
     * DataList; each is stored exactly as set.
     */
    private int CarNumber;
    private int SerialCount;
    /**
     * Null until setDataList runs. The setter keeps the given list reference without copying it,
     * so later edits to that list show up here.
     */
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
     * Unlike SelectCarOpenResult.DatasBean, this class does not implement Comparable, so sorting a
     * list of these needs an explicit Comparator.
     */
    public static class DataListBean {

        /**
         * Kept as one String. This class never splits it into separate ids or checks it against
         * carnum.
         */
        private String caridlist;
        private int carnum;
        /**
         * Dealer prices and plain prices are stored side by side as separate pairs, with no check
         * that a minimum does not exceed its maximum.
         */
        private double dealermaxprice;
        private double dealerminprice;
        private int id;
        private String imgurl;
        private double maxprice;
        private double minprice;
        private int pv;
        private String showname;
        private String urlspell;
        private int uv;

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
