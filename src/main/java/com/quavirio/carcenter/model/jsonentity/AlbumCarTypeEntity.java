/*
 * Models a nested payload: one year, then a list of keyed groups, each holding its own list of
 * style records. Callers reach a record by walking carStyleKeyApps and then each group's
 * carStyles. The innermost records also implement Groupable and Serializable, so they can go to
 * code that takes either type, and AlbumCarType stores them directly in a flat list.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.model.entity.Groupable;
import com.quavirio.carcenter.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class AlbumCarTypeEntity extends BaseEntity {

    /**
     * Stored as an int here, while each style record below keeps its own year as a String; nothing
     * in this class compares or syncs the two.
     */
    private int carYear;
    /**
     * Null until set; each element collects its style records under one key string.
     */
    private List<CarStyleKeyAppsBean> carStyleKeyApps;

    public int getCarYear() {
        return carYear;
    }

    public void setCarYear(int carYear) {
        this.carYear = carYear;
    }

    public List<CarStyleKeyAppsBean> getCarStyleKeyApps() {
        return carStyleKeyApps;
    }

    public void setCarStyleKeyApps(List<CarStyleKeyAppsBean> carStyleKeyApps) {
        this.carStyleKeyApps = carStyleKeyApps;
    }

    public static class CarStyleKeyAppsBean {

        private String carStyleKey;
        private List<CarStylesBean> carStyles;

        public String getCarStyleKey() {
            return carStyleKey;
        }

        public void setCarStyleKey(String carStyleKey) {
            this.carStyleKey = carStyleKey;
        }

        public List<CarStylesBean> getCarStyles() {
            return carStyles;
        }

        public void setCarStyles(List<CarStylesBean> carStyles) {
            this.carStyles = carStyles;
        }

        /**
         * Static nested, so a record can exist without an enclosing group object, which is how
         * AlbumCarType holds them in a flat list.
         */
        public static class CarStylesBean implements Groupable,Serializable {

            private String carYear;
            /**
             * Prices are doubles, so they keep fractional parts but carry binary rounding; a price
             * that was never set reads as zero.
             */
            private double dealerMinPrice;
            /**
             * An int id, so a record that was never given one reads as zero and cannot be told
             * from a real id of zero.
             */
            private int id;
            private String name;
            private int picCount;
            private double referPrice;
            private String remarkExtends;
            private int saleState;

            public String getCarYear() {
                return carYear;
            }

            public void setCarYear(String carYear) {
                this.carYear = carYear;
            }

            public double getDealerMinPrice() {
                return dealerMinPrice;
            }

            public void setDealerMinPrice(double dealerMinPrice) {
                this.dealerMinPrice = dealerMinPrice;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPicCount() {
                return picCount;
            }

            public void setPicCount(int picCount) {
                this.picCount = picCount;
            }

            public double getReferPrice() {
                return referPrice;
            }

            public void setReferPrice(double referPrice) {
                this.referPrice = referPrice;
            }

            public String getRemarkExtends() {
                return remarkExtends;
            }

            public void setRemarkExtends(String remarkExtends) {
                this.remarkExtends = remarkExtends;
            }

            public int getSaleState() {
                return saleState;
            }

            public void setSaleState(int saleState) {
                this.saleState = saleState;
            }

            /**
             * Every record returns the same empty group name, so grouping keyed only on this value
             * puts all records in one group.
             */
            @Override
            public String getGroupName() {
                return "";
            }
        }
    }
}
