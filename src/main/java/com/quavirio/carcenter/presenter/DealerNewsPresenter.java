/*
 * Fetches news for a dealer and a series through DealerNewsModel, showing progress in onPre and
 * dismissing it in onBeforeResult. The raw XNetEntity goes to onNewsSuccess without any check of
 * sub_code or data, and failures reach onFailNew with the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.DealerNewsModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class DealerNewsPresenter extends XBasePresenter<DealerNewsModel, DealerNewsPresenter.DealerNewsP> {
    public DealerNewsPresenter(DealerNewsP viewCommon) {
        super(viewCommon);
    }

    @Override
    public DealerNewsModel getModel() {
        return new DealerNewsModel();
    }

    /**
     * dealerId and serialId follow the listener in the model call. The view gets the whole entity
     * and must read its data and sub_code itself.
     */
    public void getNewsDetail(int dealerId, int serialId) {
        m.getNewsDetail(new ResponseListener<XNetEntity>() {

            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity response) {
                v.onNewsSuccess(response);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFailNew(error.getMsg());
            }
        }, dealerId, serialId);
    }

    public interface DealerNewsP extends ViewCommon {
        void onNewsSuccess(XNetEntity news);

        void onFailNew(String failed);
    }
}
