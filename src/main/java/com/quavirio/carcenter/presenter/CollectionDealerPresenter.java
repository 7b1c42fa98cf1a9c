/*
 * Loads a page of favourite dealers through one of two routes, picked by the method the caller
 * uses. getCollectionDealerData requests through m and posts to the Inter methods.
 * getCollectionDealer goes through CollectionDealerModel to the CollectionDealerP view, showing
 * progress before the request and hiding it before the result. Neither method checks which
 * constructor was used. getCollectionDealer therefore needs the CollectionDealerP constructor, and
 * getCollectionDealerData needs the Inter one.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.dealer.CollectionDealer;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.CollectionDealerModel;

public class CollectionDealerPresenter  extends BasePresenter<CollectionDealerPresenter.Inter> {

    private static final String TAG = CollectionDealerPresenter.class.getSimpleName().toString();

    public CollectionDealerPresenter(Inter inter) {
        super(inter);
    }

    /**
     * The token and page go after the callback, in that order. The parsed CollectionDealer is
     * handed over whole.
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

            // The list form of the reply only reaches super, and nothing from it is passed to the
            // view.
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

    /**
     * Set only by the CollectionDealerP constructor. getCollectionDealer calls it without a null
     * check.
     */
    private CollectionDealerP collectionDealerP;

    /**
     * For the older favourite dealers list: getCollectionDealer reports to this view.
     */
    public CollectionDealerPresenter(CollectionDealerP view) {
        collectionDealerP = view;
    }

    public void getCollectionDealer(String token, int pageIndex) {
        new CollectionDealerModel().getCollectionDealer(
                new ResponseListener<CollectionDealer>() {
                    @Override
                    public void onPre() {
                        collectionDealerP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        collectionDealerP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(CollectionDealer info) {
                        collectionDealerP.onDealerSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        // The ErrorEntity is reduced to its message before it reaches the view.
                        collectionDealerP.onDealerFail(error.getMsg());
                    }
                }, token, pageIndex);
    }

    public interface CollectionDealerP extends ViewCommon {
        void onDealerSuccess(CollectionDealer o);

        void onDealerFail(String s);
    }
}
