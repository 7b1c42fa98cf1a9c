/*
 * Looks up a TaxAndSub record for one car in one city through m and posts the outcome to the view
 * v via handler. A success delivers the record, and a failure delivers the error string.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.TaxAndSub;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class TaxFreePresenter extends BasePresenter<TaxFreePresenter.Inter> {
    public TaxFreePresenter(Inter inter) {
        super(inter);
    }

    /**
     * cityId and carId go to m.getTax unchanged. Nothing is cached, so calling again sends the
     * same request again.
     */
    public void getTax(int cityId, int carId) {
        m.getTax(cityId, carId, new HttpCallBack<TaxAndSub>() {
            @Override
            public void onSuccess(final TaxAndSub taxAndSub) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTaxSuccess(taxAndSub);
                    }
                });
            }

            @Override
            public void onFailed(final String err) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTaxFail(err);
                    }
                });
            }
        });
    }

    /**
     * The view gets either the whole TaxAndSub object or only the error text, never a partial
     * result.
     */
    public interface Inter extends BaseInter {
        void onTaxSuccess(TaxAndSub taxAndSub);

        void onTaxFail(String e);
    }
}
