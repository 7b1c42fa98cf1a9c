/*
 * Sends car price enquiries, trade-in requests and combined enquiry-plus-trade-in requests, and
 * reports each result to a screen. An instance built with an Inter sends through the inherited m
 * and reports to v via handler. An instance built with an EnquiryP makes doEnquiry use a new
 * EnquiryModel and show and hide a progress indicator. Only doEnquiry checks which kind of
 * instance it is; the other two request methods always use m and v.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.EnquiryBack;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.EnquiryModel;

public class EnquiryPresenter extends BasePresenter<EnquiryPresenter.Inter> {
    public EnquiryPresenter(EnquiryPresenter.Inter v) {
        super(v);
    }

    /**
     * Chooses its route by enquiryP. When enquiryP is set, the request goes to
     * EnquiryModel.getEnquiryOne with the listener first. Otherwise it goes to m.getEnquiryOne
     * with the callback last. Both routes get the same fifteen arguments in the same order.
     */
    public void doEnquiry(int carid, int dealerid, String dealerids, String username, String usergender, String usermobile, int cityid, int productid, int sourceid, String token, String checkcode, String channel, int serialid, String deviceid, String from){
        if (enquiryP != null) {
            new EnquiryModel().getEnquiryOne(
                    new ResponseListener<EnquiryBack>() {
                        @Override
                        public void onPre() {
                            // Progress is shown in onPre and hidden in onBeforeResult, so the
                            // success and failure handlers never touch it.
                            enquiryP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            enquiryP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(EnquiryBack info) {
                            enquiryP.onEnquirySuccess(info);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            // The view gets only error.getMsg(), not the ErrorEntity.
                            enquiryP.onEnquiryFail(error.getMsg());
                        }
                    }, carid, dealerid, dealerids, username, usergender, usermobile, cityid, productid, sourceid, token,
                    checkcode, channel, serialid, deviceid, from);
            // Returning here keeps the same enquiry from also being sent through m below.
            return;
        }

        m.getEnquiryOne(carid, dealerid, dealerids, username, usergender, usermobile, cityid, productid, sourceid, token, checkcode, channel, serialid, deviceid, from, new HttpCallBack<EnquiryBack>() {
            @Override
            public void onSuccess(final EnquiryBack enquiryBack) {
                super.onSuccess(enquiryBack);
                // The result is re-posted through handler, so v.onEnquirySuccess runs from there
                // and not inside the HTTP callback.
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
     * Sends a trade-in request through m.getExchangeOne. It reports through the same
     * onEnquirySuccess and onEnquiryFail as doEnquiry, so a view that starts both cannot tell them
     * apart by callback. carid, dealerid and oldcarid are longs here.
     */
    public void doExchange(long carid,   long dealerid, String dealerids, String username, String usergender, String usermobile, int productid, int sourceid, String token, String checkcode, String channel, int serialid, String deviceid, long oldcarid, String drivingmileage, String buycardate,int cityid){
        m.getExchangeOne(carid, dealerid, dealerids, username, usergender, usermobile, productid, sourceid, token, checkcode,channel,serialid, deviceid, oldcarid,drivingmileage, buycardate, cityid,new HttpCallBack<EnquiryBack>() {
            @Override
            public void onSuccess(final EnquiryBack enquiryBack) {
                super.onSuccess(enquiryBack);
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
     * Sends one request carrying both the enquiry fields and the trade-in fields, with
     * drivingmileage as an int. It reports through the same two enquiry callbacks on v.
     */
    public void doEnquiryAndExchange(int serialid, int carid, int dealerid, String dealerids, String username, String usergender, String usermobile, int cityid, int productid, int sourceid, String channel, String deviceid, String token, String checkcode, int ordertype, int sourcecarid, int drivingmileage,String buycardate, long soucesubmittime){

        m.getEnquiryAndExchange(serialid, carid, dealerid, dealerids, username, usergender, usermobile, cityid, productid, sourceid, channel, deviceid, token, checkcode, ordertype, sourcecarid, drivingmileage, buycardate, soucesubmittime,new HttpCallBack<EnquiryBack>() {
            @Override
            public void onSuccess(final EnquiryBack enquiryBack) {
                super.onSuccess(enquiryBack);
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





    public interface Inter extends BaseInter {
        void onEnquirySuccess(EnquiryBack getPriceCarBean);
        void onEnquiryFail(String error);
    }

    private EnquiryP enquiryP;

    /**
     * For the older screens: doEnquiry reports to this view.
     */
    public EnquiryPresenter(EnquiryP view) {
        // Only enquiryP is set, so doEnquiry takes its EnquiryModel branch, while doExchange and
        // doEnquiryAndExchange still use m and v.
        enquiryP = view;
    }

    /**
     * Besides these two results, doEnquiry calls showProgress and dimissProgress on this view;
     * those calls are not declared here.
     */
    public interface EnquiryP extends ViewCommon {
        void onEnquirySuccess(EnquiryBack o);

        void onEnquiryFail(String msg);
    }
}
