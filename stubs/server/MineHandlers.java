package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubServer.APP;

/**
 * Stand-in endpoints of Mine: car beans, coupons, daily sign-in and points tasks, the points
 * mall's login address, favourites (add, check, cancel, lists) and feedback with its unread
 * replies. Data: data/mine.json (joined with the car and dealer tables for favourites).
 */
public class MineHandlers implements StubServer.Part {

    private static final int SIGN_POINTS = 5;
    private static final int FAV_PAGE = 10;

    @Override
    public void register(StubServer.Routes r) {
        r.get(APP, "xycoin/coin/account/getAccountByUser", q -> {
            Map<String, Object> b = Store.find("beans", "user_id", user(q.s("token")).get("user_id"));
            return b == null ? "0" : Store.str(b, "balance");
        });
        r.get(APP, "xycoin/coin/coupon/findCouponByUser", q -> Store.where("tickets", "user_id", user(q.s("token")).get("user_id")));
        r.get(APP, "app/daquanbiSign", MineHandlers::sign);
        r.get(APP, "app/daquanbiStrategy", q -> tasks(Store.get("users", "user_id", q.s("uid", ""))));
        r.get(APP, "points/duiba/auto_login", q -> {
            JSONObject o = new JSONObject();
            o.put("autoLoginUrl", Req.url(StubServer.ASK, "h5/duiba/mall?uid=" + user(q.s("token")).get("user_id")));
            return o;
        });
        r.get(StubServer.ASK, "h5/duiba/mall", q -> mall(Store.get("users", "user_id", q.s("uid", ""))));

        r.get(APP, "user/favorite/addapi", q -> {
            String uid = Store.str(user(q.s("token")), "user_id");
            String type = q.s("favoritetype", "");
            if (favorite(uid, type, q.s("object_id", "")) == null) {
                JSONObject f = new JSONObject(true);
                f.put("user_id", uid);
                f.put("favoritetype", type);
                f.put("object_id", q.s("object_id", ""));
                f.put("time", System.currentTimeMillis());
                Store.insert("user_favorites", null, f);
            }
            return "1";
        });
        r.get(APP, "user/favorite/isfavoriteapi/{type}/{token}/{id}", q ->
                favorite(Store.str(user(q.var("token")), "user_id"), q.var("type"), q.var("id")) != null ? "1" : "0");
        r.get(APP, "user/favorite/cancelbyobjectapi/{type}/{token}/{id}", q -> {
            Map<String, Object> f = favorite(Store.str(user(q.var("token")), "user_id"), q.var("type"), q.var("id"));
            if (f == null) {
                throw new StubServer.Fail(12, "未收藏");
            }
            Store.table("user_favorites").remove(f);
            return "1";
        });
        r.get(APP, "user/favorite/isfavoritemoreapi/{type}/{token}/{ids}", q -> {
            String uid = Store.str(user(q.var("token")), "user_id");
            JSONArray out = new JSONArray();
            for (String id : q.var("ids").split(",")) {
                JSONObject o = new JSONObject();
                o.put("objectid", id);
                o.put("counts", favorite(uid, q.var("type"), id) != null ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        r.get(APP, "user/favorite/carserialapi/{token}/{page}", q -> favorites(q, "2", "car_serials", "id", MineHandlers::serial));
        r.get(APP, "user/favorite/carparamapi/{token}/{page}", q -> favorites(q, "1", "car_types", "carid", MineHandlers::carType));
        r.get(APP, "user/favorite/dealerapi/{token}/{page}", q -> favorites(q, "3", "dealers", "dealerId", MineHandlers::dealer));
        r.get(APP, "user/favorite/usedcarapi/{token}/{page}", q -> favorites(q, "6", "car_usedcars", "id", MineHandlers::usedCar));

        r.post(APP, "comment/feedback/addFeedback", q -> {
            if (q.s("content", "").trim().isEmpty() && q.s("imageurl", "").isEmpty()) {
                throw new StubServer.Fail(13, "请输入问题");
            }
            // The text and the uploaded picture (imageurl) are one message each.
            for (String pic : new String[]{q.s("content", "").trim().isEmpty() ? null : "", q.s("imageurl", "").isEmpty() ? null : q.s("imageurl")}) {
                if (pic == null) {
                    continue;
                }
                JSONObject m = new JSONObject(true);
                m.put("deviceId", q.s("deviceId", ""));
                m.put("isPic", !pic.isEmpty());
                m.put("content", pic.isEmpty() ? q.s("content") : pic);
                m.put("dateTime", System.currentTimeMillis());
                m.put("dataType", 1);
                m.put("read", true);
                Store.insert("feedbacks", "id", m);
            }
            return "1";
        });
        r.get(APP, "comment/feedback/myFeedback", q -> Store.where("feedbacks", "deviceId", q.s("deviceId", "-")));
        r.get(APP, "comment/feedback/checkRead", q ->
                Store.filter(Store.where("feedbacks", "deviceId", q.s("deviceId", "-")), m -> !Boolean.TRUE.equals(m.get("read"))).isEmpty() ? "0" : "1");
        r.get(APP, "comment/feedback/updateMessage", q -> {
            for (Map<String, Object> m : Store.where("feedbacks", "deviceId", q.s("deviceId", "-"))) {
                m.put("read", true);
            }
            return "1";
        });
    }

    static Map<String, Object> user(String token) {
        return UserHandlers.byToken(token);
    }

    static Map<String, Object> favorite(String uid, String type, String objectId) {
        for (Map<String, Object> f : Store.where("user_favorites", "user_id", uid)) {
            if (type.equals(Store.str(f, "favoritetype")) && objectId.equals(Store.str(f, "object_id"))) {
                return f;
            }
        }
        return null;
    }

    /** Signs today in: the streak grows by one (a week at most), the points by SIGN_POINTS. */
    private static Object sign(Req q) {
        Map<String, Object> u = Store.get("users", "user_id", q.s("uid", ""));
        Map<String, Object> coin = (Map<String, Object>) u.get("userDaquan");
        if (Store.num(coin, "sign") != 1) {
            throw new StubServer.Fail(11, "今天已经签到过了");
        }
        coin.put("sign", 0);
        coin.put("increase", Store.num(coin, "increase") % 7 + 1);
        coin.put("sum", Store.num(coin, "sum") + SIGN_POINTS);
        return "1";
    }

    /** The task groups; the sign-in task is complete once today's sign-in is done. */
    private static Object tasks(Map<String, Object> u) {
        boolean signed = Store.num((Map<String, Object>) u.get("userDaquan"), "sign") != 1;
        JSONArray groups = new JSONArray();
        for (Map<String, Object> g : Store.table("coin_tasks")) {
            JSONObject o = Store.copy(g);
            JSONArray list = new JSONArray();
            for (Object t : (List<?>) g.get("list")) {
                JSONObject task = Store.copy((Map<String, Object>) t);
                if ("sign".equals(task.getString("key"))) {
                    task.put("complete", signed ? 1 : 0);
                }
                list.add(task);
            }
            o.put("list", list);
            groups.add(o);
        }
        return groups;
    }

    /** The points mall as its page: the user's points and the goods (table mall_goods) they can pay for. */
    private static Object mall(Map<String, Object> u) {
        int points = Store.num((Map<String, Object>) u.get("userDaquan"), "sum");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>积分商城</title></head><body>");
        b.append("<h1>积分商城</h1><p>").append(Store.str(u, "nick_name")).append(" 的积分：").append(points).append("</p><ul>");
        for (Map<String, Object> g : Store.table("mall_goods")) {
            b.append("<li>").append(Store.str(g, "name")).append(" ").append(Store.num(g, "points")).append("积分")
                    .append(Store.num(g, "points") <= points ? " <a href=\"#\">兑换</a>" : " 积分不足").append("</li>");
        }
        return new StubServer.Raw("text/html;charset=utf-8", b.append("</ul></body></html>").toString());
    }

    interface Shape {
        JSONObject of(Map<String, Object> rec);
    }

    private static Object favorites(Req q, String type, String table, String idField, Shape shape) {
        String uid = Store.str(user(q.var("token")), "user_id");
        List<Map<String, Object>> favs = new ArrayList<>();
        for (Map<String, Object> f : Store.where("user_favorites", "user_id", uid)) {
            if (type.equals(Store.str(f, "favoritetype"))) {
                favs.add(0, f);
            }
        }
        JSONArray data = new JSONArray();
        for (Map<String, Object> f : Store.page(favs, Req.toInt(q.var("page"), 1), FAV_PAGE)) {
            Map<String, Object> rec = Store.find(table, idField, Store.str(f, "object_id"));
            if (rec != null) {
                data.add(shape.of(rec));
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("count", favs.size());
        o.put("pages", Store.pages(favs, FAV_PAGE));
        o.put("data", data);
        return o;
    }

    private static JSONObject serial(Map<String, Object> s) {
        JSONObject o = new JSONObject(true);
        o.put("serial_id", s.get("id"));
        o.put("serialname", s.get("showname"));
        o.put("serialcover", s.get("logo"));
        o.put("serialspell", s.get("urlspell"));
        double[] quotes = CarHandlers.quoteRange(Store.num(s, "id"));
        o.put("dealerminprice", quotes[0]);
        o.put("dealermaxprice", quotes[1]);
        Map<String, Object> car = Store.find("car_types", "serialId", s.get("id"));
        o.put("default_car_id", car == null ? 0 : car.get("carid"));
        return o;
    }

    private static JSONObject carType(Map<String, Object> c) {
        JSONObject o = new JSONObject(true);
        o.put("car_id", c.get("carid"));
        o.put("carname", c.get("name"));
        o.put("carcover", c.get("img"));
        o.put("caryear", c.get("carYear"));
        o.put("serialname", c.get("serialName"));
        Map<String, Object> master = Store.find("car_masters", "id", c.get("masterId"));
        o.put("brandname", master == null ? "" : master.get("name"));
        o.put("dealerminprice", CarHandlers.lowestQuote(Store.num(c, "carid")));
        return o;
    }

    private static JSONObject dealer(Map<String, Object> d) {
        JSONObject o = new JSONObject(true);
        o.put("dealer_id", d.get("dealerId"));
        o.put("dealername", d.get("shortName"));
        o.put("dealeraddress", d.get("address"));
        o.put("dealerurl", "");
        o.put("masterBrandLogo", d.get("masterBrandLogo"));
        o.put("modelname", d.get("modelName"));
        return o;
    }

    private static JSONObject usedCar(Map<String, Object> c) {
        JSONObject o = new JSONObject(true);
        o.put("usedCarId", c.get("id"));
        o.put("carId", c.get("carId"));
        o.put("carName", c.get("name"));
        o.put("cityId", c.get("cityId"));
        o.put("cityName", c.get("cityName"));
        o.put("imgUrl", c.get("picUrl"));
        o.put("retailPrice", c.get("retailPrice"));
        o.put("milage", c.get("miles"));
        o.put("serialId", c.get("serialId"));
        o.put("saleState", 1);
        return o;
    }
}
