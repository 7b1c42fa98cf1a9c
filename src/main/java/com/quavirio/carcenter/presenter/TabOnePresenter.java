/*
 * Loads every master brand through the inherited model m and hands the outcome to the view v. Both
 * the success and the failure callback are posted to handler as Runnables, so the view is called
 * when handler runs them rather than from inside the HTTP callback. The presenter holds no state
 * of its own, so each call simply issues a new request.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/**
 * The master brands of the brand index screen, posted to the view through handler.
 */
public class TabOnePresenter extends BasePresenter<TabOnePresenter.Inter> {

    public TabOnePresenter(Inter inter) {
        super(inter);
    }

    /**
     * Takes no arguments and asks for no page. The list goes to onMasterSuccess as received, and
     * an error string goes to onMasterFailure.
     */
    public void getMasters() {
        m.getAllMasters(new HttpCallBack<Master>() {
            @Override
            public void onSuccess(final List<Master> masters) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterSuccess(masters);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onMasterSuccess(List<Master> masterEntityList);

        void onMasterFailure(String msg);
    }
}
