/*
 * Loads the paged, per-city live-video main list and the banner through a LiveModel, and relays
 * both to onLiveSuccess or onLiveFailure through one shared listener. Because the banner and the
 * video list share that listener, the view must recognise which reply is which from the XNetEntity
 * content. Unlike CarPresenter, this class extends XBasePresenter.
 */
package com.quavirio.carcenter.net.presenter;

import com.quavirio.carcenter.net.model.LiveModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class LivePresenter extends XBasePresenter<LiveModel, LivePresenter.LiveReponse> {
    public LivePresenter(LiveReponse liveReponse) {
        super(liveReponse);
    }

    @Override
    public LiveModel getModel() {
        return new LiveModel();
    }

    /**
     * pageNo, pageSize and cityId go to the model unchanged, with no range check on this side.
     */
    public void getVideosMain(int pageNo, int pageSize, int cityId) {
        m.getVideosMain(pageNo, pageSize, cityId, responseListener);

    }

    public void getBanner() {
        m.getBanner(responseListener);
    }

    private ResponseListener responseListener = new ResponseListener<XNetEntity>() {

        @Override
        public void onPre() {

        }

        @Override
        public void onBeforeResult() {

        }

        @Override
        public void onSuccess(XNetEntity nsr) {
            v.onLiveSuccess(nsr);
        }

        @Override
        public void onFailure(ErrorEntity errorEntity) {
            v.onLiveFailure(errorEntity);
        }
    };

    public interface LiveReponse extends ViewCommon {
        void onLiveSuccess(XNetEntity nsr);

        void onLiveFailure(ErrorEntity errorEntity);
    }
}
