/*
 * Loads the details of a trade-in car, by car id or by serial id, and hands the
 * ExchangeCarInfoEntity to a screen. A view built with Inter calls getCarInfo or getCarSerialInfo.
 * These go through the inherited m and re-post results via handler. A view built with
 * ExchangeInfoP calls getInfo or getInfoS. These use a new ExchangeCarInfoModel on each call and
 * show and hide a progress indicator. Both lookups in each pair share one success and one failure
 * callback, so the view cannot tell a car result from a serial result.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.ExchangeCarInfoEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.ExchangeCarInfoModel;

public class ExchangeCarInfoPresenter extends BasePresenter<ExchangeCarInfoPresenter.Inter> {
    public ExchangeCarInfoPresenter(ExchangeCarInfoPresenter.Inter v) {
        super(v);
    }


    /**
     * Takes an int car id, while getInfo takes a long.
     */
    public void getCarInfo(int carId) {
        m.getCarInfo(carId, new HttpCallBack<ExchangeCarInfoEntity>() {
            @Override
            public void onSuccess(final ExchangeCarInfoEntity exchangeCarInfoEntity) {
                super.onSuccess(exchangeCarInfoEntity);
                // The view callback is posted through handler rather than run inside the HTTP
                // callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarInfoSucceed(exchangeCarInfoEntity);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarInfoFail(error);
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as getCarInfo, but calls m.getCarSerialInfo with a serial id. The
     * result still arrives through onCarInfoSucceed or onCarInfoFail.
     */
    public void getCarSerialInfo(int serialId) {
        m.getCarSerialInfo(serialId, new HttpCallBack<ExchangeCarInfoEntity>() {
            @Override
            public void onSuccess(final ExchangeCarInfoEntity exchangeCarInfoEntity) {
                super.onSuccess(exchangeCarInfoEntity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarInfoSucceed(exchangeCarInfoEntity);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarInfoFail(error);
                    }
                });
            }
        });
    }


    public interface Inter extends BaseInter {
        void onCarInfoSucceed(ExchangeCarInfoEntity exchangeCarInfoEntity);
        void onCarInfoFail(String error);
    }

    private ExchangeInfoP exchangeInfoP;

    /**
     * For the older enquiry screen: getInfo (a car) and getInfoS (a serial) report to this view.
     */
    public ExchangeCarInfoPresenter(ExchangeInfoP view) {
        // Only exchangeInfoP is set here; getInfo and getInfoS report to it, while getCarInfo and
        // getCarSerialInfo report to v.
        exchangeInfoP = view;
    }

    public void getInfo(long carId) {
        // Progress is shown in onPre and hidden in onBeforeResult. The entity or the error message
        // then goes to exchangeInfoP.
        new ExchangeCarInfoModel().getInfo(
                new ResponseListener<ExchangeCarInfoEntity>() {
                    @Override
                    public void onPre() {
                        exchangeInfoP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        exchangeInfoP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(ExchangeCarInfoEntity info) {
                        exchangeInfoP.onNewInfoSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        // Only the ErrorEntity's message string reaches the view.
                        exchangeInfoP.onNewInfoFail(error.getMsg());
                    }
                }, carId);
    }

    public void getInfoS(long serialId) {
        // Identical to getInfo except that the model's getInfoS is called with a serial id.
        new ExchangeCarInfoModel().getInfoS(
                new ResponseListener<ExchangeCarInfoEntity>() {
                    @Override
                    public void onPre() {
                        exchangeInfoP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        exchangeInfoP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(ExchangeCarInfoEntity info) {
                        exchangeInfoP.onNewInfoSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        exchangeInfoP.onNewInfoFail(error.getMsg());
                    }
                }, serialId);
    }

    /**
     * Besides these results, both lookups call showProgress and dimissProgress, which are not
     * declared here.
     */
    public interface ExchangeInfoP extends ViewCommon {
        void onNewInfoSuccess(ExchangeCarInfoEntity o);

        void onNewInfoFail(String msg);
    }
}
