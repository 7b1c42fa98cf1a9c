/*
 * Loads depreciation lists for the view through three entry points: a search by a map of criteria,
 * a search by count, page, city and car id, and a rank list with the same four numbers. All three
 * deliver a DepreciateList to onListSuccess, so the view cannot tell from the callback which
 * request produced it. Only the numeric search shows progress and reports failures through onFail.
 * The map search and the rank request leave their pre, before-result and failure hooks empty.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.DepreciateListModel;
import com.quavirio.carcenter.model.entity.DepreciateList;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

import java.util.HashMap;

public class DepreciateListPresenter extends XBasePresenter<DepreciateListModel, DepreciateListPresenter.DepreciateListP> {
    public interface DepreciateListP extends ViewCommon {
        void onListSuccess(DepreciateList dl);
        void onFail(String msg);
    }

    public DepreciateListPresenter(DepreciateListP viewCommon) {
        super(viewCommon);
    }

    @Override
    public DepreciateListModel getModel() {
        return new DepreciateListModel();
    }

    /**
     * Passes the caller's map to the model as given, and a failed request produces no callback to
     * the view.
     */
    public void getDepreciateListByCar(HashMap<String,Object> searchCar){
        m.getDepreciateCarList(new ResponseListener<DepreciateList>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(DepreciateList depreciateList) {
                v.onListSuccess(depreciateList);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {

            }
        },searchCar);
    }

    /**
     * Overload of the map search that uses the same model method name, with the four numbers after
     * the listener in the order cout, page, carcityid, carid.
     */
    public void getDepreciateListByCar(int cout, int page, int carcityid, int carid){
        m.getDepreciateCarList(new ResponseListener<DepreciateList>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(DepreciateList depreciateList) {
                v.onListSuccess(depreciateList);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onFail(errorEntity.getMsg());
            }
        },cout,page, carcityid, carid);
    }

    public void getDepreciateRank(int cout, int page, int carcityid, int carid){
        // Unlike the two searches, the rank model call takes its numbers first and the listener
        // last.
        m.getDepreciateRankList(cout,page, carcityid, carid, new ResponseListener<DepreciateList>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(DepreciateList dl) {
                v.onListSuccess(dl);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {

            }
        });

    }
}
