/*
 * Loads the news focus pictures and passes the list to the view. Unlike the other presenters here
 * it extends XBaseXPresenterFull, and its view contract has only a success callback. A failed
 * request is therefore silent: onFailure, like onPre and onBeforeResult, is empty and the view is
 * never told.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.FocusPicModel;
import com.quavirio.carcenter.model.entity.NewsFocusPic;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

import java.util.List;

public class FocusPicPresenter extends XBaseXPresenterFull<FocusPicModel, FocusPicPresenter.FocusPicInter>  {

    public interface FocusPicInter extends ViewCommon{
        void onFocusPicSuccess(List<NewsFocusPic> newsFocusPics);
    }

    public FocusPicPresenter(FocusPicInter focusPicInter) {
        super(focusPicInter);
    }

    @Override
    public FocusPicModel getModel() {
        return new FocusPicModel();
    }

    /**
     * Takes no parameters, and the model call receives only the listener.
     */
    public void getNewsFocusPics(){
        m.getNewsFocusModel(new ResponseListener<List<NewsFocusPic>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<NewsFocusPic> newsFocusPics) {
                v.onFocusPicSuccess(newsFocusPics);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {

            }
        });
    }
}
