/*
 * Sends two requests through m: a commodity detail lookup by three ids, and an order submission
 * built from a parameter map. Each outcome is routed to one ConfirmOrderInter callback held in v.
 * Every HttpCallBack result is wrapped in a Runnable and posted through handler instead of being
 * delivered directly. This means the callbacks run on the thread that handler serves, not on the
 * thread that finished the request.
 */
package com.quavirio.carcenter.ui.live;

import com.quavirio.carcenter.bean.CommodityBean;
import com.quavirio.carcenter.bean.OrderDetail;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.HashMap;

/**
 * The generic parameter ties this presenter to ConfirmOrderInter, so v exposes the four callbacks
 * declared below.
 */
public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderPresenter.ConfirmOrderInter> {
    public ConfirmOrderPresenter(ConfirmOrderInter inter) {
        super(inter);
    }

    /**
     * The ids are forwarded unchanged, with no range or zero checks. Success ends in success(),
     * and any failure ends in unsuccess() with the error text.
     */
    public void getCommodityDetail(int liveId, int serialId, int dealerId) {
        m.getCommodityDetail(liveId, serialId, dealerId, new HttpCallBack<CommodityBean>() {
            @Override
            public void onSuccess(final CommodityBean commodityBean) {
                // The bean is captured as a final parameter so the posted Runnable can hand it
                // over after onSuccess returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.success(commodityBean);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.unsuccess(error);
                    }
                });
            }
        });
    }

    /**
     * The map is passed through untouched, so the caller decides every key and value of the order
     * request. The result goes to commit_order_success or commit_order_unSuccess.
     */
    public void commitOrder(HashMap<String, Object> map) {
        m.commitOrder(map, new HttpCallBack<OrderDetail>() {
            @Override
            public void onSuccess(final OrderDetail orderDetail) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.commit_order_success(orderDetail);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.commit_order_unSuccess(error);
                    }
                });
            }
        });
    }

    /**
     * The callbacks come in success and failure pairs: one pair for the detail lookup and one for
     * order submission.
     */
    public interface ConfirmOrderInter extends BaseInter {
        void success(CommodityBean commodityBean);

        void unsuccess(String error);

        void commit_order_success(OrderDetail orderDetail);

        void commit_order_unSuccess(String error);

    }
}
