/*
 * Asks in one request for the favorite state of several objects through CollectionsModel and hands
 * the resulting list to CollectionsP. Unlike the presenters built on XBaseXPresenterFull, it
 * extends XBasePresenter. Success reaches onCollectionsSuccess through a cast of v, and failure
 * reaches onFail with the error message. No progress is shown.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.CollectionsModel;
import com.quavirio.carcenter.bean.Collections;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

import java.util.List;

public class CollectionsPresenter extends XBasePresenter<CollectionsModel, CollectionsPresenter.CollectionsP> {
    public CollectionsPresenter(CollectionsP viewCommon) {
        super(viewCommon);
    }

    @Override
    public CollectionsModel getModel() {
        return new CollectionsModel();
    }

    /**
     * objectids is a single string carrying all the ids. It is sent unchanged with favlritetype
     * and token, after the listener.
     */
    public void checkAll(int favlritetype, String token, String objectids) {
        m.checkAll(new ResponseListener<List<Collections>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            // The list is passed on as received, including when it is empty.
            @Override
            public void onSuccess(List<Collections> response) {
                ((CollectionsP) v).onCollectionsSuccess(response);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());
            }
        }, favlritetype, token, objectids);
    }

    public interface CollectionsP extends ViewCommon {
        void onCollectionsSuccess(List<Collections> collections);

        void onFail(String failed);
    }
}
