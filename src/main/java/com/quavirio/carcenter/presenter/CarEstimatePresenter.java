/*
 * Asks the model for a used-car valuation from the car, registration date, region and mileage, and
 * forwards the UsedCarValueInfo or the error text to the view.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.UsedCarValueInfo;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/** P层 */
public class CarEstimatePresenter extends BasePresenter<CarEstimatePresenter.Inter> {

    public CarEstimatePresenter(Inter inter) {
        super(inter);
    }

    /**
     * 二手车估值
     *
     * @param carId      车ID
     * @param regdate    上牌时间
     * @param provinceId 省份ID
     * @param cityId     城市ID
     * @param miles      行驶里程
     */
    public void getUsedCarValueInfo(int carId, String regdate, int provinceId, int cityId, String miles) {
        // No handler.post is used here, so the view callbacks run on whatever thread HttpCallBack
        // calls them on; a view that touches widgets must allow for that.
        m.getUsedCarValueInfo(carId, regdate, provinceId, cityId, miles, new HttpCallBack<UsedCarValueInfo>() {
            @Override
            public void onSuccess(UsedCarValueInfo info) {
                v.onSecondHandSuccess(info);
            }

            @Override
            public void onFailed(String error) {
                v.onSecondHandFailure(error);
            }
        });
    }

    public interface Inter extends BaseInter {
        void onSecondHandSuccess(UsedCarValueInfo json);

        void onSecondHandFailure(String msg);
    }
}
