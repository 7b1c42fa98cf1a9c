/*
 * Requests one page of the user's collected series through m, using a token, and posts the outcome
 * to the view v via handler. Unlike the other model calls here, the callback comes first in
 * m.getCollectionSerialData, with token and pageIndex after it.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.CollectionSerial;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Tab 1 新车 page: the user's favourite series.
 */
public class TabTwoNewCarPresenter extends BasePresenter<TabTwoNewCarPresenter.Inter> {
    public TabTwoNewCarPresenter(Inter inter) {
        super(inter);
    }

    /**
     * token and pageIndex are passed through unchanged. No page state is kept here, so the caller
     * supplies the page each time.
     */
    public void getCollectionSerial(String token, int pageIndex) {
        m.getCollectionSerialData(new HttpCallBack<CollectionSerial>() {
            @Override
            public void onSuccess(final CollectionSerial result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarSerialSucceed(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onCarSerialFail takes no arguments, so the error text received by
                        // onFailed does not reach the view.
                        v.onCarSerialFail();
                    }
                });
            }
        }, token, pageIndex);
    }

    public interface Inter extends BaseInter {
        void onCarSerialSucceed(CollectionSerial collectionSerial);

        void onCarSerialFail();
    }
}
