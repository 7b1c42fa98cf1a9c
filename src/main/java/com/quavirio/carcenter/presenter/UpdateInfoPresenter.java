package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Presenter that loads login info for a token and reports it through Inter. Both outcomes reach
 * the callbacks only through handler.post.
 */
public class UpdateInfoPresenter extends BasePresenter<UpdateInfoPresenter.Inter> {

    public UpdateInfoPresenter(Inter inter) {
        super(inter);
    }

    public void doUpdate(String token) {
        m.getInfo(token, new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(final NewLoginEntity newLoginEntity) {
                // super.onSuccess runs first, in the HTTP callback itself, before the result is
                // posted to onUpdateSuccess.
                super.onSuccess(newLoginEntity);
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
}
