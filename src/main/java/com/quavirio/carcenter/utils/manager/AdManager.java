/*
 * Keeps advertisement lists in shared preferences as one JSON object keyed by ad type string,
 * where each key holds either a single ad object or an array of ads. Writers read the whole stored
 * object, replace one key and write the object back. Readers parse it afresh on every call, so no
 * parsed copy is kept in memory. getAds is the common read path: getAdFromeOthers, getSerials and
 * saveGifOrVideo all filter its result, and getSerials also uses a second-page flag read from
 * preferences when the singleton is built.
 */
package com.quavirio.carcenter.utils.manager;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.ProgressListener;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.youth.xframe.utils.log.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 处理广告
 */
public class AdManager {

    /**
     * Eager singleton created when the class loads, so the isSecond preference is read once at
     * that moment and later changes to the stored value are not seen by this instance.
     */
    private static final AdManager ourInstance = new AdManager();
    private boolean isSecond = false;
    private AdManager() {
        isSecond = SPUtils.get("isSecond",false);
    }

    public static AdManager getInstance() {
        return ourInstance;
    }

    //存储:gsons，分类名称----------------------------------------------------------------------------------------
    public void save(String json){
        // Overwrites the whole stored object with the given text, replacing every type's ads at
        // once; getAds parses it as a JSON object.
        SPUtils.save("AdJson",json);
    }
    public void save(AdDetail adDetail, String type){

        // The existing list for the type is loaded before the type check, and an empty type skips
        // the write entirely.
        List<AdDetail> adDetails = getAds(type);

        if(!Judge.isEmpty(type)) {
            //广告的添加
            adDetails.add(adDetail);

            //广告的去重
            Set<AdDetail> adDetailSet = new HashSet<>();
            // Duplicates are dropped according to AdDetail's equals and hashCode, and the set
            // loses the list order, which is why the list is sorted afterwards.
            adDetailSet.addAll(adDetails);
            adDetails.clear();
            adDetails.addAll(adDetailSet);
            // Sorting by the ad type string gives a repeatable stored order; for example, entries
            // typed "b" and "a" are stored as "a" then "b".
            Collections.sort(adDetails, new Comparator<AdDetail>() {
                @Override
                public int compare(AdDetail o1, AdDetail o2) {
                    return o1.getAdType().compareTo(o2.getAdType());
                }
            });

            //广告的再次存储
            JSONObject adJson;
            // The whole stored object is re-read so that only this type's key is replaced and the
            // ads of all other types survive the write.
            if (!Judge.isEmpty(getJson())){
                adJson = JSON.parseObject(getJson());
            }else {
                adJson = new JSONObject();
            }
            // The list is stored as an array even when it holds a single ad.
            adJson.put(type,JSON.toJSON(adDetails));

            SPUtils.save("AdJson",adJson.toJSONString());
        }
    }

    private static String JSON_STR;

    /**
     * Each call reads preferences again; the static field only mirrors the last value read and is
     * never read back as a cache.
     */
    private String getJson(){
        JSON_STR = SPUtils.get("AdJson");
        return JSON_STR;
    }

    //获取：AdDetail-----------------------------------------------------------------------------------------
    public List<AdDetail> getAds(@allType String type){

        // A new list is built on every call and is empty when nothing is stored or the type key is
        // missing, so save can add to it without touching storage.
        List<AdDetail> details = new ArrayList<>();

        if (!Judge.isEmpty(getJson())){
            JSONObject ad = JSON.parseObject(getJson());
            if (ad.containsKey(type)) {
                details.clear();
                // A value starting with "{" is one ad object and becomes a one-element list;
                // anything else is parsed as an array of ads.
                if (ad.getString(type).startsWith("{")){
                    AdDetail detail = JSONObject.parseObject(ad.getString(type), AdDetail.class);
                    details.add(detail);
                }else {
                    details.addAll(JSON.parseArray(ad.getString(type), AdDetail.class));
                }
            }
        }
        return details;
    }

    //获取：AdDetail（Other）---------------------------------------------------------------------------------
    public AdDetail getAdFromeOthers(String adId){
        // Scans only the AD_OTHER list and returns the first ad whose id equals adId; it returns
        // null for an empty adId, an empty list or no match.
        if (!Judge.isEmpty(adId)){
            List<AdDetail> details = getAds(AdManager.AD_OTHER);
            if (!Judge.isEmpty(details)){
                for (AdDetail detail : details) {
                    if (!Judge.isEmpty(detail) && !Judge.isEmpty(detail.getAdId()) && detail.getAdId().equals(adId)) {
                        return detail;
                    }
                }
            }
        }
        return null;
    }


