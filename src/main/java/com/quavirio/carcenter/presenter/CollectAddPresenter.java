/*
 * Adds, checks and removes a favorite for a user token through CommonDataModel and reports only
 * yes/no outcomes to onCollectInter. Each request treats a data value of "1" as success. Any other
 * data value and any failed request fall into the negative callback, so the view never receives an
 * error message. No progress is shown.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.CommonDataModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class CollectAddPresenter extends XBaseXPresenterFull<CommonDataModel, CollectAddPresenter.onCollectInter> {
    public CollectAddPresenter(onCollectInter onCollectInter) {
        super(onCollectInter);
    }

    @Override
    public CommonDataModel getModel() {
        return new CommonDataModel();
    }

    /**
     * Adds object_id under favoritetype for token. Here the listener is the last model argument,
     * while checkCollect takes it first.
     */
    public void addCollect(int favoritetype, String token, int object_id) {
        m.addCollect(favoritetype, token, object_id, new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity response) {
                if (response.getData().equals("1")) {
                    v.onCollectSuccess();
                } else {
                    v.onCollectFailure();
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onCollectFailure();
            }
        });
    }

    /**
     * A failed request reports false, the same as an object that is not collected, so the view
     * can't tell an error from an absent favorite.
     */
    public void checkCollection(int favoritetype, String token, int object_id) {
        m.checkCollect(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity response) {
                if (response.getData().equals("1")) {
                    v.onHadCollected(true);
                } else {
                    v.onHadCollected(false);
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onHadCollected(false);
            }
        }, favoritetype, token, object_id);
    }

    /**
     * Removal reports through the same onCollectSuccess and onCollectFailure as addCollect, so the
     * view must track which request it issued.
     */
    public void deleteCollect(int favoritetype, String token, int object_id) {
        m.deleteCollect(favoritetype, token, object_id, new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity response) {
                if (response.getData().equals("1")) {
                    v.onCollectSuccess();
                } else {
                    v.onCollectFailure();
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onCollectFailure();
            }
        });
    }

    public interface onCollectInter extends ViewCommon {
        void onCollectSuccess();

        void onCollectFailure();

        void onHadCollected(boolean hadCollected);
    }
}
