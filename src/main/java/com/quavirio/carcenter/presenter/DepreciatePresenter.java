/*
 * Requests a DepreciateNewEntity for a dealer, series and car id and passes it straight to the
 * view's onSuccess, without using the progress hooks.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.DepreciateModel;
import com.quavirio.carcenter.model.entity.DepreciateNewEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class DepreciatePresenter extends XBasePresenter<DepreciateModel,DepreciatePresenter.DepreciateP> {

    public interface DepreciateP extends ViewCommon{
        void onSuccess(DepreciateNewEntity entity);
        void onFail(String msg);
    }

    public DepreciatePresenter(DepreciateP viewCommon) {
        super(viewCommon);
    }

    @Override
    public DepreciateModel getModel() {
        return new DepreciateModel();
    }

    /**
     * The ids reach the model after the listener, in the order dealerid, serialid, carid.
     */
    public void getDepreciate(int dealerid,int serialid,int carid){
        m.getDepreciate(new ResponseListener<DepreciateNewEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(DepreciateNewEntity depreciateEntitySub) {
                v.onSuccess(depreciateEntitySub);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                // Failures report the error's getSub_msg rather than getMsg, which most presenters
                // here use, so the text the view shows comes from that field.
                v.onFail(errorEntity.getSub_msg());
            }
        },dealerid,serialid,carid);
    }
}
