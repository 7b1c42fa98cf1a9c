/*
 * Fetches the month for which sales rankings are available and gives the view the parsed year, the
 * parsed month and the raw string.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/** P层 */
public class CarSalesRankPresenter extends BasePresenter<CarSalesRankPresenter.Inter> {

    public CarSalesRankPresenter(Inter inter) {
        super(inter);
    }

    /**
     * 获取销量排行榜的统计月份
     */
    public void getSerialRankMonth() {
        m.getSalesRankMonth(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String str) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The string is read as yyyyMM: for "201907" the view gets year 2019,
                        // month 7 and "201907"; a string shorter than six characters throws
                        // StringIndexOutOfBoundsException, and non-digits throw
                        // NumberFormatException, inside the posted Runnable.
                        String year = str.substring(0, 4);
                        String month = str.substring(4, 6);
                        v.onSerialRankMonthSuccess(Integer.parseInt(year), Integer.parseInt(month), str);
                    }
                });
            }

            // An error calls no view method, and the interface has no failure callback.
            @Override
            public void onFailed(final String msg) {

            }

        });
    }

    public interface Inter extends BaseInter {
        void onSerialRankMonthSuccess(int year, int month, String str);

    }
}
