/*
 * Searches car serials by keyword for two screens that use separate views and request paths.
 * getSearchCars sends its request through m.getSearchSerials and parses the JSON string on handler
 * for an Inter view. getList goes through SearchCarModel and its ResponseListener, reporting to a
 * SearchCarP view that also gets progress show and hide calls. Both paths number their requests
 * from the shared sent counter, and a success is passed on only for the newest number.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.car.SearchCar;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.SearchCarModel;

public class SearchCarPresenter extends BasePresenter<SearchCarPresenter.Inter> {

    public SearchCarPresenter(Inter inter) {
        super(inter);
    }

    public void getSearchCars(String key, final int pageIndex) {
        // Each call bumps the shared counter, including calls to getList, so a reply from either
        // path becomes stale once a newer request starts.
        final int seq = ++sent;
        m.getSearchSerials(key, pageIndex, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stale replies are dropped before parsing, so their results are never
                        // decoded.
                        if (seq != sent) return;
                        List<SearchCar> searchCars = new ArrayList<>();
                        // An empty or null result string produces an empty list rather than null.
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

    /**
     * Set only by the SearchCarP constructor; getList dereferences it, so it needs an instance
     * built with that constructor.
     */
    private SearchCarP searchCarP;
    /**
     * Counts the page requests sent. A page is passed on only while its request is the latest, so
     * a page for an earlier keyword never reaches the view.
     */
    private int sent;

    /**
     * For the older search screen: getList reports to this view.
     */
    public SearchCarPresenter(SearchCarP view) {
        searchCarP = view;
    }

    /**
     * A page of the serials found for keyword.
     */
    public void getList(String keyword, int pageNum) {
        // The number is compared only by equality, so it needs no upper bound.
        final int seq = ++sent;
        new SearchCarModel().getList(
                new ResponseListener<List<SearchCar>>() {
                    @Override
                    public void onPre() {
                        searchCarP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        // Unaffected by the sequence check, so progress is hidden for stale
                        // replies as well.
                        searchCarP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(List<SearchCar> info) {
                        // Only the newest request's serials reach the view; older pages are
                        // ignored.
                        if (seq == sent) searchCarP.onListSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        searchCarP.onFail(error.getMsg());
                    }
                }, keyword, pageNum);
    }

    public interface SearchCarP extends ViewCommon {
        void onListSuccess(List<SearchCar> list);

        void onFail(String errorMsg);
    }
}
