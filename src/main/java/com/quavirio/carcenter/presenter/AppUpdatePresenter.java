/*
 * Asks the server for update information for a channel code and hands the parsed AppUpdate to the
 * view.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.model.AppUpdateModel;
import com.quavirio.carcenter.model.entity.AppUpdate;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;
import com.quavirio.carcenter.utils.Judge;

public class AppUpdatePresenter extends XBaseXPresenterFull<AppUpdateModel,AppUpdatePresenter.AppUpdateP> {

    public AppUpdatePresenter(AppUpdateP loginP) {
        super(loginP);
    }

    @Override
    public AppUpdateModel getModel() {
        return new AppUpdateModel();
    }

    public interface AppUpdateP extends ViewCommon {
        void onSuccess(AppUpdate appUpdate);

        void onFailure(String msg);
    }

    /**
     * The view is called only when the response data is non-empty, after that data has been parsed
     * with fastjson into an AppUpdate. Empty data and network failures both produce no view call,
     * and failures are only printed to standard output.
     */
    public void getAppUpdate(String channelCode) {
        m.getAppUpdate(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
            }

            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onSuccess(XNetEntity info) {
                if(!Judge.isEmpty(info.getData())) {
                    AppUpdate cartype = JSON.parseObject(info.getData(), AppUpdate.class);
                    v.onSuccess(cartype);
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
                System.out.print("ErrorEntity:"+error.toString());
            }
        },channelCode);

    }
}
