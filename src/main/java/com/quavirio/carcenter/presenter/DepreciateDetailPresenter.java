/*
 * Fetches a DepreciateDetailNew record for the given dealer, series and car ids through the
 * inherited model m. It then posts either that record or the error text through the inherited
 * handler to the Inter view.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.DepreciateDetailNew;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class DepreciateDetailPresenter extends BasePresenter<DepreciateDetailPresenter.Inter> {

    public DepreciateDetailPresenter(Inter view) {
        super(view);
    }

    public void getInfo(int dealerid, int serialid, int carid) {
        // The callback is typed on DepreciateDetailNew, so the model delivers the parsed object
        // and nothing is parsed here. Failures reach the view through the single onFail method.
        m.getDepreciateDetail(dealerid, serialid, carid, new HttpCallBack<DepreciateDetailNew>() {
            @Override
            public void onSuccess(final DepreciateDetailNew detail) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onInfoSuccess(detail);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onInfoSuccess(DepreciateDetailNew detail);
        void onFail(String error);
    }
}
