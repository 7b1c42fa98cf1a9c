/*
 * Fetches a list of DepreciatePic entries for an id and index pair and hands the whole list to the
 * view's onPicSuccess, or the error message to onPicFail. No progress is shown, since onPre and
 * onBeforeResult do nothing.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.DepreciatePicModel;
import com.quavirio.carcenter.model.entity.DepreciatePic;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

import java.util.List;

public class DepreciatePicPresenter extends XBasePresenter<DepreciatePicModel,DepreciatePicPresenter.PicP>{

    public interface PicP extends ViewCommon{
        void onPicSuccess(List<DepreciatePic> depreciatePic);
        void onPicFail(String msg);
    }

    public DepreciatePicPresenter(PicP viewCommon) {
        super(viewCommon);
    }

    @Override
    public DepreciatePicModel getModel() {
        return new DepreciatePicModel();
    }

    /**
     * id and index are passed after the listener in that order. The list reaches the view exactly
     * as the model delivered it, with no emptiness check.
     */
    public void getPic(int id,int index){
        m.getPic(new ResponseListener<List<DepreciatePic>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<DepreciatePic> depreciatePics) {
                v.onPicSuccess(depreciatePics);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onPicFail(errorEntity.getMsg());
            }
        },id,index);
    }
}
