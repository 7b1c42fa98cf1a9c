/*
 * Loads province lists for two kinds of view. Inter views get the raw lists from getCityList or
 * getCities, with the level passed through. A presenter built with an onCityListener instead gets
 * getFullCityList, which splits the provinces into municipalities and the others and counts the
 * provinces under each initial. The grouping runs in the HTTP callback, and only the finished
 * lists are posted through handler.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPresenter extends BasePresenter<CityPresenter.Inter> {


    /**
     * These are matched exactly against getEnglishname with List.contains, so "Beijing" would not
     * count as a municipality.
     */
    private static final List<String> DC_NAMES = Arrays.asList("beijing", "shanghai", "chongqing", "tianjin");

    /**
     * Set only by the listener constructor. getFullCityList calls it, so it needs a presenter
     * built that way.
     */
    private onCityListener cityListener;

    public CityPresenter(Inter inter) {
        super(inter);
    }

    /**
     * For the older city picker, which hears through onCityListener instead of Inter.
     */
    public CityPresenter(onCityListener listener) {
        cityListener = listener;
        // This constructor makes its own XHandler for getFullCityList to post through.
        handler = new XHandler();
    }

    /**
     * The province list as the older city picker shows it: the municipalities for its header, the
     * other provinces, and each initial letter with the number of provinces under it.
     */
    public void getFullCityList() {
        m.getProvinceList(new HttpCallBack<Province>() {
            @Override
            public void onSuccess(List<Province> provinces) {
                final List<Province> districtCity = new ArrayList<>();
                final List<Province> cities = new ArrayList<>();
                final LinkedHashMap<String, Integer> letters = new LinkedHashMap<>();
                // Example: beijing(B), hebei(H), henan(H) and hubei(H) give districtCity
                // [beijing], cities [hebei, henan, hubei] and letters {H=3}. Municipalities add
                // nothing to letters.
                for (Province p : provinces) {
                    if (DC_NAMES.contains(p.getEnglishname())) {
                        districtCity.add(p);
                    } else {
                        cities.add(p);
                        Integer count = letters.get(p.getInitial());
                        // LinkedHashMap keeps initials in the order they first appear. The letter
                        // pairs therefore follow the server's province order, which need not be
                        // alphabetical.
                        letters.put(p.getInitial(), count == null ? 1 : count + 1);
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The map entries are copied into a new list, because onCitiesFound takes
                        // a List of pairs.
                        cityListener.onCitiesFound(districtCity, cities, new ArrayList<>(letters.entrySet()));
                    }
                });
            }

            @Override
            public void onFailed(String error) {
            }
        });
    }

    /**
     * Uses the getBrokerCitys request. It reports through the same two Inter methods as getCities,
     * so the view cannot tell the two apart by callback.
     */
    public void getCityList(int level) {
        m.getBrokerCitys(level, new HttpCallBack<Province>() {
            @Override
            public void onSuccess(final List<Province> provinces) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCitySuccess(provinces);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCityFailure(error);

                    }
                });
            }
        });
    }

    public void getCities(int level) {
        m.getCities(level, new HttpCallBack<Province>() {
            @Override
            public void onSuccess(final List<Province> provinces) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCitySuccess(provinces);
                    }
                });

            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCityFailure(error);

                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {

        void onCitySuccess(List<Province> provinces);

        void onCityFailure(String error);
    }

    public interface onCityListener {

        void onCitiesFound(List<Province> districtCity, List<Province> cities, List<Map.Entry<String, Integer>> letterPairs);
    }

}
