/*
 * Presenter that calls getBrokerRecommend on the inherited m with a dealer id and a series id. It
 * keeps the ActivityHelper and builds an XHandler on the main looper of the helper's context, so
 * the helper must already have a context when it is constructed.
 */
package com.quavirio.carcenter.utils;

import com.quavirio.carcenter.bean.BrokerRec;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.http.HttpCallBack;

public class BrokerUtils  extends BasePresenter {
    private ActivityHelper helper;
    private XHandler handler;

    public BrokerUtils(ActivityHelper helper){
        this.helper = helper;
        handler = new XHandler(helper.getContext().getMainLooper());
    }

    public void findBroker(Object dealer_id,Object series_id){
        m.getBrokerRecommend(dealer_id,series_id, new HttpCallBack<BrokerRec>() {
            @Override
            public void onSuccess(BrokerRec brokerRec) {
                if (!Judge.isEmpty(brokerRec)&&!Judge.isEmpty(brokerRec.getUser_info())){

                }

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }
}
