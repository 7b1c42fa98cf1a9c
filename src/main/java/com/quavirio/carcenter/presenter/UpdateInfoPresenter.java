/*
 * Fetches the user's info for a token and delivers it to one of two view types, chosen by which
 * constructor built the presenter. Built with an UpdateP view, doUpdate goes through a new
 * UpdateInfoModel and a ResponseListener that shows and hides progress and calls that view
 * directly. Built with an Inter view, it goes through the inherited model m and posts each result
 * to v through handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.UpdateInfoModel;

public class UpdateInfoPresenter extends BasePresenter<UpdateInfoPresenter.Inter> {

    public UpdateInfoPresenter(Inter inter) {
        super(inter);
    }

    public void doUpdate(String token) {
        // updateP is non-null only when the UpdateP constructor was used, so this check selects
        // the older path; the return after it keeps the second request from also being sent.
        if (updateP != null) {
            new UpdateInfoModel().getInfo(
                    new ResponseListener<NewLoginEntity>() {
                        @Override
                        public void onPre() {
                            // Shows the progress indicator that onBeforeResult hides again.
                            updateP.showProgress();
                        }

                        @Override
                        public void onBeforeResult() {
                            updateP.dimissProgress();
                        }

                        @Override
                        public void onSuccess(NewLoginEntity info) {
                            updateP.onUpdateSuccess(info);
                        }

                        @Override
                        public void onFailure(ErrorEntity error) {
                            // Only the message string of the ErrorEntity reaches the view; the
                            // rest of the error object is dropped here.
                            updateP.onFail(error.getMsg());
                        }
                    }, token);
            return;
        }

        m.getInfo(token, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(final NewLoginEntity newLoginEntity) {
                super.onSuccess(newLoginEntity);
                // The result is posted through handler instead of handed to v inside the network
                // callback, so the view method runs wherever handler's queue runs it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUpdateSuccess(newLoginEntity);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFail(error);
                    }
                });
            }
        });
    }


    public interface Inter extends BaseInter {
        void onUpdateSuccess(NewLoginEntity entity);

        void onFail(String error);

    }

    private UpdateP updateP;

    /**
     * For the older Mine screens: doUpdate reports to this view.
     */
    public UpdateInfoPresenter(UpdateP view) {
        // Setting updateP is what makes doUpdate take the ResponseListener branch for presenters
        // built this way.
        updateP = view;
    }

    public interface UpdateP extends ViewCommon {
        void onUpdateSuccess(NewLoginEntity entity);

        void onFail(String msg);
    }
}
