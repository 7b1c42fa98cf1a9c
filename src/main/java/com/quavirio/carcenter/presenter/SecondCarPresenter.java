/*
 * Manages the user's saved used cars: one method loads them by page index, the other removes one
 * by object_id, and both are keyed by sessionId. For each request only the single-object onSuccess
 * posts the result to the view through handler. The list-form onSuccess overrides only call the
 * superclass. Failures of either request go to the matching view failure callback on handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.CollectionSecondCar;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class SecondCarPresenter extends BasePresenter<SecondCarPresenter.Inter> {

    public SecondCarPresenter(Inter inter) {
        super(inter);
    }

    public void getCollectionList(String sessionId, final int index) {
        m.getCollectionUsedCarList(sessionId, index, new HttpCallBack<CollectionSecondCar>() {
            @Override
            public void onSuccess(final CollectionSecondCar result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole CollectionSecondCar page object goes to the view, which
                        // handles any paging.
                        v.onSecondCarSucceed(result);
                    }
                });
            }

            @Override
            public void onSuccess(List<CollectionSecondCar> collectionSecondCars) {
                super.onSuccess(collectionSecondCars);
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSecondCarFailed(error);
                    }
                });
            }
        });
    }

    public void cancelCollectionUsedCar(String sessionId, int object_id) {
        m.cancelCollectionUsedCar(sessionId, object_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The raw response string is passed through unparsed.
                        v.cancelCollectionUsedCarSucceed(result);
                    }
                });
            }

            @Override
            public void onSuccess(List<String> strings) {
                super.onSuccess(strings);
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.cancelCollectionUsedCarFailed(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onSecondCarSucceed(CollectionSecondCar collectionSecondCar);

        void onSecondCarFailed(String mess);

        void cancelCollectionUsedCarSucceed(String s);

        void cancelCollectionUsedCarFailed(String error);
    }
}
