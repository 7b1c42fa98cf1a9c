/*
 * Requests a DepreciateDetailNew for a dealer, series and car id and forwards it to the view. No
 * progress is shown because onPre and onBeforeResult are empty, so the view only hears
 * onInfoSuccess with the bean or onFail with the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.DepreciateDetailNewModel;
import com.quavirio.carcenter.bean.DepreciateDetailNew;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class DepreciateDetailNewPresenter extends XBasePresenter<DepreciateDetailNewModel,DepreciateDetailNewPresenter.DDNewP>{

    public interface DDNewP extends ViewCommon{
        void onInfoSuccess(DepreciateDetailNew detailNew);
        void onFail(String msg);
    }

    public DepreciateDetailNewPresenter(DDNewP viewCommon) {
        super(viewCommon);
    }

    @Override
    public DepreciateDetailNewModel getModel() {
        return new DepreciateDetailNewModel();
    }

    /**
     * The three ids reach the model behind the listener in the same order, dealerid, serialid,
     * carid.
     */
    public void getInfo(int dealerid,int serialid,int carid){
        m.getInfo(new ResponseListener<DepreciateDetailNew>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(DepreciateDetailNew depreciateDetailNew) {
                v.onInfoSuccess(depreciateDetailNew);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onFail(errorEntity.getMsg());
            }
        },dealerid,serialid,carid);
    }
}
