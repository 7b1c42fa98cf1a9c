/*
 * Loads the list of compare models through CompareModelModel, with no parameters, and passes it to
 * ModelP. Success reaches onModelSuccess through a cast of v, and failure sends only the error
 * message to onFail. No progress is shown.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.CompareModelModel;
import com.quavirio.carcenter.bean.CompareModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

import java.util.List;

public class CompareModelPresenter extends XBasePresenter<CompareModelModel, CompareModelPresenter.ModelP> {
    public CompareModelPresenter(ModelP viewCommon) {
        super(viewCommon);
    }
    @Override
    public CompareModelModel getModel() {
        return new CompareModelModel();
    }

    /**
     * Each call sends a new request. The list is passed on as received, even when empty, so the
     * view handles the no-data case.
     */
    public void getModels() {
        m.getModel(new ResponseListener<List<CompareModel>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<CompareModel> response) {
                ((ModelP) v).onModelSuccess(response);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());
            }
        });
    }

    public interface ModelP extends ViewCommon{
        void onModelSuccess(List<CompareModel> compareModels);
        void onFail(String failed);
    }
}
