/*
 * Resolves a longitude and latitude to a LocationID for one of two kinds of view. A presenter
 * built with a LocationP sends the request through LocationModel and a ResponseListener, which
 * also drives the view's progress indicator. A presenter built with an Inter uses the HttpCallBack
 * request and posts its results through handler. The constructor chosen decides the path, because
 * getId checks locationP first.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.city.LocationID;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.LocationModel;

public class LocationPresenter extends BasePresenter<LocationPresenter.Inter> {
    public LocationPresenter(Inter v) {
        super(v);
    }

    public void getId(final double lng, final double lat) {
        // When locationP is set, the request goes through LocationModel and returns early, so the
        // Inter path below is not taken for that presenter.
        if (locationP != null) {
            new LocationModel().getId(
                    new ResponseListener<LocationID>() {
                        @Override
                        public void onPre() {
                            // Progress is shown in onPre and dismissed in onBeforeResult; these
                            // listener methods call locationP directly, without handler.post.
                            locationP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            locationP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(LocationID info) {
                            locationP.onLocationSuccess(info);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            locationP.onLocationFail(error.getMsg());
                        }
                    }, lng, lat);
            return;
        }

        m.getId(lng, lat, new HttpCallBack<LocationID>() {
            @Override
            public void onSuccess(final LocationID id) {
                super.onSuccess(id);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLocationSuccess(id);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLocationFail(message);
                    }
                });


            }
        });
    }

    public interface Inter extends BaseInter {
        void onLocationSuccess(LocationID id);

        void onLocationFail(String message);
    }

    /**
     * Set only by the LocationP constructor; it stays null for presenters built with an Inter.
     */
    private LocationP locationP;

    /**
     * For the older screens: getId reports to this view.
     */
    public LocationPresenter(LocationP view) {
        locationP = view;
    }

    public interface LocationP extends ViewCommon {
        void onLocationSuccess(LocationID lid);

        void onLocationFail(String msg);
    }
}
