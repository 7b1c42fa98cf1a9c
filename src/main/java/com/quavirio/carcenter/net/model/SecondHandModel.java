/*
 * Builds used-car requests: a match count and a paged search from the same filter entity, a
 * valuation, car details, similar-car recommendations, favourites, and two enquiry forms that
 * share one endpoint. getCount and getList copy FilterParamEntity into a HashMap. Both always send
 * city, province and price bounds, and add each optional filter only when it is non-empty or
 * non-zero, so a new filter must be added to both maps. LoginUtil's login state decides whether
 * getDetail sends a token, while addCollection and cancelCollection read the token without a
 * check.
 */
package com.quavirio.carcenter.net.model;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.model.BaseModelFull;
import com.quavirio.carcenter.view.secondcar.chooseview.FilterParamEntity;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;

import java.util.HashMap;

public class SecondHandModel extends BaseModelFull<XNetEntity> {

    public SecondHandModel() {
    }


    /**
     * Uses the four-argument execute overload, with no request id.
     */
    public void getCount(ResponseListener l, FilterParamEntity fpe, int cityId,int provinceId) {
        HashMap<String, Object> hp = new HashMap<>();
        hp.put("method", "car.getUserdCarCount");
        hp.put("cityId", cityId);
        hp.put("provinceId", provinceId);
        hp.put("minPrice", fpe.getMinPrice());
        hp.put("maxPrice", fpe.getMaxPrice());
        // Judge.isEmpty gates each string filter, so an unset filter adds no key at all rather
        // than an empty value.
        if (!Judge.isEmpty(fpe.getLevelName())) {
            hp.put("levelName", fpe.getLevelName());
        }
        if (!Judge.isEmpty(fpe.getCountryName())) {
            hp.put("countryName", fpe.getCountryName());
        }
        // An end date of "10" is sent as startDate 0, and any other value is sent as startDate
        // unchanged; the entity's start date goes out as endDate. A null end date throws
        // NullPointerException here.
        if (fpe.getEndDate().equals("10")) {
            hp.put("startDate", 0);
        } else {
            hp.put("startDate", fpe.getEndDate());
        }
        hp.put("endDate", fpe.getStartDate());
        if (!Judge.isEmpty(fpe.getMilage())) {
            hp.put("milage", fpe.getMilage());
        }
        if (!Judge.isEmpty(fpe.getDisplacement())) {
            hp.put("displacement", fpe.getDisplacement());
        }
        if (!Judge.isEmpty(fpe.getEmissionVal())) {
            hp.put("emissionVal", fpe.getEmissionVal());
        }
        if (!Judge.isEmpty(fpe.getGearBox())) {
            hp.put("gearBox", fpe.getGearBox());
        }
        // Numeric ids use 0 for "not chosen", and masterId travels under the key brandId.
        if (fpe.getSerialId() != 0) {
            hp.put("serialId", fpe.getSerialId());
        }
        if (fpe.getCarId() != 0) {
            hp.put("carId", fpe.getCarId());
        }
        if (fpe.getMasterId() != 0) {
            hp.put("brandId", fpe.getMasterId());
        }
        execute(generateUrl(1500), true, generateBody(hp), l);
    }

    public void getList(ResponseListener l, FilterParamEntity fpe, int cityId,int provinceId, int pageNum) {
        HashMap<String, Object> hp = new HashMap<>();
        hp.put("method", "car.searchUsedCars");
        hp.put("cityId", cityId);
        // Page size is fixed at 20, while pageNum comes from the caller.
        hp.put("pageSize", 20);
        hp.put("pageNum", pageNum);
        hp.put("provinceId", provinceId);
        if (!Judge.isEmpty(fpe.getLevelName())) {
            hp.put("levelName", fpe.getLevelName());
        }
        if (!Judge.isEmpty(fpe.getCountryName())) {
            hp.put("countryName", fpe.getCountryName());
        }
        hp.put("minPrice", fpe.getMinPrice());
        hp.put("maxPrice", fpe.getMaxPrice());
        // Same date mapping as getCount: "10" becomes startDate 0, and the two entity dates are
        // sent under each other's keys.
        if (fpe.getEndDate().equals("10")) {
            hp.put("startDate", 0);
        } else {
            hp.put("startDate", fpe.getEndDate());
        }
        hp.put("endDate", fpe.getStartDate());
        if (!Judge.isEmpty(fpe.getMilage())) {
            hp.put("milage", fpe.getMilage());
        }
        if (!Judge.isEmpty(fpe.getDisplacement())) {
            hp.put("displacement", fpe.getDisplacement());
        }
        if (!Judge.isEmpty(fpe.getEmissionVal())) {
            hp.put("emissionVal", fpe.getEmissionVal());
        }
        if (!Judge.isEmpty(fpe.getGearBox())) {
            hp.put("gearBox", fpe.getGearBox());
        }
        // sortType and orderType appear only in the list request, and only when non-zero.
        if (fpe.getSortType() != 0) {
            hp.put("sortType", fpe.getSortType());
        }
        if (fpe.getOrderType() != 0) {
            hp.put("orderType", fpe.getOrderType());
        }
        if (fpe.getCarId() != 0) {
            hp.put("carId", fpe.getCarId());
        }
        if (fpe.getMasterId() != 0) {
            hp.put("brandId", fpe.getMasterId());
        }
        if (fpe.getSerialId() != 0) {
            hp.put("serialId", fpe.getSerialId());
        }
        execute(generateUrl(1501), true, generateBody(hp), l);
    }


