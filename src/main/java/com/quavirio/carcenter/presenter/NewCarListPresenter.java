/*
 * Requests one page of new cars in a price range with a single call on m. It posts the NewCars
 * result or the error message through handler to onNewCarListSuccess or onNewCarListFailure.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.NewCars;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * ========================================
 * desc   : 新车集合
 * ========================================
 */

public class NewCarListPresenter extends BasePresenter<NewCarListPresenter.Inter> {

    public NewCarListPresenter(Inter v) {
        super(v);
    }

    public interface Inter extends BaseInter {
        void onNewCarListSuccess(NewCars newCars);
        void onNewCarListFailure(String msg);
    }

    public void getNewCarList(int minPrice,int maxPrice,int pageIndex){
        // minPrice, maxPrice and pageIndex are not checked here, so any values, including a
        // minPrice above maxPrice, reach getNewCarList as given.
        m.getNewCarList(minPrice,maxPrice,pageIndex,new HttpCallBack<NewCars>() {
            @Override
            public void onSuccess(final NewCars newCars) {
                // The success path posts straight to the view without first calling
                // super.onSuccess.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewCarListSuccess(newCars);
                    }
                });
            }

            @Override
            public void onFailed(final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewCarListFailure(errorMsg);
                    }
                });
            }
        });
    }
}
