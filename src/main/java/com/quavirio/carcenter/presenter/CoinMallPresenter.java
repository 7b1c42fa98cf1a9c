/*
 * Loads the coin mall reply and passes the raw string to onCoinMallSuccess, or passes the error
 * text to onCoinMallFailed. Both calls are posted through handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class CoinMallPresenter extends BasePresenter<CoinMallPresenter.Inter> {

    public CoinMallPresenter(Inter inter) {
        super(inter);
    }

    /**
     * The reply string reaches the view without parsing, so the view has to read its format.
     */
    public void getCoinMall() {
        m.getCoinMall(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCoinMallSuccess(result);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCoinMallFailed(error);

                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {

        void onCoinMallSuccess(String result);

        void onCoinMallFailed(String error);
    }
}