    /**
     * 二手车检测-车辆估值信息
     *
     * @param listener
     */
    public void getUsedCarValueInfo(int carId, String regdate, int provinceId, int cityId, String miles, ResponseListener listener) {

        String url = generateUrl(1502);

        // This valuation call is the only one in the class that sets the fourth flag, here with a
        // one-hour span.
        execute(url, true, false, true, DateUtils.getHourLong(1),
                generateBody(
                        "method#carId#regdate#provinceId#cityId#miles",
                        "usedcar.usedCarValuationInfo", carId, regdate, provinceId, cityId, miles)
                , 1502, listener);
    }


    public void getDetail(ResponseListener l, int usedcarid) {
        HashMap<String, Object> hp = new HashMap<>();
        hp.put("usedcarid", usedcarid);
        // The token key is added only when the login check passes; otherwise the body holds just
        // usedcarid and method.
        if (LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()) {
            hp.put("token", LoginUtil.getInstance(AutoApplication.getContext()).getToken());
        }
        hp.put("method", "usedcar.getInfo");
        execute(generateUrl(1503), true, generateBody(hp), l);
    }


    public void getSameList(ResponseListener l, double price, int provinceId, int cityId, int usedcarid, int serial) {
        // Values pair in order with the seven keys: price goes as retailPrice, serial as serialId,
        // and count is fixed at 8.
        execute(generateUrl(1504), true, generateBody("retailPrice#provinceId#cityId#usedcarId#serialId#method#count", price, provinceId, cityId, usedcarid, serial, "usedcar.recommend", 8), l);


    }

    public void addCollection(ResponseListener responseListener, int object_id) {
        String url = generateUrl(4017);
        // favoritetype is fixed at 6, and the token is read without a login check.
        execute(url, true, generateBody("favoritetype#token#object_id#method"
                , 6, LoginUtil.getInstance(AutoApplication.getContext()).getToken(), object_id, "user.addfavorite"), responseListener);
    }
    public void cancelCollection( ResponseListener responseListener, int object_id) {

        // Unlike addCollection, the type 6, the token and the object id go into the URL path as
        // '6/token/id', leaving only method 'user' in the body; object 42 with token t gives the
        // suffix '6/t/42'.
        String url = generateUrl(4020,"6/"+LoginUtil.getInstance(AutoApplication.getContext()).getToken()+"/"+object_id);
        execute(url, true,generateBody("method", "user"), responseListener);
    }
    public void doCut(ResponseListener l, String name, String phone, int carid, int serialid, int dealerid, String floors, int cityId, int usedcarid) {
        // Cut-price enquiry with type 5 and the caller's price string floors; doSee posts to the
        // same endpoint 1505 with type 4 and no price.
        execute(generateUrl(1505), true,
                generateBody("type#nickName#phone#carId#serialId#dealerId#price#cityId#usedCarId#method#productId",
                        5, name, phone, carid, serialid, dealerid, floors, cityId, usedcarid,
                        "usedcar.enquiryPrice", "2"), l);

    }

    public void doSee(ResponseListener l, String name, String phone, int carid, int serialid, Object dealerid, int cityId, int usedcarid) {
        // dealerid is an Object, so any value is passed to generateBody as given.
        execute(generateUrl(1505), true,
                generateBody("type#nickName#phone#carId#serialId#dealerId#cityId#usedCarId#method#productId",
                        4, name, phone, carid, serialid, dealerid, cityId, usedcarid,
                        "usedcar.enquiryPrice", "2"), l);

    }

    public void getCollectionList(ResponseListener listener,String token, int page) {

        // Token and page become the path suffix 'token/page', and the body carries only method
        // 'user'.
        execute(generateUrl(1506,token+"/"+page), true,generateBody("method", "user"), listener);
    }
}
