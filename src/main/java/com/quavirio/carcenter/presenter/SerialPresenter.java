/*
 * Loads car-series data for several screens (brand series lists, hot series, search, model years,
 * series detail, pictures, colors, rank month and home recommendations) through separate models
 * and asynchronous ResponseListener callbacks. Each constructor creates only the models and view
 * callbacks its screen needs. A method therefore fits only an instance whose constructor set both
 * the model it calls and the interface it reports to. Most success handlers pass data straight on,
 * while the brand list, year tabs, hot search entries and rank month are reshaped first. Failures
 * are ignored except for the brand series list, which calls onSerialsFail.
 */
package com.quavirio.carcenter.presenter;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.model.BrandModel;
import com.quavirio.carcenter.model.CarColorModel;
import com.quavirio.carcenter.model.CommonDataModel;
import com.quavirio.carcenter.model.SearchModel;
import com.quavirio.carcenter.model.SerialDetailModel;
import com.quavirio.carcenter.model.SerialFocusPicModel;
import com.quavirio.carcenter.model.SerialHotModel;
import com.quavirio.carcenter.model.SerialModel;
import com.quavirio.carcenter.model.SerialPicModel;
import com.quavirio.carcenter.model.SerialYearModel;
import com.quavirio.carcenter.bean.car.Brand;
import com.quavirio.carcenter.model.entity.SearchResult;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.model.entity.SerialDetail;
import com.quavirio.carcenter.model.entity.SerialFocusPic;
import com.quavirio.carcenter.model.entity.SerialHot;
import com.quavirio.carcenter.model.entity.SerialPic;
import com.quavirio.carcenter.model.entity.SerialYear;
import com.quavirio.carcenter.model.jsonentity.BrandJsonEntity;
import com.quavirio.carcenter.bean.json.CarColorJsonEntity;
import com.quavirio.carcenter.model.jsonentity.IndexRecEntity;
import com.quavirio.carcenter.model.jsonentity.SearchHotJsonEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inherited v and m fields are used by getSerialHot, getSerilList and generateSerials, so
 * those methods belong to instances built with a SerialInter rather than with a null super
 * argument.
 */
public class SerialPresenter extends XBaseXPresenterFull<SerialModel,SerialPresenter.SerialInter> {

    private BrandModel brandModel;
    /**
     * Brand name paired with its number of series, sorted by brand UV from high to low; cleared
     * and refilled on every generateSerials call.
     */
    private List<Map.Entry<String,Integer>> lettersPairs;
    /**
     * Brand name paired with that brand's series list, sorted in the same UV order as lettersPairs
     * so the two lists line up entry by entry.
     */
    private List<Map.Entry<String,List>> serialsPairs;
    /**
     * Every brand's series concatenated in serialsPairs order, so the view can match positions in
     * this list to the letter counts.
     */
    private List<Serial> serials;
    private SerialFocusPicModel serialFocusPicModel;
    private SerialPicModel serialPicModel;
    private SerialDetailModel serialDetailModel;
    private SearchModel searchModel;
    private SerialHotModel serialHotModel;
    private SerialSearchInter serialSearchInter;
    private SerialYearInter serialYearInter;
    private SerialYearModel serialYearModel;
    private SerialRankInter serialRankInter;
    private CommonDataModel commonDataModel;
    private SerialRankMonthInter serialRankMonthInter;
    private SerialDetailInter serialDetailInter;
    private SerialColorInter serialColorInter;
    private CarColorModel carColorModel;
    private RecommedInter recommedInter;

    /**
     * Brand series screen that also shows home recommendations; it sets up the list state for
     * generateSerials and the hot model used by getBlocks.
     */
    public SerialPresenter(SerialInter serialInter,RecommedInter recommedInter){
        super(serialInter);
        lettersPairs=new ArrayList<>();
        serialsPairs=new ArrayList<>();
        serials=new ArrayList<>();
        this.brandModel=new BrandModel();
        this.recommedInter=recommedInter;
        serialHotModel=new SerialHotModel();
    }

