package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.APP;
import static server.StubServer.ASK;

/**
 * Stand-in endpoints of cities, dealers, advisors and the chat's requests (jobs 18, 33, 34,
 * 38-41): city list and location, dealer lists and shop pages, advisors and their virtual
 * numbers, the dealer's series picker, the chat's intent order and push. Data: data/dealer.json
 * (tables city_locations, dealers, dealer_serials, dealer_cars, promotions, counselors, dealer_videos, brokers,
 * agents; the shared table cities). Intent orders go to table im_orders.
 */
public class DealerHandlers implements StubServer.Part {

    @Override
    public void register(StubServer.Routes r) {
        r.get(APP, "news/city/queryCityList", q -> provinces(Store.table("cities")));
        r.get(ASK, "location", q -> location(q));
        r.get(ASK, "location/", q -> location(q));
        r.get(APP, "app/dealer/dealerlist", q -> {
            int city = q.i("cityid", 0);
            List<Map<String, Object>> l = Store.filter(Store.table("dealers"), d ->
                    (city == 0 || Store.num(d, "cityid") == city) && serves(d, q.s("serialid", q.s("carid", ""))));
            JSONObject o = new JSONObject();
            o.put("serialId", q.i("serialid", 0));
            o.put("totalPage", Store.pages(l, q.i("pagesize", 10)));
            o.put("dataList", Store.page(l, q.i("pageno", 1), q.i("pagesize", 10)));
            o.put("carMoreInfo", CarHandlers.carHead(q.i("carid", 0), city, !l.isEmpty()));
            return o;
        });
        r.get(APP, "app/dealer/dealerinfo/{id}", q -> {
            Map<String, Object> d = Store.get("dealers", "dealerId", q.var("id"));
            JSONObject o = new JSONObject();
            JSONObject info = Store.copy(d, "serialIds");
            o.put("detailInfo", info);
            JSONObject share = new JSONObject();
            share.put("sharetitle", d.get("shortName"));
            share.put("sharelink", "http://127.0.0.1:8888/h5/dealer/" + d.get("dealerId"));
            share.put("summary", d.get("address"));
            o.put("shareinfo", share);
            o.put("counselorList", Store.where("counselors", "dealerId", d.get("dealerId")));
            o.put("promotionalList", Store.where("promotions", "dealerId", d.get("dealerId")));
            o.put("liveList", Store.where("dealer_videos", "dealerId", d.get("dealerId")));
            o.put("hotCarList", new JSONArray());
            return o;
        });
        r.get(APP, "dealer/dealernews/detail/{id}/{type}", q -> {
            for (Map<String, Object> p : Store.where("promotions", "dealerId", q.var("id"))) {
                if (q.var("type").equals(Store.str(p, "serialId"))) {
                    return p;
                }
            }
            throw new StubServer.Fail(404, "数据不存在");
        });
        r.get(APP, "dealerprice/m/dealer/serials/{id}", q -> {
            Store.get("dealers", "dealerId", q.var("id"));
            Map<String, JSONObject> byBrand = new LinkedHashMap<>();
            for (Map<String, Object> s : Store.where("dealer_serials", "dealerId", q.var("id"))) {
                JSONObject b = byBrand.computeIfAbsent(Store.str(s, "brandName"), k -> {
                    JSONObject n = new JSONObject();
                    n.put("brandName", k);
                    n.put("priceSerialInfo", new JSONArray());
                    return n;
                });
                b.getJSONArray("priceSerialInfo").add(s);
            }
            return new ArrayList<>(byBrand.values());
        });
        r.get(APP, "dealerprice/m/dealer/car/{ids}", q -> {
            String[] ids = q.var("ids").split("_");
            for (Map<String, Object> c : Store.where("dealer_cars", "dealerId", ids[0])) {
                if (ids.length > 1 && ids[1].equals(Store.str(c, "serialId"))) {
                    return c;
                }
            }
            throw new StubServer.Fail(404, "数据不存在");
        });
        r.get(APP, "liveapi/clive/getLiveListByDealerId", q -> {
            List<Map<String, Object>> l = Store.where("dealer_videos", "dealerId", q.s("dealerId", ""));
            JSONObject o = new JSONObject();
            o.put("dataList", Store.page(l, q.i("pageNo", 1), q.i("pageSize", 10)));
            o.put("totalPage", Store.pages(l, q.i("pageSize", 10)));
            return o;
        });
        r.get(APP, "information/foucs/selectPromotionalInfoByParams", q -> {
            JSONObject o = new JSONObject();
            o.put("rows", Store.where("promotions", "dealerId", q.s("dealerId", "")));
            return o;
        });
        r.get(APP, "broker/plist", q -> {
            JSONObject o = new JSONObject();
            o.put("list", Store.where("counselors", "dealerId", q.s("dealer_id", "")));
            return o;
        });
        r.get(APP, "apollo/broker/recommendBrokers", q -> {
            String sid = q.s("serialId", q.s("serialIds", ""));
            int city = q.i("cityId", 0);
            List<Map<String, Object>> l = Store.filter(Store.table("brokers"), b ->
                    (city == 0 || Store.num(b, "cityId") == city) && ("," + Store.str(b, "recommendSerialIds") + ",").contains("," + sid + ","));
            return q.s("pageNum") == null ? l : Store.page(l, q.i("pageNum", 1), q.i("pageSize", 10));
        });
        r.get(APP, "apollo/broker/matchBrokerByDealerId", q -> {
            JSONObject o = new JSONObject();
            for (Map<String, Object> b : Store.where("brokers", "dealerId", q.s("dealer_id", ""))) {
                JSONObject info = new JSONObject();
                info.put("user_token", b.get("userToken"));
                info.put("recommendSerialIds", b.get("recommendSerialIds"));
                o.put("broker_info", info);
                return o;
            }
            return o;
        });
        r.get(APP, "carpic/agent/queryDynamicPhone", q -> {
            Map<String, Object> a = Store.get("agents", "dasAccountId", q.s("agentId", ""));
            return Store.str(a, "accountPhone");
        });
        r.get(APP, "dealer/dealerinfo/getAccountInfo", q -> {
            JSONArray out = new JSONArray();
            for (String t : q.s("tokens", "").split(",")) {
                Map<String, Object> a = Store.find("agents", "userToken", t.trim());
                if (a != null) {
                    out.add(a);
                }
            }
            if (out.isEmpty()) {
                throw new StubServer.Fail(404, "顾问不存在");
            }
            return out;
        });
        r.post(APP, "dealer/dealerOrder/SaveIMOrder", q -> {
            if (!q.s("usermobile", "").matches("1\\d{10}")) {
                throw new StubServer.Fail(3, "请输入正确的手机号");
            }
            JSONObject o = new JSONObject(true);
            for (String k : new String[]{"carid", "dealerid", "username", "usermobile", "cityid", "consultantid", "token", "from_source"}) {
                o.put(k, q.s(k, ""));
            }
            Store.insert("im_orders", "brokerCustomerId", o);
            JSONObject res = new JSONObject();
            res.put("brokerCustomerId", o.get("brokerCustomerId"));
            res.put("state", 1);
            return res;
        });
        r.get(APP, "im/notify/manualSend", q -> {
            JSONObject o = new JSONObject();
            o.put("userId", q.s("userId", ""));
            o.put("counselorId", q.s("counselorId", ""));
            Store.insert("im_notifies", null, o);
            return null;
        });
        r.get(APP, "dealernew/dealerdetail/serialtree/{id}", q -> serials(Store.where("dealer_serials", "dealerId", q.var("id"))));
        r.get(APP, "dealernew/dealerdetail/serialTreeByAccountId", q -> masters(q.s("accountId", "")));
        r.get(APP, "dealer/dealersalearea/saleCityDetail", q -> provinces(brokerCities(q.s("accountId", ""))));
        r.get(ASK, "broker/city/list", q -> provinces(brokerCities(Store.str(Store.get("qa_users", "uid", q.s("uid", "")), "third_hsj_uid"))));
        r.get(ASK, "broker/car/list", q -> masters(Store.str(Store.get("qa_users", "uid", q.s("uid", "")), "third_hsj_uid")));
    }

