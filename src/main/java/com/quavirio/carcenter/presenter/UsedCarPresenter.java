/*
 * Asks the inherited model for the number of used cars matching a filter, a sub-catalog and a
 * brand, and for one page of those cars. Each reply is handed to the Inter view through handler.
 * Both requests take the same three filter arguments, so a view can show the match count and the
 * list for the same filter state.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.SecondCarList;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterParamEntity;
import com.youth.xframe.utils.http.HttpCallBack;

public class UsedCarPresenter extends BasePresenter<UsedCarPresenter.Inter> {
    public UsedCarPresenter(Inter inter) {
        super(inter);
    }

    /**
     * The count arrives as text and is converted to an int before it reaches the view.
     */
    public void getUsedCarCount(FilterParamEntity fpe, int subCatalogId, int brandId) {
        m.getUsedCarCount(fpe, subCatalogId, brandId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The body must be a plain decimal integer: "37" gives
                        // onUsedCarCountSuccess(37), and any other text makes Integer.parseInt
                        // throw NumberFormatException inside the posted Runnable.
                        v.onUsedCarCountSuccess(Integer.parseInt(s));
                    }
                });
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * pageNum is forwarded unchanged to pick the page; no paging state is kept in this presenter.
     */
    public void getUsedCarList(FilterParamEntity fpe, int subCatalogId, int brandId, int pageNum) {
        m.getUsedCarList(fpe, subCatalogId, brandId, pageNum, new HttpCallBack<SecondCarList>() {
            @Override
            public void onSuccess(final SecondCarList secondCarList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUsedCarListSuccess(secondCarList);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text from the model is passed through as given.
                        v.onUsedCarListFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onUsedCarCountSuccess(int total);

        void onUsedCarListSuccess(SecondCarList secondCarList);

        void onUsedCarListFailure(String error);
    }
}
