/*
 * Loads the summary page for a car series and adds the series to, or removes it from, the user's
 * collection. getSumUpData receives one combined JSON object and splits it by key into pictures,
 * detail, car models, similar series and brokers. It feeds each part to its own view callback in
 * that order, and the car models first pass through generateCarType, which groups them by model
 * year into tabs. collecOrcancel picks the add or the delete request and maps either reply onto
 * onCollectSuccess or onCollectFailure. Every view call here is made from a Runnable posted to
 * handler.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.BrokerBean;
import com.quavirio.carcenter.bean.car.AlsoSeeBean;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.SerialDetail;
import com.quavirio.carcenter.bean.car.SerialPicBean;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.CompareUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** P层 */
public class CarSerialSumUpPresenter extends BasePresenter<CarSerialSumUpPresenter.Inter> {

    public CarSerialSumUpPresenter(Inter inter) {
        super(inter);
    }

    /**
     * 获取车系概括
     *
     * @param serialId 车系id
     */
    public void getSumUpData(String serialId, String serialIds, String involveHaltSales) {
        m.getSumUpData(serialId, serialIds, involveHaltSales, new HttpCallBack<String>() {

            @Override
            public void onSuccess(final String str) {
                // The base callback's onSuccess runs before the result is posted; what it does is
                // defined by HttpCallBack.
                super.onSuccess(str);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty body is reported as a network error, and nothing else is
                            // parsed.
                            if (Judge.isEmpty(str)) {
                                v.onSumUpFailed("网络错误，请重试！");
                                return;
                            }
                            // Each section is parsed and delivered before the next one is read. A
                            // JSONException in a later section therefore leaves the earlier view
                            // callbacks already made and skips the rest. The exception is only
                            // printed, and no failure callback is sent.
                            JSONObject jsonObject = JSON.parseObject(str);
                            List<SerialPicBean> serialPicBeanList = JSON.parseArray(jsonObject.getString("carpic-getserialInfos"), SerialPicBean.class);
                            v.onSerialPicSuccess(serialPicBeanList);
                            SerialDetail serialDetail = JSON.parseObject(jsonObject.getString("car-querySumUp"), SerialDetail.class);
                            v.onSerialDetailSuccess(serialDetail);
                            List<CarType> typeList = JSON.parseArray(jsonObject.getString("car-querySumUpCars"), CarType.class);
                            // generateCarType both groups the models and calls onSumUpListSuccess,
                            // so the model list reaches the view between the detail callback and
                            // the similar-series callback.
                            generateCarType(typeList);
                            List<AlsoSeeBean> alsoSeeBeanList = JSON.parseArray(jsonObject.getString("app-MoreLike"), AlsoSeeBean.class);
                            v.onAlsoSeeSuccess(alsoSeeBeanList);
                            List<BrokerBean> brokerBeanList = JSON.parseArray(jsonObject.getString("car-recommendBrokers"), BrokerBean.class);
                            v.onBrokerListSuccess(brokerBeanList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The failure is delivered through a nested post, so onSumUpFailed runs
                        // one handler turn after the outer Runnable, behind any messages queued in
                        // between.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                v.onSumUpFailed(msg);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * When isForCollec is true the item objectId is added to the collection, and when it is false
     * it is removed; both requests send the same constant 2 and the current getToken() value.
     */
    public void collecOrcancel(boolean isForCollec, int objectId) {

        if (isForCollec) {
            m.addCollection(new HttpCallBack<String>() {
                @Override
                public void onSuccess(final String str) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success is decided by a substring test: any reply text containing
                            // the character 1 counts as success, and anything else, including an
                            // empty reply, goes to onCollectFailure.
                            if (str.contains("1")) {
                                v.onCollectSuccess();
                            } else {
                                v.onCollectFailure();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(final String msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A transport error also maps to onCollectFailure, and its message
                            // text is not passed on.
                            v.onCollectFailure();
                        }
                    });

                }
            }, 2, getToken(), objectId);
        } else {
            m.deleteCollection(new HttpCallBack<String>() {
                @Override
                public void onSuccess(final String str) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (str.contains("1")) {
                                v.onCollectSuccess();
                            } else {
                                v.onCollectFailure();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(final String msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            v.onCollectFailure();
                        }
                    });

                }
            }, 2,
                getToken(), objectId);
        }
    }


    /**
     * Groups the models into year tabs and sends the tabs, the groups and the original list to the
     * view. Each CarType is placed under "<year>款" when getCarYear() is positive and under 未上市
     * otherwise, so years 2019, 2020, 0 and 2019 give three groups, with both 2019 models in one
     * group.
     */
    private void generateCarType(List<CarType> carTypes) {

        final List<String> tab = new ArrayList<>();
        final LinkedHashMap<String, List<CarType>> caTyplist = new LinkedHashMap<>();


        if (!Judge.isEmpty(carTypes)) {
            for (CarType temp : carTypes) {


                String key = "未上市";
                int carYear = temp.getCarYear();
                if (carYear > 0) {
                    key = carYear + "款";
                }
                List<CarType> list;
                // A key's list is created the first time that key is seen and reused afterwards;
                // the put then re-stores the same list, and the LinkedHashMap keeps the order in
                // which each year first appeared.
                if (!caTyplist.containsKey(key)) {
                    list = new ArrayList<>();
                } else {
                    list = caTyplist.get(key);
                }
                list.add(temp);


                caTyplist.put(key, list);
            }

            for (Map.Entry<String, List<CarType>> entry : caTyplist.entrySet()) {
                tab.add(entry.getKey());

                List<CarType> cartypes = entry.getValue();
                // Each group is sorted in place by CompareUtils.compareTo. Putting it back under
                // an existing key replaces only the value, so the entry iteration is not disturbed
                // and the map order stays the same.
                Collections.sort(cartypes, new Comparator<CarType>() {
                    @Override
                    public int compare(CarType carType, CarType t1) {
                        return CompareUtils.compareTo(carType, t1);
                    }
                });
                caTyplist.put(entry.getKey(), cartypes);
            }

            // Sorting then reversing gives descending string order: for keys 2019款, 未上市 and 2020款
            // the tabs become 未上市, 2020款, 2019款, because the digits sort before the Chinese text.
            // The map keeps its first-seen order, so tab order and map order can differ, and
            // groups should be looked up by tab name.
            Collections.sort(tab);
            Collections.reverse(tab);
        }
        // When Judge.isEmpty reports the list empty, the view is still called, with an empty tab
        // list and an empty map next to the list as received.
        v.onSumUpListSuccess(tab, caTyplist, carTypes);
    }

    public interface Inter extends BaseInter {
        void onSumUpListSuccess(List<String> tabs, LinkedHashMap<String, List<CarType>> mapData, List<CarType> carTypeList);

        void onCollectFailure();

        void onCollectSuccess();

        void onSumUpFailed(String msg);

        void onBrokerListFailed(String msg);

        void onAlsoSeeSuccess(List<AlsoSeeBean> alsoSeeBeanList);

        void onBrokerListSuccess(List<BrokerBean> brokerBeanList);

        void onSerialPicSuccess(List<SerialPicBean> serialPicBeanList);

        void onSerialDetailSuccess(SerialDetail serialDetail);
    }
}
