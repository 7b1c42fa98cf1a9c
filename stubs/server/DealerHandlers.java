package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static server.StubServer.APP;
import static server.StubServer.ASK;

/**
 * Stand-in endpoints of cities, dealers, advisors and the chat's requests:
 * city list and location, dealer lists and shop pages, advisors and their virtual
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
            int model = q.i("modelid", 0);  // 1 只看4S店, 0 all
            List<Map<String, Object>> l = Store.filter(Store.table("dealers"), d -> (city == 0 || Store.num(d, "cityid") == city)
                    && (model == 0 || Store.num(d, "modelId") == model) && serves(d, q.s("serialid", q.s("carid", ""))));
            JSONObject o = new JSONObject();
            o.put("serialId", q.i("serialid", 0));
            o.put("totalPage", Store.pages(l, q.i("pagesize", 10)));
            List<JSONObject> rows = l.stream().map(d -> priced(d, q.i("carid", 0), q.i("serialid", 0))).collect(Collectors.toList());
            if (q.i("ordertype", 0) == 1) {  // 价格最低: by the dealer's price, lowest first (0 keeps the stored order)
                rows.sort(Comparator.comparingDouble(d -> d.containsKey("price") ? d.getDoubleValue("price") : Double.MAX_VALUE));
            }
            o.put("dataList", Store.page(rows, q.i("pageno", 1), q.i("pagesize", 10)));
            o.put("carMoreInfo", CarHandlers.carHead(q.i("carid", 0), city));
            return o;
        });
        r.get(APP, "app/dealer/dealerinfo/{id}", q -> {
            Map<String, Object> d = Store.get("dealers", "dealerId", q.var("id"));
            JSONObject o = new JSONObject();
            o.put("detailInfo", Store.copy(d, "serialIds"));
            JSONObject share = new JSONObject();
            share.put("sharetitle", d.get("shortName"));
            share.put("sharelink", Req.url(ASK, "h5/dealer/" + d.get("dealerId")));
            share.put("summary", d.get("address"));
            o.put("shareinfo", share);
            o.put("counselorList", Store.where("counselors", "dealerId", d.get("dealerId")));
            o.put("promotionalList", Store.where("promotions", "dealerId", d.get("dealerId")));
            o.put("liveList", Store.where("dealer_videos", "dealerId", d.get("dealerId")));
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> ds : dealerSerials(d)) {
                Map<String, Object> cars = dealerCars(d, Store.str(ds, "serialId"));
                if (cars != null && !((List<?>) cars.get("priceCarBasicInfo")).isEmpty()) {
                    hot.add(cars);
                }
            }
            hot.sort(Comparator.comparingDouble((Map<String, Object> c) -> -maxCut(c)));
            o.put("hotCarList", hot.subList(0, Math.min(3, hot.size())));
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
            Map<String, JSONObject> byBrand = new LinkedHashMap<>();
            for (Map<String, Object> s : dealerSerials(Store.get("dealers", "dealerId", q.var("id")))) {
                JSONObject b = byBrand.computeIfAbsent(Store.str(s, "brandName"), k -> {
                    JSONObject n = new JSONObject();
                    n.put("brandName", k);
                    n.put("priceSerialInfo", new JSONArray());
                    return n;
                });
                JSONObject row = Store.copy(s);  // the brand's tab goes before the name, so the name leaves it out
                if (Store.str(s, "serialName").startsWith(Store.str(s, "brandName"))) {
                    row.put("serialName", Store.str(s, "serialName").substring(Store.str(s, "brandName").length()));
                }
                b.getJSONArray("priceSerialInfo").add(row);
            }
            return new ArrayList<>(byBrand.values());
        });
        r.get(APP, "dealerprice/m/dealer/car/{ids}", q -> {
            String[] ids = q.var("ids").split("_");
            Map<String, Object> c = ids.length < 2 ? null : dealerCars(Store.get("dealers", "dealerId", ids[0]), ids[1]);
            if (c == null) {
                throw new StubServer.Fail(404, "数据不存在");
            }
            return c;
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
            List<JSONObject> l = brokers(q.s("serialId", q.s("serialIds", "")), q.i("cityId", 0));
            return Store.page(l, q.i("pageNum", 1), q.i("pageSize", q.s("pageNum") == null ? l.size() : 10));
        });
        // the dealer's advisor who sells one of the series sent (any of its advisors when none is sent)
        r.get(APP, "apollo/broker/matchBrokerByDealerId", q -> {
            JSONObject o = new JSONObject();
            String serialIds = q.s("serialIds", "");
            for (Map<String, Object> b : Store.filter(Store.where("brokers", "dealerId", q.s("dealer_id", "")), x ->
                    serialIds.isEmpty() || "0".equals(serialIds) || sells(x, serialIds))) {
                JSONObject info = new JSONObject();
                info.put("user_token", b.get("userToken"));
                info.put("recommendSerialIds", b.get("recommendSerialIds"));
                o.put("broker_info", info);
                return o;
            }
            return o;
        });
        r.get(APP, "carpic/agent/queryDynamicPhone", q -> {
            return Store.str(Store.get("agents", "dasAccountId", q.s("agentId", "")), "accountPhone");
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
        r.get(APP, "dealernew/dealerdetail/serialtree/{id}", q -> serials(dealerSerials(Store.get("dealers", "dealerId", q.var("id")))));
        r.get(APP, "dealernew/dealerdetail/serialTreeByAccountId", q -> {
            List<Object> out = new ArrayList<>();
            for (Object m : masters(q.s("accountId", ""))) {
                JSONObject e = new JSONObject();
                e.put("masterId", ((JSONObject) m).get("id"));
                e.put("masterName", ((JSONObject) m).get("name"));
                e.put("logo", ((JSONObject) m).get("img55"));
                out.add(e);
            }
            return out;
        });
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
        double bestDistance = Double.MAX_VALUE;
        for (Map<String, Object> c : Store.table("city_locations")) {
            double d = Math.pow(Double.parseDouble(Store.str(c, "lat")) - lat, 2) + Math.pow(Double.parseDouble(Store.str(c, "lng")) - lng, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        if (best == null || bestDistance > 4) {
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
                n.put("englishname", c.get("provincespell"));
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
        return Store.where("cities", "cityid", Store.get("agents", "dasAccountId", accountId).get("cityId"));
    }

    static List<Object> serials(List<Map<String, Object>> l) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : l) {
            JSONObject o = new JSONObject();
            o.put("serialId", s.get("serialId"));
            o.put("serialName", s.get("serialName"));
            o.put("brandName", s.get("brandName"));
            o.put("imageUrl", s.get("imageUrl"));
            o.put("minPrice", s.get("minSalePrice"));
            o.put("maxPrice", s.get("maxSalePrice"));
            out.add(o);
        }
        return out;
    }

    /** The brands an advisor's dealer sells (Master: id, name, img55). */
    static List<Object> masters(String accountId) {
        Map<String, Object> a = Store.get("agents", "dasAccountId", accountId);
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (Map<String, Object> s : dealerSerials(Store.get("dealers", "dealerId", a.get("dealerId")))) {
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

    /** Advisors of a city (0: all) who recommend one of the series ("1,2"), with their dealer's business model and brands. */
    static List<JSONObject> brokers(String serialIds, int city) {
        List<JSONObject> out = new ArrayList<>();
        for (Map<String, Object> b : Store.table("brokers")) {
            if ((city == 0 || Store.num(b, "cityId") == city) && sells(b, serialIds)) {
                JSONObject o = Store.copy(b);
                Map<String, Object> d = Store.find("dealers", "dealerId", b.get("dealerId"));
                o.put("businessModelId", d == null ? 0 : d.get("modelId"));
                o.put("businessModelName", d == null ? "" : d.get("modelName"));
                o.put("dealerSaleMasterbrand", d == null ? "" : dealerSerials(d).stream().map(x -> Store.str(x, "brandName")).distinct().collect(Collectors.joining(" ")));
                out.add(o);
            }
        }
        return out;
    }

    /** Does the advisor recommend one of the series ("1,2")? */
    static boolean sells(Map<String, Object> broker, String serialIds) {
        return java.util.Arrays.stream(serialIds.split(","))
                .anyMatch(id -> ("," + Store.str(broker, "recommendSerialIds") + ",").contains("," + id.trim() + ","));
    }

    /** The series a dealer sells: its stored rows, else the car data's series among its serialIds. */
    static List<Map<String, Object>> dealerSerials(Map<String, Object> d) {
        List<Map<String, Object>> l = Store.where("dealer_serials", "dealerId", d.get("dealerId"));
        if (!l.isEmpty()) {
            return l;
        }
        for (String id : Store.str(d, "serialIds").split(",")) {
            Map<String, Object> s = Store.find("car_serials", "id", id.trim());
            if (s != null) {
                Map<String, Object> m = Store.find("car_masters", "id", s.get("masterId"));
                List<Map<String, Object>> cars = cars(d, s);
                JSONObject o = new JSONObject(true);
                o.put("dealerId", d.get("dealerId"));
                o.put("masterId", s.get("masterId"));
                o.put("brandName", m == null ? "" : m.get("name"));
                o.put("serialId", s.get("id"));
                o.put("serialName", s.get("showname"));
                o.put("imageUrl", s.get("logo"));
                o.put("logo", m == null ? "" : m.get("img55"));
                o.put("minSalePrice", cars.stream().mapToDouble(c -> CarHandlers.dbl(c, "salePrice")).min().orElse(0));
                o.put("maxSalePrice", cars.stream().mapToDouble(c -> CarHandlers.dbl(c, "salePrice")).max().orElse(0));
                o.put("maxFavorablePrice", cars.stream().mapToDouble(c -> CarHandlers.dbl(c, "favorablePrice")).max().orElse(0));
                o.put("isPromation", cars.stream().anyMatch(c -> CarHandlers.dbl(c, "favorablePrice") > 0) ? 1 : 0);
                l.add(o);
            }
        }
        return l;
    }

    /** A dealer's cars of a series (DealerCarBean): its stored row, else built from the car data and its price cuts; null when it has none. */
    static Map<String, Object> dealerCars(Map<String, Object> d, String serialId) {
        for (Map<String, Object> c : Store.where("dealer_cars", "dealerId", d.get("dealerId"))) {
            if (serialId.equals(Store.str(c, "serialId"))) {
                return deferPrices(c);
            }
        }
        Map<String, Object> s = Store.find("car_serials", "id", serialId);
        List<Map<String, Object>> dss = Store.filter(dealerSerials(d), x -> serialId.equals(Store.str(x, "serialId")));
        if (s == null || dss.isEmpty()) {
            return null;
        }
        Map<String, Object> ds = dss.get(0);
        JSONObject o = new JSONObject(true);
        o.put("dealerId", d.get("dealerId"));
        o.put("serialId", s.get("id"));
        o.put("serialName", s.get("showname"));
        o.put("masterName", ds.get("brandName"));
        o.put("imageUrl", s.get("logo"));
        o.put("minSalePrice", ds.get("minSalePrice"));
        o.put("maxSalePrice", ds.get("maxSalePrice"));
        o.put("priceCarBasicInfo", cars(d, s));
        return deferPrices(o);
    }

    /** The guide price range (minDeferPrice, maxDeferPrice) of a dealer's cars of a series. */
    static Map<String, Object> deferPrices(Map<String, Object> dealerCars) {
        List<?> cars = (List<?>) dealerCars.get("priceCarBasicInfo");
        dealerCars.put("minDeferPrice", cars.stream().mapToDouble(c -> CarHandlers.dbl((Map<String, Object>) c, "referPrice")).min().orElse(0));
        dealerCars.put("maxDeferPrice", cars.stream().mapToDouble(c -> CarHandlers.dbl((Map<String, Object>) c, "referPrice")).max().orElse(0));
        return dealerCars;
    }

    /** The series' cars that this dealer sells: its price cut on a car (car_promotes) off the guide price, else the lowest dealer price. */
    static List<Map<String, Object>> cars(Map<String, Object> d, Map<String, Object> s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Store.filter(Store.where("car_types", "serialId", s.get("id")), x -> serves(d, Store.str(x, "carid")))) {
            double refer = CarHandlers.dbl(c, "referPrice");
            double cut = Math.round((refer - CarHandlers.dbl(c, "dealerMinPrice")) * 100) / 100.0;
            for (Map<String, Object> p : Store.where("car_promotes", "car_id", c.get("carid"))) {
                if (Store.str(p, "dealer_id").equals(Store.str(d, "dealerId"))) {
                    cut = CarHandlers.dbl(p, "favorable_price");
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("carId", c.get("carid"));
            o.put("carName", c.get("name"));
            o.put("referPrice", refer);
            o.put("salePrice", Math.round((refer - cut) * 100) / 100.0);
            o.put("favorablePrice", cut);
            o.put("yearType", c.get("carYear"));
            o.put("serialId", s.get("id"));
            out.add(o);
        }
        return out;
    }

    static double maxCut(Map<String, Object> dealerCars) {
        double max = 0;
        for (Object c : (List<?>) dealerCars.get("priceCarBasicInfo")) {
            max = Math.max(max, CarHandlers.dbl((Map<String, Object>) c, "favorablePrice"));
        }
        return max;
    }

    /**
     * A dealer row of the list: for a car (or a series: its cheapest car there), the dealer's
     * price of it and the full price (price plus purchase tax, price / 1.13 × 10% × the car's tax factor).
     */
    static JSONObject priced(Map<String, Object> d, int carId, int serialId) {
        JSONObject o = Store.copy(d, "serialIds");
        Map<String, Object> car = Store.find("car_types", "carid", carId);
        Map<String, Object> s = Store.find("car_serials", "id", car != null ? car.get("serialId") : serialId);
        Map<String, Object> best = null;
        for (Map<String, Object> c : s == null ? new ArrayList<Map<String, Object>>() : cars(d, s)) {
            if (car != null ? Store.num(c, "carId") == carId : best == null || CarHandlers.dbl(c, "salePrice") < CarHandlers.dbl(best, "salePrice")) {
                best = c;
            }
        }
        if (best != null) {
            double price = CarHandlers.dbl(best, "salePrice");
            double factor = ((JSONObject) CarHandlers.tax(Store.num(best, "carId"), 0)).getDoubleValue("freeTaxNum");
            o.put("price", price);
            o.put("calcuFullPrice", Math.round((price + price / 1.13 * 0.1 * factor) * 100) / 100.0);
        }
        return o;
    }
}
