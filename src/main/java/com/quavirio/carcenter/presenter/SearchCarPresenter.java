package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.car.SearchCar;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of car search results. These come from the serial search request.
 */
public class SearchCarPresenter extends BasePresenter<SearchCarPresenter.Inter> {

    public SearchCarPresenter(Inter inter) {
        super(inter);
    }

    public void getSearchCars(String key, final int pageIndex) {
        m.getSearchSerials(key, pageIndex, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onSearchCarResultSuccess always gets a non-null list. An empty result
                        // string skips parsing and gives an empty list.
                        List<SearchCar> searchCars = new ArrayList<>();
                        if (!Judge.isEmpty(result)) {
                            searchCars.clear();
                            searchCars.addAll(JSON.parseArray(result, SearchCar.class));
                        }

                        v.onSearchCarResultSuccess(searchCars);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSearchCarResultFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onSearchCarResultSuccess(List<SearchCar> searchCars);

        void onSearchCarResultFailure(String message);
    }
}
