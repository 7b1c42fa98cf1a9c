/*
 * Presenter that loads ad data in one of two modes, chosen by the constructor. The AdInter
 * constructor serves getAllAds(String), which passes a typed list of ADEntity from m.getADList
 * straight to v. The AdAllInter constructor builds its own CommonDataModel and serves
 * getAllAds(int, int), which parses the raw response data into a fastjson JSONObject for
 * adAllInter. Each mode's method relies only on the state its own constructor sets, so an instance
 * must be built with the constructor that matches the method it will call.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.model.ADModel;
import com.quavirio.carcenter.model.CommonDataModel;
import com.quavirio.carcenter.model.entity.ADEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;
import com.quavirio.carcenter.utils.Judge;

import java.util.List;

public class ADPresenter extends XBaseXPresenterFull<ADModel, ADPresenter.AdInter> {
    /**
     * Receiver for the province/city request. Only the AdAllInter constructor assigns it.
     */
    private AdAllInter adAllInter;
    /**
     * Created only in the AdAllInter constructor. getAllAds(int, int) calls it directly rather
     * than going through getModel.
     */
    private CommonDataModel commonDataModel;

    public ADPresenter(AdInter view) {
        super(view);
    }

    public ADPresenter(AdAllInter view){
        super(null);
        adAllInter = view;
        commonDataModel = new CommonDataModel();
    }

    /**
     * province_is and city_is are forwarded unchanged to getADAllList, with no range check here.
     */
    public void getAllAds(int province_is, int city_is){
        commonDataModel.getADAllList(province_is, city_is, new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity info) {
                // An empty response or empty data payload gives no view callback.
                if (Judge.isEmpty(info) || Judge.isEmpty(info.getData()))
                    return;
                // fastjson parses the data string into a JSONObject, so the receiver gets untyped
                // keys rather than entity objects.
                adAllInter.onAdSuccess(JSON.parseObject(info.getData()));
            }

            @Override
            public void onFailure(ErrorEntity error) {
                // The details in error are dropped, so the receiver only learns that the call
                // failed.
                adAllInter.onAdFailure();
            }
        });
    }

    /**
     * ids is passed through as given. The result arrives already typed as ADEntity, so no parsing
     * happens here.
     */
    public void getAllAds(String ids){
        m.getADList(ids, new ResponseListener<List<ADEntity>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<ADEntity> info) {
                v.onAdSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onAdFailure();
            }
        });
    }

    @Override
    public ADModel getModel() {
        return new ADModel();
    }

    public interface AdInter extends ViewCommon {
        void onAdSuccess(List<ADEntity> info);
        void onAdFailure();
    }

    public interface AdAllInter extends ViewCommon {
        void onAdSuccess(JSONObject info);
        void onAdFailure();
    }
}
