/*
 * Fetches the details of one dealer for a given car through DealerDetailModel. It passes either
 * the DealerDetail object or the error message to DealerDetailP, with no progress indicator.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.DealerDetailModel;
import com.quavirio.carcenter.model.entity.DealerDetail;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class DealerDetailPresenter extends XBasePresenter<DealerDetailModel, DealerDetailPresenter.DealerDetailP> {
    public DealerDetailPresenter(DealerDetailP viewCommon) {
        super(viewCommon);
    }
    @Override
    public DealerDetailModel getModel() {
        return new DealerDetailModel();
    }

    /**
     * dealerId and carId go to the model in that order, after the listener. The DealerDetail
     * object is forwarded without any check of its content.
     */
    public void getDealerDetail(int dealerId, int carId) {
        m.getDealerDetail(new ResponseListener<DealerDetail>() {

            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(DealerDetail response) {
                v.onDealerSuccess(response);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());
            }
        }, dealerId, carId);
    }

    public interface DealerDetailP extends ViewCommon{
        void onDealerSuccess(DealerDetail detail);
        void onFail(String failed);
    }
}
