/*
 * Fetches car-selection data for two kinds of view. The upper half uses the inherited model m,
 * view v and handler. Each request's callback reposts its result through handler and then calls
 * one Inter method. The drawer request first regroups its car list by model year. The lower half
 * builds a fresh model per call and reports to the one LoginP, SelectCarP or SelectCarResultOpenP
 * the presenter was built with, calling showProgress and dimissProgress around each request. A
 * presenter built for one of those views can only run the request that reports to that view.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.SelectCarOpenResult;
import com.quavirio.carcenter.bean.car.SelectCarResult;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.CompareUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.log.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.SelectCarModel;
import com.quavirio.carcenter.model.SelectCarResultModel;
import com.quavirio.carcenter.model.SelectCarResultOpenModel;
import com.quavirio.xframe.model.XNetEntity;

public class SelectCarResultPresenter extends BasePresenter<SelectCarResultPresenter.Inter> {
    private static final String TAG = SelectCarResultPresenter.class.getSimpleName().toString();

    public SelectCarResultPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Callbacks of the Map-based requests; each is called from a runnable posted on handler rather
     * than straight from the HTTP callback, including the drawer success call made inside
     * generateCarType.
     */
    public interface Inter extends BaseInter {

        void onSelectCarResultSucceed(SelectCarResult result);

        void onSelectCarResultFailed(String msg);

        void onNumSuccess(int carResult);

        void onSelectCarDrawerSucceed(List<CarType> carResult);

        void onSelectCarDrawerFailed(String msg);

    }

    /**
     * Asks for one page of matching serials: s, showdetail, the filter map and page go to the
     * model unchanged, and the whole result or the error text reaches the view on the handler's
     * thread.
     */
    public void getSelectCarResult(int s, String showdetail, Map<String, String> map, int page) {
        m.getSelectCar(s, showdetail, map, page, new HttpCallBack<SelectCarResult>() {
            @Override
            public void onSuccess(final SelectCarResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        XLog.d(TAG, "SelectCarResultPresenter  onSuccess = : " + result.toString());
                        v.onSelectCarResultSucceed(result);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                // The error is logged before posting, on the callback's thread; the view is told
                // afterwards on the handler's thread.
                XLog.d(TAG, "SelectCarResultPresenter  error = : " + error);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSelectCarResultFailed(error);
                    }
                });
            }
        });
    }

    /**
     * Sends the same request as getSelectCarResult, but onNumSuccess receives only
     * result.getSerialCount() rather than the whole result.
     */
    public void getNum(int s, String showdetail, Map<String, String> map, int page) {
        m.getSelectCar(s, showdetail, map, page, new HttpCallBack<SelectCarResult>() {
            @Override
            public void onSuccess(final SelectCarResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNumSuccess(result.getSerialCount());
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Loads the cars for the drawer; ids, salestate and urlspell go to the model as given, and a
     * successful answer is regrouped by generateCarType before onSelectCarDrawerSucceed.
     */
    public void getSelectCarOpenData(String ids, int salestate, String urlspell) {
        m.getSelectCarOpenData(ids, salestate, urlspell, new HttpCallBack<SelectCarOpenResult>() {
            @Override
            public void onSuccess(final SelectCarOpenResult selectCarOpenResult) {
                // The base callback's onSuccess runs first, on the callback's thread; the
                // regrouping below runs later on the handler's thread.
                super.onSuccess(selectCarOpenResult);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result or an empty datas list leaves this empty list in place, so
                        // generateCarType and the view get a list rather than null.
                        List<CarType> carTypes = new ArrayList<>();
                        if (!Judge.isEmpty(selectCarOpenResult) && !Judge.isEmpty(selectCarOpenResult.getDatas())) {
                            carTypes = selectCarOpenResult.getDatas();
                        }
                        generateCarType(carTypes);
                    }
                });
            }

            // The list-typed overload only defers to the base class; no view method is called from
            // it.
            @Override
            public void onSuccess(List<SelectCarOpenResult> selectCarOpenResult) {
                super.onSuccess(selectCarOpenResult);
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSelectCarDrawerFailed(error);
                    }
                });
            }
        });
    }

    /**
     * 根据年份排序并重组数据
     */
    private void generateCarType(List<CarType> carTypes) {
        // Groups cars under a year label in first-seen order, sorts each group with
        // CompareUtils.compareTo, then lays the groups out in reverse label order.
        List<String> tabs = new ArrayList<>();
        LinkedHashMap<String, List<CarType>> hashMap = new LinkedHashMap<>();
        if (!Judge.isEmpty(carTypes)) {
            for (CarType carType : carTypes) {
                // A positive year becomes the year followed by 款, e.g. 2019 gives 2019款; a year of
                // 0 or below keeps the 未上市 label, so all such cars share one group.
                String year = "未上市";
                if (carType.getCarYear() > 0) {
                    year = carType.getCarYear() + "款";
                }
                List<CarType> carTypeList;
                // A new label gets a fresh list; later cars with the same label are appended, so
                // each group keeps input order until it is sorted below.
                if (!hashMap.containsKey(year)) {
                    carTypeList = new ArrayList<>();
                } else {
                    carTypeList = hashMap.get(year);
                }
                carTypeList.add(carType);
                hashMap.put(year, carTypeList);
            }

            for (Map.Entry<String, List<CarType>> entry : hashMap.entrySet()) {
                tabs.add(entry.getKey());
                List<CarType> typeOnSale = entry.getValue();
                Collections.sort(typeOnSale, new Comparator<CarType>() {
                    @Override
                    public int compare(CarType o1, CarType o2) {
                        return CompareUtils.compareTo(o1, o2);
                    }
                });
                // put on a key that is already present is not a structural change to the
                // LinkedHashMap, so it does not break the entrySet iteration it runs inside.
                hashMap.put(entry.getKey(), typeOnSale);
            }

            // Sorting then reversing gives descending string order: 2018款, 未上市, 2019款 sorts to
            // 2018款, 2019款, 未上市 and reverses to 未上市, 2019款, 2018款. Unreleased cars come first,
            // then newer years, which holds while every year has four digits.
            Collections.sort(tabs);
            Collections.reverse(tabs);
            // The input list is cleared and refilled from the groups, which still hold every
            // CarType, so that same list object reaches the view in the new order.
            carTypes.clear();
            for (String title : tabs) {
                carTypes.addAll(hashMap.get(title));
            }
        }
        // Reached for empty input too, so the view is always called, with an empty list when there
        // were no cars.
        v.onSelectCarDrawerSucceed(carTypes);
    }

    /**
     * Only the field matching the constructor used is set; the other two stay null, and each
     * request method below uses just one of them.
     */
    private LoginP loginP;
    private SelectCarP selectCarP;
    private SelectCarResultOpenP selectCarResultOpenP;

    /**
     * The older car picking screens' presenters: each is built for one of these views.
     */
    public SelectCarResultPresenter(LoginP view) {
        loginP = view;
    }

    public SelectCarResultPresenter(SelectCarP view) {
        selectCarP = view;
    }

    public SelectCarResultPresenter(SelectCarResultOpenP view) {
        selectCarResultOpenP = view;
    }

    /**
     * The number of serials the filters match (showdetail "0") or the serials themselves ("1");
     * tag comes back with the answer (getObj).
     */
    public void getSelectCar(int s, String showdetail, String p, String l, String b, String f, String g, String c,
                             String t, String d, String dt, String pf, String dr, String zw, String more, int tag) {
        // A new model object is made per call; the listener forwards progress start, progress end,
        // the XNetEntity and the error message to selectCarP, so this needs the SelectCarP
        // constructor.
        new SelectCarModel().getSelectCar(
                new ResponseListener<XNetEntity>() {
                    @Override
                    public void onPre() {
                        selectCarP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        selectCarP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(XNetEntity info) {
                        selectCarP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        // ErrorEntity is reduced to its message text before the view sees it.
                        selectCarP.onFailure(error.getMsg());
                    }
                }, s, showdetail, p, l, b, f, g, c, t, d, dt, pf, dr, zw, more, tag);
    }

    /**
     * A page of the serials the filters match, sorted by s.
     */
    public void getSelectCarResult(int s, String showdetail, String p, String l, String b, String f, String g, String c,
                                   String t, String d, String dt, String pf, String dr, String zw, String more, int page) {
        // Every callback goes to loginP, so this needs the presenter built with the LoginP
        // constructor; the last argument here is the page number, where getSelectCar passes a tag.
        new SelectCarResultModel().getSelectCarResult(
                new ResponseListener<com.quavirio.carcenter.model.entity.SelectCarResult>() {
                    @Override
                    public void onPre() {
                        loginP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        loginP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(com.quavirio.carcenter.model.entity.SelectCarResult info) {
                        loginP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        loginP.onFailure(error.getMsg());
                    }
                }, s, showdetail, p, l, b, f, g, c, t, d, dt, pf, dr, zw, more, page);
    }

    /**
     * The cars (ids) of a serial in its list.
     */
    public void getSelectCarOpenResult(String ids, int salestate, String urlspell) {
        // Reports through selectCarResultOpenP, so it needs the SelectCarResultOpenP constructor;
        // it takes the same three arguments as getSelectCarOpenData but hands over the entity
        // without regrouping by year.
        new SelectCarResultOpenModel().getSelectCarOpenResult(
                new ResponseListener<com.quavirio.carcenter.model.entity.SelectCarOpenResult>() {
                    @Override
                    public void onPre() {
                        selectCarResultOpenP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        selectCarResultOpenP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(com.quavirio.carcenter.model.entity.SelectCarOpenResult info) {
                        selectCarResultOpenP.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        selectCarResultOpenP.onFailure(error.getMsg());
                    }
                }, ids, salestate, urlspell);
    }

    /**
     * Each of these three view interfaces adds one success and one failure callback to ViewCommon,
     * whose showProgress and dimissProgress the listeners call in onPre and onBeforeResult.
     */
    public interface LoginP extends ViewCommon {
        void onSuccess(com.quavirio.carcenter.model.entity.SelectCarResult lunboResult);

        void onFailure(String msg);
    }

    public interface SelectCarP extends ViewCommon {
        void onSuccess(XNetEntity info);

        void onFailure(String msg);
    }

    public interface SelectCarResultOpenP extends ViewCommon {
        void onSuccess(com.quavirio.carcenter.model.entity.SelectCarOpenResult datasBeans);

        void onFailure(String msg);
    }
}
