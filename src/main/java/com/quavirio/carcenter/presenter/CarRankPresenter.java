/*
 * Requests one page of the sales ranking for a car level and a statistics month, and passes the
 * CarRankEntity or the error text to the view. Both outcomes are posted to handler before the view
 * is called, so the view methods run on the handler's thread.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.CarRankEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/** P层 */
public class CarRankPresenter extends BasePresenter<CarRankPresenter.Inter> {

    public CarRankPresenter(Inter inter) {
        super(inter);
    }

    /**
     * 获取车市销量排行榜
     *
     * @param carLevel  等级
     * @param statmonth 月份
     * @param pageno    页号
     */
    public void getCarRankList(String carLevel, String statmonth, int pageno) {
        // The three arguments are forwarded untouched; this presenter does no paging or validation
        // of its own.
        m.getSalesRankList(carLevel, statmonth, pageno, new HttpCallBack<CarRankEntity>() {

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarRankListFailure(msg);
                    }
                });

            }

            @Override
            public void onSuccess(final CarRankEntity carRankEntity) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarRankListSuccess(carRankEntity);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onCarRankListSuccess(CarRankEntity carRankEntity);

        void onCarRankListFailure(String msg);
    }
}
