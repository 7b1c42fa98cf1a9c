/*
 * Requests ads for a fixed set of ad unit codes and stores what comes back. getAds posts the body
 * built by getParams: an AD object holding device details and eight ADEntity units, each tagged
 * with the city id read through SPUtils. A reply is parsed as a NetEntity, and only code 10000
 * with non-trivial data reaches update. update turns each keyed entry into an AdDetail and saves
 * it through AdManager under a slot chosen by its key. callback1 hears only about replies that
 * pass every check, and only after update has stored them.
 */
package com.quavirio.carcenter.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.http.NetEntity;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.youth.xframe.utils.log.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdUtils {
    public static void getAds(final HttpCallback callback1) {
        // The body is sent as JSON, not as form fields. getParams is built fresh on each call, so
        // the city id and device details are read at that moment.
        RxVolley.jsonPost("http://ads.example/api/Pinyou/GetAdData",getParams(),new HttpCallback(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                XLog.json(t);
                // An empty body returns at once without calling callback1, so the caller gets no
                // signal for it.
                if (Judge.isEmpty(t)){return;}

                NetEntity adContent = JSON.parseObject(t, NetEntity.class);
                // The reply is dropped unless the code is 10000 and data holds more than two
                // characters. For example "{}" has length 2 and is rejected, so an empty object
                // never reaches update.
                if (Judge.isEmpty(adContent)||adContent.getCode()!=10000||Judge.isEmpty(adContent.getData())||adContent.getData().length()<=2){return;}
                // update runs before callback1, so AdManager already holds the new entries when
                // the caller's onSuccess fires. callback1 receives the raw body t, not the parsed
                // data.
                update(JSON.parseObject(adContent.getData()));
                callback1.onSuccess(t);

            }

            // Failures go only to the superclass; callback1 is never told about them.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });

    }
    private static HttpParams getParams() {
        HttpParams httpParams = new HttpParams();
        AD ad = new AD();
        // Only this first unit carries a size, 750 by 750; the others use the two-argument
        // constructor and leave width and height null. SPUtils.get is given 0 as the default city
        // id, and +"" turns the result into text.
        ADEntity adEntity = new ADEntity("21447","750","750",SPUtils.get("cityid",0)+"");
        ad.addADUnit(adEntity);
        adEntity = new ADEntity("21460",SPUtils.get("cityid",0)+"");
        ad.addADUnit(adEntity);
        adEntity = new ADEntity("21461",SPUtils.get("cityid",0)+"");
        ad.addADUnit(adEntity);
        adEntity = new ADEntity("21457",SPUtils.get("cityid",0)+"");
        ad.addADUnit(adEntity);
        adEntity = new ADEntity("21472",SPUtils.get("cityid",0)+"");
        ad.addADUnit(adEntity);
        adEntity = new ADEntity("21476",SPUtils.get("cityid",0)+"");
        ad.addADUnit(adEntity);
        adEntity = new ADEntity("21480",SPUtils.get("cityid",0)+"");
        ad.addADUnit(adEntity);
        adEntity = new ADEntity("21485",SPUtils.get("cityid",0)+"");
        ad.addADUnit(adEntity);
        // fastjson serializes AD through its getters and by default omits null fields, so units
        // without a size send only their code and city.
        httpParams.putJsonParams(JSON.toJSONString(ad));
        Log.e("adtest",JSON.toJSONString(ad));
        return httpParams;
    }

    /**
     * Each entry's key is an ad unit code, and its value is re-read as an AdDetail from its JSON
     * text. Entries whose key is not in the switch are parsed and given an id but never saved.
     * Keys 21460 and 21461 share the slot "type1_3" and differ only in the type string they set.
     */
    public static void update(JSONObject obj){
        if (Judge.isEmpty(obj)){return;}
        AdDetail add = null;
        Iterator<Map.Entry<String, Object>> it = obj.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            add = JSON.parseObject(entry.getValue().toString(), AdDetail.class);
            if (Judge.isEmpty(add)){continue;}
            add.setAdId(entry.getKey());
            switch (entry.getKey()){
                case "21447":
                    // This unit alone keeps the ad type the server sent, and it is followed by
                    // saveGifOrVideo right after the save.
                    AdManager.getInstance().save(add,"type1_4");
                    AdManager.getInstance().saveGifOrVideo();
                    break;
                case "21460":
                    add.setAdType("1,3,4");
                    add.setIsShowAdLog(1);
                    AdManager.getInstance().save(add,"type1_3");
                    break;
                case "21461":
                    add.setAdType("1,3,3");
                    add.setIsShowAdLog(1);
                    AdManager.getInstance().save(add,"type1_3");
                    break;
                case "21457":
                    add.setAdType("1,7,3");
                    AdManager.getInstance().save(add,"type1_7");
                    break;
                 case "21472":
                    add.setAdType("3,0,6");
                    AdManager.getInstance().save(add,"type3_1");
                    break;
                case "21476":
                    add.setAdType("3,1,6");
                    AdManager.getInstance().save(add,"type3_2");
                    break;
                case "21480":
                    add.setAdType("3,2,6");
                    AdManager.getInstance().save(add,"type3_3");
                    break;
                case "21485":
                    add.setAdType("3,3,6");
                    AdManager.getInstance().save(add,"type3_4");
                    break;
                    }
        }
    }

    /**
     * 广告请求信息的类
     */
    public static class AD {
        /**
         * These initializers run on every new AD, so each request carries the device id, OS
         * version and local IP as DeviceInfoUtil reports them at that moment.
         */
        private String DeviceID = DeviceInfoUtil.getDeviceId();
        private String DeviceOS="android";
        private String OSVersion=DeviceInfoUtil.getAndroidSystemVersion();
        private String IP = DeviceInfoUtil.getPhoneLocalIp();
        private List<ADEntity> ADUnit = new ArrayList<>();

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String deviceID) {
            DeviceID = deviceID;
        }

        public String getDeviceOS() {
            return DeviceOS;
        }

        public void setDeviceOS(String deviceOS) {
            DeviceOS = deviceOS;
        }

        public String getOSVersion() {
            return OSVersion;
        }

        public void setOSVersion(String OSVersion) {
            this.OSVersion = OSVersion;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public List<ADEntity> getADUnit() {
            return ADUnit;
        }

        public void setADUnit(List<ADEntity> ADUnit) {
            this.ADUnit = ADUnit;
        }

        public void addADUnit(ADEntity ad) {
            ADUnit.add(ad);
        }
    }

    /**
     * 广告信息
     */
    public static class ADEntity {
        private String Code;
        private String Width;
        private String Height;
        private String CityID;

        public ADEntity() {
        }

        public ADEntity(String Code, String Width, String Height) {
            this.Code = Code;
            this.Width = Width;
            this.Height = Height;
        }

        public ADEntity(String Code, String Width, String Height, String CityID) {
            this.Code = Code;
            this.Width = Width;
            this.Height = Height;
            this.CityID = CityID;
        }public ADEntity(String Code, String CityID) {
            this.Code = Code;
            this.CityID = CityID;
        }

        public String getCityID() {
            return CityID;
        }

        public void setCityID(String cityID) {
            CityID = cityID;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getWidth() {
            return Width;
        }

        public void setWidth(String width) {
            Width = width;
        }

        public String getHeight() {
            return Height;
        }

        public void setHeight(String height) {
            Height = height;
        }
    }
}
