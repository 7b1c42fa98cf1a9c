/*
 * Requests a page of new cars within a price range through NewCarsModel and hands the result, or
 * the failure message, to a NewCarsP view.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.NewCarsModel;
import com.quavirio.carcenter.bean.car.NewCars;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class NewCarsPresenter extends XBasePresenter<NewCarsModel,NewCarsPresenter.NewCarsP> {

    public NewCarsPresenter(NewCarsP viewCommon) {
        super(viewCommon);
    }

    @Override
    public NewCarsModel getModel() {
        return new NewCarsModel();
    }

    /**
     * The price bounds and page index go to the model unchanged, after the listener. No progress
     * indicator is shown because onPre and onBeforeResult are empty.
     */
    public void getCars(int minPrice,int maxPrice,int pageIndex){
        m.getCars(new ResponseListener<NewCars>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(NewCars data) {
                v.onNewSuccess(data);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onNewFail(errorEntity.getMsg());
            }
        },minPrice,maxPrice,pageIndex);
    }

    /**
     * Unlike the other view interfaces here, it does not extend ViewCommon and declares only these
     * two callbacks.
     */
    public interface NewCarsP{
        void onNewSuccess(NewCars newCars);

        void onNewFail(String msg);
    }
}
