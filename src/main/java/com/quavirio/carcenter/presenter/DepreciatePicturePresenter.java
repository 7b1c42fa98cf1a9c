/*
 * Fetches DepreciatePicture entries for a series and car id and gives the view only the first one.
 * The model returns a list but the view contract takes a single picture, so the presenter narrows
 * it. A failed request and an empty list both end in onPicFail.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.DepreciatePictureModel;
import com.quavirio.carcenter.model.entity.DepreciatePicture;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

import java.util.List;

public class DepreciatePicturePresenter extends XBasePresenter<DepreciatePictureModel,DepreciatePicturePresenter.PicP> {

    public interface PicP extends ViewCommon{
        void onPicSuccess(DepreciatePicture picture);
        void onPicFail(String msg);
    }

    public DepreciatePicturePresenter(PicP viewCommon) {
        super(viewCommon);
    }

    public void getPic(int serialid,int carid){
        m.getPic(new ResponseListener<List<DepreciatePicture>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<DepreciatePicture> pictures) {
                // An empty list would make get(0) throw, so it becomes a failure with a fixed
                // message instead. A list of three pictures, for example, yields only
                // pictures.get(0).
                if (pictures.isEmpty()) {
                    v.onPicFail("No picture found");
                    return;
                }
                v.onPicSuccess(pictures.get(0));
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onPicFail(errorEntity.getMsg());
            }
        },serialid,carid);
    }

    @Override
    public DepreciatePictureModel getModel() {
        return new DepreciatePictureModel();
    }
}