    /**
     * Recommendation-only screen: getBlocks reports through recommedInter and needs
     * serialHotModel, so no list state or brand model is created.
     */
    public SerialPresenter(RecommedInter recommedInter){
        super(null);
        this.recommedInter=recommedInter;
        searchModel=new SearchModel();
        serialHotModel=new SerialHotModel();
    }

    /**
     * Color screen: only getSerialCarColor has both its model and its callback on this instance.
     */
    public SerialPresenter(SerialColorInter serialColorInter){
        super(null);
        this.serialColorInter=serialColorInter;
        carColorModel=new CarColorModel();
    }

    /**
     * A new SerialModel is returned on each call; it backs getSerialHot.
     */
    @Override
    public SerialModel getModel() {
        return new SerialModel();
    }

    /**
     * Brand series screen without recommendations; it prepares the three lists and the brand model
     * that getSerilList and generateSerials depend on.
     */
    public SerialPresenter(SerialInter serialInter){
        super(serialInter);
        lettersPairs=new ArrayList<>();
        serials=new ArrayList<>();
        serialsPairs=new ArrayList<>();
        this.brandModel=new BrandModel();
    }

    /**
     * Detail screen: creates the detail, picture and focus-picture models that getSerialDetail,
     * getSerialPics and getSerialFocusPic call.
     */
    public SerialPresenter(SerialDetailInter serialDetailInter){
        super(null);
        serialDetailModel=new SerialDetailModel();
        serialPicModel=new SerialPicModel();
        this.serialDetailInter=serialDetailInter;
        serialFocusPicModel=new SerialFocusPicModel();
    }

    /**
     * Year screen: only getSerialYear can run here, reporting through serialYearInter.
     */
    public SerialPresenter(SerialYearInter serialYearInter){
        super(null);
        serialYearModel=new SerialYearModel();
        this.serialYearInter=serialYearInter;
    }

    /**
     * Runs the detail constructor first, then adds the year model and callback so one instance
     * serves both getSerialDetail and getSerialYear.
     */
    public SerialPresenter(SerialDetailInter serialDetailInter,SerialYearInter serialYearInter){
        this(serialDetailInter);
        serialYearModel=new SerialYearModel();
        this.serialYearInter=serialYearInter;
        serialPicModel=new SerialPicModel();
    }

    /**
     * Search screen: getSearchResults and getSearchHotSerials both report through
     * serialSearchInter.
     */
    public SerialPresenter(SerialSearchInter serialSearchInter){
        super(null);
        searchModel=new SearchModel();
        serialHotModel=new SerialHotModel();
        this.serialSearchInter=serialSearchInter;
    }

    /**
     * Rank screen: sets only the rank callback and the common data model.
     */
    public SerialPresenter(SerialRankInter serialRankInter){
        super(null);
        this.serialRankInter=serialRankInter;
        this.commonDataModel=new CommonDataModel();
    }
    /**
     * Rank-month screen: getSerialRankMonth uses commonDataModel and reports through
     * serialRankMonthInter.
     */
    public SerialPresenter(SerialRankMonthInter serialRankMonthInter){
        super(null);
        this.serialRankMonthInter=serialRankMonthInter;
        this.commonDataModel=new CommonDataModel();
    }

