package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static server.StubServer.APP;
import static server.StubServer.CFG;
import static server.StubServer.LOG;

/**
 * Stand-in endpoints of the app's start: configs, blocks, ads, toast ad, push serials,
 * IM token, the enquiry upload that OrderManager resends, and XEvent's statistics (log host).
 * Data: data/start.json.
 */
public class StartHandlers implements StubServer.Part {

    @Override
    public void register(StubServer.Routes r) {
        r.get(CFG, "api/qcdq/config/getconfigs", q -> {
            List<String> types = Arrays.asList(q.s("types", "").split(","));
            List<JSONObject> out = new ArrayList<>();
            for (Map<String, Object> c : Store.table("configs")) {
                if (types.contains(Store.str(c, "type"))) {
                    JSONObject o = Store.copy(c);
                    o.put("json", Store.str(c, "json"));
                    out.add(o);
                }
            }
            return out;
        });
        r.get(APP, "news/piece_content_app", q -> {
            List<String> names = Arrays.asList(q.s("names", "").split(","));
            List<JSONObject> out = new ArrayList<>();
            for (Map<String, Object> b : Store.table("blocks")) {
                if (names.contains(Store.str(b, "piece_key"))) {
                    JSONObject o = Store.copy(b);
                    o.put("piece_value", Store.str(b, "piece_value"));
                    out.add(o);
                }
            }
            return out;
        });
        r.get(CFG, "api/qcdq/ad/getads", q -> {
            String city = q.s("city_id", "");
            JSONObject byType = new JSONObject(true);
            for (Map<String, Object> a : Store.table("ads")) {
                if (a.get("cityIds") != null && !Store.str(a, "cityIds").matches(".*[\\[,]" + city + "[,\\]].*")) {
                    continue;
                }
                JSONObject o = Store.copy(a, "type", "cityIds");
                o.put("adData", Store.str(a, "adData"));
                String type = Store.str(a, "type");
                if (!byType.containsKey(type)) {
                    byType.put(type, new ArrayList<>());
                }
                ((List<Object>) byType.get(type)).add(o);
            }
            JSONObject data = new JSONObject();
            data.put("car-getads", byType);
            return data;
        });
        r.get(APP, "dealer/dealerPromotion/getSerialMaxPromote", q -> {
            Map<String, Object> best = null;
            for (Map<String, Object> p : Store.where("promotes", "cityId", q.i("cityId", 0))) {
                if (best == null || Double.parseDouble(Store.str(p, "favorablePrice")) > Double.parseDouble(Store.str(best, "favorablePrice"))) {
                    best = p;
                }
            }
            if (best == null) {
                throw new StubServer.Fail(2, "该城市暂无降价");
            }
            return best;
        });
        r.get(APP, "search/data/getRecommendSerials", q -> {
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> s : Store.page(Store.table("pushSerials"), 1, q.i("num", 10))) {
                ids.add(Store.str(s, "serialId"));
            }
            return ids;
        });
        r.get(APP, "im/auth/new/getusertoken", q -> rongToken(q, false));
        r.get(APP, "im/auth/new/refreshusertoken", q -> rongToken(q, true));
        r.get(APP, "dealer/dealerOrder/SaveOrder", StartHandlers::enquiry);
        r.post(LOG, "", q -> {
            for (Object e : JSON.parseArray(q.s("events", "[]"))) {
                JSONObject o = (JSONObject) e;
                o.put("deviceid", q.s("deviceid", ""));
                Store.insert("events", null, o);
            }
            return null;
        });
    }

    private static Object rongToken(Req q, boolean renew) {
        Map<String, Object> u = UserHandlers.byToken(q.s("userToken"));
        if (renew || u.get("rongToken") == null) {
            u.put("rongToken", "rong-" + u.get("user_id") + "-" + Long.toHexString(System.nanoTime()));
        }
        JSONObject o = new JSONObject();
        o.put("rongToken", u.get("rongToken"));
        return o;
    }

    /**
     * Saves an enquiry. A right check code logs the mobile's user in (created when new) and
     * answers its userid; without a code the userid is that of the token's user, else 0.
     */
    private static Object enquiry(Req q) {
        String mobile = q.s("usermobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Fail(3, "请输入正确的手机号");
        }
        Map<String, Object> user = null;
        String code = q.s("checkcode", "");
        if (!code.isEmpty()) {
            UserHandlers.checkCode(mobile, code);
            user = UserHandlers.byMobileOrNew(mobile, q.s("username", ""));
        } else if (!q.s("token", "").isEmpty()) {
            user = Store.find("users", "user_token", q.s("token"));
        }
        JSONObject e = new JSONObject(true);
        e.putAll(q.params);
        e.put("ordertype", q.s("ordertype", q.s("ordertyoe", "1")));
        e.put("userid", user == null ? 0 : user.get("user_id"));
        Store.insert("enquiries", "orderid", e);
        JSONObject o = new JSONObject(true);
        o.put("orderid", e.get("orderid"));
        o.put("userid", e.get("userid"));
        return o;
    }
}
