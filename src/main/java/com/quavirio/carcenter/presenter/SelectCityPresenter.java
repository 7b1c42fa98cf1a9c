/*
 * Loads the province list for the city picker and resolves a position to a LocationID. The
 * province request always ends in onProvinceListSuccess: an error or an empty answer is replaced
 * by the list parsed from the bundled selectCity.json asset. Both requests reach the view through
 * handler.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.city.LocationID;
import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.http.NetEntity;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.XOutdatedUtils;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class SelectCityPresenter extends BasePresenter<SelectCityPresenter.Inter> {
    public SelectCityPresenter(Inter inter) {
        super(inter);
    }


    public interface Inter extends BaseInter {
        void onProvinceListSuccess(List<Province> provinces);

        void onProvinceListFailure(String msg);

        void onLocationSuccess(LocationID locationID);
    }


    public void getProvincesList() {
        // onProvinceListFailure is never called from this method; a failed request falls back to
        // the local list and is still reported as success.
        m.getProvinceList(new HttpCallBack<Province>() {
            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onProvinceListSuccess(getCItyFromJsonLocal());
                    }
                });
            }

            @Override
            public void onSuccess(final List<Province> provinces) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty server list counts the same as a failure and is swapped for the
                        // asset list.
                        if (!Judge.isEmpty(provinces)) {
                            v.onProvinceListSuccess(provinces);
                        } else {
                            v.onProvinceListSuccess(getCItyFromJsonLocal());
                        }
                    }
                });
            }

        });
    }


    /**
     * lng comes before lat both here and in the model call; a failed lookup calls no view method.
     */
    public void getCityInfoByLatLng(double lng, double lat) {

        m.getCityInfoByLatLng(lng, lat, new HttpCallBack<LocationID>() {
            @Override
            public void onFailed(String error) {

            }

            @Override
            public void onSuccess(final LocationID locationID) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLocationSuccess(locationID);
                    }
                });

            }


        });

    }

    private List<Province> getCItyFromJsonLocal() {
        // Starts as an empty list, which is what comes back if the asset is missing or empty or if
        // any parsing step throws.
        List<Province> provinces = new ArrayList<>();
        try {
            String json = XOutdatedUtils.getJsonFromAssetsToObj(AutoApplication.getContext(), "selectCity.json");
            if (!Judge.isEmpty(json)) {
                // The asset is a wrapper object whose data field holds the province array as JSON
                // text, so it is parsed in two steps.
                NetEntity entity = JSON.parseObject(json, NetEntity.class);
                provinces = JSON.parseArray(entity.getData(), Province.class);
            }
        } catch (Exception e) {
        }
        return provinces;
    }
}
