/*
 * Holds one model year's car styles, grouped under style keys, as a plain getter/setter data
 * holder. The outer object carries the year as an int. Each CarStyleKeyAppsBean pairs one
 * carStyleKey with its CarStylesBean list, and each CarStylesBean describes one style with its
 * prices, picture count and sale state. Nothing here validates or derives a value; every getter
 * returns the stored field or reference as set.
 */
package com.quavirio.carcenter.bean.json;

import com.quavirio.carcenter.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class AlbumCarTypeEntity extends BaseEntity {

    /**
     * The year is an int here, while each CarStylesBean stores its own carYear as a String, and
     * this class never compares or converts the two.
     */
    private int carYear;
    /**
     * Stored and returned by reference. A list that is never set stays null rather than empty, so
     * a caller iterating it must check for null first.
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

    /**
     * Sits between the year and the individual styles. Its carStyleKey is meant to match that of
     * the styles in its list, but nothing here enforces this.
     */
    public static class CarStyleKeyAppsBean {
        private String carStyleKey;
        /**
         * carStyleKey : normal
         * carYear : 2019款
         * dealerMinPrice : 7.88
         * id : 145962
         * name : 1.5T 手动 精英型
         * picCount : 58
         * referPrice : 7.88
         * remarkExtends :
         * saleState : 0
         */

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
         * Only this innermost type implements Serializable, unlike its enclosing
         * CarStyleKeyAppsBean, so a single style can be passed on alone.
         */
        public static class CarStylesBean implements Serializable {
            private String carStyleKey;
            private String carYear;
            /**
             * Prices are doubles, while id, picCount and saleState are ints. A field absent from
             * the data keeps its default of 0, 0.0 or null.
             */
            private double dealerMinPrice;
            private int id;
            private String name;
            private int picCount;
            private double referPrice;
            private String remarkExtends;
            private int saleState;

            public String getCarStyleKey() {
                return carStyleKey;
            }

            public void setCarStyleKey(String carStyleKey) {
                this.carStyleKey = carStyleKey;
            }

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
        }

    }
}
