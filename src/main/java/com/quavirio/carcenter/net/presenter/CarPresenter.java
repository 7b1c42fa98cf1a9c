/*
 * Forwards car requests to a CarModel and relays each reply to the view: the serial ranking, the
 * push recommendations and a toast ad by city. All three requests use the same responseListener,
 * so the view gets onCarSuccess or onCarFailure without being told which request produced it.
 * Callers that fire several requests at once must tell the replies apart from the XNetEntity
 * itself.
 */
package com.quavirio.carcenter.net.presenter;

import com.quavirio.carcenter.net.model.CarModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class CarPresenter extends XBaseXPresenterFull<CarModel, CarPresenter.CarReponse> {

    public CarPresenter(CarReponse carReponse) {
        super(carReponse);
    }

    @Override
    public CarModel getModel() {
        return new CarModel();
    }

    public void getCarRankList(String carLevel, String statmonth, int pageno) {
        m.getSerialRank(carLevel, statmonth, pageno, responseListener);
    }

    public void getSerialsForPush() {
        m.getSerialRecommendForPush(responseListener);
    }

    public interface CarReponse extends ViewCommon {
        void onCarSuccess(XNetEntity nsr);

        void onCarFailure(ErrorEntity errorEntity);
    }

    public void getToastAd(int cityid) {
        m.getToastAd(cityid, responseListener);
    }

    /**
     * onPre and onBeforeResult do nothing here, so these requests drive no progress indicator, and
     * the view only hears about the final result.
     */
    private ResponseListener responseListener = new ResponseListener<XNetEntity>() {

        @Override
        public void onPre() {
        }

        @Override
        public void onBeforeResult() {
        }

        @Override
        public void onSuccess(XNetEntity nsr) {
            v.onCarSuccess(nsr);
        }

        @Override
        public void onFailure(ErrorEntity errorEntity) {
            v.onCarFailure(errorEntity);
        }
    };

}
