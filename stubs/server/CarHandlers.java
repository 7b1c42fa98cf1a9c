/*
 * Serves the car-choosing endpoints of the local stub server: register binds each path to a
 * handler, and the handlers read rows from the Store tables (car_serials, car_types, dealers and
 * others) and answer with fastjson objects or lists. A car type's shown price is the quote of its
 * cheapest dealer, found through DealerHandlers. The series lists, quoteRange and the picture
 * pages get their cars through carsOf, which prices them with quoted. Long lists are cut into
 * pages by Store.page.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static server.StubServer.APP;
import static server.StubServer.CFG;

/**
 * Stand-in endpoints of choosing a car and of car data: brands, series, car
 * types, the filter, new-energy and SUV lists, the series overview, the car page header, price cuts, tax and
 * subsidy, configuration, pictures, series articles and videos, sales ranking, new launches and used cars. Data:
 * data/car.json (tables car_*).
 */
public class CarHandlers implements StubServer.Part {

    @Override
    public void register(StubServer.Routes r) {
        r.get(APP, "car/carmaster/masterlist", q -> masters(q.i("type", 0)));
        r.get(APP, "car/carmaster/seriallist/{id}", q -> brandList(q.varInt("id"), q.i("nostopsale", 0) == 1));
        r.get(APP, "app/carserial/querySumUpCars", q -> carsOf(q.i("serialId", 0)));
        r.get(CFG, "api/qcdq/car/detail/overview", q -> overview(q.i("serialId", 0), q));
        r.get(APP, "app/carparam/getData", q -> {
            Map<String, Object> c = q.i("carId", 0) > 0 ? Store.get("car_types", "carid", q.i("carId", 0))
                    : carsOf(q.i("serialId", 0)).stream().findFirst().orElseThrow(() -> new StubServer.Fail(404, "数据不存在"));
            JSONObject o = new JSONObject();
            o.put("carId", c.get("carid"));
            o.put("serialId", c.get("serialId"));
            o.put("carYear", String.valueOf(c.get("carYear")));
            o.put("imgUrl", c.get("img"));
            o.put("name", c.get("name"));
            o.put("serialName", c.get("serialName"));
            o.put("urlSpell", c.get("urlspell"));
            return o;
        });
        // the chat asks with an advisor's series ("11,12"): the card shows the first
        r.get(APP, "car/serial/get/{id}", q -> serialJson(serial(Req.toInt(q.var("id").split(",")[0], -1))));
        r.get(APP, "car/serial/selectCars", CarHandlers::selectCars);
        r.get(APP, "car/carparm/queryCarparam", q -> {
            JSONObject o = new JSONObject();
            o.put("maxPv", 0);
            o.put("datas", cars(q.s("ids", "")));
            return o;
        });
        r.get(APP, "car/carparm/queryCarparamByIds/{ids}", q -> cars(q.var("ids")));
        r.get(APP, "car/newenergy/queryMasterNewEnergy", q -> grouped("energy"));
        r.get(APP, "car/serial/queryMasterSuv", q -> grouped("suv"));
        r.get(APP, "dealer/dealerPromotion/getCarPromoteRankList", CarHandlers::promotes);
        r.get(APP, "app/dealer/downpricedetail", CarHandlers::promoteDetail);
        r.get(APP, "dealer/dealerinfo/subsidy/{id}/{city}", q -> tax(q.varInt("id"), q.varInt("city")));
        r.get(APP, "car/carlevel/getMutiCarParam/{ids}", q -> params(q.var("ids")));
        r.get(APP, "carpic/serialpic/querySimpleInfosByParams", q -> picTypes(serial(q.i("serialId", 0))));
        r.get(APP, "carpic/serialpic/queryCarSerialPicPageByParams", CarHandlers::pics);
        r.get(APP, "car/serial/queryCarColorsBySerialId/{id}", q -> {
            serial(q.varInt("id"));
            return Store.where("car_colors", "serialId", q.var("id")).stream()
                    .map(c -> Store.copy(c, "serialId")).collect(Collectors.toList());
        });
        r.get(APP, "car/app_serial/queryAppCarStylesBySerialId/{id}", q -> styles(serial(q.varInt("id"))));
        r.get(APP, "car/serial/rankMaxMonth", q -> latestMonth());
        r.get(APP, "car/serial/carsalerankbypage", CarHandlers::salesRank);
        r.get(APP, "app/getSerialNewsList", CarHandlers::serialNews);
        r.get(APP, "car/serial/querySerialByNewSeason", CarHandlers::newCars);
        r.get(APP, "app/video/serialvideo", q -> {
            serial(q.i("serialId", 0));
            JSONObject page = new JSONObject();
            page.put("totalpage", 1);
            JSONObject o = new JSONObject();
            o.put("datalist", Store.where("car_videos", "serialId", q.s("serialId", "")).stream()
                    .map(v -> Store.copy(v, "serialId")).collect(Collectors.toList()));
            o.put("pageconfig", page);
            return o;
        });
        r.get(APP, "search/appsearch/getUserdCarCount", q -> String.valueOf(usedCars(q).size()));
        r.get(APP, "search/appsearch/searchUsedCars", CarHandlers::usedCarList);
        r.get(APP, "app/usedcar/usedCarValuationInfo", CarHandlers::valuation);
    }

