/*
 * Loads advisors for a serial in a city and an advisor's phone number, reporting to one of two
 * view contracts. Through the Inter constructor, getBrokerList and getBrokerPhone use the shared
 * Model and post each outcome onto the main-looper handler. Through the BrokerListP constructor,
 * getList uses BrokerListModel, whose listener toggles the view's progress indicator and passes on
 * typed Broker lists or error messages. Each method reports only to the view its own constructor
 * sets, so callers must pair them.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.BrokerBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.BrokerListModel;
import com.quavirio.carcenter.model.entity.Broker;

public class BrokerListPresenter extends BasePresenter<BrokerListPresenter.Inter> {

    public BrokerListPresenter(Inter inter) {
        super(inter);
    }

    public interface Inter  extends BaseInter {
        void onPhoneSuccess(String phone);
        void onPhoneFailure(String error);
        void onBrokerListSuccess(List<BrokerBean> brokers);
        void onBrokerListFailure(String error);
    }

    /**
     * Requests one page of advisors. The body is a JSON array parsed into BrokerBean inside the
     * posted runnable, so parsing runs on the main looper.
     */
    public void getBrokerList(int cityId, int serialId, int pageNum, int pageSize) {
        m.getBrokerList(cityId, serialId, pageNum, pageSize, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBrokerListSuccess(JSONObject.parseArray(result, BrokerBean.class));
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBrokerListFailure(error);
                    }
                });
            }
        });
    }

    /**
     * Fetches an advisor's phone number for a serial. isFound is passed through to Model, and the
     * raw response string goes to the view as the phone.
     */
    public void getBrokerPhone(int agentId, int serialId, boolean isFound) {
        m.getBrokerPhone(agentId, serialId, isFound, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPhoneSuccess(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPhoneFailure(error);
                    }
                });
            }
        });

    }

    /**
     * Set only by the BrokerListP constructor, which skips the base setup and leaves v and handler
     * null.
     */
    private BrokerListP brokerListP;

    /**
     * For the older advisor list: getList reports to this view.
     */
    public BrokerListPresenter(BrokerListP view) {
        brokerListP = view;
    }

    /**
     * A page of the advisors of a serial in a city.
     */
    public void getList(int cityId, int serialId, int pageIndex) {
        // Reports only to brokerListP, so it needs the BrokerListP constructor; pageIndex is
        // passed through unchanged.
        new BrokerListModel().getList(
                new ResponseListener<List<Broker>>() {
                    @Override
                    public void onPre() {
                        brokerListP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        brokerListP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(List<Broker> info) {
                        brokerListP.onListSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        brokerListP.onFail(error.getMsg());
                    }
                }, cityId, serialId, pageIndex);
    }

    /**
     * Progress calls come from ViewCommon; this contract adds the list and error callbacks.
     */
    public interface BrokerListP extends ViewCommon {
        void onListSuccess(List<Broker> o);

        void onFail(String msg);
    }
}
