/*
 * Loads one page of dealers for a serial in a city and posts the typed dealer list, or the error
 * text, to the view on the main-looper handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class CarDealerPresenter extends BasePresenter<CarDealerPresenter.Inter> {

    public CarDealerPresenter(Inter inter) {
        super(inter);
    }

    public interface Inter extends BaseInter {
        void onDealerListSuccess(DealerListBean dealerList);

        void onDealerListFailed(String exception);
    }

    /**
     * orderType, queryType and modelId are passed through unchanged as the sort and filter values.
     */
    public void getDealerList(int cityId, int serialId, int pageNo, int orderType, int queryType, int modelId) {
        m.getDealerList(cityId, serialId, pageNo, orderType, queryType, modelId, new HttpCallBack<DealerListBean>() {
            @Override
            public void onSuccess(final DealerListBean dealerListBean) {
                super.onSuccess(dealerListBean);
                // The base success handling runs first, then the result is handed over on the main
                // looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerListSuccess(dealerListBean);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerListFailed(error);
                    }
                });
            }
        });
    }
}
