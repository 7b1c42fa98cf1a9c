/*
 * Loads a page of favourite dealers and posts the parsed CollectionDealer, or the error text,
 * through handler to the Inter view.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.dealer.CollectionDealer;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class CollectionDealerListPresenter extends BasePresenter<CollectionDealerListPresenter.Inter> {

    public CollectionDealerListPresenter(Inter inter) {
        super(inter);
    }

    public void getCollectionDealerList(int page) {
        // The first argument is always the empty string, and only page varies between calls.
        m.getCollectionDealerList("", page, new HttpCallBack<CollectionDealer>() {
            @Override
            public void onSuccess(final CollectionDealer collectionDealer) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerListSuccess(collectionDealer);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onDealerListFail(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {

        void onDealerListSuccess(CollectionDealer dealer);
        void onDealerListFail(String failMsg);
    }


}
