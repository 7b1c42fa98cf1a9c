package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.dealer.CollectionDealer;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class CollectionDealerPresenter  extends BasePresenter<CollectionDealerPresenter.Inter> {

    private static final String TAG = CollectionDealerPresenter.class.getSimpleName().toString();

    public CollectionDealerPresenter(Inter inter) {
        super(inter);
    }

    /**
     * usertoken and pageIndex follow the callback in the call.
     */
    public void getCollectionDealerData(String usertoken, int pageIndex) {
        m.getCollectionDealer(new HttpCallBack<CollectionDealer>() {
            @Override
            public void onSuccess(final CollectionDealer collectionDealer) {
                super.onSuccess(collectionDealer);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarDealerSucceed(collectionDealer);
                    }
                });
            }

            // The list overload only calls super and posts nothing, so only a single
            // CollectionDealer response reaches onCarDealerSucceed.
            @Override
            public void onSuccess(List<CollectionDealer> strings) {
                super.onSuccess(strings);
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarDealerFailed(error);
                    }
                });
            }
        }, usertoken, pageIndex);
    }

    public interface Inter extends BaseInter {

        void onCarDealerSucceed(CollectionDealer dealer);

        void onCarDealerFailed(String error);
    }

}
