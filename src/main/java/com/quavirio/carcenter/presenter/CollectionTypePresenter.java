/*
 * Loads one page of the user's collected car types through CollectionTypeModel and passes either
 * the CollectionType result or the error message to CollectionTypeP. No progress is shown, and the
 * response is passed on as received, with no checks on its content.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.CollectionTypeModel;
import com.quavirio.carcenter.bean.CollectionType;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class CollectionTypePresenter extends XBaseXPresenterFull<CollectionTypeModel, CollectionTypePresenter.CollectionTypeP> {


    public CollectionTypePresenter(CollectionTypeP collectionTypeP) {
        super(collectionTypeP);
    }

    @Override
    public CollectionTypeModel getModel() {
        return new CollectionTypeModel();
    }

    /**
     * usertoken and pageIndex go to the model unchanged after the listener, so the caller decides
     * which page to request and tracks paging itself.
     */
    public void getCollectionType(String usertoken, int pageIndex) {
        m.getCollectionType(new ResponseListener<CollectionType>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(CollectionType response) {
                v.onTypeSuccess(response);
            }

            // Only the error's message reaches the view; the rest of ErrorEntity is dropped.
            @Override
            public void onFailure(ErrorEntity error) {
                v.onTypeFail(error.getMsg());
            }
        }, usertoken, pageIndex);
    }

    public interface CollectionTypeP extends ViewCommon {
        void onTypeSuccess(CollectionType collectionType);

        void onTypeFail(String failed);
    }
}
