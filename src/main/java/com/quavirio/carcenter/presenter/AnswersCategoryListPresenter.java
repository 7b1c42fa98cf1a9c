/*
 * Presenter that loads the full list of Q&A categories with a progress indicator and passes the
 * result to a LoginP receiver. getAnswersCategoryList takes no arguments. Its listener shows
 * progress in onPre and dismisses it in onBeforeResult. On success it forwards the ArrayList of
 * AnswersCategoryList, and on failure the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.AnswersCategoryListModel;
import com.quavirio.carcenter.model.entity.AnswersCategoryList;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

import java.util.ArrayList;

public class AnswersCategoryListPresenter extends XBaseXPresenterFull<AnswersCategoryListModel, AnswersCategoryListPresenter.LoginP> {


    public AnswersCategoryListPresenter(LoginP loginP) {
        super(loginP);
    }


    public void getAnswersCategoryList() {
        m.getCategoryList(new ResponseListener<ArrayList<AnswersCategoryList>>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(ArrayList<AnswersCategoryList> members) {
                // The list is forwarded as received, with no emptiness check, so an empty list is
                // still reported as success.
                v.onSuccess(members);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFailure(error.getMsg());
            }
        });
    }

    @Override
    public AnswersCategoryListModel getModel() {
        return new AnswersCategoryListModel();
    }

    public interface LoginP extends ViewCommon {
        /**
         * Declared as ArrayList rather than List, matching the type the model's listener yields.
         */
        void onSuccess(ArrayList<AnswersCategoryList> answersCategoryList);

        void onFailure(String message);
    }
}