    /*获取车系详情页的焦点图*/
    public void getSerialFocusPic(int serialId){
        serialFocusPicModel.getFocusPic(serialId, new ResponseListener<SerialFocusPic>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(SerialFocusPic serialFocusPic) {
                /*数据不为空时，传递给UI层*/
                if(!Judge.isEmpty(serialFocusPic)){
                    // An empty result is dropped, so the view is called only when a focus picture
                    // exists.
                    serialDetailInter.onSerialFocusPicSuccess(serialFocusPic);
                }

            }

            @Override
            public void onFailure(ErrorEntity error) {

            }
        });
    }

    @Deprecated
    public void getSerialPics(String serialIds){
        serialPicModel.getSerialPic(serialIds, new ResponseListener<List<SerialPic>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<SerialPic> serialPics) {
                /*只把第一张图传递给UI层*/
                if(!Judge.isEmpty(serialPics)){
                    // The list may hold several pictures, but the view takes only the first one.
                    serialDetailInter.onSerialPicSuccess(serialPics.get(0));
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {

            }
        });
    }

    /*获取车系详情页的车的颜色*/
    public void getSerialCarColor(int serialId){
        carColorModel.getSerialColors(serialId, new ResponseListener<List<CarColorJsonEntity>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<CarColorJsonEntity> carColorJsonEntities) {
                /*传递给UI层*/
                serialColorInter.onColorSuccess(carColorJsonEntities);
            }

            @Override
            public void onFailure(ErrorEntity error) {
            }
        });
    }

    /*获取车系排行的月份*/
    public void getSerialRankMonth(){
        commonDataModel.getSerialRankMonth(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity entity) {
                // The data is read as a year-month string: characters 0 to 3 give the year and 4
                // to 5 the month, so "YYYYMM" splits into two ints.
                String date=entity.getData();
                // substring throws StringIndexOutOfBoundsException if the string has fewer than
                // six characters, and parseInt throws NumberFormatException if those characters
                // are not digits.
                int year=Integer.parseInt(date.substring(0,4));
                int month=Integer.parseInt(date.substring(4,6));
                // The raw string is passed as well, so the view can reuse it as a request key
                // without rebuilding it from year and month.
                serialRankMonthInter.onSerialRankMonthSuccess(year,month,date);
            }

            @Override
            public void onFailure(ErrorEntity error) {
            }
        });
    }

    /*获取搜索结果*/
    public void getSearchResults(String showName){
        searchModel.getSearchResult(showName, new ResponseListener<List<SearchResult>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<SearchResult> resultEntities) {
                /*传递给UI层*/
                serialSearchInter.onSearchSuccess(resultEntities);
            }

            @Override
            public void onFailure(ErrorEntity error) {
            }
        });
    }

    /*获取搜索的默认热门车型数据*/
    public void getSearchHotSerials(String key){
        serialHotModel.getSerialHot(key, new ResponseListener<List<SearchHotJsonEntity>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<SearchHotJsonEntity> entitys) {
                // Only the first entity's piece_value is read, and it must hold a JSON array of
                // SerialHot records; with no entities, s is null.
                String s = Judge.isEmpty(entitys) ? null : entitys.get(0).getPiece_value();
                List<SerialHot> serials = JSON.parseArray(s, SerialHot.class);
                List<SearchResult> results = new ArrayList<SearchResult>();
                if (!Judge.isEmpty(serials)) {
                    // Each hot entry is copied into a SearchResult (id, name, spell) so the view
                    // can show hot series with the same item type as search results.
                    for (SerialHot serialHot : serials) {
                        SearchResult result = new SearchResult();
                        result.setSerialId(serialHot.getSerialid());
                        result.setShowName(serialHot.getSerialname());
                        result.setUrlSpell(serialHot.getUrlspell());
                        results.add(result);
                    }
                }
                // Called even when nothing was parsed, in which case the view receives an empty
                // list.
                serialSearchInter.onSearchHotSuccess(results);
            }

            @Override
            public void onFailure(ErrorEntity error) {
            }
        });
    }

    /*首页获取数据*/
    public void getBlocks(String key) {
        serialHotModel.getSerialHot(key, new ResponseListener<List<SearchHotJsonEntity>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<SearchHotJsonEntity> entitys) {
                // With no entities the view is not called; otherwise the first entity's
                // piece_value is parsed as a single IndexRecEntity object, not an array.
                if (!Judge.isEmpty(entitys)) {
                    String s = entitys.get(0).getPiece_value();
                    IndexRecEntity indexRecEntity = JSON.parseObject(s, IndexRecEntity.class);
                    recommedInter.onRecSuccess(indexRecEntity);
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {
            }
        });
    }

    /*获取品牌下的车系*/
    public void getSerilList(int id,boolean isShowNotSale) {
        // isShowNotSale is passed to the model unchanged and decides whether series no longer on
        // sale come back.
        brandModel.getSerialList(id, isShowNotSale, new ResponseListener<BrandJsonEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(BrandJsonEntity brandJsonEntity) {
                System.out.println("obj:" + brandJsonEntity);
                // generateSerials rebuilds the shared lists and then calls v.onSuccess.
                generateSerials(brandJsonEntity);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                // The only failure in this presenter that reaches the view.
                v.onSerialsFail();
            }
        });
    }

    /*获取车系下的年款*/
    public void getSerialYear(String urlspell){
        serialYearModel.getSerialYear(urlspell, new ResponseListener<SerialYear>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(SerialYear serialYear) {
                // An empty year result is dropped, and the year view gets no callback.
                if (Judge.isEmpty(serialYear)){
                    return;
                }
                generateSerialYear(serialYear);
            }

            @Override
            public void onFailure(ErrorEntity error) {
            }
        });
    }

    /*将年款后台返回的复杂数据解析成可用数据*/
    private void generateSerialYear(SerialYear serialYear){
        // Builds the tab labels and (label, 1) pairs from the comma-separated onSale text. For
        // example, "a,b" gives tabs ["a","b"] and pairs [("a",1),("b",1)].
        List<Pair<String,Integer>> year=new ArrayList<>();
        String tab="";
        String[] tab_onsale=new String[0];
        if(!Judge.isEmpty(serialYear.getOnSale())){
            tab=serialYear.getOnSale();
        }
        if(!Judge.isEmpty(serialYear.getOnSale())){
            tab_onsale=serialYear.getOnSale().split(",");
        }
        // When onSale is empty, tab is still "" and "".split(",") returns one empty string, so
        // tabs has length 1 while year stays empty.
        String[] tabs=tab.split(",");
        if(!Judge.isEmpty(tab_onsale)){
            for(int i=0,length=tab_onsale.length;i<length;i++){
                year.add(new Pair<String, Integer>(tab_onsale[i],1));
            }
        }
        // Only the year constructors set serialYearInter, so without this check other instances
        // would throw a NullPointerException here.
        if(!Judge.isEmpty(serialYearInter)){
            serialYearInter.onSerialYearSuccess(tabs,year);
        }
    }

    /*车系详情页暴露给UI层的方法*/
    public void getSerialDetail(int serialId,String token){
        // Only the detail constructors create serialDetailModel; on any other instance this method
        // does nothing.
        if(!Judge.isEmpty(serialDetailModel))
        serialDetailModel.getSerialModel(serialId, token, new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity o) {
                if(!Judge.isEmpty(o.getData())){
                    // The data field holds a JSON object string that fastjson maps into
                    // SerialDetail.
                    SerialDetail serialDetail = JSON.parseObject(o.getData(), SerialDetail.class);
                    /*传递给UI层*/
                    if(!Judge.isEmpty(serialDetailInter))
                    serialDetailInter.onSerialDetailSuccess(serialDetail);
                }
            }

            @Override
            public void onFailure(ErrorEntity error) {

            }
        });
    }

    /*车系页面热门车系*/
    public void getSerialHot(){
        // m is the SerialModel from the base class; the hot list reaches the view unchanged and
        // failures are ignored.
        m.getHotSerials(new ResponseListener<List<Serial>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<Serial> serials) {
                v.onSerialHotSuccess(serials);
            }

            @Override
            public void onFailure(ErrorEntity error) {

            }
        });


    }

    /**
     * Callbacks for the brand series screen: letter or brand counts with the flattened series
     * list, a failure signal, and the hot series.
     */
    public interface SerialInter extends ViewCommon{
        void onSuccess(List<Map.Entry<String,Integer>> letterPairs,List<Serial> serials);
        void onSerialsFail();
        void onSerialHotSuccess(List<Serial> hotSerials);
    }

    public interface SerialSearchInter extends ViewCommon{
         void onSearchSuccess(List<SearchResult> searchResults);
         void onSearchHotSuccess(List<SearchResult> searchResults);
    }

    public interface RecommedInter extends ViewCommon{
         void onRecSuccess(IndexRecEntity indexRecEntity);
    }

    /**
     * year gets the comma-split tab labels, and carTypes gets each on-sale label paired with 1.
     */
    public interface SerialYearInter extends ViewCommon{
        void onSerialYearSuccess(String[] year,List<Pair<String,Integer>> carTypes);
        void onSerialYearFail(String msg);
    }

    public interface SerialDetailInter extends ViewCommon{
        void onSerialDetailSuccess(SerialDetail serialDetail);
        void onSerialFocusPicSuccess(SerialFocusPic serialFocusPic);
        void onSerialPicSuccess(SerialPic serialPic);
    }
    public interface SerialRankInter extends ViewCommon{
        void onSerialRankSuccess(List<Serial> serials);
        void onSerialRankFail(String errorMessage);
    }
    public interface SerialRankMonthInter extends ViewCommon{
        void onSerialRankMonthSuccess(int year,int month,String date);
    }
    public interface SerialColorInter extends ViewCommon{
        void onColorSuccess(List<CarColorJsonEntity> carColors);
    }

    /**
     * Clears the shared lists first so repeated loads replace the old data instead of adding to
     * it. Brands with no series are skipped, and the rest are sorted by brand UV from high to low.
     * Example: A (UV 5, 2 series) and B (UV 9, 3 series) give lettersPairs [(B,3),(A,2)] and
     * serials with B's three entries followed by A's two. A null or empty entity gives the view
     * two empty lists.
     */
    public void generateSerials(BrandJsonEntity entity){
        serials.clear();
        lettersPairs.clear();
        serialsPairs.clear();
        if(!Judge.isEmpty(entity)&&!Judge.isEmpty(entity.getBrandList())){

            // The three maps are keyed by brand name, so a brand name that appears twice keeps
            // only its last entry's values.
            final HashMap<String,Integer> hashMap=new HashMap<String,Integer>();
            final HashMap<String,List> serialHashMap=new HashMap<>();
            final HashMap<String,Integer> pvMap=new HashMap<String,Integer>();
            for(Brand brand:entity.getBrandList()){
                if(brand.getBrandserials()>0){
                    hashMap.put(brand.getName(),brand.getBrandserials());
                    serialHashMap.put(brand.getName(),brand.getCarSerialList());
                    pvMap.put(brand.getName(),brand.getBrandUV());
                }
            }
            serialsPairs.addAll(serialHashMap.entrySet());
            lettersPairs.addAll(hashMap.entrySet());
            Collections.sort(lettersPairs,new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {

                    // Subtracting o1's UV from o2's UV sorts from highest to lowest; both sorts
                    // use pvMap, so lettersPairs and serialsPairs come out in the same brand
                    // order.
                    return pvMap.get(o2.getKey())-pvMap.get(o1.getKey());
                }
            });
            Collections.sort(serialsPairs,new Comparator<Map.Entry<String, List>>() {
                @Override
                public int compare(Map.Entry<String, List> o1, Map.Entry<String, List> o2) {
                    return pvMap.get(o2.getKey())-pvMap.get(o1.getKey());
                }
            });
            // Series lists are joined in sorted brand order, which gives the view one flat list
            // that follows lettersPairs.
            for(Map.Entry<String,List> m:serialsPairs) {
                    serials.addAll(m.getValue());
            }
        }
        // Called outside the if, so the view is always told, even when nothing was loaded.
        v.onSuccess(lettersPairs,serials);
    }

}
