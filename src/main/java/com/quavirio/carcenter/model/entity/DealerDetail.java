/*
 * Wraps a dealer detail response: Gson fills the dealer record, share data, a news list and one
 * car's price data from the keys detailinfo, shareInfo, newslist and carinfo. Nothing is computed
 * here. No field has an initializer, so a field whose key is missing stays null.
 */
package com.quavirio.carcenter.model.entity;

import com.google.gson.annotations.SerializedName;
import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.bean.dealer.Dealer;

import java.util.List;

public class DealerDetail extends BaseEntity {

    /**
     * Dealer here is the type imported from the bean.dealer package, because a single-type import
     * takes precedence over the same-named class in this package.
     */
    @SerializedName("detailinfo")
    private Dealer detailInfo;

    private ShareInfo shareInfo;
    @SerializedName("newslist")
    private List<DealerNews> newsList;
    @SerializedName("carinfo")
    private CarInfoDealer carInfo;


    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public Dealer getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(Dealer detailInfo) {
        this.detailInfo = detailInfo;
    }

    public List<DealerNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<DealerNews> newsList) {
        this.newsList = newsList;
    }

    public CarInfoDealer getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfoDealer carInfo) {
        this.carInfo = carInfo;
    }

    /**
     * Static nested, so it holds no reference to an enclosing DealerDetail. addtionDes has no
     * SerializedName and binds only to a key spelled exactly addtionDes, while the other fields
     * use lowercase keys.
     */
    public static class CarInfoDealer {

        @SerializedName("carname")
        private String carName;
        @SerializedName("dealerprice")
        private double dealerPrice;
        @SerializedName("estimateprice")
        private double estimatePrice;
        private String addtionDes;

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public double getDealerPrice() {
            return dealerPrice;
        }

        public void setDealerPrice(double dealerPrice) {
            this.dealerPrice = dealerPrice;
        }

        public double getEstimatePrice() {
            return estimatePrice;
        }

        public void setEstimatePrice(double estimatePrice) {
            this.estimatePrice = estimatePrice;
        }

        public String getAddtionDes() {
            return addtionDes;
        }

        public void setAddtionDes(String addtionDes) {
            this.addtionDes = addtionDes;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        /**
         * Declared after its accessors; position in the class has no effect, and the key carid
         * still binds here.
         */
        @SerializedName("carid")
        private int carId;

    }
}