    static Map<String, Object> serial(int id) {
        return Store.get("car_serials", "id", id);
    }

    static List<Map<String, Object>> serialsOf(String field, Object value) {
        return Store.where("car_serials", field, value);
    }

    /** A series no longer sold (saleState -1, 停售): left out of the chooser's lists of cars on sale. */
    static boolean onSale(Map<String, Object> s) {
        return saleState(s) == 1;
    }

    static int saleState(Map<String, Object> s) {
        return s.get("saleState") == null ? 1 : Store.num(s, "saleState");
    }

    static double dbl(Map<String, Object> r, String f) {
        Object v = r.get(f);
        return v == null ? 0 : Double.parseDouble(v.toString());
    }

    static String priceRange(Map<String, Object> s) {
        return dbl(s, "minPrice") + "-" + dbl(s, "maxPrice") + "万";
    }

    static JSONObject serialJson(Map<String, Object> s) {
        JSONObject o = Store.copy(s, "suv", "energy", "brandId", "masterId", "saleState");
        o.put("salestate", saleState(s));
        String logo = Store.str(s, "logo");
        o.put("dynamicbottomurl", logo.contains(".") ? logo.substring(0, logo.lastIndexOf('.')) + "_{0}x{1}" + logo.substring(logo.lastIndexOf('.')) : logo);
        double[] quotes = quoteRange(Store.num(s, "id"));
        o.put("dealerminprice", quotes[0]);
        o.put("dealermaxprice", quotes[1]);
        o.put("dealerPriceDesc", quoteDesc(quotes));
        o.put("coverurl", s.get("logo"));
        return o;
    }

    static Object masters(int type) {
        return Store.table("car_masters").stream().filter(m -> {
            List<Map<String, Object>> ss = serialsOf("masterId", m.get("id"));
            return type == 1 ? ss.stream().anyMatch(s -> Store.num(s, "energy") > 0)
                    : type == 2 ? ss.stream().anyMatch(s -> Store.num(s, "suv") == 1) : true;
        }).collect(Collectors.toList());
    }

    static Object brandList(int masterId, boolean onSaleOnly) {
        Store.get("car_masters", "id", masterId);
        JSONArray brands = new JSONArray();
        for (Map<String, Object> b : Store.where("car_brands", "masterId", masterId)) {
            JSONObject o = Store.copy(b, "masterId");
            o.put("carSerialList", serialsOf("brandId", b.get("id")).stream()
                    .filter(s -> !onSaleOnly || onSale(s)).map(CarHandlers::serialJson).collect(Collectors.toList()));
            brands.add(o);
        }
        JSONObject o = new JSONObject();
        o.put("brandList", brands);
        return o;
    }

    /** A series' car types, each priced at its lowest dealer quote. */
    static List<Map<String, Object>> carsOf(int serialId) {
        serial(serialId);
        return Store.where("car_types", "serialId", serialId).stream().map(CarHandlers::quoted).collect(Collectors.toList());
    }

