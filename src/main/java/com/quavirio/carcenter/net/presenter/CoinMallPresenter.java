/*
 * Requests the coin mall URL through a CoinMallModel and hands the result to the view via
 * onCoinMallSuccess, or the error via onCoinMallFailure. The single listener field carries the
 * reply. Its onPre and onBeforeResult hooks are empty, so the presenter drives no loading state.
 */
package com.quavirio.carcenter.net.presenter;

import com.quavirio.carcenter.net.model.CoinMallModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class CoinMallPresenter extends XBaseXPresenterFull<CoinMallModel, CoinMallPresenter.CoinMallReponse> {
    public CoinMallPresenter(CoinMallReponse userReponse) {
        super(userReponse);
    }

    @Override
    public CoinMallModel getModel() {
        return new CoinMallModel();
    }

    public void getCoinMallUrl() {
        m.getCoinMallUrl(responseListener);
    }

    /**
     * Appears after getCoinMallUrl in the source but is an instance field initialised during
     * construction, so it is set before getCoinMallUrl can be called on the constructed object.
     */
    private ResponseListener<XNetEntity> responseListener = new ResponseListener<XNetEntity>() {

        @Override
        public void onPre() {
        }

        @Override
        public void onBeforeResult() {
        }

        @Override
        public void onSuccess(XNetEntity info) {
            v.onCoinMallSuccess(info);
        }

        @Override
        public void onFailure(ErrorEntity error) {
            v.onCoinMallFailure(error);
        }
    };

    public interface CoinMallReponse extends ViewCommon {
        void onCoinMallSuccess(XNetEntity nsr);

        void onCoinMallFailure(ErrorEntity error);
    }
}
