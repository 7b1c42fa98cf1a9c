/*
 * One page of favourite series: a total count, a page count and the page's data. Each DataBean
 * gives a series' id, name, cover, spell, the lowest and highest dealer prices, and a default car
 * id.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's favourite series
 */
public class CollectionSerial implements Serializable {
    /**
     * count and pages are plain ints, and they stay 0 when the data lacks them.
     */
    private int count;
    private int pages;
    /**
     * Stays null when the data has no list, so callers must check before iterating.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A favourite series (favorite/carserialapi).
     */
    public static class DataBean implements Serializable {
        private int serial_id;
        private String serialname;
        private String serialcover;
        private String serialspell;
        /**
         * The lowest and highest dealer prices of the series are doubles, so together they give a
         * price range.
         */
        private double dealerminprice;
        private double dealermaxprice;
        /**
         * Id of the car type used for the series by default.
         */
        private int default_car_id;

        public int getSerial_id() {
            return serial_id;
        }

        public void setSerial_id(int serial_id) {
            this.serial_id = serial_id;
        }

        public String getSerialname() {
            return serialname;
        }

        public void setSerialname(String serialname) {
            this.serialname = serialname;
        }

        public String getSerialcover() {
            return serialcover;
        }

        public void setSerialcover(String serialcover) {
            this.serialcover = serialcover;
        }

        public String getSerialspell() {
            return serialspell;
        }

        public void setSerialspell(String serialspell) {
            this.serialspell = serialspell;
        }

        public double getDealerminprice() {
            return dealerminprice;
        }

        public void setDealerminprice(double dealerminprice) {
            this.dealerminprice = dealerminprice;
        }

        public double getDealermaxprice() {
            return dealermaxprice;
        }

        public void setDealermaxprice(double dealermaxprice) {
            this.dealermaxprice = dealermaxprice;
        }

        public int getDefault_car_id() {
            return default_car_id;
        }

        public void setDefault_car_id(int default_car_id) {
            this.default_car_id = default_car_id;
        }
    }
}
