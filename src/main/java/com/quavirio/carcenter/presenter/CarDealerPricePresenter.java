/*
 * Backs a dealer-price page for one car. It loads a page of dealers and adds, removes or checks a
 * saved (collected) item. Each request goes through the shared Model. A response body of exactly
 * "1" is read as success or as already collected, and any other body counts as failure or not
 * collected. Most outcomes are posted onto the main-looper handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.DealerList;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class CarDealerPricePresenter extends BasePresenter<CarDealerPricePresenter.Inter> {

    public CarDealerPricePresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onDealerSuccess(DealerList dealerList);
        void onDealerFail(String errorMsg);

        void onCollectSuccess();

        void onCollectFail();

        void onHasCollect(boolean hasCollect);
    }

    /**
     * Loads one page of dealers for carId in a city; the typed result or the error text is posted
     * to the view.
     */
    public void getDealerCarList(int cityId, int carId, int pageNo, int orderType, int queryType, int modelId) {
        m.getDealerCarList(cityId, carId, pageNo, orderType, queryType, modelId, new HttpCallBack<DealerList>() {
            @Override
            public void onSuccess(final DealerList dealerList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerSuccess(dealerList);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerFail(error);
                    }
                });
            }
        });
    }

    /**
     * The callback is passed first and the collect arguments after it, unlike the other calls
     * here.
     */
    public void addCollect(int collectType, String token, int objectId) {
        m.addCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a body of exactly "1" counts as success, so, for example, "0" or
                        // "true" reports onCollectFail.
                        if(result.equals("1")){
                            v.onCollectSuccess();
                        }else{
                            v.onCollectFail();
                        }
                    }
                });
            }

            // Request errors call onCollectFail directly, not through the handler.
            @Override
            public void onFailed(String error) {
                v.onCollectFail();
            }
        }, collectType, token, objectId);
    }

    /**
     * Mirrors addCollect: success and failure report through the same two callbacks, so the view
     * cannot tell an add from a removal.
     */
    public void deleteCollect(int collectType, String token, int objectId) {
        m.deleteCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(result.equals("1")){
                            v.onCollectSuccess();
                        }else{
                            v.onCollectFail();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                v.onCollectFail();
            }
        }, collectType, token, objectId);
    }

    /**
     * Reports onHasCollect(true) only for a body of "1"; any other body gives false.
     */
    public void checkCollection(int collectType, String token, int objectId) {
        m.checkCollection(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(result.equals("1")){
                            v.onHasCollect(true);
                        }else{
                            v.onHasCollect(false);
                        }
                    }
                });
            }

            // A failed check is reported as not collected rather than as an error.
            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onHasCollect(false);
                    }
                });
            }
        }, collectType, token, objectId);
    }
}
