/*
 * Drives a three-step car picker: all masters, then one master's brands and serials, then one
 * serial's car types grouped by model year. When the master request fails, the list is read from
 * the bundled asset configs/config1.json instead, so this code reports only onMasterSuccess and
 * never onMasterFailure. generateCarType groups car types in response order, sorts each group with
 * CompareUtils, and builds year tabs sorted in descending string order. The view gets the tabs,
 * the grouped map and the original list together.
 */
package com.quavirio.carcenter.presenter;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.car.Brand;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.CompareUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectAllCarPresenter extends BasePresenter<SelectAllCarPresenter.Inter> {

    public SelectAllCarPresenter(SelectAllCarPresenter.Inter selectCarInter) {
        super(selectCarInter);
    }

    public void getAllMasters() {
        m.getAllMasters(new HttpCallBack<Master>() {
            @Override
            public void onSuccess(final List<Master> masterEntityList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onMasterSuccess(masterEntityList);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The asset has the same layout as a response, with the master array under
                        // "data".
                        String s = getJson("configs/config1.json");
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        final List<Master> masterEntityList = JSON.parseArray(jsonObject.getString("data"), Master.class);
                        v.onMasterSuccess(masterEntityList);
                    }
                });
            }
        });
    }

    /**
     * Reads a text asset through the application context's AssetManager and joins its lines
     * without separators, which leaves JSON content intact. On IOException it prints the stack
     * trace and returns whatever was read so far; the reader is closed in finally either way.
     */
    public static String getJson(String fileName){
        StringBuilder stringBuilder=new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager= AutoApplication.getContext().getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null){
                stringBuilder.append(line);
            }
        }catch (IOException e){
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();

    }

    public void getAllMasterSerials(int masterId) {
        m.getAllMasterSerials(masterId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = JSON.parseObject(result);
                        // Brands come from the response's "brandList" field; other fields are
                        // ignored.
                        List<Brand> mBrands = JSON.parseArray(object.getString("brandList"), Brand.class);

                        v.onBrandSuccess(mBrands);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBrandFailure(error);
                    }
                });
            }
        });
    }

    public void getAllMasterSerialCars(int serialId) {
        m.getAllMasterSerialsCars(serialId, new HttpCallBack<CarType>() {
            @Override
            public void onSuccess(final List<CarType> carTypeList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Grouping runs on handler, so the view callback inside generateCarType is
                        // made there too.
                        generateCarType(carTypeList);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onCarTypeFailure(error);
                    }
                });
            }
        });
    }

    /**
     * 将车款按照年份生成map,以年份作为key，车款集合为value。tab即为所有的key
     */
    private void generateCarType(List<CarType> carTypes) {
        List<String> tabs = new ArrayList<>();
        LinkedHashMap<String, List<CarType>> hashMap = new LinkedHashMap<>();
        if (!Judge.isEmpty(carTypes)) {
            for (CarType carType : carTypes) {

                List<CarType> carTypeList;
                // Cars with a year of 0 or less share one fixed label; a year of 2019 becomes
                // "2019款".
                String year = "未上市";
                if (carType.getCarYear() > 0) {
                    year = carType.getCarYear() + "款";
                }
                // The first car of a year creates its list, and later cars append to it; the put
                // that follows is a no-op for an existing key.
                if (!hashMap.containsKey(year)) {
                    carTypeList = new ArrayList<>();
                } else {
                    carTypeList = hashMap.get(year);
                }
                carTypeList.add(carType);
                hashMap.put(year, carTypeList);
            }
            // The map keeps insertion order, so groups follow the order in which years first
            // appear in the response.
            for (Map.Entry<String, List<CarType>> entry : hashMap.entrySet()) {
                tabs.add(entry.getKey());
                List<CarType> typeOnSale = entry.getValue();
                Collections.sort(typeOnSale, new Comparator<CarType>() {
                    @Override
                    public int compare(CarType o1, CarType o2) {
                        return CompareUtils.compareTo(o1, o2);
                    }
                });
                // Sorting is in place and this put replaces an existing key's value, which is not
                // a structural change, so the ongoing iteration isn't disturbed.
                hashMap.put(entry.getKey(), typeOnSale);
            }
            // Descending string order: "2018款", "2020款" and "未上市" sort ascending with digits
            // first, so reversed they become "未上市", "2020款", "2018款". The tab order can differ
            // from the map's insertion order.
            Collections.sort(tabs);
            Collections.reverse(tabs);
        }
        // Called even for a null or empty input, in which case the tabs and map are empty.
        v.onCarTypeSuccess(tabs, hashMap, carTypes);

    }

    public interface Inter extends BaseInter {
        void onMasterSuccess(List<Master> masterEntityList);

        void onMasterFailure(String message);

        void onBrandSuccess(List<Brand> brands);

        void onBrandFailure(String message);

        void onCarTypeSuccess(List<String> tabs, LinkedHashMap<String, List<CarType>> hashMap, List<CarType> carTypeList);

        void onCarTypeFailure(String message);

    }
}
