package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.http.BaseInter;

/**
 * Declares only the callbacks; this class itself issues no request.
 */
public class CommonPresenter extends BasePresenter<CommonPresenter.Inter> {

    public CommonPresenter(Inter inter) {
        super(inter);
    }


    public interface Inter extends BaseInter {

        void onCommonSuccess(String list);

        void onCommonFailure(String error);

    }
}
