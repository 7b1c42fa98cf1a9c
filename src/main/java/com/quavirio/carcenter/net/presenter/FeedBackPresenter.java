package com.quavirio.carcenter.net.presenter;

import com.quavirio.carcenter.net.model.FeedBackModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

import java.util.HashMap;

public class FeedBackPresenter extends XBaseXPresenterFull<FeedBackModel, FeedBackPresenter.FeedBackResponse> {

    public FeedBackPresenter(FeedBackResponse feedBackResponse) {
        super(feedBackResponse);
    }

    @Override
    public FeedBackModel getModel() {
        return new FeedBackModel();
    }

    public void submitFeedBackInfo(HashMap<String, Object> posthandler) {
        m.submitFeedBack(posthandler, responseListener);

    }

    /**
     * Uploads the image first, then submits feedback with the built URL. The caller's map is
     * changed in place: the "imageurl" key is added or overwritten.
     */
    public void getImageUrl(final HashMap<String, Object> posthandler, String path) {
        m.getImageUrl(path, new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                // This listener's onBeforeResult does nothing. The progress shown here is
                // dismissed by the shared listener once the follow-up submit returns.
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity info) {
                String path = info.getData();
                // Only a result containing "group" counts as an uploaded path. A missing leading
                // slash is added, so "group1/a.jpg" becomes "/group1/a.jpg" before the host is
                // prepended. "/group1/a.jpg" is kept as is.
                if (path.contains("group")) {
                    if (path.startsWith("group")) {
                        path = "/" + path;
                    }
                    path = "http://img1.imagecdn.example" + path;
                    posthandler.put("imageurl", path);
                    m.submitFeedBack(posthandler, responseListener);
                } else {
                    // Any other result is reported as a failure with an empty ErrorEntity, and no
                    // feedback is submitted.
                    onFailure(new ErrorEntity());
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFeedBackFailure(error);
            }
        });

    }

    public void getFeedBackListInfo() {
        m.getFeedBackListInfo(responseListener);
    }

    public void checkFeedBackUnReadMsg() {
        m.checkUnReadMsg(responseListener);
    }

    public void updateFeedBackUnReadMsg() {
        m.updateUnReadMsg(responseListener);
    }

    /**
     * Shared by the submit, list and unread-message requests. It dismisses progress before the
     * result is delivered.
     */
    private ResponseListener<XNetEntity> responseListener = new ResponseListener<XNetEntity>() {

        @Override
        public void onPre() {
        }

        @Override
        public void onBeforeResult() {
            v.dimissProgress();
        }

        @Override
        public void onSuccess(XNetEntity info) {
            v.onFeedBackSuccess(info);
        }

        @Override
        public void onFailure(ErrorEntity error) {
            v.onFeedBackFailure(error);
        }
    };

    public interface FeedBackResponse extends ViewCommon {
        void onFeedBackSuccess(XNetEntity nsr);

        void onFeedBackFailure(ErrorEntity error);
    }
}
