/*
 * Loads one page of the user's collected series through CollectionSerialModel and passes either
 * the CollectionSerial result or the error message to CollectionSerialP. No progress is shown, and
 * the response is passed on as received, with no checks on its content.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.CollectionSerialModel;
import com.quavirio.carcenter.bean.CollectionSerial;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class CollectionSerialPresenter extends XBaseXPresenterFull<CollectionSerialModel, CollectionSerialPresenter.CollectionSerialP> {


    public CollectionSerialPresenter(CollectionSerialP collectionSerialP) {
        super(collectionSerialP);
    }

    @Override
    public CollectionSerialModel getModel() {
        return new CollectionSerialModel();
    }

    /**
     * usertoken and pageIndex go to the model unchanged after the listener, so the caller decides
     * which page to request and when to ask for the next one.
     */
    public void getCollectionSerial(String usertoken, int pageIndex) {
        m.getCollectionSerial(new ResponseListener<CollectionSerial>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(CollectionSerial response) {
                v.onSerialSuccess(response);
            }

            // Only the error's message reaches the view; the rest of ErrorEntity is dropped.
            @Override
            public void onFailure(ErrorEntity error) {
                v.onSerialFail(error.getMsg());
            }
        }, usertoken, pageIndex);
    }

    public interface CollectionSerialP extends ViewCommon {
        void onSerialSuccess(CollectionSerial collectionSerial);

        void onSerialFail(String failed);
    }
}
