/*
 * Looks up an image for a car series name through SearchImageModel and reports the result string,
 * or the failure message, to an ImageP view.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.SearchImageModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class SearchImagePresenter extends XBasePresenter<SearchImageModel,SearchImagePresenter.ImageP>{


    public SearchImagePresenter(ImageP viewCommon) {
        super(viewCommon);
    }

    /**
     * The listener comes before serialName in the model call. On success only the data string of
     * the returned XNetEntity reaches onImageSuccess, and no progress indicator is shown because
     * onPre and onBeforeResult are empty.
     */
    public void getImage(String serialName){
        m.getImage(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity data) {
                v.onImageSuccess(data.getData());
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onFail(errorEntity.getMsg());
            }
        },serialName);
    }

    @Override
    public SearchImageModel getModel() {
        return new SearchImageModel();
    }

    public interface ImageP extends ViewCommon{
        void onImageSuccess(String image);

        void onFail(String error);
    }
}
