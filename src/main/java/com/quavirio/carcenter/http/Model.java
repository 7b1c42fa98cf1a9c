/*
 * Turns each feature screen's arguments into a parameter map and sends one request through XHttp,
 * passing the caller's HttpCallBack through unchanged, so every result arrives only through that
 * callback and nothing is returned. The class keeps no fields of its own. The only shared state it
 * reads is login, device, preference and city data from LoginUtil, DeviceInfoUtil, SPUtils and the
 * getCity/getToken methods inherited from BaseModel. Most requests build their map with
 * HashMapUtil.getHashMap, whose first argument lists the parameter names joined by "#" in the same
 * order as the values that follow. Several methods add optional keys only when a value is
 * non-empty or positive, so the server sees the key missing rather than blank. No call order is
 * required between methods, but the uid and token values depend on the login state at the moment
 * of the call.
 */
package com.quavirio.carcenter.http;

import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.bean.CarPriceBean;
import com.quavirio.carcenter.bean.CollectionSecondCar;
import com.quavirio.carcenter.bean.CollectionType;
import com.quavirio.carcenter.bean.CommodityBean;
import com.quavirio.carcenter.bean.EnquiryBack;
import com.quavirio.carcenter.bean.OrderDetail;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.ExchangeCarInfoEntity;
import com.quavirio.carcenter.bean.dealer.CollectionDealer;
import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.bean.qa.AnswersRecommendBanner;
import com.quavirio.carcenter.bean.qa.InterestingBean;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.bean.video.LiveBean;
import com.quavirio.carcenter.bean.video.VideoJsonEntity;
import com.quavirio.carcenter.common.APPConstants;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterParamEntity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.utils.http.XHttp;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model extends BaseModel {

    /**
     * Lists every brand with nostopsale set to 1 and passes the span from
     * DateUtils.getMinuteLong(5) as XHttp's extra argument, like most catalogue lookups here.
     * getAllMastersByType sends the same request plus a type value.
     */
    public void getAllMasters(HttpCallBack callBack) {
        XHttp.obtain().get(API.ALL_MASTER, HashMapUtil.getHashMap("method#nostopsale",
                "car.getallmaster", 1), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Same endpoint and method name as getAllMasters. The only difference is the extra type
     * parameter, which goes out exactly as given, including 0.
     */
    public void getAllMastersByType(int type, HttpCallBack callBack) {
        XHttp.obtain().get(API.ALL_MASTER, HashMapUtil.getHashMap("method#nostopsale#type",
                "car.getallmaster", 1, type), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * The brand id is appended straight to the URL path instead of being sent as a parameter, so
     * ALL_MASTER_SERIAL must end where an id can follow. isListed is fixed at 0 and nostopsale at
     * 1.
     */
    public void getAllMasterSerials(int masterId, HttpCallBack callBack) {
        XHttp.obtain().get(API.ALL_MASTER_SERIAL + masterId,
                HashMapUtil.getHashMap("method#nostopsale#isListed",
                        "car.getmasterserial", 1, 0),
                DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Asks car.querySumUpCars for the models of one series. involveHaltSales is fixed at 0 here,
     * while getSumUpData lets the caller pick it.
     */
    public void getAllMasterSerialsCars(int serialId, HttpCallBack callBack) {
        XHttp.obtain().get(API.ALL_MASTER_SERIAL_CARS,
                HashMapUtil.getHashMap("method#serialId#involveHaltSales",
                        "car.querySumUpCars", serialId, 0),
                DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Writes method, showdetail and s into the caller's own params map, so the caller's map is
     * changed after the call returns. The request then uses a copy made by
     * HashMapUtil.cloneStringMap.
     */
    public void getSelectCar(int s, String showdetail, Map<String, String> params, int page, HttpCallBack callBack) {
        params.put("method", "car.getselectcars");
        params.put("showdetail", showdetail);
        params.put("s", s + "");
        // Page is sent only when it is positive. With page 0 or negative, any "page" entry left in
        // the map by an earlier call is still sent, because the map is reused and never cleared
        // here.
        if (page > 0) {
            params.put("page", page + "");
        }
        // An empty "p" value is dropped so the server gets no blank condition. For example, a map
        // holding p="" loses the key, while p="5" stays.
        if (Judge.isEmpty(params.get("p"))) {
            params.remove("p");
        }
        XHttp.obtain().get(API.SELECT_CAR_RESULT_LIST,
                HashMapUtil.cloneStringMap(params), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Sends the comma-joined ids and urlspell exactly as given to car.queryCarparam.
     */
    public void getSelectCarOpenData(String ids, int salestate, String urlspell, HttpCallBack callBack) {
        XHttp.obtain().get(API.SELECT_CAR_RESULT_OPEN_LIST_URL, HashMapUtil.getHashMap(
                "ids#urlspell#method", ids, urlspell,
                "car.queryCarparam"), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Question search, one page at a time. This call has no duration argument, unlike the
     * catalogue calls above.
     */
    public void getQaSearchList(String key, int Pn, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_SEARCH, HashMapUtil.getHashMap(
                "keyword#pageNum#method", key, Pn, "search.searchQA"), callBack);
    }

    /**
     * Monthly sales ranking with no inputs besides the fixed method name.
     */
    public void getSalesRankMonth(HttpCallBack callBack) {
        XHttp.obtain().get(API.CAR_SALES_RANK_MONTH,
                HashMapUtil.getHashMap("method", "car.carsalerank"),
                DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * The names in the key string decide where each argument lands: condition is sent as carlevel,
     * v as statmonth and Pn as pageno. For example, ("suv", "7", 2) becomes carlevel=suv,
     * statmonth=7, pageno=2.
     */
    public void getSalesRankList(String condition, String v, int Pn, HttpCallBack callBack) {
        XHttp.obtain().get(API.CAR_SALES_RANK_LIST, HashMapUtil.getHashMap(
                "method#carlevel#statmonth#pageno", "car.carsalerankbypage", condition, v, Pn),
                DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * The banner name goes out as the "name" parameter. getExperRecruit and getTopicList call the
     * same URL the same way but without the duration argument.
     */
    public void getQaAnswersRecommendBanner(String name, HttpCallBack<AnswersRecommendBanner> callBack) {
        XHttp.obtain().get(API.ANSWER_RECOMMEND_BANNER,
                HashMapUtil.getHashMap("name", name),
                DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Sends the same request as getQaInterestingList, with the fixed name "topic.recommend".
     */
    public void getQaInterestingData(HttpCallBack<InterestingBean> callBack) {
        XHttp.obtain().get(API.ANSWER_RECOMMEND_INTERESTING,
                HashMapUtil.getHashMap("name", "topic.recommend"),
                DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Unlike getNewAnswersList, uid is always put here, even when LoginUtil reports 0 for a guest.
     * The raw HashMap lets the int limit and uid sit beside the String max.
     */
    public void getQaAnswersRecommend(String max, int limit, HttpCallBack<AnswersRecommend> callBack) {
        HashMap map = new HashMap();
        map.put("max", max);
        map.put("limit", limit);
        map.put("uid", LoginUtil.getInstance().getUid());
        XHttp.obtain().get(API.ANSWER_RECOMMEND, map, callBack);
    }

    /**
     * isAgree picks the URL, and the parameters are the same for both. uid comes from LoginUtil at
     * call time, not from the caller.
     */
    public void agreeOrDisagree(boolean isAgree, String question_id, HttpCallBack<String> callBack) {
        HashMap map = HashMapUtil.getHashMap("question_id#uid", question_id, LoginUtil.getInstance().getUid());
        XHttp.obtain().get(isAgree ? API.ANSWER_RECOMMEND_AGREE : API.ANSWER_RECOMMEND_DISAGREE, map, callBack);
    }

    /**
     * 获取省份列表
     *
     * @param callBack
     */
    public void getProvinceList(HttpCallBack callBack) {
        // Fetches the province and city list with car.getcity. The extra argument here comes from
        // DateUtils.getDayLong(1) rather than the minute-based value used by most other calls.
        XHttp.obtain().get(API.GET_PROVINCE_LIST, HashMapUtil.getHashMap(
                "method", "car.getcity"), DateUtils.getDayLong(1), callBack);
    }

    /**
     * 通过经纬度获取城市信息
     *
     * @param lng
     * @param lat
     * @param callBack
     */
    public void getCityInfoByLatLng(double lng, double lat, HttpCallBack callBack) {
        // Longitude goes first and latitude second, in both the argument list and the key string.
        // getId sends the same pair of keys to a different URL.
        XHttp.obtain().get(API.GET_CITYINFO_BY_LATLON, HashMapUtil.getHashMap(
                "lng#lat", lng, lat), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * 降价 信息列表
     *
     * @param carId
     * @param cityId
     * @param pageIndex
     * @param orderType
     * @param callBack
     */
    public void getDepreciateRankList(int carId, int cityId, int pageIndex, int orderType, HttpCallBack callBack) {
        // Goes to the same URL with the same key string as getDepreciateCarList. orderType is sent
        // under the name sort.
        XHttp.obtain().get(API.GET_DEPRECIATE_LIST, HashMapUtil.getHashMap(
                "carId#cityId#pageIndex#sort#method", carId, cityId, pageIndex, orderType, "dealer.getCarPromoteRankList"), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Accepts any set of extra parameters and always puts method first. It builds the key string
     * and the value list in one pass over the same entries, so each name stays lined up with its
     * value.
     */
    public void getDepreciateRankList(HashMap<String, Object> map, HttpCallBack callBack) {

        // The key string starts as "method", and its value is added to the list right after the
        // list is created, so position 0 of both matches.
        StringBuffer hashMapKey = new StringBuffer("method");
        List<Object> hashMapValue = new ArrayList<Object>();
        hashMapValue.add("dealer.getCarPromoteRankList");
        List<Map.Entry<String, Object>> mappingList;

        // The entries are copied into a list before the loop runs. Their order is whatever the
        // HashMap iteration order is, but because keys and values come from the same entry each
        // time, that order has no effect on how they pair up.
        mappingList = new ArrayList<>(map.entrySet());

        // Example: a map holding cityId=1 and carId=5 may yield "method#cityId#carId" with values
        // [dealer.getCarPromoteRankList, 1, 5], or the reverse of the last two. Either form pairs
        // correctly.
        for (Map.Entry<String, Object> mapping : mappingList) {
            hashMapKey.append("#" + mapping.getKey());
            hashMapValue.add(mapping.getValue());
        }

        // toArray turns the list into an Object[], which is passed as getHashMap's variable value
        // arguments in place of listing them one by one.
        XHttp.obtain().get(API.GET_DEPRECIATE_LIST, HashMapUtil.getHashMap(
                hashMapKey.toString(), hashMapValue.toArray()
        ), DateUtils.getMinuteLong(5), callBack);
    }


    /**
     * 降价详情
     *
     * @param carId
     * @param cityId
     * @param pageIndex
     * @param sort
     * @param callBack
     */
    public void getDepreciateCarList(int carId, int cityId, int pageIndex, int sort, HttpCallBack callBack) {
        // Identical in URL, key string and method name to the int overload of
        // getDepreciateRankList. Only the parameter names differ.
        XHttp.obtain().get(API.GET_DEPRECIATE_LIST, HashMapUtil.getHashMap(
                "carId#cityId#pageIndex#sort#method", carId, cityId, pageIndex, sort, "dealer.getCarPromoteRankList"), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * The registration date and mileage are passed as strings and sent without any change. The
     * mileage is sent under the key "miles".
     */
    public void getUsedCarValueInfo(int carId, String regDate, int provinceId, int cityId, String milage, HttpCallBack callBack) {
        XHttp.obtain().get(API.GET_USEDCAR_VALUE_INFO, HashMapUtil.getHashMap(
                "method#carId#regdate#provinceId#cityId#miles",
                "usedcar.usedCarValuationInfo", carId, regDate, provinceId, cityId, milage),
                callBack);
    }

    /**
     * 获取二手车统计
     *
     * @param fcpe
     * @param cityId
     * @param provinceId
     * @param callBack
     */
    public void getUsedCarCount(FilterParamEntity fcpe, int cityId, int provinceId, HttpCallBack callBack) {
        // Builds the used-car count query by hand so that optional filters can be left out.
        // minPrice and maxPrice are always sent, even when the entity holds defaults.
        HashMap<String, Object> map = new HashMap<>();
        map.put("method", "car.getUserdCarCount");
        map.put("cityId", cityId);
        map.put("provinceId", provinceId);
        map.put("minPrice", fcpe.getMinPrice());
        map.put("maxPrice", fcpe.getMaxPrice());
        // Text filters are added only when Judge.isEmpty says they hold a value, so an unset level
        // or country sends no key at all.
        if (!Judge.isEmpty(fcpe.getLevelName())) {
            map.put("levelName", fcpe.getLevelName());
        }
        if (!Judge.isEmpty(fcpe.getCountryName())) {
            map.put("countryName", fcpe.getCountryName());
        }
        // The query's startDate is taken from the entity's end date, and the query's endDate from
        // its start date. When the end value is the string "10", startDate is sent as 0 instead. A
        // null getEndDate() throws NullPointerException here.
        if (fcpe.getEndDate().equals("10")) {
            map.put("startDate", 0);
        } else {
            map.put("startDate", fcpe.getEndDate());
        }

        // Example: entity start "3" and end "10" gives startDate=0 and endDate=3. Entity start "1"
        // and end "5" gives startDate=5 and endDate=1.
        map.put("endDate", fcpe.getStartDate());
        if (!Judge.isEmpty(fcpe.getMilage())) {
            map.put("milage", fcpe.getMilage());
        }
        if (!Judge.isEmpty(fcpe.getDisplacement())) {
            map.put("displacement", fcpe.getDisplacement());
        }
        if (!Judge.isEmpty(fcpe.getEmissionVal())) {
            map.put("emissionVal", fcpe.getEmissionVal());
        }
        if (!Judge.isEmpty(fcpe.getGearBox())) {
            map.put("gearBox", fcpe.getGearBox());
        }
        // Numeric ids count as unset at 0 and are then left out. The entity's master id is sent
        // under the key brandId.
        if (fcpe.getSerialId() != 0) {
            map.put("serialId", fcpe.getSerialId());
        }
        if (fcpe.getCarId() != 0) {
            map.put("carId", fcpe.getCarId());
        }
        if (fcpe.getMasterId() != 0) {
            map.put("brandId", fcpe.getMasterId());
        }
        XHttp.obtain().get(API.GET_USEDCAR_COUNT, map, callBack);
    }

    /**
     * 获取二手车列表
     *
     * @param fcpe
     * @param cityId
     * @param provinceId
     * @param callBack
     */
    public void getUsedCarList(FilterParamEntity fcpe, int cityId, int provinceId, int pageIdx, HttpCallBack callBack) {
        // Uses the same filter rules as getUsedCarCount, plus fixed pageSize 20 and the caller's
        // pageNum. Any change to the filter mapping should be made in both methods so that the
        // count and the list agree.
        HashMap<String, Object> map = new HashMap<>();
        map.put("method", "car.searchUsedCars");
        map.put("cityId", cityId);
        map.put("pageSize", 20);
        map.put("pageNum", pageIdx);
        map.put("provinceId", provinceId);
        map.put("minPrice", fcpe.getMinPrice());
        map.put("maxPrice", fcpe.getMaxPrice());
        if (!Judge.isEmpty(fcpe.getLevelName())) {
            map.put("levelName", fcpe.getLevelName());
        }
        if (!Judge.isEmpty(fcpe.getCountryName())) {
            map.put("countryName", fcpe.getCountryName());
        }
        // The date handling here copies getUsedCarCount exactly: the end date "10" becomes
        // startDate 0, and start and end are swapped into endDate and startDate.
        if (fcpe.getEndDate().equals("10")) {
            map.put("startDate", 0);
        } else {
            map.put("startDate", fcpe.getEndDate());
        }

        map.put("endDate", fcpe.getStartDate());
        if (!Judge.isEmpty(fcpe.getMilage())) {
            map.put("milage", fcpe.getMilage());
        }
        if (!Judge.isEmpty(fcpe.getDisplacement())) {
            map.put("displacement", fcpe.getDisplacement());
        }
        if (!Judge.isEmpty(fcpe.getEmissionVal())) {
            map.put("emissionVal", fcpe.getEmissionVal());
        }
        if (!Judge.isEmpty(fcpe.getGearBox())) {
            map.put("gearBox", fcpe.getGearBox());
        }
        // sortType and orderType are sent only when they are not zero, so 0 leaves the server's
        // default ordering in place.
        if (fcpe.getSortType() != 0) {
            map.put("sortType", fcpe.getSortType());
        }
        if (fcpe.getOrderType() != 0) {
            map.put("orderType", fcpe.getOrderType());
        }
        if (fcpe.getCarId() != 0) {
            map.put("carId", fcpe.getCarId());
        }
        // Both the id checks here and the ones in the count method use 0 to mean "not chosen".
        // masterId is again sent as brandId.
        if (fcpe.getMasterId() != 0) {
            map.put("brandId", fcpe.getMasterId());
        }
        if (fcpe.getSerialId() != 0) {
            map.put("serialId", fcpe.getSerialId());
        }
        XHttp.obtain().get(API.GET_USEDCAR_LIST, map, callBack);
    }

    /*原生商家人的收藏*/
    public void getCollectionDealerList(String token, int position, HttpCallBack callBack) {
        // Token and position are placed in the URL path as "token/position". Only the method name
        // goes as a parameter.
        XHttp.obtain().get(API.GET_COLLESCTION_DEALER_LIST + token + "/" + position, HashMapUtil.getHashMap("method",
                "user.favoritedealer"), callBack);
    }

    public void getRecommendList(int pageIndex, int cityId, HttpCallBack callBack) {
        // A stored lastNewsId other than 0, read from SPUtils with 0 as the default, adds
        // latestNewsId to the request. The value is read a second time when the map is built.
        if (SPUtils.get("lastNewsId", 0) != 0) {
            XHttp.obtain().get(API.GET_RECOMMEND_LIST, HashMapUtil.getHashMap(
                    "method#deviceId#pageSize#pageNo#cityId#latestNewsId", "app.recommend", DeviceInfoUtil.getDeviceId(), 20, pageIndex, cityId, SPUtils.get("lastNewsId", 0)), callBack);
        } else {
            // With no stored id, the request carries only the device id, a fixed pageSize of 20,
            // the page and the city.
            XHttp.obtain().get(API.GET_RECOMMEND_LIST, HashMapUtil.getHashMap(
                    "method#deviceId#pageSize#pageNo#cityId", "app.recommend", DeviceInfoUtil.getDeviceId(), 20, pageIndex, cityId), callBack);
        }
    }

    /**
     * Activity list with no parameters besides the method name.
     */
    public void getActivityList(HttpCallBack callBack) {
        XHttp.obtain().get(API.GET_ACTIVITY_LIST, HashMapUtil.getHashMap(
                "method", "app.getActivityList"), callBack);
    }

    /**
     * 经纪人列表
     *
     * @param cityId
     * @param serialId
     * @param callBack
     */
    public void getBrokerList(int cityId, int serialId, int pageNum, int pageSize, HttpCallBack callBack) {
        // The order of the key string decides the pairing: cityId, pageNum, pageSize, serialId.
        // This differs from the order of the method's own arguments, where serialId comes second.
        XHttp.obtain().get(API.API_BROKER_SUPPORT_LIST_URL, HashMapUtil.getHashMap(
                "cityId#pageNum#pageSize#serialId", cityId, pageNum, pageSize, serialId),
                DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Four parameter sets are possible. showMobile adds the fixed f and s values. A serialId of 0
     * leaves serialId out. source is always 4.
     */
    public void getBrokerPhone(int agentId, int serialId, boolean showMobile, HttpCallBack callBack) {
        if (showMobile) {
            // Example: showMobile true with serialId 0 sends method, agentId, source=4, f and
            // s=-1. With serialId 12 it also sends serialId=12 before source.
            if (serialId == 0) {
                XHttp.obtain().get(API.GET_BROKER_PHONE, HashMapUtil.getHashMap(
                        "method#agentId#source#f#s", "carpic.queryAgentInfoByPage", agentId, 4, "yidongcldh", "-1"), callBack);
            } else {
                XHttp.obtain().get(API.GET_BROKER_PHONE, HashMapUtil.getHashMap(
                        "method#agentId#serialId#source#f#s", "carpic.queryAgentInfoByPage", agentId, serialId, 4, "yidongcldh", "-1"), callBack);
            }
        } else {
            // When showMobile is false, f and s are never sent. The serialId rule is the same as
            // in the branch above.
            if (serialId == 0) {
                XHttp.obtain().get(API.GET_BROKER_PHONE, HashMapUtil.getHashMap(
                        "method#agentId#source", "carpic.queryAgentInfoByPage", agentId, 4), callBack);
            } else {
                XHttp.obtain().get(API.GET_BROKER_PHONE, HashMapUtil.getHashMap(
                        "method#agentId#serialId#source", "carpic.queryAgentInfoByPage", agentId, serialId, 4), callBack);
            }
        }
    }

    /**
     * The key name indexPage carries pageIndex. getNewCarHeadList sends the same request plus a
     * count.
     */
    public void getNewCarList(int minPrice, int maxPrice, int pageIndex, HttpCallBack callBack) {
        XHttp.obtain().get(API.GET_NEW_CAR_LIST, HashMapUtil.getHashMap(
                "method#minPrice#maxPrice#indexPage", "car.getNewSeason", minPrice, maxPrice, pageIndex), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Sent as a POST with a fixed pageSize of 30. The device's local IP, Android version and
     * device id are read from DeviceInfoUtil each time the method is called.
     */
    public void getHeadlinesList(int position, int provinceId, int cityId, int type, HttpCallBack<String> callBack) {
        XHttp.obtain().post(API.GET_HEADLINES_LIST, HashMapUtil.getHashMap(
                "newsType#pageSize#pageNo#province_id#city_id#platform#deviceOS#ip#OSVersion#deviceID",
                type, 30, position, provinceId, cityId, "android", "android", DeviceInfoUtil.getPhoneLocalIp(), DeviceInfoUtil.getAndroidSystemVersion(), DeviceInfoUtil.getDeviceId()), callBack);
    }

    /**
     * Province and city come from the inherited getCity(), not from arguments, so the request
     * follows whatever city is current when it is called.
     */
    public void getHeadlinesWithTopList(int position, int type, HttpCallBack<String> callBack) {
        HashMap<String, Object> map = HashMapUtil.getHashMap("newsType#pageSize#pageNo#platform#provinceId#cityId", type, 30, position, "android", getCity().getProvinceId(), getCity().getCityId());
        // The token is added only when getToken() is non-empty, so a guest request carries no
        // token key.
        if (!Judge.isEmpty(getToken())) {
            map.put("token", getToken());
        }
        XHttp.obtain().get(API.GET_HEADLINES_WITHTOP_LIST, map, DateUtils.getMinuteLong(5), callBack);
    }


    /**
     * Focus pictures with fixed name, platform 3, width 750 and height 340.
     */
    public void getHeadlinesBanner(HttpCallBack callBack) {
        XHttp.obtain().get(API.GET_HEADLINES_BANNER, HashMapUtil.getHashMap(
                "method#name#platform#width#height", "carpic.getfocupic", "index_page_focuspic_app_v3.0", 3, 750, 340), callBack);
    }


    /**
     * Identical request to getQaInterestingData, without a typed callback.
     */
    public void getQaInterestingList(HttpCallBack<InterestingBean> callBack) {
        XHttp.obtain().get(API.ANSWER_RECOMMEND_INTERESTING,
                HashMapUtil.getHashMap("name", "topic.recommend"),
                DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Every "#" is removed from the topic before it is sent, so "#Electric#" becomes "Electric".
     * The contains check only skips the replace when no "#" is present.
     */
    public void getQuestionOfTopic(String topic, String max, int limit, HttpCallBack callBack) {
        String subject = topic;
        if (topic.contains("#")) {
            subject = topic.replaceAll("#", "");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("max", max);
        map.put("limit", limit);
        map.put("subject", subject);
        // A uid is added only when it is positive, so a guest's 0 is not sent. A null topic throws
        // at the contains call above.
        int uid = LoginUtil.getInstance().getUid();
        if (uid > 0) map.put("uid", uid);
        XHttp.obtain().get(API.QUESTIONS_OF_TOPIC_URL, map, callBack);
    }

    /**
     * Latest answers. uid is added only when positive, the same rule getQuestionOfTopic uses.
     */
    public void getNewAnswersList(String max, int limit, HttpCallBack<AnswersRecommend> callBack) {
        HashMap map = new HashMap();
        map.put("max", max);
        map.put("limit", limit);
        int uid = LoginUtil.getInstance().getUid();
        if (uid > 0) map.put("uid", uid);
        XHttp.obtain().get(API.ANSWER_NEW_LIST, map, callBack);
    }

    /**
     * Same URL as getNewAnswersList, with series_id added to narrow the results to one series.
     */
    public void getAnswerSerialList(int serialId, String max, int limit, HttpCallBack<AnswersRecommend> callBack) {
        HashMap map = new HashMap();
        map.put("max", max);
        map.put("limit", limit);
        map.put("series_id", serialId);
        int uid = LoginUtil.getInstance().getUid();
        if (uid > 0) map.put("uid", uid);
        XHttp.obtain().get(API.ANSWER_NEW_LIST, map, callBack);
    }

    /**
     * Two different users are involved: view_uid is the profile being viewed and uid is the person
     * looking. The callback comes first in this signature.
     */
    public void getFansList(HttpCallBack<String> callBack, String max, int limit, int viewer, int target) {
        HashMap map = new HashMap();
        map.put("view_uid", target);//目标用户id
        map.put("limit", limit);
        map.put("max", max);
        map.put("uid", viewer);//观察者用户id
        XHttp.obtain().get(API.ANSWER_FANS_URL, map, callBack);
    }

    /**
     * Same parameter layout as getFansList, sent to the attention-list URL.
     */
    public void getAttentionList(HttpCallBack<String> callBack, String max, int limit, int viewer, int target) {
        HashMap map = new HashMap();
        map.put("view_uid", target);//目标用户id
        map.put("limit", limit);
        map.put("max", max);
        map.put("uid", viewer);//观察者用户id
        XHttp.obtain().get(API.ANSWER_ATTENTION_LIST_URL, map, callBack);
    }

    /*
    收藏
     */

    public void getCollectionSerialData(HttpCallBack callBack, String token, int position) {
        // Favourite series for the token, paged through the URL path as "token/position".
        XHttp.obtain().get(API.API_COLLECTION_SERIAL_URL + token + "/" + position,
                HashMapUtil.getHashMap("method", "user.favoritecarserial"), callBack);
    }

    /**
     * type is sent as favoritetype and id as object_id. The same favoritetype numbers appear in
     * the path of checkCollection and deleteCollection.
     */
    public void addCollection(HttpCallBack<String> callBack, int type, String token, int id) {
        XHttp.obtain().get(API.API_COLLECTION_ADD_URL, HashMapUtil.getHashMap("method#favoritetype#token#object_id",
                "user.addfavorite", type, token, id), callBack);
    }

    /**
     * All three values go into the path in the order favoritetype/token/objectid. Only the method
     * name is sent as a parameter.
     */
    public void checkCollection(HttpCallBack<String> callBack, int favoritetype, String token, int objectid) {
        XHttp.obtain().get(API.API_COLLECTION_CHECK_URL + favoritetype + "/" + token + "/" + objectid,
                HashMapUtil.getHashMap("method", "user.isfavourite"), callBack);
    }

    /**
     * Same path layout as checkCollection, with the method user.favoritecancel.
     */
    public void deleteCollection(HttpCallBack<String> callBack, int favoritetype, String token, int objectid) {
        XHttp.obtain().get(API.API_COLLECTION_DELETE_URL + favoritetype + "/" + token + "/" + objectid,
                HashMapUtil.getHashMap("method", "user.favoritecancel"), callBack);
    }

    /**
     * Favourite car models, paged through the path in the same way as the other collection lists.
     */
    public void getCarTypeData(HttpCallBack<CollectionType> callBack, String token, int position) {
        XHttp.obtain().get(API.API_COLLECTION_TYPE_URL + token + "/" + position,
                HashMapUtil.getHashMap("method", "user.favoritecarparam"), callBack);
    }

    /**
     * Sends the same URL pattern and method as getCollectionDealerList, but through a different
     * API constant and with a typed callback.
     */
    public void getCollectionDealer(HttpCallBack<CollectionDealer> callBack, String token, int position) {
        XHttp.obtain().get(API.API_COLLECTION_DEALER_URL + token + "/" + position,
                HashMapUtil.getHashMap("method", "user.favoritedealer"), callBack);
    }

    /**
     * Path carries token and position. The method parameter is the short value "user".
     */
    public void getCollectionUsedCarList(String token, int position, HttpCallBack<CollectionSecondCar> callBack) {
        XHttp.obtain().get(API.API_COLLECTION_SECOND_CAR_URL + token + "/" + position,
                HashMapUtil.getHashMap("method", "user"), callBack);
    }

    /**
     * The type segment of the path is the fixed number 6, in the spot that checkCollection and
     * deleteCollection fill from favoritetype. The path then continues with token and object_id.
     */
    public void cancelCollectionUsedCar(String token, int object_id, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_COLLECTION_CANCEL_SECOND_CAR_URL + 6 + "/" + token + "/" + object_id,
                HashMapUtil.getHashMap("method", "user"), callBack);
    }


    public void appointmentSeeCar(String nickName, String phone,
                                  int carId, int serialId, Object dealerId, int cityId
            , int usedCarId) {

    }

    /**
     * 以车
     *
     * @param carId    很重要
     * @param callBack
     */
    public void getCarInfo(int carId, HttpCallBack<ExchangeCarInfoEntity> callBack) {
        // Looks up parameter data by model id. getCarSerialInfo sends the same method to the same
        // URL with serialId instead.
        XHttp.obtain().get(API.API_EXCHANGE_CAR_INFO_URL, HashMapUtil.getHashMap("carId#method",
                carId, "car.getParamData"), callBack);
    }

    /**
     * 以车
     *
     * @param serialId 很重要
     * @param callBack
     */
    public void getCarSerialInfo(int serialId, HttpCallBack<ExchangeCarInfoEntity> callBack) {
        // Same endpoint as getCarInfo, keyed by series instead of by model.
        XHttp.obtain().get(API.API_EXCHANGE_CAR_INFO_URL, HashMapUtil.getHashMap("serialId#method",
                serialId, "car.getParamData"), callBack);
    }

    /**
     * @param cityId
     * @param serialId
     * @param page
     * @param ordertype
     * @param queryType
     * @param modelId
     * @param callBack
     */
    public void getDealerList(int cityId, int serialId, int page, int ordertype, int queryType, int modelId, HttpCallBack<DealerListBean> callBack) {
        // Fixed pagesize 1000 and positionId 4, keyed by series. modelId is sent as modelid.
        XHttp.obtain().get(API.API_DEALER_LIST_NEW_URL,
                HashMapUtil.getHashMap("cityid#serialid#pageno#ordertype#method#pagesize#modelid#positionId",
                        cityId, serialId, page, ordertype, "dealer.getdealerlist", 1000, modelId, 4), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Differs from getDealerList in three ways: it is keyed by carid, it sends positionId 5, and
     * it uses DateUtils.getMinuteLong(10) as the extra argument.
     */
    public void getDealerCarList(int cityId, int carId, int page, int ordertype, int queryType, int modelId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEALER_LIST_NEW_URL,
                HashMapUtil.getHashMap("cityid#carid#pageno#ordertype#method#pagesize#modelid#positionId",
                        cityId, carId, page, ordertype, "dealer.getdealerlist", 1000, modelId, 5), DateUtils.getMinuteLong(10), callBack);
    }

    /**
     * A short first page of dealers for one model: pageno 1, pagesize 10, positionId 5.
     */
    public void getCarMainHead(int cityId, int carId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEALER_LIST_NEW_URL,
                HashMapUtil.getHashMap("cityid#carid#pageno#method#pagesize#positionId",
                        cityId, carId, 1, "dealer.getdealerlist", 10, 5), DateUtils.getMinuteLong(10), callBack);
    }

    public void getEnquiryOne(int carid, int dealerid,
                              String dealerids,
                              String username, String usergender,
                              String usermobile, int cityid,
                              int productid, int sourceid,
                              String token, String checkcode,
                              String channel, int serialid,
                              String deviceid, String from, HttpCallBack callBack) {
        // The values line up one-to-one with the 21 names. longitude and latitude are fixed at 0,
        // ordertype is 1, the from argument is sent as positionid, and the app version and IMEI
        // are added at call time.
        XHttp.obtain().get(API.API_ENQUIRY_URL, HashMapUtil.getHashMap("method#carid#dealerid#dealerids#username#usergender#usermobile#cityid#productid#sourceid#longitude#latitude#token#checkcode#channel#serialid#deviceid#ordertype#positionid#appversion#devicemark",
                "dealer.getCarPromoteRankList", carid, dealerid, dealerids, username, usergender, usermobile, cityid, productid, sourceid, 0, 0, token, checkcode, channel, serialid, deviceid, 1, from, APPConstants.APP_VERSION, DeviceInfoUtil.getImei()), callBack);
    }

    public void getExchangeOne(long carid, long dealerid,
                               String dealerids,
                               String username, String usergender,
                               String usermobile, int productid, int sourceid,
                               String token, String checkcode,
                               String channel, int serialid, String deviceid,
                               long oldcarid, String drivingmileage,
                               String buycardate, int cityid, HttpCallBack<EnquiryBack> callBack) {
        // The layout is like getEnquiryOne but with ordertype 2. It adds the trade-in fields:
        // sourcecarid from oldcarid, drivingmileage and buycardate. cityid moves near the end and
        // positionid is not sent.
        XHttp.obtain().get(API.API_ENQUIRY_URL, HashMapUtil.getHashMap("method#carid#dealerid#dealerids#username#usergender#usermobile#productid#sourceid#longitude#latitude#token#checkcode#channel#serialid#deviceid#ordertype#sourcecarid#drivingmileage#buycardate#cityid#appversion#devicemark",
                "dealer.getCarPromoteRankList", carid, dealerid, dealerids, username, usergender, usermobile, productid, sourceid, 0, 0, token, checkcode, channel, serialid, deviceid, 2, oldcarid, drivingmileage, buycardate, cityid, APPConstants.APP_VERSION, DeviceInfoUtil.getImei()), callBack);
    }

    /**
     * method#serialid#carid#dealerid#dealerids#username#usergender#usermobile#cityid#productid#sourceid#channel#deviceid#
     * token#checkcode#ordertype#sourcecarid#drivingmileage#buycardate#soucesubmittime#appversion#devicemark
     *
     * @param serialId
     * @param carid
     * @param dealerid
     * @param dealerids
     * @param username
     * @param usergender
     * @param usermobile
     * @param cityid
     * @param productid
     * @param sourceid
     * @param channel
     * @param deviceid
     * @param token
     * @param checkcode
     * @param ordertype
     * @param sourcecarid
     * @param drivingmileage
     * @param buycardate
     * @param soucesubmittime
     * @param callBack
     */
    public void getEnquiryAndExchange(int serialId, int carid,
                                      int dealerid, String dealerids,
                                      String username, String usergender,
                                      String usermobile, int cityid,
                                      int productid, int sourceid,
                                      String channel, String deviceid,
                                      String token, String checkcode,
                                      int ordertype,
                                      int sourcecarid, int drivingmileage,
                                      String buycardate, long soucesubmittime, HttpCallBack callBack) {

        // The 22 names match the values in order. The caller chooses ordertype here, and
        // soucesubmittime is sent under that spelling.
        XHttp.obtain().get(API.API_ENQUIRY_URL, HashMapUtil.getHashMap("method#serialid#carid#dealerid#dealerids#username#usergender#usermobile#cityid#productid#sourceid#channel#deviceid#token#checkcode#ordertype#sourcecarid#drivingmileage#buycardate#soucesubmittime#appversion#devicemark",
                "dealer.getCarPromoteRankList", serialId, carid, dealerid, dealerids, username, usergender, usermobile, cityid, productid, sourceid, channel, deviceid, token, checkcode, ordertype, sourcecarid, drivingmileage, buycardate, soucesubmittime, APPConstants.APP_VERSION, DeviceInfoUtil.getImei()), callBack);

    }

    /**
     * The user id is appended to the URL path.
     */
    public void getUserInfo(int uid, HttpCallBack<UserInfo> callBack) {
        XHttp.obtain().get(API.API_GET_USER_INFO_URL + uid, HashMapUtil.getHashMap(
                "method", "user.getuserinfo"), callBack);
    }

    /**
     * The phone number is appended to the path, and user.sendcode is the only parameter.
     */
    public void getCode(String phone, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_USER_GET_CODE_URL + phone, HashMapUtil.getHashMap(
                "method", "user.sendcode"), callBack);
    }

    /**
     * Unlike getCode, the phone goes as a "phone" parameter to a separate price-code URL.
     */
    public void getCodePrice(String phone, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_USER_GET_PRICE_CODE_URL, HashMapUtil.getHashMap(
                "phone", phone), callBack);
    }

    /**
     * Phone in the path, with the method user.checkmobile.
     */
    public void verifyMobile(String phone, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_USER_VERIFY_MOBILE_URL + phone, HashMapUtil.getHashMap(
                "method", "user.checkmobile"), callBack);
    }

    /**
     * Phone and code are both path segments in the form "phone/code".
     */
    public void verifyCode(String phone, String code, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_USER_VERIFY_CODE_URL + phone + "/" + code, HashMapUtil.getHashMap(
                "method", "user.checkcode"), callBack);
    }

    /**
     * names is a single comma-joined string asking for two config blocks at once.
     */
    public void getSwitch(HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_GET_SWITCH_URL, HashMapUtil.getHashMap(
                "names#method", "appconfig,app_video_category", "piece.contentapp"), callBack);
    }

    /**
     * Same method as getSwitch but only one name. It passes a duration argument and goes to
     * API_VIDEO_TAGS_URL.
     */
    public void getVideoTags(HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_VIDEO_TAGS_URL, HashMapUtil.getHashMap(
                "method#names", "piece.contentapp", "app_video_category"), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Page size is fixed at 40 and videoType at 0. Province and city come from the inherited
     * getCity().
     */
    public void getVideoMain(int pagenum, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_VIDEO_DATA_URL, HashMapUtil.getHashMap(
                "method#pageNo#pageSize#videoType#platform#provinceId#cityId", "video.videoList", pagenum, 40, 0, "android", getCity().getProvinceId(), getCity().getCityId()), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * app焦点图
     *
     * @param callBack
     */
    public void getLiveBanners(HttpCallBack callBack) {
        // Focus list with englishName "app_focus".
        XHttp.obtain().get(API.API_LIVE_BANNER_URL, HashMapUtil.getHashMap("method#englishName", "getFocusList", "app_focus"), callBack);
    }


    /**
     * 直播小视频列表列表
     *
     * @param type           //0， 表示直播 + 小视频，
     *                       // 1， 表示直播，不包括小视频
     *                       //2， 表示小视频，不包括直播
     * @param pageNum        第几页
     * @param pageSize       一页的数量
     * @param cityId
     * @param liveListListen
     */
    public void getLiveOrVideoList(int type, int pageNum, int pageSize, int cityId, HttpCallBack<LiveBean> liveListListen) {
        // The paging and city parameters are shared by every type. The switch only picks the URL
        // and the method name.
        HashMap<String, Object> map = HashMapUtil.getHashMap("pageNo#pageSize#cityId", pageNum, pageSize, cityId);
        String url;
        switch (type) {
            case 0:
                url = API.API_LIVE_LIST_URL;
                map.put("method", "getLiveList");
                break;
            case 1:
                url = API.API_LIVE_LIST_WITHOUT_SMALLVIDEOS;
                map.put("method", "getLiveListNoVideo");
                break;
            case 2:
                url = API.API_SMALL_VIDEOS_WITHOUT_LIVE_LIST;
                map.put("method", "getVideoListNoLive");
                break;
            // Any type other than 1 or 2, 0 included, falls back to the combined live and
            // small-video list. For example, type 7 behaves exactly like type 0.
            default:
                url = API.API_LIVE_LIST_URL;
                map.put("method", "getLiveList");
                break;
        }
        XHttp.obtain().get(url, map, liveListListen);
    }


    /**
     * Fixed pageSize 40 and platform 2. The caller chooses dataType and videoType.
     */
    public void getVideoTypeList(int pageNum, int videoType, int dataType, HttpCallBack<VideoJsonEntity> dealerVideoCallback) {
        XHttp.obtain().get(API.API_VIDEO_TYPE_LIST_URL,
                HashMapUtil.getHashMap("method#pageNo#pageSize#platform#dataType#videoType", "video.videoList", pageNum,
                        40, 2, dataType, videoType), DateUtils.getMinuteLong(5), dealerVideoCallback);
    }

    /**
     * Series video list with no duration argument.
     */
    public void getVideoSerial(int serialId, HttpCallBack<VideoJsonEntity> callBack) {
        XHttp.obtain().get(API.API_VIDEO_SERIAL_URL, HashMapUtil.getHashMap("method#serialId",
                "app.getSerialVideoList", serialId), callBack);
    }

    /**
     * cityId comes from the inherited getCity(), and pageNum 1 with pageSize 3 are fixed. de is 1
     * when API.ONLINE is true and 0 otherwise.
     */
    public void getSumUpData(String serialId, String serialIds, String involveHaltSales, HttpCallBack<String> callBack) {
        HashMap<String, Object> map = HashMapUtil.getHashMap(
                "serialId#serialIds#involveHaltSales#cityId#pageNum#pageSize#de",
                serialId, serialIds, involveHaltSales, getCity().getCityId(), 1, 3, API.ONLINE ? 1 : 0);
        // Token is added only when non-empty, the same rule used for the headline, recommend and
        // ad requests.
        if (!Judge.isEmpty(getToken())) {
            map.put("token", getToken());
        }
        XHttp.obtain().get(API.API_SUM_UP_URL, map, callBack);
    }


    /**
     * The single serialId string is sent under the plural key serialIds.
     */
    public void isShowBroker(int cityId, String serialId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_BROKER_IS_SHOW_URL, HashMapUtil.getHashMap(
                "cityId#serialIds", cityId, serialId), callBack);
    }

    /**
     * Same URL as getBrokerList. max is sent as pageSize, and no page number is sent.
     */
    public void getSupportList(int cityId, String serialId, int max, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_BROKER_SUPPORT_LIST_URL, HashMapUtil.getHashMap(
                "cityId#serialId#pageSize", cityId, serialId, max), callBack);
    }


    /**
     * The pageSize of 20 is fixed. nextPage goes out as pageNo.
     */
    public void getSerialArticle(int serialId, int nextPage, int provinceId, int cityId, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_NEWS_SERIAL_URL2, HashMapUtil.getHashMap(
                "method#pageSize#pageNo#serialId#platform#provinceId#cityId", "news.getSerialNewsData", 20, nextPage, serialId, "android", provinceId, cityId), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Code login over GET with user_source 1 and user_platform 3. The app version is sent as
     * qaversion.
     */
    public void doLogin(String mobile, String code, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_USER_LOGIN_URL, HashMapUtil.getHashMap(
                "method#user_mobile#code#user_source#user_platform#qaversion", "app.login", mobile, code, 1, 3, APPConstants.APP_VERSION), callBack);
    }

    /**
     * Password login goes through the same URL as code login, but as a POST, and sends user_passwd
     * in place of code.
     */
    public void doPasswordLogin(String mobile, String password, HttpCallBack callBack) {
        XHttp.obtain().post(API.API_USER_LOGIN_URL, HashMapUtil.getHashMap(
                "method#user_mobile#user_passwd#user_source#user_platform#qaversion", "app.login", mobile, password, 1, 3, APPConstants.APP_VERSION), callBack);
    }

    /**
     * POSTs mobile and password to the user update method.
     */
    public void changePassword(String mobile, String password, HttpCallBack callBack) {
        XHttp.obtain().post(API.API_USER_CHANGE_INFO_URL, HashMapUtil.getHashMap(
                "mobile#password#method", mobile, password, "user.updateinfo"), callBack);
    }

    /**
     * apply and uid are sent with the method value "userallinfo".
     */
    public void getSignCoin(int uid, String apply, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_COIN_SIGN_URL, HashMapUtil.getHashMap(
                "apply#uid#method", apply, uid, "userallinfo"), callBack);
    }

    /**
     * Same method value as getSignCoin, without apply.
     */
    public void getListCoin(int uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_COIN_LIST_URL, HashMapUtil.getHashMap(
                "uid#method", uid, "userallinfo"), callBack);
    }

    /**
     * Token and position go into the path. The method is user.quotemecomment.
     */
    public void getListMessage(String token, int position, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_MY_MESSAGE_URL + token + "/" + position, HashMapUtil.getHashMap(
                "method", "user.quotemecomment"), callBack);
    }

    /**
     * The target user goes into the path. The viewer's uid comes from LoginUtil at call time.
     */
    public void getAnswersUserDetails(String target_uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWERS_USER_DETAILS + target_uid, HashMapUtil.getHashMap(
                "uid", LoginUtil.getInstance().getUid()), callBack);
    }

    /**
     * pageSize is fixed at 20, and num is sent as pageNum.
     */
    public void getMyOrderList(String token, int userId, int num, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_GET_MY_ORDER_LIST_URL, HashMapUtil.getHashMap(
                "token#userId#pageNum#pageSize", token, userId, num, 20), callBack);
    }

    /**
     * Sends the token and order id. createOrder uses the same two parameter names.
     */
    public void cancelOrder(String token, int id, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_CANCEL_ORDER_URL, HashMapUtil.getHashMap(
                "token#id", token, id), callBack);
    }

    /**
     * Same parameters as cancelOrder, sent to the create URL.
     */
    public void createOrder(String token, int id, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_CREATE_ORDER_URL, HashMapUtil.getHashMap(
                "token#id", token, id), callBack);
    }

    /**
     * id is sent as orderId. cancelRefund uses the same layout.
     */
    public void getRefund(int id, String token, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_REFUND_URL_URL, HashMapUtil.getHashMap(
                "orderId#token", id, token), callBack);
    }

    /**
     * Same parameters as getRefund, sent to the cancel URL.
     */
    public void cancelRefund(int id, String token, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_CANCEL_REFUND_URL, HashMapUtil.getHashMap(
                "orderId#token", id, token), callBack);
    }

    /**
     * POSTs the caller's map unchanged. The caller supplies every field.
     */
    public void submitFeedBack(HashMap<String, Object> map, HttpCallBack callBack) {
        XHttp.obtain().post(API.FEED_BACK_SUBMIT_URL, map, callBack);
    }

    /**
     * API.ONLINE picks the base address, then "attach/upload" is appended. The file at path goes
     * as the "attach" part of a POST.
     */
    public void getImageUrl(String path, HttpCallBack callBack) {
        XHttp.obtain().post((API.ONLINE ? "https://ask.api.autoqa.example/" : API.BASE_URL_RD_ASK) + "attach/upload", HashMapUtil.getHashMap("attach", new File(path)), callBack);
    }

    /**
     * Lists feedback for this device, keyed by DeviceInfoUtil's device id.
     */
    public void getFeedBackListInfo(HttpCallBack callBack) {
        XHttp.obtain().get(API.FEED_BACK_LIST_URL, HashMapUtil.getHashMap(
                "method#deviceId", "comment.myFeedback", DeviceInfoUtil.getDeviceId()), callBack);
    }

    /*意见反馈*/
    public void checkUnReadMsg(HttpCallBack callBack) {
        // platform is fixed at 21 here, next to the device id.
        XHttp.obtain().get(API.FEED_BACK_CHECK_UNREAD_URL, HashMapUtil.getHashMap(
                "method#deviceId#platform", "comment.feedbackDicList", DeviceInfoUtil.getDeviceId(), 21), callBack);
    }

    /*意见反馈*/
    public void updateUnReadMsg(HttpCallBack callBack) {
        // Updates the message state for this device through comment.updateMessage.
        XHttp.obtain().get(API.FEED_BACK_UPDATE_UNREAD_URL, HashMapUtil.getHashMap(
                "method#deviceId", "comment.updateMessage", DeviceInfoUtil.getDeviceId()), callBack);
    }

    /**
     * Passes an empty name and an empty value as the only parameters.
     */
    public void getRankList(HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_RANK_LIST_URL, HashMapUtil.getHashMap(
                "", ""), callBack);
    }

    /**
     * The one uid fills both target_uid and uid, so the user is both the owner and the viewer of
     * the list.
     */
    public void getMyPost(String uid, String max, int limit, HttpCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("target_uid", uid);//目标用户id
        map.put("uid", uid);//观察者用户id
        map.put("max", max);
        map.put("limit", limit);
        XHttp.obtain().get(API.USER_QUESTION_ASK_URL, map, callBack);
    }

    /**
     * uid fills both target_uid and uid, as in getMyPost.
     */
    public void getCollectionList(String max, int limit, String uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_ANSWERS_COLLECTION_URL, HashMapUtil.getHashMap(
                "target_uid#max#limit#uid", uid, max, limit, uid), callBack);
    }

    /**
     * Same request as getTopicList and the banner call, without a duration argument.
     */
    public void getExperRecruit(String name, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_RECOMMEND_BANNER, HashMapUtil.getHashMap(
                "name", name), callBack);
    }

    /**
     * skip is sent as max, and all three values are strings.
     */
    public void getAnswerExpertUserList(String skip, String limit, String type, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWERS_USER_URL, HashMapUtil.getHashMap(
                "max#limit#type", skip, limit, type), callBack);
    }

    /**
     * limit is the only parameter.
     */
    public void getAnswerExpertRecommend(String limit, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWERS_USER_RECOMMEND_URL, HashMapUtil.getHashMap("limit", limit), callBack);
    }

    /**
     * target_uid is sent as uid and view_uid as view_uid. String.valueOf turns a null max into the
     * text "null".
     */
    public void getMyReply(String target_uid, String max, int limit, String view_uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.USER_ANSWERS_LIST_URL, HashMapUtil.getHashMap(
                "uid#max#limit#view_uid", target_uid, String.valueOf(max), String.valueOf(limit), view_uid), callBack);
    }

    /**
     * POST with eight string fields, each in the same order as its name.
     */
    public void postAnswerReply(String question_id, String content, String attachs, String city_id,
                                String uid, String reply_uid, String reply_answer_id, String vote_id, HttpCallBack callBack) {
        XHttp.obtain().post(API.POSTREPLY_URL, HashMapUtil.getHashMap(
                "question_id#content#attachs#city_id#uid#reply_uid#reply_answer_id#vote_id", question_id, content,
                attachs, city_id, uid, reply_uid, reply_answer_id, vote_id), callBack);
    }

    /*评论详情信息*/
    public void getCommentDetailHead(int answer_id, int uid, HttpCallBack<String> callBack) {
        // Answer id goes into the path and uid is a parameter.
        XHttp.obtain().get(API.ANSWER_COMMENT_GET_INFO_URL + answer_id, HashMapUtil.getHashMap(
                "uid", uid), callBack);
    }

    /*评论下面的列表*/
    public void getCommentDetailList(String answer_id, String max, String limit, int uid, HttpCallBack callBack) {
        // Answer id, max and limit are strings here, while uid is an int.
        XHttp.obtain().get(API.ANSWER_COMMENT_DETAIL_LIST_URL, HashMapUtil.getHashMap(
                "answer_id#max#limit#uid", answer_id, max, limit, uid), callBack);
    }

    /**
     * Sends comment_id and uid. agreeComment uses the same layout.
     */
    public void disAgreeComment(int comment_id, int uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_COMMENT_DISAGREE_URL, HashMapUtil.getHashMap(
                "comment_id#uid", comment_id, uid), callBack);
    }

    /**
     * Same parameters as disAgreeComment, sent to the agree URL.
     */
    public void agreeComment(int comment_id, int uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_COMMENT_AGREE_URL, HashMapUtil.getHashMap(
                "comment_id#uid", comment_id, uid), callBack);
    }

    /*回复我的信息*/
    public void getAnswerNoticeList(String max, int limit, int uid, String type, HttpCallBack callBack) {
        // type is sent under the plural key types.
        XHttp.obtain().get(API.SYSTEM_MESSAGE_LIST, HashMapUtil.getHashMap(
                "max#limit#uid#types", max, limit, uid, type), callBack);
    }

    /**
     * The question id goes into the path, with uid as a parameter.
     */
    public void getAnswerDetail(String qid, int uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_DETAIL_URL + qid, HashMapUtil.getHashMap(
                "uid", uid), callBack);
    }

    /*报名*/
    public void postActivitySignUp(int uid, int attach_id, HttpCallBack<String> callBack) {
        // A plain GET with uid and attach_id.
        XHttp.obtain().get(API.POSTACTIVITY_SIGNUP_URL, HashMapUtil.getHashMap(
                "uid#attach_id", uid, attach_id), callBack);
    }

    /**
     * collect and unCollect send the same two parameters to different URLs.
     */
    public void collect(String question_id, String uid, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.FAVORITE_ANSWERS_URL, HashMapUtil.getHashMap(
                "question_id#uid", question_id, uid), callBack);
    }

    /**
     * Mirror of collect for removing a favourite.
     */
    public void unCollect(String question_id, String uid, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.UNFAVORITE_ANSWERS_URL, HashMapUtil.getHashMap(
                "question_id#uid", question_id, uid), callBack);
    }


    /**
     * A true ATTENDED appends "follow" to the URL, and false appends "unfollow". uid comes from
     * LoginUtil and the request is a POST.
     */
    public void isAttention(boolean ATTENDED, int target_uid, HttpCallBack callBack) {
        XHttp.obtain().post(API.ANSWER_ATTENTION_OR_DISATTENTION_URL + (ATTENDED ? "follow" : "unfollow"),
                HashMapUtil.getHashMap("uid#target_uid", LoginUtil.getInstance().getUid(), target_uid), callBack);
    }

    /**
     * Sends question_id and uid to the delete URL.
     */
    public void delAnswerQuestion(String question_id, String uid, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.POSTDEL_QUESTION_URL, HashMapUtil.getHashMap(
                "question_id#uid", question_id, uid), callBack);
    }

    /**
     * The report text is sent under the key reason.
     */
    public void getQuestionReport(String question_id, String uid, String text, HttpCallBack callBack) {
        XHttp.obtain().get(API.QUESTION_REPORT_URL, HashMapUtil.getHashMap(
                "question_id#uid#reason", question_id, uid, text), callBack);
    }

    /**
     * Sends answer_id and uid to the delete-reply URL.
     */
    public void postDelAnswerReply(String answer_id, String uid, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.POSTDEL_REPLY_URL, HashMapUtil.getHashMap(
                "answer_id#uid", answer_id, uid), callBack);
    }

    /**
     * sort is the only int, and the other values are strings.
     */
    public void getAnswerList(String question_id, String uid, String max, String limit, int sort, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWERS_LIST_URL, HashMapUtil.getHashMap(
                "question_id#uid#max#limit#sort", question_id, uid, max, limit, sort), callBack);
    }

    /**
     * answer_count is fixed at 0, so the same list URL returns unanswered questions. uid is added
     * only when positive.
     */
    public void getQuestionsZeroReturn(String max, int limit, HttpCallBack callBack) {
        HashMap map = new HashMap();
        map.put("max", max);
        map.put("limit", limit);
        map.put("answer_count", 0);
        int uid = LoginUtil.getInstance().getUid();
        if (uid > 0) map.put("uid", uid);
        XHttp.obtain().get(API.ANSWERSNEWS_URL, map, callBack);
    }

    /**
     * cate_id is accepted but never placed in the map. The other nine values line up with the nine
     * names.
     */
    public void postAnswers(int cate_id, String content, String attachs, String vote, String cars, String city_id,
                            String uid, String special, String distribute, String type, HttpCallBack callBack) {
        XHttp.obtain().post(API.POSTANSWERS_URL, HashMapUtil.getHashMap("content#attachs#vote#cars#city_id#uid#special#distribute#type",
                content, attachs, vote, cars, city_id, uid, special, distribute, type), callBack);
    }

    /**
     * Asks for up to 999 users with no paging and no uid.
     */
    public void getPraiseUsers(String question_id, HttpCallBack<AnswersUser> callBack) {
        XHttp.obtain().get(API.PRAISE_COUNT_URL, HashMapUtil.getHashMap(
                "question_id#limit", question_id, 999), callBack);
    }

    /**
     * The paged version of getPraiseUsers. uid is added only when LoginUtil.checkLogin() is true,
     * not by testing the uid value itself.
     */
    public void getPraiseUsers(String question_id, String max, int limit, HttpCallBack<AnswersUser> callBack) {
        HashMap map = new HashMap();
        map.put("question_id", question_id);
        map.put("limit", limit);
        map.put("max", max);
        if (LoginUtil.getInstance().checkLogin()) {
            map.put("uid", LoginUtil.getInstance().getUid());
        }
        XHttp.obtain().get(API.PRAISE_COUNT_URL, map, callBack);
    }

    /**
     * POST to the comment URL with eight string fields, including reply_comment_id.
     */
    public void postCommentReply(String answer_id, String content, String attachs, String city_id, String uid,
                                 String reply_uid, String reply_comment_id, String vote_id, HttpCallBack callBack) {
        XHttp.obtain().post(API.ANSWER_SEND_COMMENT_URL, HashMapUtil.getHashMap(
                "answer_id#content#attachs#city_id#uid#reply_uid#reply_comment_id#vote_id",
                answer_id, content, attachs, city_id, uid, reply_uid, reply_comment_id, vote_id), callBack);
    }

    /**
     * Posts to the same URL as postCommentReply with a shorter field set: no city_id and no
     * vote_id.
     */
    public void sendComment(int answer_id, String content, String attachs, String uid, int reply_comment_id, int reply_uid, HttpCallBack callBack) {
        XHttp.obtain().post(API.ANSWER_SEND_COMMENT_URL, HashMapUtil.getHashMap(
                "answer_id#content#attachs#uid#reply_comment_id#reply_uid",
                answer_id, content, attachs, uid, reply_comment_id, reply_uid), callBack);
    }

    /**
     * comment_id is a string here, while uid is an int.
     */
    public void delComment(String comment_id, int uid, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.ANSWER_DEL_COMMENT_URL, HashMapUtil.getHashMap(
                "comment_id#uid", comment_id, uid), callBack);
    }

    /**
     * getCommentAgree and getCommentDisAgree send the same answer_id and uid to different URLs.
     */
    public void getCommentAgree(String answer_id, String uid, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.ANSWERS_AGREE_URL, HashMapUtil.getHashMap(
                "answer_id#uid", answer_id, uid), callBack);
    }

    /**
     * Mirror of getCommentAgree for the disagree URL.
     */
    public void getCommentDisAgree(String answer_id, String uid, HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.ANSWERS_DISAGREE_URL, HashMapUtil.getHashMap(
                "answer_id#uid", answer_id, uid), callBack);
    }

    /**
     * Same URL as postAnswers, with tags added as a tenth field.
     */
    public void votePostData(String content, String attachs, String vote, String cars, String city_id, String uid,
                             String special, String distribute, String type, String tags, HttpCallBack callBack) {
        XHttp.obtain().post(API.POSTANSWERS_URL, HashMapUtil.getHashMap(
                "content#attachs#vote#cars#city_id#uid#special#distribute#type#tags",
                content, attachs, vote, cars, city_id, uid, special, distribute, type, tags), callBack);
    }

    /**
     * The single id is sent under the plural key ids.
     */
    public void delAnswerNotice(String id, int uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.DEL_ANSWERSNOTICE_URL, HashMapUtil.getHashMap(
                "ids#uid", id, uid), callBack);
    }

    /**
     * Same URL and parameter as getExperRecruit.
     */
    public void getTopicList(String name, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_RECOMMEND_BANNER, HashMapUtil.getHashMap(
                "name", name), callBack);
    }

    /**
     * The label name is fixed at "label.question".
     */
    public void getVoteKeyData(HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_POST_KEY_LIST_URL, HashMapUtil.getHashMap(
                "name", "label.question"), callBack);
    }

    /**
     * category_id picks the category on the same list URL that getQuestionsZeroReturn uses.
     * Whether uid is added depends on what Judge.isEmpty returns for the boxed Integer.
     */
    public void getCarBuyOrUse(String max, int limit, int id, int uid, HttpCallBack<AnswerBean> callBack) {
        HashMap map = new HashMap();
        map.put("max", max);
        map.put("limit", limit);
        map.put("category_id", id);
        if (!Judge.isEmpty(Integer.valueOf(uid))) {
            map.put("uid", uid);
        }
        XHttp.obtain().get(API.ANSWERSNEWS_URL, map, callBack);
    }

    /**
     * Same lng/lat keys as getCityInfoByLatLng, sent to API_LOCATION_ID_URL with no duration
     * argument.
     */
    public void getId(double longitude, double latitude, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_LOCATION_ID_URL, HashMapUtil.getHashMap(
                "lng#lat", longitude, latitude), callBack);
    }

    /**
     * QQ login is a POST to the shared login URL with user_source 3 and user_platform 3.
     */
    public void doQQ(String qq_openid, String qq_nickname, String qq_avatar, HttpCallBack callBack) {
        XHttp.obtain().post(API.API_USER_LOGIN_URL, HashMapUtil.getHashMap(
                "method#qq_openid#qq_nickname#user_source#user_platform#qaversion#qq_avatar", "app.login",
                qq_openid, qq_nickname, 3, 3, APPConstants.APP_VERSION, qq_avatar), callBack);
    }

    /**
     * The one weibo_uid fills both weibo_uid and weibo_uidstr, and the nickname fills both
     * weibo_nickname and weibo_showname. user_source is 4.
     */
    public void doWeiBo(String weibo_uid, String weibo_nickname, String weibo_avatar, HttpCallBack callBack) {
        XHttp.obtain().post(API.API_USER_LOGIN_URL, HashMapUtil.getHashMap(
                "method#weibo_uid#weibo_uidstr#weibo_nickname#weibo_showname#user_source#user_platform#qaversion#weibo_avatar",
                "app.login", weibo_uid, weibo_uid, weibo_nickname, weibo_nickname, 4, 3, APPConstants.APP_VERSION, weibo_avatar), callBack);
    }

    /**
     * WeChat login uses user_source 2 and sends both the unionid and the openid.
     */
    public void doWeixin(String weixin_unionid, String weixin_openid, String weixin_nickname, String weixin_avatar, HttpCallBack callBack) {
        XHttp.obtain().post(API.API_USER_LOGIN_URL, HashMapUtil.getHashMap(
                "method#weixin_unionid#weixin_openid#weixin_nickname#user_source#user_platform#qaversion#weixin_avatar",
                "app.login", weixin_unionid, weixin_openid, weixin_nickname, 2, 3, APPConstants.APP_VERSION, weixin_avatar), callBack);
    }

    /**
     * The token comes from LoginUtil directly, not from the inherited getToken().
     */
    public void getCoinMall(HttpCallBack callBack) {
        XHttp.obtain().get(API.API_APP_CARCOIN_MALL_URL, HashMapUtil.getHashMap("token", LoginUtil.getInstance().getToken())
                , callBack);
    }

    /**
     * The path is token, then the fixed segment 3, then the app version.
     */
    public void getInfo(String token, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_UPDATE_INFO_URL + token + "/3/" + APPConstants.APP_VERSION,
                HashMapUtil.getHashMap("method", "userinfo")
                , callBack);
    }

    /**
     * Token is sent as a parameter rather than in the path.
     */
    public void getUnReadCount(String token, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_UNREAD_COUNT_URL, HashMapUtil.getHashMap("method#token", "user.unreadcount", token)
                , callBack);
    }

    /**
     * The ids string is appended to the path, so the caller must already have joined the ids in
     * the form the server expects.
     */
    public void doCompare(String ids, HttpCallBack callBack) {
        XHttp.obtain().get(API.COMPARE_CAR + ids, HashMapUtil.getHashMap(
                "method", "car.getMutiCarParamCallBack"), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * The path is type/token/ids, with several object ids packed into the last segment.
     */
    public void checkAllCollection(int favlritetype, String token, String objectids, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_COLLECTION_ALL + favlritetype + "/" + token + "/" + objectids, HashMapUtil.getHashMap("method", "user.isfavoritemore")
                , callBack);
    }

    /**
     * Sends getToken() even when it is empty. The city comes from the inherited getCity(), and the
     * extra argument uses one minute instead of five.
     */
    public void getNewsExtra(Object id, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_NEWS_EXTRA_URL + id, HashMapUtil.getHashMap(
                "method#platform#token#cityId", "newsRelated", "android", getToken(), getCity().getCityId()), DateUtils.getMinuteLong(1), callBack);
    }

    /**
     * LoginUtil's uid is sent under the name app_id.
     */
    public void getNewsRelatedCar(String id, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_NEWS_RELATED_CAR + id, HashMapUtil.getHashMap(
                "app_id", LoginUtil.getInstance().getUid()), callBack);
    }

    /**
     * pos is added only when positive, so 0 means no position.
     */
    public void getNewsDetail(Object id, int pos, HttpCallBack callBack) {
        HashMap<String, Object> map = HashMapUtil.getHashMap("method#deviceId", "newsInfo",
                DeviceInfoUtil.getDeviceId());
        if (pos > 0) map.put("pos", pos);
        XHttp.obtain().get(API.API_NEWS_DETAIL_URL + id, map, DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Same four-way parameter choice as getBrokerPhone, sent to API_GET_PHONE instead of
     * GET_BROKER_PHONE.
     */
    public void getPhone(int agentId, int serialId, boolean showMobile, HttpCallBack callBack) {
        if (showMobile) {
            if (serialId == 0) {
                XHttp.obtain().get(API.API_GET_PHONE, HashMapUtil.getHashMap(
                        "method#agentId#source#f#s", "carpic.queryAgentInfoByPage", agentId, 4, "yidongcldh", "-1"), callBack);
            } else {
                XHttp.obtain().get(API.API_GET_PHONE, HashMapUtil.getHashMap(
                        "method#agentId#serialId#source#f#s", "carpic.queryAgentInfoByPage", agentId, serialId, 4, "yidongcldh", "-1"), callBack);
            }
        } else {
            if (serialId == 0) {
                XHttp.obtain().get(API.API_GET_PHONE, HashMapUtil.getHashMap(
                        "method#agentId#source", "carpic.queryAgentInfoByPage", agentId, 4), callBack);
            } else {
                XHttp.obtain().get(API.API_GET_PHONE, HashMapUtil.getHashMap(
                        "method#agentId#serialId#source", "carpic.queryAgentInfoByPage", agentId, serialId, 4), callBack);
            }
        }
    }


    /**
     * 打开详情接口
     *
     * @param tokens   token里面携带的参数，逗号分隔
     * @param callback
     */

    public void getAgentInfo(String tokens, HttpCallBack callback) {
        // tokens is a single comma-separated string, sent unchanged.
        XHttp.obtain().get(API.API_GET_AGENT_INFO, HashMapUtil.getHashMap("tokens",
                tokens), DateUtils.getMinuteLong(5), callback);
    }

    /**
     * 以车找车
     *
     * @param carid
     * @param dealerid
     * @param mName
     * @param mMobile
     * @param regionId
     * @param mCallback
     */
    public void submitIntent(int carid,
                             int dealerid,
                             String mName,
                             String mMobile,
                             int regionId,
                             int agentid,
                             String token,
                             String formSource,
                             HttpCallBack mCallback) {
        // from_source is added only when formSource is non-empty. productid 31 and sourceid 1 are
        // fixed in both branches, and agentid is sent as consultantid.
        if (Judge.isEmpty(formSource)) {
            XHttp.obtain().post(API.API_SUBMIT, HashMapUtil.getHashMap("carid#dealerid#username#usermobile#cityid#productid#sourceid#consultantid#token",
                    carid, dealerid, mName, mMobile, regionId, 31, 1, agentid, token), mCallback);
        } else {
            XHttp.obtain().post(API.API_SUBMIT, HashMapUtil.getHashMap("carid#dealerid#username#usermobile#cityid#productid#sourceid#consultantid#token#from_source",
                    carid, dealerid, mName, mMobile, regionId, 31, 1, agentid, token, formSource), mCallback);
        }
    }

    /**
     * 评论
     */
    public void getCommentsOfNewsLatestList(int pageNum, Object newsId, HttpCallBack callBack) {
        // Article comments, newest first: type 1 and order "time".
        getCommentList(pageNum, newsId, 1, "time", callBack);
    }

    //type  1:文章  2:视频
    public void getCommentList(int pageNum, Object newsId, int type, String orderBy, HttpCallBack callBack) {
        // newsId is sent under the key newId, and the order string goes out as queryType. pageSize
        // is fixed at 30.
        XHttp.obtain().get(API.API_COMMENT_LIST_URL, HashMapUtil.getHashMap(
                "method#pageNo#newId#dataType#queryType#pageSize", "comment.getPageComment", pageNum, newsId, type, orderBy, 30), callBack);
    }

    /**
     * Video comments use dataType 2 through the same getCommentList.
     */
    public void getCommentsOfVideoLatest(int position, Object id, HttpCallBack callBack) {
        getCommentList(position, id, 2, "time", callBack);
    }

    /**
     * Same comment list with dataType 4.
     */
    public void getCommentsOfVideoBroker(int position, int id, HttpCallBack callBack) {
        getCommentList(position, id, 4, "time", callBack);
    }

    /**
     * type 1 posts a new comment. Any other type posts a reply, and the type also picks the URL
     * suffix addComment or addReply.
     */
    public void commentOrReply(int type, String token, Object newsId, int commentId, int commentType, String content, HttpCallBack callBack) {
        String params = "content#source#method#token#newsId#dataType";
        HashMap<String, Object> map = HashMapUtil.getHashMap(params, content, 5, type == 1 ? "comment.addComment" : "comment.addReply", token, newsId, commentType);
        // commentId is attached only for type 0. For example, type 2 posts to addReply with no
        // commentId, while type 0 posts to addReply with commentId set.
        if (type == 0) {
            map.put("commentId", commentId);
        }
        XHttp.obtain().post(API.API_COMMENT_REPLY_URL + (type == 1 ? "addComment" : "addReply"), map, callBack);
    }

    /**
     * Sends the user id as accountId.
     */
    public void getCities(int uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.CITY_LIST, HashMapUtil.getHashMap(
                "accountId", uid), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * The city id goes into the path, and the parameters are a single empty name and value.
     */
    public void getMasters(int cityId, HttpCallBack callBack) {
        XHttp.obtain().get(API.MASTER_LIST + cityId, HashMapUtil.getHashMap("", ""), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Sends accountId with a duration argument.
     */
    public void getMasterCars(int accountId, HttpCallBack callBack) {
        XHttp.obtain().get(API.DEALER_MASTER, HashMapUtil.getHashMap(
                "accountId", accountId), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Broker city list for one uid.
     */
    public void getBrokerCitys(int uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_BROKER_CITY_LIST_URL, HashMapUtil.getHashMap(
                "uid", uid), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Broker car list for one uid.
     */
    public void getBrokerCars(int uid, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWER_BROKER_CAR_LIST_URL, HashMapUtil.getHashMap(
                "uid", uid), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Car list narrowed by account and series.
     */
    public void getCarList(int accountId, int serialId, HttpCallBack callBack) {
        XHttp.obtain().get(API.CAR_LIST, HashMapUtil.getHashMap(
                "accountId#serialId", accountId, serialId), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Sends the user token, name and picture with the device id to get a token from
     * GET_RONGYUN_TOKEN.
     */
    public void getToken(String userToken, String userName, String userPic, HttpCallBack callBack) {
        XHttp.obtain().get(API.GET_RONGYUN_TOKEN, HashMapUtil.getHashMap("userToken#userName#userPic#deviceId",
                userToken, userName, userPic, DeviceInfoUtil.getDeviceId()), callBack);
    }

    /**
     * Sends only the user token to REFRESH_RONGYUN_TOKEN.
     */
    public void refreshToken(String userToken, HttpCallBack callBack) {
        XHttp.obtain().get(API.REFRESH_RONGYUN_TOKEN, HashMapUtil.getHashMap("userToken", userToken), callBack);
    }


    /**
     * Dealer id in the path, with isTest fixed at 0.
     */
    public void getDealerDetails(int dealerid, int carid, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEALER_DETAIL + dealerid, HashMapUtil.getHashMap(
                "carid#isTest", carid, 0
        ), callBack);
    }


    /**
     * The path ends with dealerid/type.
     */
    public void getNewsDetails(int dealerid, int type, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEALER_NEWS + dealerid + "/" + type, HashMapUtil.getHashMap(
                "method", "dealer.getDealerNewsDetail"
        ), DateUtils.getMinuteLong(5), callBack);
    }


    /**
     * Dealer and series ids are joined with "_" in the last path segment. Example: dealer 8 and
     * series 3 give "8_3".
     */
    public void getDealerSerialCarList(int dealerid, int serialId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEALER_CARS + dealerid + "_" + serialId, HashMapUtil.getHashMap(
                "", ""
        ), DateUtils.getMinuteLong(5), callBack);
    }


    /**
     * pageSize is fixed at 10 and isTest at 0.
     */
    public void getLiveListByDealer(int dealerid, int position, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEALER_VIDEO, HashMapUtil.getHashMap(
                "dealerId#pageSize#pageNo#isTest", dealerid, 10, position, 0
        ), callBack);
    }


    /**
     * Dealer id in the path, with carType fixed at 0.
     */
    public void getDealerHotcar(int dealerId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEALER_SERIAL + dealerId, HashMapUtil.getHashMap(
                "carType", 0
        ), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * type is fixed at 11 and pageSize at 100.
     */
    public void getDealerPromotion(int dealerId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEALER_PROMOTION, HashMapUtil.getHashMap(
                "dealerId#type#pageSize", dealerId, 11, 100
        ), callBack);
    }

    /**
     * Sends dealer_id with limit 100.
     */
    public void getDealerCounselor(int dealerId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEALER_COUNSELOR, HashMapUtil.getHashMap(
                "dealer_id#limit", dealerId, 100
        ), callBack);
    }

    /**
     * pos is added only when positive, as in getNewsDetail.
     */
    public void getVideoSingle(int id, int pos, HttpCallBack callBack) {
        HashMap<String, Object> map = HashMapUtil.getHashMap("method#videoid#deviceId", "video.getVideoDetail", id, DeviceInfoUtil.getDeviceId());
        if (pos > 0) map.put("pos", pos);
        XHttp.obtain().get(API.API_VIDEO_SINGLE, map, DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Unlike the paged getSupportList, this one goes to API_BROKER_SUPPORT and sends serialIds.
     */
    public void getSupportList(int cityId, String serialId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_BROKER_SUPPORT, HashMapUtil.getHashMap(
                "cityId#serialIds", cityId, serialId), callBack);
    }

    /**
     * Sends the live id and dealer id.
     */
    public void getLiveShowSerials(int liveId, int dealerId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_LIVE_SHOW_SERIAL, HashMapUtil.getHashMap(
                "liveId#dealerId", liveId, dealerId), callBack);
    }

    /**
     * The token key is left out entirely when the token is empty. deviceId is always sent.
     */
    public void getLiveInfo(int liveId, String token, String deviceId, HttpCallBack callBack) {
        if (!Judge.isEmpty(token)) {
            XHttp.obtain().get(API.API_LIVE_INFO, HashMapUtil.getHashMap(
                    "method#liveId#token#deviceId", "getLiveInfo", liveId, token, deviceId), callBack);
        } else {
            XHttp.obtain().get(API.API_LIVE_INFO, HashMapUtil.getHashMap(
                    "method#liveId#deviceId", "getLiveInfo", liveId, deviceId), callBack);
        }
    }

    /**
     * nick_name is URL-encoded before it becomes a path segment. The one-argument
     * URLEncoder.encode uses the platform default charset. The other segments are joined as given.
     */
    public void bind(String openId, String nick_name, String mobile, String code, HttpCallBack callBack) {
        XHttp.obtain().get(API.BIND_PHONE + openId + "/" + URLEncoder.encode(nick_name) + "/" + mobile + "/" + code,
                HashMapUtil.getHashMap("method", "user.bindmobile")
                , callBack);
    }

    /**
     * POSTs the caller's map as the order.
     */
    public void commitOrder(HashMap<String, Object> map, HttpCallBack<OrderDetail> callBack) {
        XHttp.obtain().post(API.API_COMMIT_ORDER, map, callBack);
    }

    /**
     * Sends liveId, serialId and dealerId.
     */
    public void getCommodityDetail(int liveId, int serialId, int dealerId, HttpCallBack<CommodityBean> callBack) {
        XHttp.obtain().get(API.API_COMMODITY_DETAIL, HashMapUtil.getHashMap(
                "liveId#serialId#dealerId", liveId, serialId, dealerId), callBack);
    }

    /**
     * timestamp is System.currentTimeMillis() at call time, so repeated calls differ. The token is
     * sent as userCode and orderType is fixed at 99.
     */
    public void getPay(int id, double amount, String goodsTitle, String channel, String token, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_PAY, HashMapUtil.getHashMap(
                "method#orderId#payAmount#orderSummary#channel#userCode#timestamp#orderType",
                "pay.paygete", id, amount, goodsTitle, channel, token, System.currentTimeMillis(), 99
        ), callBack);
    }

    /**
     * Search suggestions for one keyword.
     */
    public void getAssosiationResults(String searchKey, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_ASSOSIATE_RESULT, HashMapUtil.getHashMap(
                "method#keyword", "search.querySearchTotalInfo", searchKey
        ), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Goes to API_VIDEO_TAGS_URL but asks piece.content for the hot-search block, not for video
     * tags.
     */
    public void getSearchHotSerials(HttpCallBack callBack) {
        XHttp.obtain().get(API.API_VIDEO_TAGS_URL, HashMapUtil.getHashMap(
                "names#method", "app_chexing_hotsousuo", "piece.content"
        ), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Article search. Page goes first in the key string.
     */
    public void getSearchArticles(String searchKey, int page, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_SEARCH_ARTICLES_RESULT, HashMapUtil.getHashMap(
                "pageNum#keyword#method", page, searchKey, "search.searchCarArticles"
        ), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Series search with the same layout as getSearchArticles.
     */
    public void getSearchSerials(String searchKey, int page, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_SEARCH_SERIALS_RESULT, HashMapUtil.getHashMap(
                "pageNum#keyword#method", page, searchKey, "search.searchCarSerials"
        ), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Same method name as getQaSearchList, sent to a different URL.
     */
    public void getSearchAnswers(String searchKey, int page, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_SEARCH_ANSWERS_RESULT, HashMapUtil.getHashMap(
                "keyword#pageNum#method", searchKey, page, "search.searchQA"
        ), callBack);
    }

    /**
     * Asks for filter condition data with no inputs.
     */
    public void getTabTwoCondition(HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_GET_CONDITION, HashMapUtil.getHashMap(
                "method", "car.queryConditionData"
        ), callBack);
    }

    /**
     * Same URL as getSwitch, asking piece.content for the hot recommendation block.
     */
    public void getTabTwoRecommend(HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_GET_SWITCH_URL, HashMapUtil.getHashMap(
                "names#method", "app_index_hotrecomend", "piece.content"
        ), callBack);
    }

    /**
     * New-energy brand list with a duration argument.
     */
    public void getNewEnergyList(HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_NEW_ENERGY_LIST, HashMapUtil.getHashMap(
                "method", "car.queryMasterNewEnergy"
        ), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * SUV brand list with a duration argument.
     */
    public void getSUVList(HttpCallBack<String> callBack) {
        XHttp.obtain().get(API.API_SUV_LIST, HashMapUtil.getHashMap(
                "method", "car.queryMasterSUV"
        ), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * All nine config types are requested in one comma-joined string. de is sent as the string "1"
     * or "0" depending on API.ONLINE.
     */
    public void getConfig(HttpCallBack callBack) {
        XHttp.obtain().get(API.API_ALL_CONFIG, HashMapUtil.getHashMap("types#de",
                "1,2,3,4,5,6,7,8,9", API.ONLINE ? "1" : "0"
        ), callBack);
    }

    /**
     * Sends only de, so the version can be checked before getConfig is called.
     */
    public void getConfigVersion(HttpCallBack callBack) {
        XHttp.obtain().get(API.API_CONFIG_VERSION, HashMapUtil.getHashMap("de",
                API.ONLINE ? "1" : "0"
        ), callBack);
    }


    /**
     * The model id is appended to the path.
     */
    public void getType(int carId, HttpCallBack<CarType> callBack) {
        XHttp.obtain().get(API.API_GET_CARTYPE_DETAIL + carId, HashMapUtil.getHashMap(
                "method", "car.getCarBaseParam"
        ), callBack);
    }

    /**
     * The path is serialId then cityId, the reverse of the argument order.
     */
    public void getTax(int cityId, int serialId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_TAX_AND_SUB + serialId + "/" + cityId, HashMapUtil.getHashMap(
                "method", "dealer.getDealerInfoList"
        ), callBack);
    }


    //type categoryType
    //0 车型      2 内饰
    //1 外观      3 运动

    //4---车辆实拍图
    /**
     * @param serialId     车系ID
     * @param categoryId   分类ID//1小图 3大图 4多图
     * @param categoryType 分类类型
     * @param pageNow      分页页码
     * @param carId        大于0时按车型过滤
     * @param callBack
     */
    public void getPicPagesCar(int serialId, int categoryId, int categoryType, int pageNow, int carId,
                               HttpCallBack callBack) {
        // "#carId" is added to the key string only when carId > 0. carId is passed as a value in
        // every case. pageSize is fixed at 200.
        String key = "method#serialId#categoryId#categoryType#pageNow#pageSize";
        if (carId > 0) {
            key += "#carId";
        }
        XHttp.obtain().get(API.API_CARPIC_SERIAL_CATES_PAGE, HashMapUtil.getHashMap(
                key, "carpic.queryCarSerialPicPageByParams",
                serialId, categoryId, categoryType, pageNow, 200, carId),
                DateUtils.getHourLong(1), callBack);
    }

    /**
     * @param serialId     车系ID
     * @param categoryId   分类ID//1小图 3大图 4多图
     * @param categoryType 分类类型
     * @param pageNow      分页页码
     * @param carYear      与wgId都大于0时按年款和颜色过滤
     * @param wgId
     * @param callBack
     */
    public void getPicPagesColor(int serialId, int categoryId, int categoryType, int pageNow, int carYear, int wgId,
                                 HttpCallBack callBack) {
        // Both carYear and wgId must be positive for the two keys to be added. If either is 0,
        // only the six base names are listed.
        String key = "method#serialId#categoryId#categoryType#pageNow#pageSize";
        if (carYear > 0 && wgId > 0) {
            key += "#carYear#wgId";
        }
        XHttp.obtain().get(API.API_CARPIC_SERIAL_CATES_PAGE, HashMapUtil.getHashMap(key, "carpic.queryCarSerialPicPageByParams", serialId, categoryId, categoryType, pageNow, 200, carYear, wgId),
                DateUtils.getHourLong(1), callBack);
    }

    /**
     * Picture categories of a series.
     */
    public void getCarPicTypes(int serialId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_CARPIC_SERIAL_CATES, HashMapUtil.getHashMap("method#serialId", "carpic.querySimpleInfosByParams", serialId),
                callBack);
    }

    /**
     * Series colours, with the id appended to the path and a ten-minute-based duration argument.
     */
    public void getSerialColors(int serialId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_CAR_SERIAL_COLOR +
                        serialId + "", HashMapUtil.getHashMap(
                "method", "car.queryCarColorsBySerialId"
        ), DateUtils.getMinuteLong(10), callBack);
    }

    /**
     * Sends dealer, series and car ids in that order.
     */
    public void getDepreciateDetail(int dealerId, int serialId, int carId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_DEPRECIATE_DETAIL, HashMapUtil.getHashMap(
                "method#dealerid#serialid#carid", "dealer.getdownpricedetail", dealerId, serialId, carId
        ), callBack);
    }

    /**
     * @param pageIndex
     * @param callBack
     */
    public void getRecommend(int pageIndex, HttpCallBack callBack) {
        // pageSize is the string "40". The city comes from getCity(). de follows API.ONLINE as 1
        // or 0.
        HashMap<String, Object> map = HashMapUtil.getHashMap("pageSize#cityId#deviceId#pageNo#de", "40", getCity().getCityId(), DeviceInfoUtil.getDeviceId(), pageIndex, API.ONLINE ? 1 : 0);
        if (!Judge.isEmpty(getToken())) {
            map.put("token", getToken());
        }
        XHttp.obtain().get(API.API_RECOMMENDTOP, map, callBack);
    }

    /**
     * 经纪人视频详情
     *
     * @param id
     * @param callBack
     */
    public void getBrokerVideoSingle(int id, HttpCallBack callBack) {
        // Sends the video id as videoId with method getVideoInfo.
        XHttp.obtain().get(API.API_BROKER_VIDEO_DETAIL, HashMapUtil.getHashMap(
                "method#videoId", "getVideoInfo", id
        ), callBack);
    }


    /**
     * 相册图标
     *
     * @param serialId
     * @param callBack
     */
    public void getCarTypeAlbum(int serialId, HttpCallBack callBack) {
        // The series id goes into the path, and the parameters are one empty name and value.
        XHttp.obtain().get(API.API_ALBUM_CARTYPE_LIST + serialId, HashMapUtil.getHashMap(
                "", ""
        ), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * Adds a fixed callback name as a parameter.
     */
    public void getImageNewsDetail(String id, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_IAMGENEWS_DETAIL + id, HashMapUtil.getHashMap(
                "callback", "getNewsDetailWapCallBack"), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * pageSize is fixed at 30. Province and city come from getCity(), and the token is added only
     * when non-empty.
     */
    public void getOriginalList(int position, HttpCallBack callBack) {
        HashMap<String, Object> map = HashMapUtil.getHashMap("pageSize#pageNo#platform#provinceId#cityId", 30, position, "android", getCity().getProvinceId(), getCity().getCityId());
        if (!Judge.isEmpty(getToken())) {
            map.put("token", getToken());
        }
        XHttp.obtain().get(API.GET_ORIGINAL_LIST, map, callBack);
    }

    /**
     * Gender is turned into a string before it is sent. String.valueOf makes a null token into
     * "null".
     */
    public void changeGender(String userToken, int gender, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_USER_CHANGE_INFO_URL, HashMapUtil.getHashMap(
                "token#user_gender#method", String.valueOf(userToken),
                String.valueOf(gender), "user.updateinfo"), callBack);
    }

    /**
     * The birthday string goes out as birth_time_long without any change.
     */
    public void changeBirth(String userToken, String birthday, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_USER_CHANGE_INFO_URL, HashMapUtil.getHashMap(
                "token#birth_time_long#method", String.valueOf(userToken),
                birthday, "user.updateinfo"), callBack);
    }

    /**
     * nick_name is sent unencoded as a parameter, unlike bind, which encodes it into the path.
     */
    public void changeName(String userToken, String nick_name, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_USER_CHANGE_INFO_URL, HashMapUtil.getHashMap(
                "token#nick_name#method", String.valueOf(userToken),
                nick_name, "user.updateinfo"), callBack);
    }


    /*第三方登录之微信*/
    public void doWeixinRegister(String weixin_unionid, String weixin_openid, String weixin_nickname, String weixin_avatar,
                                 String weixin_gender, String weixin_province, String weixin_city, String weixin_country, HttpCallBack callBack) {
        // WeChat sign-up sends user_source "2" and user_platform "3" as strings, followed by the
        // profile fields in key order.
        XHttp.obtain().get(API.API_REGISTER, HashMapUtil.getHashMap(
                "user_source#user_platform#method#weixin_unionid#weixin_openid#weixin_nickname#weixin_avatar#weixin_gender#weixin_province#weixin_city#weixin_country"
                , "2", "3", "user.reg", weixin_unionid, weixin_openid, weixin_nickname, weixin_avatar, weixin_gender
                , weixin_province, weixin_city, weixin_country), callBack);
    }

    /*第三方登录之qq登录*/
    public void doQQRegister(String qq_openid, String qq_nickname, String qq_avatar,
                             String qq_gender, String qq_province, String qq_city, String qq_country,
                             String qq_level, String qq_vip_level, String qq_unionid, HttpCallBack callBack) {
        // The int gender is 2 when qq_gender equals "女" and 1 for any other text. A null qq_gender
        // throws NullPointerException at equals.
        int gender = 0;
        if (qq_gender.equals("女")) {
            gender = 2;
        } else {
            gender = 1;
        }
        XHttp.obtain().get(API.API_REGISTER, HashMapUtil.getHashMap(
                "user_source#user_platform#method#qq_openid#qq_nickname#qq_avatar#qq_gender#qq_province#qq_city#qq_country#qq_level#qq_vip_level#qq_unionid"
                , "3", "3", "user.reg", qq_openid, qq_nickname, qq_avatar, gender, qq_province, qq_city, qq_country, qq_level, qq_vip_level, qq_unionid), callBack);
    }


    /*第三方登录之微博登录*/
    public void doSinaRegister(String weibo_uid, String weibo_uidstr, String weibo_nickname, String weibo_showname,
                               String weibo_avatar, String weibo_gender, String weibo_province, String weibo_city,
                               String weibo_weihao, String weibo_usercreate_time, String weibo_followers_count, String weibo_friends_count, HttpCallBack callBack) {
        // Only ten fields are listed in the key string. gender, province, city, creation time and
        // follower counts are accepted but not sent.
        XHttp.obtain().get(API.API_REGISTER, HashMapUtil.getHashMap(
                "user_source#user_platform#method#weibo_uid#weibo_uidstr#weibo_nickname#weibo_showname#weibo_avatar#weibo_weihao"
                , "4", "3", "user.reg", weibo_uid, weibo_uidstr, weibo_nickname, weibo_showname, weibo_avatar, weibo_weihao), callBack);
    }


    /**
     * 提交评论新接口
     */
    public void InquirySubmit(int uid, String content, String inquiry, int answer_id, HttpCallBack callBack) {
        // A GET to the comment URL that the POST methods use, sending uid, content, inquiry and
        // answer_id.
        XHttp.obtain().get(API.ANSWER_SEND_COMMENT_URL, HashMapUtil.getHashMap(
                "uid#content#inquiry#answer_id", uid, content, inquiry, answer_id), callBack);
    }

    /**
     * 修改用户头像
     */
    public void updateImage(File file, String token, HttpCallBack callBack) {
        // The File goes as the "file" part of a POST, with the token and method.
        XHttp.obtain().post(API.API_CHANGE_LOGO, HashMapUtil.getHashMap(
                "file#token#method", file, token, "file.headimgupload"), callBack);
    }

    /**
     * 广告
     */
    public void getAds(HttpCallBack callBack) {
        // Province and city come from getCity(), and de follows API.ONLINE. The token key is left
        // out when the token is empty.
        HashMap<String, Object> map = HashMapUtil.getHashMap("platform#province_id#city_id#de", "android", getCity().getProvinceId(), getCity().getCityId(), API.ONLINE ? 1 : 0);
        if (!Judge.isEmpty(getToken())) {
            map.put("token", getToken());
        }
        XHttp.obtain().get(API.API_APP_GETADS_URL, map, callBack);
    }

    /**
     * 小视频详情
     */
    public void getLittleVideoDetail(int videoid, HttpCallBack callBack) {
        // Sends getToken() even when it is empty. The method name is getFocusList.
        XHttp.obtain().get(API.API_LITTLE_VIDEO_DETAIL, HashMapUtil.getHashMap(
                "method#videoId#token", "getFocusList", videoid, getToken()), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * 评论数
     *
     * @param id
     * @param type
     * @param callBack
     */

    public void getCommentNum(Object id, int type, HttpCallBack callBack) {
        // dataId may be any object and is sent with its type.
        XHttp.obtain().get(API.API_GET_COMMENT_NUM, HashMapUtil.getHashMap(
                "method#dataId#dataType", "comment.getNewsTotal", id, type), callBack);
    }

    /**
     * The base key string has six names. "#commentId" is added only for type 0, while commentId is
     * always passed as the seventh value. type 1 picks the add URL and any other type the reply
     * URL.
     */
    public void addCommentOrReply(int type, String token, int newsId, int commentId, int dataType, String content, HttpCallBack callBack) {
        String params = "source#method#token#newsId#dataType#content";
        if (type == 0)
            params += "#commentId";
        XHttp.obtain().post(type == 1 ? API.API_API_COMMENT_ADD : API.API_API_COMMENT_REPLY, HashMapUtil.getHashMap(
                params, 5, type == 1 ? "comment.addComment" : "comment.addReply", token, newsId, dataType, content, commentId), callBack);
    }

    /**
     * 我的票券
     *
     * @param callBack
     */
    public void getTickets(HttpCallBack callBack) {
        // source is fixed at 0, and the token is added only when non-empty.
        HashMap<String, Object> map = HashMapUtil.getHashMap("source", 0);
        if (!Judge.isEmpty(getToken())) {
            map.put("token", getToken());
        }
        XHttp.obtain().get(API.API_MY_TICKETS_URL, map, callBack);
    }

    /**
     * Same URL as getAnswerExpertUserList, narrowed by city and brand.
     */
    public void getConsultantList(String max, int limit, int city_id, int brand_id, HttpCallBack callBack) {
        XHttp.obtain().get(API.ANSWERS_USER_URL, HashMapUtil.getHashMap(
                "max#limit#city_id#brand_id", max, limit, city_id, brand_id), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * The joined car ids are appended to the path.
     */
    public void getCarTypeListByIds(String carIds, HttpCallBack callBack) {
        XHttp.obtain().get(API.GET_CARLIST_BY_IDS + carIds, HashMapUtil.getHashMap(
                "method", "car.queryCarparamByids"
        ), callBack);
    }

    /**
     * 获取配置块
     *
     * @param callBack
     */
    public void getBlocks(HttpCallBack callBack) {
        // Asks for three blocks in one names string, including the Android log config.
        XHttp.obtain().get(API.API_BLOCK_URL, HashMapUtil.getHashMap(
                "names#method", "appconfig,app_video_category,applogconfig_android", "piece.contentapp"), callBack);
    }

    /**
     * 虚拟车场
     *
     * @param serialId
     * @param callBack
     */
    public void getSerial(String serialId, HttpCallBack callBack) {
        // The series id goes into the path, sent with the method name car.getallmaster.
        XHttp.obtain().get(API.API_GET_SERIAL + serialId, HashMapUtil.getHashMap(
                "method", "car.getallmaster"
        ), DateUtils.getMinuteLong(5), callBack);
    }

    /**
     * 是否有经纪人
     *
     * @param callBack
     */
    public void hasAgent(int dealerid, String serialid, HttpCallBack callBack) {
        // Sends getToken() as user_token even when it is empty.
        XHttp.obtain().get(API.API_HAS_AGENT, HashMapUtil.getHashMap(
                "dealer_id#serialIds#user_token", dealerid, serialid, getToken()), callBack);
    }

    /**
     * The dealer and series arguments are Objects, so either ids or strings can be passed
     * unchanged.
     */
    public void getBrokerRecommend(Object mDealerId, Object mSerialId, HttpCallBack callBack) {
        XHttp.obtain().get(API.API_BROKER_RECOMMEND_URL, HashMapUtil.getHashMap(
                "user_token#dealer_id#serialIds", getToken(), mDealerId, mSerialId), callBack);
    }

    /**
     * 获取城市变换车价浮层以及城市选择列表
     *
     * @param callBack
     */
    public void getToastAd(int cityId, HttpCallBack<CarPriceBean> callBack) {
        // The device id here comes from the DeviceInfoUtil overload that takes SPUtils.getSP().
        XHttp.obtain().get(API.API_GET_TOAST_AD_URL, HashMapUtil.getHashMap(
                "deviceId#cityId", DeviceInfoUtil.getDeviceId(SPUtils.getSP()), cityId), callBack);
    }

    /**
     * @param minPrice
     * @param maxPrice
     * @param pageIndex 第几页
     * @param count     一页有多少数据
     * @param callBack
     */
    public void getNewCarHeadList(int minPrice, int maxPrice, int pageIndex, int count, HttpCallBack callBack) {
        // Like getNewCarList with count added and no duration argument.
        XHttp.obtain().get(API.GET_NEW_CAR_LIST, HashMapUtil.getHashMap(
                "method#minPrice#maxPrice#indexPage#count", "car.getNewSeason", minPrice, maxPrice, pageIndex, count), callBack);
    }

    /**
     * type is fixed at 2 and num at 10 for this device.
     */
    public void getSerialRecommendForPush(HttpCallBack callBack) {
        XHttp.obtain().get(API.API_GET_RECOMMEND_SERIALS, HashMapUtil.getHashMap(
                "deviceId#type#num", DeviceInfoUtil.getDeviceId(), 2, 10
        ), callBack);
    }

    /**
     * 圈子车币
     *
     * @param callBack
     */

    public void getBeans(HttpCallBack callBack) {
        // When checkLogin() is false, no request is made and callBack is never called, so callers
        // must not wait on it.
        if (LoginUtil.getInstance().checkLogin()) {
            XHttp.obtain().get(API.API_MY_BEANS_URL, HashMapUtil.getHashMap("token#source", getToken(), 0), callBack);
        }
    }

    /**
     * The target user is always sent. The viewer's uid is added only when logged in.
     */
    public void getReceiveReplyData(String target_uid, String max, int limit, HttpCallBack callBack) {
        HashMap map = new HashMap();
        map.put("target_uid", target_uid);//目标用户id
        map.put("max", max);
        map.put("limit", limit);
        if (LoginUtil.getInstance().checkLogin()) {
            map.put("uid", LoginUtil.getInstance().getUid());
        }
        XHttp.obtain().get(API.ANSWERS_BEANSWERED_URL, map, callBack);
    }

    /**
     * userId is filled with the value of getToken(), next to counselorId.
     */
    public void uploadMessage(String counselorId, HttpCallBack callBack){
        XHttp.obtain().get(API.API_SEND_MESSAGE, HashMapUtil.getHashMap(
                "userId#counselorId", getToken(),counselorId), callBack);
    }

    /**
     * Same parameters and login rule as getReceiveReplyData, sent to WAIT_REPLY_URL.
     */
    public void waitReply(String max, int limit, String target_uid, HttpCallBack callBack) {
        HashMap map = new HashMap();
        map.put("target_uid", target_uid);//目标用户id
        map.put("max", max);
        map.put("limit", limit);
        if (LoginUtil.getInstance().checkLogin()) {
            map.put("uid", LoginUtil.getInstance().getUid());
        }
        XHttp.obtain().get(API.WAIT_REPLY_URL, map, callBack);
    }
}
