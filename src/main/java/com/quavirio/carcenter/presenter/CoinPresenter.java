package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Handles sign-in coins, the coin list, the coin mall and user info, all reported through one
 * Inter.
 */
public class CoinPresenter extends BasePresenter<CoinPresenter.Inter> {


    public CoinPresenter(Inter inter) {
        super(inter);
    }

    /**
     * The response body is ignored: any success, whatever its content, reports onSignSuccess.
     */
    public void getSign(int type, String apply) {
        m.getSignCoin(type, apply, new HttpCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSignSuccess();
                    }
                });

            }

            // Sign, list and update failures all go to onFail, so the caller cannot tell them
            // apart. Only the coin mall has its own failure callback.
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

    /**
     * The raw body is handed to onListSuccess unparsed.
     */
    public void getList(int type) {
        m.getListCoin(type, new HttpCallBack<String>() {

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListSuccess(result);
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

    /**
     * Fetches the user info for token and passes the parsed NewLoginEntity on as received.
     */
    public void doUpdate(String token) {
        m.getInfo(token, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(final NewLoginEntity newLoginEntity) {
                super.onSuccess(newLoginEntity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateSuccess(newLoginEntity);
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

    public interface Inter extends BaseInter {

        void onSignSuccess();

        void onListSuccess(String msg);

        void onFail(String msg);

        void onCoinMallSuccess(String msg);

        void onCoinMallFailed(String msg);

        void onUpdateSuccess(NewLoginEntity result);
    }
}