    //广告类型----------------------------------------------------------------------------------------------( type )
    public @interface allType{}

    /**
     * Each constant is a key in the stored ad object and is passed unchanged to getAds and save.
     */
    public static final String AD_MASTER_NEWCAR = "type0_0";//新车首页广告
    public static final String AD_MASTER_NEWENERGY = "type0_1";//新能源首页广告
    public static final String AD_MASTER_SUV = "type0_2";//车规首页广告

    public static final String AD_SERIAL_NEWCAR = "type0_3";//新车车系广告
    public static final String AD_SERIAL_NEWENERGY = "type0_4";//新能源车系广告
    public static final String AD_SERIAL_SUV = "type0_5";//车规车系广告

    public static final String AD_SERIAL_PIC_BOTTOM = "21489";//车型图库底部广告

    public static final String AD_RECOMMEND_BANNER = "type1_3";//我的开屏广告
    public static final String AD_RECOMMEND_PAGE = "type1_7";//我的广告的出现

//----------------------------------------------------------------------------------------------------------广告的新增
    public static final String AD_RECOMMEND_OPEN = "type1_4";//开屏广告
    public static final String AD_RECOMMEND_DIALOG = "21451";//开屏的弹出广告
    public static final String AD_RECOMMEND_EXT = "21448";//开屏的弹出广告
    public static final String AD_RECOMMEND_EGG = "21449";//获取积分的彩蛋
    public static final String AD_RECOMMEND_DOWN = "21452";//下拉刷新
    public static final String AD_RECOMMEND_FLOAT = "21453";//浮动广告

    public static final String AD_SELECT_SERIAL = "21487";//选车三剑客广告

//----------------------------------------------------------------------------------------------------------新增其它广告
    public static final String AD_SERIAL_BOTTOM = "21488";//个车页面->底部（个人+三剑客）
    public static final String AD_OTHER = "typeOther";//其它页面信息流、底部
    public static final String AD_PAGE_PINGCE = "type3_1";//评测列表页 信息流
    public static final String AD_PAGE_DAOGOU = "type3_2";//-----------------------导购列表页
    public static final String AD_PAGE_XINCHE = "type3_3";//-----------------------新车图库
    public static final String AD_PAGE_XINWEN = "type3_4";//-----------------------新闻列表

    //车系广告类型
    public @interface serialType{}

    //获取：车系->底部->三剑客----------------------------------------------------------------------------------
    public List<AdDetail> getSerials(@serialType String type){

        // Stays null, not an empty list, when there are no ads or fewer than three.
        List<AdDetail> details = null;
        List<AdDetail> ads = getAds(type);
        if (!Judge.isEmpty(ads)){
            // Example: with isSecond set and eight ads, items 3 to 5 are returned; with isSecond
            // set but only five ads this test fails, and items 0 to 2 are returned instead.
            if (isSecond && ads.size() >= 6){//如果是第二页的广告，并简单判断是否满足条件
                // subList is a view over the new list that getAds built, so changing it does not
                // change storage.
                details =  ads.subList(3,6);
            }else if(ads.size() >= 3){//如果是第一页的广告，并简单判断是否满足条件
                details =  ads.subList(0,3);
            }

        }
        return details;
    }

    //获取并存储开屏视频
    public void saveGifOrVideo(){
        List<AdDetail> details = getAds(AD_RECOMMEND_OPEN);
        if (!Judge.isEmpty(details)){
            // Only the first open-screen ad is used, and only when it carries a video address.
            AdDetail detail = details.get(0);
            if (!Judge.isEmpty(detail.getAdData()) && !Judge.isEmpty(detail.getAdData().getVid_android_2())){

                // The download always targets the same path, open.mp4 at the root of external
                // storage.
                RxVolley.download(Environment.getExternalStorageDirectory()+"/open.mp4", detail.getAdData().getVid_android_2(), new ProgressListener() {
                    @Override
                    public void onProgress(long transferredBytes, long totalSize) {
                        // Logs a whole percentage; for example, 512 of 2048 bytes gives 25%.
                        XLog.i("进度："+transferredBytes*100/totalSize + "%");
                    }
                }, new HttpCallback() {
                    @Override
                    public void onFinish() {

                    }
                });
            }
        }
    }
}
