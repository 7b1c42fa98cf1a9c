/*
 * Backs a trade-in form: it requests a verification code for a phone number, submits the trade-in
 * and loads a car's details. All three calls go through the inherited m and post their results via
 * handler to a single Inter view. That view has a separate success and failure callback for each
 * call. Nothing here links the calls; the view passes checkcode to doExchange itself.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.EnquiryBack;
import com.quavirio.carcenter.bean.car.ExchangeCarInfoEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class ExchangePresenter extends BasePresenter<ExchangePresenter.Inter> {
    public ExchangePresenter(ExchangePresenter.Inter v) {
        super(v);
    }


    /**
     * The returned string s is not passed on, because onCodeSuccess takes no arguments.
     */
    public void getCode(String phone){
        m.getCode(phone, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCodeSuccess();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Sends the same request as EnquiryPresenter.doExchange, with the arguments to
     * m.getExchangeOne in the same order. The result comes back through onEnquirySuccess or
     * onEnquiryFail.
     */
    public void doExchange(long carid,   long dealerid, String dealerids, String username, String usergender, String usermobile, int productid, int sourceid, String token, String checkcode, String channel, int serialid, String deviceid, long oldcarid, String drivingmileage, String buycardate,int cityid){
        m.getExchangeOne(carid, dealerid, dealerids, username, usergender, usermobile, productid, sourceid, token, checkcode,channel,serialid, deviceid, oldcarid,drivingmileage, buycardate, cityid,new HttpCallBack<EnquiryBack>() {
            @Override
            public void onSuccess(final EnquiryBack enquiryBack) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onEnquirySuccess(enquiryBack);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onEnquiryFail(error);
                    }
                });
            }
        });
    }


    /**
     * Loads car details by int id and reports through onCarInfoSucceed or onCarInfoFail.
     */
    public void getCarInfo(int carId) {
        m.getCarInfo(carId, new HttpCallBack<ExchangeCarInfoEntity>() {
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

    /**
     * One success and one failure callback per request method; onFailure serves getCode only.
     */
    public interface Inter extends BaseInter {
        void onCodeSuccess();
        void onFailure(String errInfo);
        void onEnquirySuccess(EnquiryBack getPriceCarBean);
        void onEnquiryFail(String error);
        void onCarInfoSucceed(ExchangeCarInfoEntity carInfoEntity);
        void onCarInfoFail(String error);
    }
}
