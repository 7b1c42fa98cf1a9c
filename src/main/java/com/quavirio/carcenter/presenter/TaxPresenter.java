/*
 * Fetches tax and subsidy data for a city and car through TaxModel and reports it to a TaxP view.
 * On success the view gets the TaxAndSub unchanged, and on failure only the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.TaxModel;
import com.quavirio.carcenter.bean.TaxAndSub;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class TaxPresenter extends XBasePresenter<TaxModel,TaxPresenter.TaxP> {

    public TaxPresenter(TaxP viewCommon) {
        super(viewCommon);
    }

    @Override
    public TaxModel getModel() {
        return new TaxModel();
    }

    /**
     * The ids follow the listener, in the order TaxModel.getTax takes them. The empty onPre and
     * onBeforeResult hooks mean no loading state reaches the view.
     */
    public void getTax(int cityId,int carId){
        m.getTax(new ResponseListener<TaxAndSub>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(TaxAndSub o) {
                v.onTaxSuccess(o);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());
            }
        },cityId,carId);
    }

    public interface TaxP extends ViewCommon{

        /**
         * 返回
         */
        void onTaxSuccess(TaxAndSub taxAndSub);

        void onFail(String msg);
    }
}
