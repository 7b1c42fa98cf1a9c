/*
 * Loads the cars one dealer sells in one series and posts the parsed DealerCarBean, or the error
 * text, through handler to the Inter view.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.DealerCarBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 *  经销商车款列表
 */

public class DealerCarPresenter extends BasePresenter<DealerCarPresenter.Inter> {

    public DealerCarPresenter(Inter inter) {
        super(inter);
    }

    /**
     * id and seriesId go to getDealerSerialCarList in that order. Swapping them at a call site
     * would not be caught, since both are ints.
     */
    public void getList(int id,int seriesId){
        m.getDealerSerialCarList(id, seriesId, new HttpCallBack<DealerCarBean>() {

            @Override
            public void onSuccess(final DealerCarBean dealerCarBean) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListSuccess(dealerCarBean);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(error);
                    }
                });
            }
        });

    }
    public interface Inter extends BaseInter{
        void onListSuccess(DealerCarBean dealerCar);
        void onListFail(String msg);
    }
}
