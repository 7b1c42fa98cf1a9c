/*
 * One page of favourite car types: count, pages and data. Each DataBean gives a car's id, name,
 * cover, year, series and brand names, and the lowest dealer price.
 */
package com.quavirio.carcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's favourites (count, pages, data).
 */
public class CollectionType implements Serializable {
    private int count;
    private int pages;
    /**
     * Null when the data has no list, and empty when the page has no items.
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
     * A favourite car type (favorite/carparamapi).
     */
    public static class DataBean implements Serializable {
        private int car_id;
        private String carname;
        private String carcover;
        /**
         * Year as a String here, unlike the int carYear in CarMainHead.
         */
        private String caryear;
        private String serialname;
        private String brandname;
        /**
         * Lowest dealer price as a double; no highest price is kept for a car type.
         */
        private double dealerminprice;

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public String getCarname() {
            return carname;
        }

        public void setCarname(String carname) {
            this.carname = carname;
        }

        public String getCarcover() {
            return carcover;
        }

        public void setCarcover(String carcover) {
            this.carcover = carcover;
        }

        public String getCaryear() {
            return caryear;
        }

        public void setCaryear(String caryear) {
            this.caryear = caryear;
        }

        public String getSerialname() {
            return serialname;
        }

        public void setSerialname(String serialname) {
            this.serialname = serialname;
        }

        public String getBrandname() {
            return brandname;
        }

        public void setBrandname(String brandname) {
            this.brandname = brandname;
        }

        public double getDealerminprice() {
            return dealerminprice;
        }

        public void setDealerminprice(double dealerminprice) {
            this.dealerminprice = dealerminprice;
        }
    }
}
