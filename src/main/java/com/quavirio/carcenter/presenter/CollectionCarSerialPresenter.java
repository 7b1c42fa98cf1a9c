/*
 * Loads one page of the user's favourite car series and passes the parsed CollectionSerial to
 * onCarSerialSucceed, or the error text to onCarSerialFailed. Both calls are posted through
 * handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.CollectionSerial;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class CollectionCarSerialPresenter  extends BasePresenter<CollectionCarSerialPresenter.Inter> {

    private static final String TAG = CollectionCarSerialPresenter.class.getSimpleName().toString();

    public CollectionCarSerialPresenter(Inter inter) {
        super(inter);
    }


    /**
     * usertoken and pageIndex go after the callback in getCollectionSerialData's arguments, in
     * that order. The page is passed unchanged, so the caller tracks which page comes next.
     */
    public void getCollectionSerial(String usertoken, int pageIndex) {
        m.getCollectionSerialData(new HttpCallBack<CollectionSerial>() {
            @Override
            public void onSuccess(final CollectionSerial collectionSerial) {
                super.onSuccess(collectionSerial);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarSerialSucceed(collectionSerial);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarSerialFailed(error);
                    }
                });
            }
        }, usertoken, pageIndex);
    }

    public interface Inter extends BaseInter {

        void onCarSerialSucceed(CollectionSerial collectionSerial);

        void onCarSerialFailed(String error);
    }
}