    /** Car types by ids joined with "," or "_", each priced at its lowest dealer quote; unknown ids fail. */
    static List<Map<String, Object>> cars(String ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids.split("[,_]")) {
            if (!id.trim().isEmpty()) {
                list.add(quoted(Store.get("car_types", "carid", id.trim())));
            }
        }
        return list;
    }

    /** The lowest and the highest of a series' cars' lowest quotes (万); 0 and 0 when no dealer quotes one. */
    static double[] quoteRange(int serialId) {
        java.util.DoubleSummaryStatistics p = carsOf(serialId).stream().mapToDouble(c -> dbl(c, "dealerMinPrice")).filter(v -> v > 0).summaryStatistics();
        return p.getCount() == 0 ? new double[2] : new double[] {p.getMin(), p.getMax()};
    }

    /** A series' quoteRange as its page words it ("36.78-43.38万"); 暂无报价 when no dealer quotes it. */
    static String quoteDesc(double[] quotes) {
        return quotes[1] > 0 ? quotes[0] + "-" + quotes[1] + "万" : "暂无报价";
    }

    /** A car type as answered: its dealerMinPrice is its lowest dealer quote. */
    static Map<String, Object> quoted(Map<String, Object> car) {
        JSONObject c = Store.copy(car);
        c.put("dealerMinPrice", lowestQuote(Store.num(car, "carid")));
        return c;
    }

    static Object overview(int serialId, Req q) {
        Map<String, Object> s = serial(serialId);
        int album = Store.table("car_pic_cates").stream().mapToInt(t -> allPics(s, Store.num(t, "id")).size()).sum();
        JSONObject d = new JSONObject();
        d.put("serialId", serialId);
        d.put("serialName", s.get("showname"));
        d.put("referPrice", priceRange(s));
        d.put("dealerPrice", quoteDesc(quoteRange(serialId)));
        d.put("levelName", s.get("levelname"));
        d.put("imgUrl", s.get("logo"));
        d.put("imgCount", album);
        d.put("oilWear", s.get("oilWear"));
        // a pure electric series shows its longest range (续航里程), the others their fuel use (油耗)
        boolean electric = "纯电动".equals(energyDesc(s));
        d.put("oilFuelType", electric ? "电力" : "汽油");
        int range = maxRange(Store.where("car_types", "serialId", serialId));
        d.put("electricMustMileageconstant", electric && range > 0 ? range + "km" : "");
        d.put("saleState", saleState(s));
        d.put("urlSpell", s.get("urlspell"));
        d.put("brandId", String.valueOf(s.get("brandId")));
        d.put("country", s.get("country"));
        JSONObject pic = new JSONObject();
        pic.put("serialid", serialId);
        pic.put("coverurl", s.get("logo"));
        pic.put("imagecount", album);
        // The three series the app's strip holds: same level first, then SUV or not alike, then
        // the nearest in price.
        List<JSONObject> also = Store.table("car_serials").stream()
                .filter(o -> Store.num(o, "id") != serialId)
                .sorted(java.util.Comparator.comparing((Map<String, Object> o) -> !String.valueOf(o.get("levelid")).equals(String.valueOf(s.get("levelid"))))
                        .thenComparing(o -> Store.num(o, "suv") != Store.num(s, "suv"))
                        .thenComparingDouble(o -> Math.abs(dbl(o, "minPrice") - dbl(s, "minPrice"))))
                .limit(3).map(o -> {
                    JSONObject a = new JSONObject();
                    a.put("serialId", o.get("id"));
                    a.put("serialName", o.get("showname"));
                    a.put("minPrice", o.get("minPrice"));
                    a.put("maxPrice", o.get("maxPrice"));
                    a.put("manufacturerPriceDesc", priceRange(o));
                    a.put("imgUrl600", o.get("logo"));
                    a.put("bottomPicUrl", o.get("logo"));
                    a.put("urlspell", o.get("urlspell"));
                    return a;
                }).collect(Collectors.toList());
        JSONObject o = new JSONObject();
        o.put("car-querySumUp", d);
        o.put("car-querySumUpCars", carsOf(serialId));
        o.put("carpic-getserialInfos", Arrays.asList(pic));
        o.put("app-MoreLike", also);
        o.put("car-recommendBrokers", Store.page(DealerHandlers.brokers(String.valueOf(serialId), q.i("cityId", 0)),
                q.i("pageNum", 1), q.i("pageSize", 3)));
        return o;
    }

    /** Does serial s pass the filter key=value of the car chooser (values joined by "_")? */
    static boolean passes(Map<String, Object> s, String key, String value) {
        List<String> vs = Arrays.asList(value.split("_"));
        switch (key) {
            case "p": {
                String[] mm = value.split("-");
                double min = Double.parseDouble(mm[0]);
                double max = mm.length > 1 ? Double.parseDouble(mm[1]) : 9999;
                return dbl(s, "maxPrice") >= min && dbl(s, "minPrice") <= max;
            }
            case "l":
                // 8 (all SUVs) yields to an SUV sub-level sent with it: the SUV page joins 8 to its chips
                return vs.contains(String.valueOf(s.get("levelid")))
                        || vs.contains("8") && Store.num(s, "suv") == 1 && vs.stream().noneMatch(v -> v.matches("1[3-5]"));
            case "f":
                // 1 (all new energy) likewise yields to an energy type joined to it by the new-energy page
                return vs.contains(String.valueOf(s.get("energy"))) || vs.equals(Arrays.asList("1")) && Store.num(s, "energy") > 0;
            case "t":
                // 1 manual, 2 automatic: a series passes with one car type of that gearbox
                return Store.where("car_types", "serialId", s.get("id")).stream()
                        .anyMatch(c -> vs.contains(Store.str(c, "underPanTransMissionType").contains("手动") ? "1" : "2"));
            case "mb":
                return Arrays.asList(value.split(",")).contains(String.valueOf(s.get("masterId")));
            default:
                return true;
        }
    }

    static Object selectCars(Req q) {
        List<Map<String, Object>> list = Store.filter(Store.table("car_serials"), CarHandlers::onSale);
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            if (!e.getValue().isEmpty()) {
                list = Store.filter(list, s -> passes(s, e.getKey(), e.getValue()));
            }
        }
        int sort = q.i("s", 1);
        list.sort(sort == 3 ? Comparator.comparingDouble(s -> dbl(s, "minPrice"))
                : sort == 4 ? Comparator.comparingDouble((Map<String, Object> s) -> dbl(s, "minPrice")).reversed()
                : Comparator.comparingInt((Map<String, Object> s) -> Store.num(s, "salenum")).reversed());
        int cars = 0;
        JSONArray data = new JSONArray();
        for (Map<String, Object> s : list) {
            List<Map<String, Object>> cs = Store.where("car_types", "serialId", s.get("id"));
            cars += cs.size();
            JSONObject o = new JSONObject();
            o.put("id", s.get("id"));
            o.put("showname", s.get("showname"));
            o.put("imgurl", s.get("logo"));
            o.put("minprice", s.get("minPrice"));
            o.put("maxprice", s.get("maxPrice"));
            double[] quotes = quoteRange(Store.num(s, "id"));
            o.put("dealerminprice", quotes[0]);
            o.put("dealermaxprice", quotes[1]);
            o.put("urlspell", s.get("urlspell"));
            o.put("carnum", cs.size());
            o.put("caridlist", cs.stream().map(c -> String.valueOf(c.get("carid"))).collect(Collectors.joining(",")));
            data.add(o);
        }
        JSONObject o = new JSONObject();
        o.put("CarNumber", cars);
        o.put("SerialCount", list.size());
        o.put("DataList", Store.page(data, q.i("page", 0) + 1, 20));
        return o;
    }

    /** A series' new-energy type in words: 纯电动 (energy 16), 插电混动 (128), else empty. */
    static String energyDesc(Map<String, Object> s) {
        return Store.num(s, "energy") == 16 ? "纯电动" : Store.num(s, "energy") == 128 ? "插电混动" : "";
    }

    /** The longest electric range (km) of these cars; 0 when none has one. */
    static int maxRange(List<Map<String, Object>> cars) {
        return cars.stream().mapToInt(c -> Store.num(c, "electricMustMileageconstant")).max().orElse(0);
    }

    /** Series grouped under their brand's initial, for the 新能源 and SUV pages. */
    static Object grouped(String field) {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        List<Map<String, Object>> masters = new ArrayList<>(Store.table("car_masters"));
        masters.sort(Comparator.comparing(m -> Store.str(m, "initial")));
        for (Map<String, Object> m : masters) {
            for (Map<String, Object> s : serialsOf("masterId", m.get("id"))) {
                if (Store.num(s, field) == 0 || !onSale(s)) {
                    continue;
                }
                JSONObject o = new JSONObject();
                o.put("serialId", s.get("id"));
                o.put("serialName", s.get("showname"));
                o.put("serialImage", s.get("logo"));
                o.put("minPrice", s.get("minPrice"));
                o.put("maxPrice", s.get("maxPrice"));
                double[] quotes = quoteRange(Store.num(s, "id"));
                o.put("dealerMinPrice", quotes[0]);
                o.put("dealerMaxPrice", quotes[1]);
                o.put("dealerPriceDesc", quoteDesc(quotes));
                o.put("initial", m.get("initial"));
                o.put("urlSpell", s.get("urlspell"));
                o.put("newEnergyType", Store.num(s, "energy") > 0 ? 1 : 0);
                o.put("newEnergyTypeDesc", energyDesc(s));
                List<Map<String, Object>> cars = Store.where("car_types", "serialId", s.get("id"));
                // the longest electric range (km) of the series' cars; none leaves the row's 暂无
                int range = maxRange(cars);
                o.put("maxElectricMustMileageconstant", range > 0 ? String.valueOf(range) : "");
                o.put("count", String.valueOf(cars.size()));
                groups.computeIfAbsent(Store.str(m, "initial"), k -> new JSONArray()).add(o);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject g = new JSONObject();
            g.put("key", e.getKey());
            g.put("list", e.getValue());
            list.add(g);
        }
        return list;
    }

    static JSONObject dealerJson(Map<String, Object> d) {
        return Store.copy(d, "serialIds");
    }

    /** The dealer quoting a car lowest of all dealers selling it (the asked city's at an equal price); null when none sells it. */
    static Map<String, Object> cheapestDealer(int carId, int cityId) {
        Map<String, Object> at = null;
        double low = 0;
        for (Map<String, Object> d : Store.filter(Store.table("dealers"), d -> DealerHandlers.serves(d, String.valueOf(carId)))) {
            double price = DealerHandlers.priced(d, carId, 0).getDoubleValue("price");
            if (at == null || price < low || price == low && Store.num(d, "cityid") == cityId) {
                at = d;
                low = price;
            }
        }
        return at;
    }

    /**
     * A car's price wherever the app shows one (car page header, favourites, compare sheet): the
     * lowest dealer quote (万), 0 when no dealer sells it.
     */
    static double lowestQuote(int carId) {
        Map<String, Object> d = cheapestDealer(carId, 0);
        return d == null ? 0 : DealerHandlers.priced(d, carId, 0).getDoubleValue("price");
    }

    /**
     * The car page's header (carMoreInfo of the dealer list asked with a carid); null for other cars.
     * Its price is the car's lowest quote, its city that dealer's (the asked city's at an equal price).
     */
    static JSONObject carHead(int carId, int cityId) {
        Map<String, Object> car = Store.find("car_types", "carid", carId);
        if (car == null) {
            return null;
        }
        Map<String, Object> at = cheapestDealer(carId, cityId);
        double low = at == null ? 0 : DealerHandlers.priced(at, carId, 0).getDoubleValue("price");
        Map<String, Object> city = at == null ? null : Store.find("cities", "cityid", at.get("cityid"));
        JSONObject head = new JSONObject();
        head.put("carId", carId);
        head.put("carName", car.get("name"));
        head.put("carYear", car.get("carYear"));
        head.put("serialName", car.get("serialName"));
        head.put("cityName", city == null ? "" : city.get("cityname"));
        head.put("imgUrl", car.get("img"));
        head.put("referPrice", car.get("referPrice"));
        head.put("minPriceShow", at != null ? low + "万" : "暂无报价");
        return head;
    }

    static JSONObject promoteJson(Map<String, Object> p) {
        Map<String, Object> car = Store.get("car_types", "carid", p.get("car_id"));
        Map<String, Object> d = Store.get("dealers", "dealerId", p.get("dealer_id"));
        Map<String, Object> s = serial(Store.num(car, "serialId"));
        double refer = dbl(car, "referPrice");
        double cut = dbl(p, "favorable_price");
        JSONObject o = Store.copy(p, "id", "cityId");
        o.put("carname", car.get("name"));
        o.put("caryear", car.get("carYear"));
        o.put("serialname", s.get("showname"));
        o.put("serialimg", s.get("logo"));
        o.put("refer_price", refer);
        o.put("favorabled_price", Math.round((refer - cut) * 100) / 100.0);
        o.put("discount", Math.round(cut * 1000 / refer) / 10.0);
        o.put("dealer_shot_name", d.get("shortName"));
        o.put("servicephone", d.get("servicephone"));
        o.put("sale_area", "");
        o.put("business_model_id", d.get("modelId"));
        o.put("news_title", s.get("showname") + "限时优惠" + cut + "万");
        return o;
    }

    /** Price cuts of a city, by car, series, price band or level; sort 1 biggest cut, 2/3 price. */
    static Object promotes(Req q) {
        int carId = q.i("carId", 0);
        int serialId = q.i("serialId", 0);
        int cityId = q.i("cityId", 0);
        double low = q.d("lowPrice", 0);
        double high = q.d("highPrice", 0);
        int level = q.i("levelId", 0);
        List<JSONObject> list = Store.filter(Store.table("car_promotes"), p ->
                (cityId <= 0 || Store.num(p, "cityId") == cityId)
                        && (carId <= 0 || Store.num(p, "car_id") == carId)
                        && (serialId <= 0 || Store.num(p, "serial_id") == serialId)
                        // the filter's SUV is level 8, the series' SUV levels 13-15
                        && (level <= 0 || level == (Store.num(serial(Store.num(p, "serial_id")), "suv") == 1 ? 8
                                : Store.num(serial(Store.num(p, "serial_id")), "levelid"))))
                .stream().map(CarHandlers::promoteJson)
                .filter(o -> (low <= 0 || o.getDoubleValue("favorabled_price") >= low)
                        && (high <= 0 || o.getDoubleValue("favorabled_price") <= high))
                .collect(Collectors.toList());
        int sort = q.i("sort", 1);
        list.sort(sort == 2 ? Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("favorabled_price")).reversed()
                : sort == 3 ? Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("favorabled_price"))
                : Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("favorable_price")).reversed());
        JSONObject o = new JSONObject();
        o.put("allcount", list.size());
        o.put("list", Store.page(list, q.i("pageIndex", 1), q.i("pageSize", 20)));
        return o;
    }

    static Object promoteDetail(Req q) {
        Map<String, Object> d = Store.get("dealers", "dealerId", q.i("dealerid", 0));
        int serialId = q.i("serialid", 0);
        Map<String, Object> s = serial(serialId);
        JSONArray news = new JSONArray();
        for (Map<String, Object> p : Store.where("car_promotes", "dealer_id", d.get("dealerId"))) {
            if (Store.num(p, "serial_id") == serialId) {
                JSONObject pj = promoteJson(p);
                JSONObject n = new JSONObject();
                n.put("carid", p.get("car_id"));
                n.put("carname", pj.get("carname"));
                n.put("referprice", pj.get("refer_price"));
                n.put("favorabledprice", pj.get("favorabled_price"));
                n.put("favorableprice", p.get("favorable_price"));
                news.add(n);
            }
        }
        JSONObject dn = new JSONObject();
        dn.put("newslist", news);
        JSONObject pic = new JSONObject();
        pic.put("dynamicimgurl", s.get("logo"));
        JSONObject share = new JSONObject();
        share.put("sharetitle", d.get("shortName") + " " + s.get("showname") + "降价");
        share.put("summary", s.get("showname") + "限时优惠");
        share.put("sharelink", "http://h5.carhub.example/jiangjia/" + d.get("dealerId"));
        share.put("sharelogo", s.get("logo"));
        share.put("weibosharetitle", share.get("sharetitle"));
        JSONObject o = new JSONObject();
        o.put("dealerinfo", dealerJson(d));
        o.put("dealernews", dn);
        o.put("picinfo", pic);
        o.put("shareInfo", share);
        return o;
    }

    /**
     * Purchase tax and subsidies of a car type (the id of the path; a series id gives its first
     * car) in a city: new-energy cars are free of tax ("免征", factor 0) and get the national subsidy
     * (answered in 万) and the city's local one (table car_local_subsidies; 元, both stored in 元);
     * 1.6L and below pay half ("减半", 0.5).
     */
    static Object tax(int id, int cityId) {
        Map<String, Object> car = Store.find("car_types", "carid", id);
        if (car == null) {
            car = carsOf(id).get(0);
        }
        boolean ev = Store.num(car, "fuelType") == 2;
        String ex = Store.str(car, "engineExhaustForFloat");
        double exhaust = ex.isEmpty() ? 0 : Double.parseDouble(ex);
        JSONObject o = new JSONObject();
        o.put("engineExhaust", exhaust);
        o.put("fuleType", car.get("fuelType"));
        o.put("nationSubsidyNum", ev ? String.valueOf(dbl(car, "countrySubsidy") / 10000) : "");
        Map<String, Object> local = Store.filter(Store.where("car_local_subsidies", "carid", car.get("carid")),
                l -> Store.num(l, "cityid") == cityId).stream().findFirst().orElse(null);
        o.put("localSubsidyNum", local == null ? 0 : dbl(local, "localSubsidy"));
        o.put("freeTaxNum", ev ? 0 : exhaust <= 1.6 ? 0.5 : 1);
        o.put("freeTax", ev ? "免征" : exhaust <= 1.6 ? "减半" : "无");
        return o;
    }

    static Object params(String ids) {
        JSONArray list = new JSONArray();
        for (Map<String, Object> c : cars(ids)) {
            JSONObject p = new JSONObject();
            p.put("CarReferPrice", c.get("referPrice"));
            p.put("Car_Level", c.get("level"));
            p.put("Engine_ExhaustForFloat", c.get("engineExhaustForFloat"));
            p.put("Engine_AddPressType", c.get("engineAddPressType"));
            p.put("UnderPan_TransmissionType", c.get("underPanTransMissionType"));
            p.put("OutSet_Length", c.get("length"));
            p.put("OutSet_Width", c.get("width"));
            p.put("OutSet_Height", c.get("height"));
            p.put("OutSet_WheelBase", c.get("wheelBase"));
            p.put("Perf_SeatNum", c.get("seats"));
            JSONObject o = new JSONObject();
            o.put("CarID", c.get("carid"));
            o.put("imgUrl", c.get("img"));
            o.put("year", c.get("carYear"));
            o.put("param", p.toJSONString());
            list.add(o);
        }
        return list;
    }

    /** Pictures of a series per category: one per car type and colour, priced at the car's lowest dealer quote. */
    static List<JSONObject> allPics(Map<String, Object> s, int categoryId) {
        List<JSONObject> list = new ArrayList<>();
        List<Map<String, Object>> colors = Store.where("car_colors", "serialId", s.get("id"));
        JSONArray wg = colors.isEmpty() ? new JSONArray() : (JSONArray) JSON.toJSON(colors.get(0).get("wgColors"));
        for (Map<String, Object> c : carsOf(Store.num(s, "id"))) {
            for (int i = 0; i < Math.max(wg.size(), 1); i++) {
                JSONObject p = new JSONObject();
                int imgId = Store.num(c, "carid") * 100 + categoryId * 10 + i;
                p.put("imgId", imgId);
                p.put("carId", c.get("carid"));
                p.put("carName", c.get("name"));
                p.put("carYear", c.get("carYear"));
                p.put("wgId", wg.isEmpty() ? 0 : wg.getJSONObject(i).get("id"));
                p.put("serialName", s.get("showname"));
                // no dealer quote: empty, which the picture page shows as 暂无报价
                p.put("dealerPriceDesc", dbl(c, "dealerMinPrice") > 0 ? c.get("dealerMinPrice") + "万起" : "");
                p.put("imgUrl", "http://img1.cdn.example/pic/" + imgId + ".jpg");
                p.put("dynamicImgUrl", "http://img1.cdn.example/pic/" + imgId + "_{0}x{1}.jpg");
                list.add(p);
            }
        }
        return list;
    }

    static Object picTypes(Map<String, Object> s) {
        List<JSONObject> list = new ArrayList<>();
        for (Map<String, Object> t : Store.table("car_pic_cates")) {
            JSONObject o = Store.copy(t);
            o.put("picCount", allPics(s, Store.num(t, "id")).size());
            list.add(o);
        }
        return list;
    }

    static Object pics(Req q) {
        Map<String, Object> s = serial(q.i("serialId", 0));
        int carId = q.i("carId", 0);
        int year = q.i("carYear", 0);
        int wg = q.i("wgId", 0);
        List<JSONObject> list = allPics(s, q.i("categoryId", 0)).stream()
                .filter(p -> (carId <= 0 || p.getIntValue("carId") == carId)
                        && (wg <= 0 || p.getIntValue("wgId") == wg && p.getIntValue("carYear") == year))
                .collect(Collectors.toList());
        int size = Math.max(q.i("pageSize", 200), 1);
        JSONObject page = new JSONObject();
        page.put("totalPage", Store.pages(list, size));
        JSONObject o = new JSONObject();
        o.put("data", Store.page(list, q.i("pageNow", 1), size));
        o.put("page", page);
        return o;
    }

    static Object styles(Map<String, Object> s) {
        Map<Integer, Map<String, JSONArray>> years = new LinkedHashMap<>();
        List<JSONObject> pics = allPics(s, 1);
        for (Map<String, Object> c : carsOf(Store.num(s, "id"))) {
            String key = c.get("engineExhaustForFloat") + " " + c.get("engineAddPressType");
            JSONObject st = new JSONObject();
            st.put("id", c.get("carid"));
            st.put("name", c.get("name"));
            st.put("carYear", String.valueOf(c.get("carYear")));
            st.put("carStyleKey", key);
            st.put("referPrice", c.get("referPrice"));
            st.put("dealerMinPrice", c.get("dealerMinPrice"));
            st.put("picCount", pics.stream().filter(p -> p.getIntValue("carId") == Store.num(c, "carid")).count());
            st.put("saleState", 1);
            years.computeIfAbsent(Store.num(c, "carYear"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(key, k -> new JSONArray()).add(st);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Map<String, JSONArray>> y : years.entrySet()) {
            JSONArray keys = new JSONArray();
            for (Map.Entry<String, JSONArray> k : y.getValue().entrySet()) {
                JSONObject ko = new JSONObject();
                ko.put("carStyleKey", k.getKey());
                ko.put("carStyles", k.getValue());
                keys.add(ko);
            }
            JSONObject o = new JSONObject();
            o.put("carYear", y.getKey());
            o.put("carStyleKeyApps", keys);
            list.add(o);
        }
        return list;
    }

    private static final Map<String, String> LEVELS = new LinkedHashMap<>();

    static {
        LEVELS.put("weixingche", "微型车");
        LEVELS.put("xiaoxingche", "小型车");
        LEVELS.put("jincouxingche", "紧凑型车");
        LEVELS.put("zhongxingche", "中型车");
        LEVELS.put("zhongdaxingche", "中大型车");
        LEVELS.put("mpv", "MPV");
    }

    /** The latest month (yyyyMM) of the sales table. */
    static String latestMonth() {
        return Store.table("car_sales").stream().map(r -> Store.str(r, "month")).max(Comparator.naturalOrder()).orElse("");
    }

    /** Series of a level (its pinyin key, or suv) by their sales in statmonth (the latest when empty), 10 a page. */
    static Object salesRank(Req q) {
        String level = q.s("carlevel", "");
        List<JSONObject> list = new ArrayList<>();
        for (Map<String, Object> r : Store.where("car_sales", "month", q.s("statmonth", latestMonth()))) {
            Map<String, Object> s = Store.find("car_serials", "id", r.get("serialId"));
            if (s != null && (level.equals("suv") ? Store.num(s, "suv") == 1 : Store.str(s, "levelname").equals(LEVELS.get(level)))) {
                JSONObject o = serialJson(s);
                o.put("salenum", r.get("salenum"));
                list.add(o);
            }
        }
        list.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("salenum")).reversed());
        int page = Math.max(q.i("pageno", 1), 1);
        JSONObject o = new JSONObject();
        o.put("indexPage", page);
        o.put("data", Store.page(list, page, 10));
        return o;
    }

    /** Series launched since December 2024 in a price band (万), newest first, count (10) a page. */
    static Object newCars(Req q) {
        double min = q.d("minPrice", 0);
        double max = q.d("maxPrice", 0) > 0 ? q.d("maxPrice", 0) : 9999;
        List<Map<String, Object>> list = Store.filter(Store.table("car_serials"), s ->
                dbl(s, "minPrice") >= min && dbl(s, "minPrice") < max
                        && Long.parseLong(String.valueOf(s.get("marketTime"))) >= 1733011200000L);
        list.sort(Comparator.comparingLong((Map<String, Object> s) -> Long.parseLong(String.valueOf(s.get("marketTime")))).reversed());
        JSONObject o = new JSONObject();
        o.put("data", Store.page(list, Math.max(q.i("indexPage", 1), 1), q.i("count", 10)).stream()
                .map(CarHandlers::serialJson).collect(Collectors.toList()));
        return o;
    }

    /** Articles about a series, newest first, pageSize a page. */
    static Object serialNews(Req q) {
        serial(q.i("serialId", 0));
        List<Map<String, Object>> list = new ArrayList<>(Store.where("car_news", "serialId", q.s("serialId", "")));
        list.sort(Comparator.comparingLong((Map<String, Object> n) -> Long.parseLong(String.valueOf(n.get("publishtime")))).reversed());
        int size = Math.max(q.i("pageSize", 20), 1);
        JSONObject page = new JSONObject();
        page.put("totalpage", Store.pages(list, size));
        JSONObject o = new JSONObject();
        o.put("newsList", Store.page(list, q.i("pageNo", 1), size));
        o.put("pageConfig", page);
        return o;
    }

    static List<Map<String, Object>> usedCars(Req q) {
        int province = q.i("provinceId", 0);
        double min = q.d("minPrice", 0);
        double max = q.d("maxPrice", 9999);
        String level = q.s("levelName", "");
        String gear = q.s("gearBox", "");
        double miles = q.d("milage", 9999);
        String countries = q.s("countryName", "");
        String exhausts = q.s("displacement", "");
        String emissions = q.s("emissionVal", "");
        // the age in years: startDate the most (0 none), endDate the least
        long now = System.currentTimeMillis();
        long oldest = q.i("startDate", 0) > 0 ? ago(q.i("startDate", 0)) : Long.MIN_VALUE;
        long newest = q.i("endDate", 0) > 0 ? ago(q.i("endDate", 0)) : now;
        return Store.filter(Store.table("car_usedcars"), u ->
                (province <= 0 || Store.num(u, "provinceId") == province)
                        && (q.i("brandId", 0) <= 0 || Store.num(u, "masterId") == q.i("brandId", 0))
                        && (q.i("serialId", 0) <= 0 || Store.num(u, "serialId") == q.i("serialId", 0))
                        && (q.i("carId", 0) <= 0 || Store.num(u, "carId") == q.i("carId", 0))
                        && dbl(u, "retailPrice") >= min && dbl(u, "retailPrice") <= max
                        && (level.isEmpty() || Arrays.asList(level.split(",")).contains(Store.str(u, "levelName")))
                        && (gear.isEmpty() || gear.contains(Store.str(u, "gearBox")))
                        && dbl(u, "miles") <= miles
                        && (countries.isEmpty() || Arrays.asList(countries.split(",")).contains(Store.str(serial(Store.num(u, "serialId")), "country")))
                        && (emissions.isEmpty() || Arrays.asList(emissions.split(",")).contains(Store.str(u, "emissionVal")))
                        && (exhausts.isEmpty() || inRanges(Store.str(Store.get("car_types", "carid", u.get("carId")), "engineExhaustForFloat"), exhausts))
                        && Long.parseLong(Store.str(u, "plateDate")) >= oldest && Long.parseLong(Store.str(u, "plateDate")) <= newest);
    }

    /** The time (ms) this many years before today. */
    static long ago(int years) {
        return java.time.LocalDate.now().minusYears(years).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Is an engine's exhaust (L; empty for an electric car) in one of the ranges "lo_hi,lo_hi"? */
    static boolean inRanges(String exhaust, String ranges) {
        if (exhaust.isEmpty()) {
            return false;
        }
        double ex = Double.parseDouble(exhaust);
        return Arrays.stream(ranges.split(",")).map(r -> r.split("_"))
                .anyMatch(r -> ex >= Double.parseDouble(r[0]) && ex <= Double.parseDouble(r[1]));
    }

    /**
     * Used cars of the province: the city's first (scope 1), then nearby (scope 2); in each, by
     * sortType (2 price, 3 registration, 4 miles), orderType 2 descending; sortType 1 (最新发布)
     * puts the latest listing first.
     */
    static Object usedCarList(Req q) {
        int cityId = q.i("cityId", 0);
        String key = new String[]{"id", "id", "retailPrice", "plateDate", "miles"}[Math.min(Math.max(q.i("sortType", 0), 0), 4)];
        Comparator<JSONObject> by = Comparator.comparingDouble(o -> o.getDoubleValue(key));
        List<JSONObject> list = usedCars(q).stream().map(u -> {
            JSONObject o = Store.copy(u);
            o.put("scope", Store.num(u, "cityId") == cityId ? 1 : 2);
            return o;
        }).sorted(Comparator.comparingInt((JSONObject o) -> o.getIntValue("scope"))
                .thenComparing(q.i("orderType", 1) == 2 || q.i("sortType", 0) == 1 ? by.reversed() : by)).collect(Collectors.toList());
        int size = Math.max(q.i("pageSize", 20), 1);
        JSONObject page = new JSONObject();
        page.put("pageNum", q.i("pageNum", 1));
        page.put("pages", Store.pages(list, size));
        page.put("total", list.size());
        JSONObject o = new JSONObject();
        o.put("pageInfo", page.toJSONString());
        o.put("usedCars", Store.page(list, q.i("pageNum", 1), size));
        return o;
    }

    /**
     * A used car's value: the new price less 10% a year of age (full years from the registration
     * month to today) and 2% per 10,000 km, at least 10%; retail and purchase prices for good,
     * normal and bad condition.
     */
    static Object valuation(Req q) {
        Map<String, Object> car = Store.get("car_types", "carid", q.i("carId", 0));
        String reg = q.s("regdate", "");
        if (!reg.matches("\\d{4}-\\d{1,2}.*")) {
            throw new StubServer.Fail(3, "请选择上牌时间");
        }
        String[] ym = reg.split("\\D");
        java.time.LocalDate today = java.time.LocalDate.now();
        int years = Math.max((today.getYear() * 12 + today.getMonthValue() - Integer.parseInt(ym[0]) * 12 - Integer.parseInt(ym[1])) / 12, 0);
        double miles = q.d("miles", 0);
        double price = dbl(car, "referPrice");
        double rate = Math.max(1 - 0.1 * years - 0.02 * miles, 0.1);
        double good = price * rate;
        Map<String, Object> city = Store.find("cities", "cityid", q.i("cityId", 0));
        JSONObject o = new JSONObject();
        o.put("carid", car.get("carid"));
        o.put("newcarname", car.get("serialName") + " " + car.get("carYear") + "款 " + car.get("name"));
        o.put("newcarprice", String.valueOf(price));
        o.put("cityid", q.i("cityId", 0));
        o.put("cityname", city == null ? "" : city.get("cityname"));
        o.put("provinceid", q.i("provinceId", 0));
        o.put("registerdate", reg);
        o.put("miles", miles);
        o.put("bottompicurl", car.get("img"));
        o.put("goodretialprice", fmt(good));
        o.put("normalretialprice", fmt(good * 0.95));
        o.put("badretialprice", fmt(good * 0.88));
        o.put("goodpurchaseprice", fmt(good * 0.9));
        o.put("normalpurchaseprice", fmt(good * 0.85));
        o.put("badpurchaseprice", fmt(good * 0.8));
        return o;
    }

    static String fmt(double v) {
        return String.format("%.2f", v);
    }
}
