/*
 * Handles coin sign-in, the coin list, the coin mall and refreshing the user's info. getSign and
 * getList take the CoinModel route when a CoinSignP view was supplied, with progress shown and
 * hidden. Otherwise they fall back to requests on m, whose results are posted through handler to
 * the Inter view. getCoinMall and doUpdate always take the Inter route. Sign-in, list and info
 * failures all end in the same onFail, so the view cannot tell by callback which request failed.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.CoinModel;
import com.quavirio.xframe.model.XNetEntity;

public class CoinPresenter extends BasePresenter<CoinPresenter.Inter> {


    public CoinPresenter(Inter inter) {
        super(inter);
    }

    /**
     * type and apply go into either request unchanged. On both routes a success carries none of
     * the reply to the view, only the fact that the sign-in succeeded.
     */
    public void getSign(int type, String apply) {
        // The return after the CoinModel call keeps a CoinSignP presenter from also sending the
        // second request.
        if (coinSignP != null) {
            new CoinModel().getSign(
                    new ResponseListener<XNetEntity>() {
                        @Override
                        public void onPre() {
                            coinSignP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            coinSignP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(XNetEntity info) {
                            coinSignP.onSignSuccess();
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            coinSignP.onFail(error.getMsg());
                        }
                    }, type, apply);
            return;
        }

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
     * On the CoinModel route the view gets only info.getData(). On the other route it gets the
     * whole reply string, so a view must match the route it is used with.
     */
    public void getList(int type) {
        if (coinSignP != null) {
            new CoinModel().getList(
                    new ResponseListener<XNetEntity>() {
                        @Override
                        public void onPre() {
                            coinSignP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            coinSignP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(XNetEntity info) {
                            coinSignP.onListSuccess(info.getData());
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            coinSignP.onFail(error.getMsg());
                        }
                    }, type);
            return;
        }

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

    /**
     * This is the same request and reporting as CoinMallPresenter.getCoinMall, but it reports
     * through this class's Inter.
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

    /**
     * token selects whose info is loaded. The parsed NewLoginEntity reaches onUpdateSuccess as it
     * is.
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

    /**
     * Set only by the CoinSignP constructor. While it is null, getSign and getList take the Inter
     * route.
     */
    private CoinSignP coinSignP;

    /**
     * For the older coin screens: getSign and getList report to this view.
     */
    public CoinPresenter(CoinSignP view) {
        coinSignP = view;
    }

    /**
     * onSignSuccess takes no arguments, so the sign-in reply never reaches this view.
     */
    public interface CoinSignP extends ViewCommon {
        void onSignSuccess();

        void onListSuccess(String s);

        void onFail(String msg);
    }
}