    static boolean serves(Map<String, Object> d, String serialOrCar) {
        return serialOrCar.isEmpty() || "0".equals(serialOrCar)
                || ("," + Store.str(d, "serialIds") + ",").contains("," + serialOrCar + ",");
    }

    static Object location(Req q) {
        double lat = q.d("lat", 0), lng = q.d("lng", 0);
        Map<String, Object> best = null;
        double bd = Double.MAX_VALUE;
        for (Map<String, Object> c : Store.table("city_locations")) {
            double d = Math.pow(Double.parseDouble(Store.str(c, "lat")) - lat, 2) + Math.pow(Double.parseDouble(Store.str(c, "lng")) - lng, 2);
            if (d < bd) {
                bd = d;
                best = c;
            }
        }
        if (best == null || bd > 4) {
            throw new StubServer.Fail(404, "定位城市不在服务范围");
        }
        best = Store.get("cities", "cityid", best.get("cityid"));
        JSONObject o = new JSONObject();
        o.put("id", best.get("cityid"));
        o.put("name", best.get("cityname"));
        o.put("first_letter", best.get("initial"));
        JSONObject p = new JSONObject();
        p.put("id", best.get("provinceid"));
        p.put("name", best.get("provincename"));
        o.put("province", p);
        return o;
    }

    static List<JSONObject> provinces(List<Map<String, Object>> cities) {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (Map<String, Object> c : cities) {
            JSONObject p = out.computeIfAbsent(Store.str(c, "provinceid"), k -> {
                JSONObject n = new JSONObject();
                n.put("provinceID", c.get("provinceid"));
                n.put("provincename", c.get("provincename"));
                n.put("initial", c.get("initial"));
                n.put("cityList", new JSONArray());
                return n;
            });
            JSONObject city = new JSONObject();
            city.put("cityid", c.get("cityid"));
            city.put("cityname", c.get("cityname"));
            city.put("initial", c.get("initial"));
            city.put("englishname", c.get("spell"));
            p.getJSONArray("cityList").add(city);
        }
        return new ArrayList<>(out.values());
    }

    static List<Map<String, Object>> brokerCities(String accountId) {
        Map<String, Object> a = Store.get("agents", "dasAccountId", accountId);
        return Store.where("cities", "cityid", a.get("cityId"));
    }

    static List<Object> serials(List<Map<String, Object>> l) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : l) {
            JSONObject o = new JSONObject();
            o.put("serialId", s.get("serialId"));
            o.put("serialName", s.get("serialName"));
            o.put("brandName", s.get("brandName"));
            o.put("imageUrl", s.get("imageUrl"));
            out.add(o);
        }
        return out;
    }

    /** The brands an advisor's dealer sells (Master: id, name, img55). */
    static List<Object> masters(String accountId) {
        Map<String, Object> a = Store.get("agents", "dasAccountId", accountId);
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (Map<String, Object> s : Store.where("dealer_serials", "dealerId", a.get("dealerId"))) {
            out.computeIfAbsent(Store.str(s, "masterId"), k -> {
                JSONObject m = new JSONObject();
                m.put("id", s.get("masterId"));
                m.put("name", s.get("brandName"));
                m.put("img55", s.get("logo"));
                return m;
            });
        }
        return new ArrayList<>(out.values());
    }
}
