/*
 * Fetches the dealer count for a car in a city through DealerCountModel. It passes either the
 * DealerCount object or the error message to DealerCountP, with no progress indicator.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.DealerCountModel;
import com.quavirio.carcenter.model.entity.DealerCount;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class DealerCountPresenter extends XBasePresenter<DealerCountModel, DealerCountPresenter.DealerCountP> {
    public DealerCountPresenter(DealerCountP viewCommon) {
        super(viewCommon);
    }
    @Override
    public DealerCountModel getModel() {
        return new DealerCountModel();
    }

    /**
     * cityId and carId go to the model in that order, after the listener. The result is forwarded
     * without checks, so the view must handle missing fields.
     */
    public void getCount(int cityId, int carId) {
        m.getCount(new ResponseListener<DealerCount>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(DealerCount response) {
                v.onCountSuccess(response);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());
            }
        }, cityId, carId);
    }

    public interface DealerCountP extends ViewCommon{
        void onCountSuccess(DealerCount count);
        void onFail(String failed);
    }
}
