/*
 * Asks QQUnionidModel for a unionid using a token and passes the raw response string, or the
 * failure message, to a UnionidP view.
 */
package com.quavirio.carcenter.presenter;

import com.kymjs.rxvolley.client.HttpCallback;
import com.quavirio.carcenter.model.QQUnionidModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.presenter.XBasePresenter;

public class QQUnionidPresenter extends XBasePresenter<QQUnionidModel,QQUnionidPresenter.UnionidP> {

    public QQUnionidPresenter(UnionidP viewCommon) {
        super(viewCommon);
    }

    /**
     * Uses an RxVolley HttpCallback rather than a ResponseListener. The parent handlers run first,
     * then the whole response text goes to the view as the unionid; on failure, errorNo is
     * dropped.
     */
    public void getId(String token){
        m.getId(new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                v.onGetUnionidSuccess(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                v.onFail(strMsg);
            }
        },token);
    }

    @Override
    public QQUnionidModel getModel() {
        return new QQUnionidModel();
    }

    public interface UnionidP extends ViewCommon {
        void onGetUnionidSuccess(String unionid);
        void onFail(String error);
    }
}
