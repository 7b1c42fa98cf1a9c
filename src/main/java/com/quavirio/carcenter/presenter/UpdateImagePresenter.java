/*
 * Uploads an image file with a user token through UpdateImageModel and reports the result to an
 * ImageP view. On success the view gets the whole XNetEntity, and on failure only the error's
 * message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.UpdateImageModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

import java.io.File;

public class UpdateImagePresenter extends XBasePresenter<UpdateImageModel, UpdateImagePresenter.ImageP> {

    public UpdateImagePresenter(ImageP viewCommon) {
        super(viewCommon);
    }

    @Override
    public UpdateImageModel getModel() {
        return new UpdateImageModel();
    }

    /**
     * Despite its name, this method sends the file rather than reading one. The file and token
     * follow the listener in the model call, and the response is forwarded unparsed, so the view
     * has to read any data it needs from the XNetEntity.
     */
    public void getImage(File file,String token) {
        m.updateImage(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity o) {
                v.onImageSuccess(o);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());
            }
        },file,token);
    }

    public interface ImageP extends ViewCommon{

        /**
         * 返回
         * @param entity
         */
        void onImageSuccess(XNetEntity entity);

        void onFail(String msg);
    }
}
