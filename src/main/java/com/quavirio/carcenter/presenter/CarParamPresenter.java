/*
 * Loads a car series' types from the server and prepares them for tabbed parameter views. For
 * on-sale types, generateCarType groups the types by model year, and generateCarParams labels each
 * type with getKey and counts the types per label. getCarParams feeds one fetched list through
 * generateCarParams alone. generateCarParams sorts the list it is given in place, so every list
 * passed to the view leaves that step sorted.
 */
package com.quavirio.carcenter.presenter;

import android.util.Pair;

import com.quavirio.carcenter.model.CarParamModel;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.CarTypeOnSale;
import com.quavirio.carcenter.model.jsonentity.CarTypeJsonEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型参数详情Presenter
 */
public class CarParamPresenter  extends XBaseXPresenterFull<CarParamModel,CarParamPresenter.CarParamInter> {

    public CarParamPresenter(CarParamInter carParamInter) {
        super(carParamInter);
    }

    /**
     * Failures and the progress hooks do nothing here. Every success reaches the view through
     * generateCarType, even when the list is empty.
     */
    public void getCarTypesOnSale(int serialId,boolean isShowStopSale) {
        m.getCarParamListOnSale(serialId,isShowStopSale,new ResponseListener<List<CarType>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<CarType> carTypes) {
                generateCarType(carTypes);
            }

            @Override
            public void onFailure(ErrorEntity error) {

            }
        });

    }


    /**
     * Shows progress for this request and dismisses it in onBeforeResult. If the entity or its
     * data list is empty, the view gets no callback.
     */
    public void getCarParams(String brand,int serialId,int year){
        m.getCarParamList(brand,serialId,year,new ResponseListener<CarTypeJsonEntity>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(CarTypeJsonEntity carTypeJsonEntity) {
                List<CarType> carTypes = new ArrayList<>();
                // The data is copied into a new list, which generateCarParams then sorts. The view
                // receives that sorted copy with label counts that match it.
                if (!Judge.isEmpty(carTypeJsonEntity) && !Judge.isEmpty(carTypeJsonEntity.getDatas())) {
                    carTypes.clear();
                    carTypes.addAll(carTypeJsonEntity.getDatas());
                    List<Map.Entry<String,Integer>> lettersPairs = generateCarParams(carTypes);
                    v.onCarParam(carTypes,lettersPairs);
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {

            }
        });

    }

    @Override
    public CarParamModel getModel() {
        return new CarParamModel();
    }

    /**
     * Groups types under year labels in the order years are first seen, then attaches label counts
     * to each group. Example: years 2019, 2020, 2019 and 0 give groups "2019款" with 2 types,
     * "2020款" with 1 and "未上市" with 1.
     */
    private void generateCarType(List<CarType> carTypes){


        //tab
        List<String> tabs = new ArrayList<>();
        //tab对应的车型
        LinkedHashMap<String, CarTypeOnSale> cartypeMap = new LinkedHashMap<String, CarTypeOnSale>();
        //最终数据
        LinkedHashMap<String, CarTypeOnSale> carTypeOnSaleHashMap = new LinkedHashMap<String, CarTypeOnSale>();

        if(!Judge.isEmpty(carTypes)){

            for (CarType carType:carTypes){
                // A year of zero or less falls under the fixed label "未上市" instead of "<year>款".
                String caryear = "未上市";
                if(carType.getCaryear()>0){
                    caryear = carType.getCaryear()+"款";
                }

                CarTypeOnSale carTypeOnSale;
                // A label seen before reuses its CarTypeOnSale. Putting the same object back
                // leaves the LinkedHashMap's insertion order unchanged.
                if(!cartypeMap.containsKey(caryear)) {
                    carTypeOnSale = new CarTypeOnSale();
                }else {
                    carTypeOnSale = cartypeMap.get(caryear);
                }
                carTypeOnSale.getCarTypes().add(carType);
                cartypeMap.put(caryear,carTypeOnSale);
            }

            for (Map.Entry<String,CarTypeOnSale> entry:cartypeMap.entrySet()){
                tabs.add(entry.getKey());
                CarTypeOnSale carTypeOnSale = entry.getValue();

                List<CarType> cts = carTypeOnSale.getCarTypes();
                // This sorts each group's own list in place; the carTypes list later sent to the
                // view keeps its original order.
                List<Map.Entry<String,Integer>> letters = generateCarParams(cts);
                carTypeOnSale.setLettersPairs(letters);
                carTypeOnSale.setCarTypes(cts);
                carTypeOnSaleHashMap.put(entry.getKey(),carTypeOnSale);
            }
            // The tabs end up in descending string order. "2019款" and "2020款" become ["2020款",
            // "2019款"]. Because "未" has a higher code point than any digit, "未上市" lands first
            // after the reverse. carTypeOnSaleHashMap keeps first-seen order, not this order.
            Collections.sort(tabs);
            Collections.reverse(tabs);
        }


        // Runs on empty input too, passing empty tabs and an empty map along with the original
        // list.
        v.onCarTypeOnSale(tabs,carTypeOnSaleHashMap,carTypes);



    }

    /**
     * Returns one entry for each distinct label in first-seen order, holding how many types share
     * that label. Example: labels A, A, B give [(A,2), (B,1)]. Counts include every type with the
     * label, whether or not those types are adjacent.
     */
    private List<Map.Entry<String,Integer>> generateCarParams(List<CarType> carTypes){
        List<Map.Entry<String,Integer>> letters = new ArrayList<>();
        // Sorts the caller's list in place, so callers see the changed order afterwards.
        Collections.sort(carTypes);

        //每种排量【字母】对应的车型个数
        LinkedHashMap<String,Integer> carTypeMap = new LinkedHashMap<>();

        // Records each label once, on its first sighting, so the result follows sorted-list order
        // rather than map iteration.
        List<Pair<String,Integer>> carTypeList = new ArrayList<>();
        for (CarType carType:carTypes) {
            String engine = getKey(carType);
            if(carTypeMap.containsKey(engine)){
                int count = carTypeMap.get(engine);
                carTypeMap.put(engine,count+1);
            }else {
                carTypeMap.put(engine,1);
                carTypeList.add(new Pair<>(engine,1));
            }
        }

        // Each label's final count is read from carTypeMap. Wrapping it in a one-entry
        // LinkedHashMap yields a Map.Entry to add to the result.
        for (Pair<String,Integer> pair:carTypeList){
            LinkedHashMap<String,Integer> temp = new LinkedHashMap<>();
            temp.put(pair.first,carTypeMap.get(pair.first));
             letters.addAll(temp.entrySet());
        }

        return letters;
    }


    /**
     * Builds the label used to group types for counting. Example: fuel type "1", exhaust "1.5",
     * power "110" and pressure type "涡轮增压" give "1.5/110KW 涡轮增压".
     */
    private String getKey(CarType carType){
        StringBuffer stringBuffer = new StringBuffer();
        if(!Judge.isEmpty(carType.getFueltype())){
            // The switch runs only after a non-empty check on the fuel type; when that check
            // fails, the else branch applies the same rules as codes "0" to "2".
            switch (carType.getFueltype()) {
                case "0":
                case "1":
                case "2":
                    if(!Judge.isEmpty(carType.getEngineExhaustForFloat())){
                        stringBuffer.append(carType.getEngineExhaustForFloat());
                    }else {
                        stringBuffer.append("其他");
                    }
                    if(!Judge.isEmpty(carType.getEngineMaxPower())){
                        stringBuffer.append("/"+carType.getEngineMaxPower()+"KW");
                    }

                    // A pressure type of "无" is left out, like an empty one, so it adds no
                    // trailing text.
                    if(!Judge.isEmpty(carType.getEngineAddPressType()) && !"无".equals(carType.getEngineAddPressType()) ){
                        stringBuffer.append(" "+carType.getEngineAddPressType());
                    }
                    break;
                // Code "3" adds both an engine power and an electric peak power. Example:
                // "1.5/发动机110KW,电动机60KW".
                case "3":
                    if(!Judge.isEmpty(carType.getEngineExhaustForFloat())){
                        stringBuffer.append(carType.getEngineExhaustForFloat());
                    }else {
                        stringBuffer.append("其他");
                    }
                    if(!Judge.isEmpty(carType.getEngineMaxPower())){
                        stringBuffer.append("/发动机"+carType.getEngineMaxPower()+"KW");
                    }

                    if(!Judge.isEmpty(carType.getElectricPeakpower())){
                        stringBuffer.append(",电动机"+carType.getElectricPeakpower()+"KW");
                    }

                    if(!Judge.isEmpty(carType.getEngineAddPressType()) && !"无".equals(carType.getEngineAddPressType()) ){
                        stringBuffer.append(" "+carType.getEngineAddPressType());
                    }

                    break;

                // Code "4" ignores exhaust and engine power. Example: peak power "100" gives
                // "电动车/100KW", and with no peak power the label is just "电动车/".
                case "4":
                    stringBuffer.append("电动车/");
                    if(!Judge.isEmpty(carType.getElectricPeakpower())){
                        stringBuffer.append(carType.getElectricPeakpower()+"KW");
                    }
                    break;
                // Unknown codes start with "其他" regardless of exhaust, then add power and pressure
                // type as for codes "0" to "2".
                default:
                    stringBuffer.append("其他");
                    if(!Judge.isEmpty(carType.getEngineMaxPower())){
                        stringBuffer.append("/"+carType.getEngineMaxPower()+"KW");
                    }

                    if(!Judge.isEmpty(carType.getEngineAddPressType()) && !"无".equals(carType.getEngineAddPressType()) ){
                        stringBuffer.append(" "+carType.getEngineAddPressType());
                    }
                    break;

            }



        }else {

            // Fuel type is empty here, so the label is built exactly as for codes "0" to "2".
            if(!Judge.isEmpty(carType.getEngineExhaustForFloat())){
                stringBuffer.append(carType.getEngineExhaustForFloat());
            }else {
                stringBuffer.append("其他");
            }
            if(!Judge.isEmpty(carType.getEngineMaxPower())){
                stringBuffer.append("/"+carType.getEngineMaxPower()+"KW");
            }

            if(!Judge.isEmpty(carType.getEngineAddPressType()) && !"无".equals(carType.getEngineAddPressType()) ){
                stringBuffer.append(" "+carType.getEngineAddPressType());
            }

        }

        return stringBuffer.toString();
    }





    /**
     * onCarTypeOnSale gets tabs in descending order, the year map in first-seen order, and the
     * original unsorted list. onCarParam gets a sorted list and its per-label counts.
     */
    public interface CarParamInter extends ViewCommon{
        void onCarTypeOnSale(List<String> tabs, LinkedHashMap<String, CarTypeOnSale> carTypeOnSaleMap,List<CarType> cartypes);

        void onCarParam(List<CarType> carTypes,List<Map.Entry<String,Integer>> keys);
    }

    /**
     * Holds the same three values that onCarTypeOnSale receives.
     */
    public class Temp{
        List<String> tabs;

        public List<String> getTabs() {
            return tabs;
        }

        public void setTabs(List<String> tabs) {
            this.tabs = tabs;
        }

        List<CarType> cartypes;

        public List<CarType> getCartypes() {
            return cartypes;
        }

        public void setCartypes(List<CarType> cartypes) {
            this.cartypes = cartypes;
        }

        LinkedHashMap<String, CarTypeOnSale> carTypeOnSaleHashMap;

        public LinkedHashMap<String, CarTypeOnSale> getCarTypeOnSaleHashMap() {
            return carTypeOnSaleHashMap;
        }

        public void setCarTypeOnSaleHashMap(LinkedHashMap<String, CarTypeOnSale> carTypeOnSaleHashMap) {
            this.carTypeOnSaleHashMap = carTypeOnSaleHashMap;
        }
    }
}
