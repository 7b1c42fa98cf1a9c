/*
 * Loads one page of price-drop offers for a car in a city and posts the typed list, or the error
 * text, to the view on the main-looper handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.dealer.DepreciateList;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class CarDepreciatePresenter extends BasePresenter<CarDepreciatePresenter.Inter> {

    public CarDepreciatePresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onListSuccess(DepreciateList depreciateList);

        void onFail(String exception);
    }

    /**
     * sort and pageIndex are passed through unchanged to Model; the view receives the typed list
     * as given.
     */
    public void getDepreciateListByCar(int carId, int cityId, int pageIndex, int sort) {
        m.getDepreciateCarList(carId, cityId, pageIndex, sort, new HttpCallBack<DepreciateList>() {
            @Override
            public void onSuccess(final DepreciateList depreciateList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListSuccess(depreciateList);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }
        });

    }
}
