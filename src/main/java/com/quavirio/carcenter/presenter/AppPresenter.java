/*
 * Reports an app activation to the server and tells the view only when it succeeded.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.CommonDataModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class AppPresenter extends XBaseXPresenterFull<CommonDataModel, AppPresenter.AppInter> {

    public AppPresenter(AppInter appInter) {
        super(appInter);
    }

    @Override
    public CommonDataModel getModel() {
        return new CommonDataModel();
    }

    /**
     * Passes imei, androidId and source to avtice, with the listener last. The progress hooks and
     * onFailure are empty, so a failed activation produces no callback at all and only success
     * reaches onAppSucceess.
     */
    public void active(String imei, String androidId, String source) {
        m.avtice(imei, androidId, source, new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity o) {
                v.onAppSucceess();
            }

            @Override
            public void onFailure(ErrorEntity error) {

            }
        });
    }


    public interface AppInter extends ViewCommon {
        void onAppSucceess();
    }
}
