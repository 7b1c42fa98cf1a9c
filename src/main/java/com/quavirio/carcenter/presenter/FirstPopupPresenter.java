/*
 * Requests the popup configuration for a given type and tells the view whether there is a popup to
 * show. A response whose popup window list is empty is treated like a failed request. In both of
 * those cases the view gets onPopupFail with no message, and it gets onPopupSuccess only when the
 * list has at least one entry.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.FirstPopupModel;
import com.quavirio.carcenter.model.entity.FirstPopup;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;
import com.quavirio.carcenter.utils.Judge;

public class FirstPopupPresenter extends XBasePresenter<FirstPopupModel, FirstPopupPresenter.PopupP>{

    public interface PopupP extends ViewCommon{
        void onPopupSuccess(FirstPopup f);
        void onPopupFail();
    }

    public FirstPopupPresenter(PopupP viewCommon) {
        super(viewCommon);
    }

    @Override
    public FirstPopupModel getModel() {
        return new FirstPopupModel();
    }

    public void getPopup(String type){
        m.getList(new ResponseListener<FirstPopup>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(FirstPopup firstPopups) {
                // The || short-circuits, so size() runs only when Judge.isEmpty returns false. A
                // list of size 0 then still leads to onPopupFail.
                if (Judge.isEmpty(firstPopups.getPopupWindowList())||firstPopups.getPopupWindowList().size()==0){
                    v.onPopupFail();
                    return;
                }
                v.onPopupSuccess(firstPopups);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onPopupFail();
            }
        },type);
    }
}
