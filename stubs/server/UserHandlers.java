/*
 * Keeps users and phone codes only in the Store's tables. sendCode prints a random six-digit code
 * to standard output and sends nothing, after deleting any earlier code for that mobile, so a
 * check, login or bind matches only the latest one; login and bind then delete it. Third-party
 * login takes the WeChat, QQ or Weibo id from the request as given and creates a user when none
 * matches it.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static server.StubServer.APP;
import static server.StubServer.ASK;

/**
 * Stand-in endpoints of the user: phone codes (the code sent is logged and kept in table
 * "codes"; it is the one that checks), login by code, password or third party, register, user
 * info, profile changes, binding a mobile, avatar upload. Data: data/user.json.
 */
public class UserHandlers implements StubServer.Part {

    private static final Random RANDOM = new Random();

    @Override
    public void register(StubServer.Routes r) {
        r.get(APP, "user/code/send/{phone}", q -> sendCode(q.var("phone")));
        r.get(ASK, "broker/sms/getinquirycode", q -> sendCode(q.s("phone", "")));
        r.get(APP, "user/code/check/{phone}/{code}", q -> codeMatches(q.var("phone"), q.var("code")) ? "1" : "0");
        r.get(APP, "userinfo/checkmobile/{phone}", q -> Store.find("users", "mobile", q.var("phone")) != null ? "1" : "0");
        r.any(APP, "app/login", UserHandlers::login);
        r.get(APP, "user/login/regapi", q -> publicUser(thirdParty(q)));
        r.any(APP, "user/userinfo/updateapi", UserHandlers::update);
        r.get(APP, "userinfo/{uid}", q -> publicUser(Store.get("users", "user_id", q.var("uid"))));
        r.get(APP, "app/userinfo/{token}/3/{version}", q -> loginEntity(byToken(q.var("token"))));
        r.get(APP, "user/userinfo/bindmobileapi/{token}/{nick}/{mobile}/{code}", UserHandlers::bind);
        r.post(APP, "file/app/image/upload", q -> {
            Map<String, Object> u = byToken(q.s("token"));
            if (!q.files.containsKey("file")) {
                throw new StubServer.Fail(5, "请选择图片");
            }
            String name = u.get("user_id") + "-" + System.currentTimeMillis() + ".png";
            JSONObject f = new JSONObject();
            f.put("name", name);
            f.put("bytes", q.files.get("file"));
            Store.insert("files", null, f);
            u.put("user_avatar", Req.url(APP, "file/img/" + name));
            return u.get("user_avatar");
        });
        r.get(APP, "file/img/{name}", q -> new StubServer.Raw("image/png", Store.get("files", "name", q.var("name")).get("bytes")));
    }

    static Object sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Fail(3, "请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.table("codes").removeAll(Store.where("codes", "mobile", mobile));
        JSONObject c = new JSONObject();
        c.put("mobile", mobile);
        c.put("code", code);
        Store.insert("codes", null, c);
        System.out.println("[server] code for " + mobile + ": " + code);
        return null;
    }

    static boolean codeMatches(String mobile, String code) {
        Map<String, Object> c = Store.find("codes", "mobile", mobile);
        return c != null && code != null && code.equals(c.get("code"));
    }

    static void checkCode(String mobile, String code) {
        if (!codeMatches(mobile, code)) {
            throw new StubServer.Fail(4, "验证码错误");
        }
    }

    static Map<String, Object> byToken(String token) {
        Map<String, Object> u = Store.find("users", "user_token", token);
        if (u == null) {
            throw new StubServer.Fail(401, "登录已失效，请重新登录");
        }
        return u;
    }

    static Map<String, Object> byMobileOrNew(String mobile, String nick) {
        Map<String, Object> u = Store.find("users", "mobile", mobile);
        return u != null ? u : newUser(1, nick.isEmpty() ? "用户" + mobile.substring(7) : nick, "", mobile);
    }

    private static Map<String, Object> newUser(int source, String nick, String avatar, String mobile) {
        JSONObject u = new JSONObject(true);
        u.put("user_token", UUID.randomUUID().toString().replace("-", ""));
        u.put("nick_name", nick);
        u.put("nick_name_index", "");
        u.put("user_avatar", avatar);
        u.put("mobile", mobile);
        u.put("user_gender", 0);
        u.put("birth_time", 0);
        u.put("create_time", System.currentTimeMillis());
        u.put("is_deleted", 0);
        u.put("user_platform", 3);
        u.put("user_source", source);
        u.put("user_status", 1);
        JSONObject coin = new JSONObject();
        coin.put("sum", 0);
        coin.put("increase", 0);
        coin.put("sign", 1); // 1: not yet signed in today (CarCoinFragment)
        u.put("userDaquan", coin);
        Store.insert("users", "user_id", u);
        JSONObject ask = new JSONObject();
        ask.put("uid", u.get("user_id"));
        ask.put("name", nick);
        ask.put("avatar", avatar);
        ask.put("type", 0);
        u.put("userAsk", ask);
        return u;
    }

    /** The user as answered: without password, third-party ids and IM token. */
    static JSONObject publicUser(Map<String, Object> u) {
        JSONObject o = Store.copy(u, "password", "rongToken", "weixin_unionid", "qq_openid", "weibo_uid", "userAsk");
        o.put("userType", u.get("userAsk") == null ? 0 : Store.num((Map<String, Object>) u.get("userAsk"), "type"));
        return o;
    }

    static JSONObject loginEntity(Map<String, Object> u) {
        JSONObject o = new JSONObject(true);
        o.put("user", publicUser(u));
        o.put("userAsk", u.get("userAsk"));
        return o;
    }

    private static Object login(Req q) {
        if (q.i("user_source", 1) != 1) {
            return loginEntity(thirdParty(q));
        }
        String mobile = q.s("user_mobile", "");
        if (q.s("user_passwd") != null) {
            Map<String, Object> u = Store.find("users", "mobile", mobile);
            if (u == null) {
                throw new StubServer.Fail(6, "该手机号未注册");
            }
            if (!q.s("user_passwd").equals(u.get("password"))) {
                throw new StubServer.Fail(7, "密码错误");
            }
            return loginEntity(u);
        }
        checkCode(mobile, q.s("code"));
        Store.table("codes").removeAll(Store.where("codes", "mobile", mobile));
        return loginEntity(byMobileOrNew(mobile, ""));
    }

    /** Finds the user of a WeChat (2), QQ (3) or Weibo (4) id, registering a new one. */
    private static Map<String, Object> thirdParty(Req q) {
        int source = q.i("user_source", 0);
        String p = source == 2 ? "weixin" : source == 3 ? "qq" : source == 4 ? "weibo" : null;
        String field = source == 2 ? "weixin_unionid" : source == 3 ? "qq_openid" : "weibo_uid";
        if (p == null || q.s(field, "").isEmpty()) {
            throw new StubServer.Fail(8, "授权失败，请重试");
        }
        Map<String, Object> u = Store.find("users", field, q.s(field));
        if (u == null) {
            u = newUser(source, q.s(p + "_nickname", "用户"), q.s(p + "_avatar", ""), "");
            u.put(field, q.s(field));
        }
        return u;
    }

    private static Object update(Req q) {
        if (q.s("token") == null) {
            Map<String, Object> u = Store.find("users", "mobile", q.s("mobile", "-"));
            if (u == null) {
                throw new StubServer.Fail(6, "该手机号未注册");
            }
            u.put("password", q.s("password", ""));
            return "1";
        }
        Map<String, Object> u = byToken(q.s("token"));
        if (q.s("nick_name") != null) {
            if (q.s("nick_name").trim().isEmpty()) {
                throw new StubServer.Fail(9, "昵称不能为空");
            }
            u.put("nick_name", q.s("nick_name"));
        }
        if (q.s("user_gender") != null) {
            u.put("user_gender", q.i("user_gender", 0));
        }
        if (q.s("birth_time_long") != null) {
            u.put("birth_time", q.l("birth_time_long", 0));
        }
        return "1";
    }

    private static Object bind(Req q) {
        Map<String, Object> u = byToken(q.var("token"));
        String mobile = q.var("mobile");
        checkCode(mobile, q.var("code"));
        Map<String, Object> other = Store.find("users", "mobile", mobile);
        if (other != null && other != u) {
            throw new StubServer.Fail(10, "该手机号已绑定其他账号");
        }
        u.put("mobile", mobile);
        Store.table("codes").removeAll(Store.where("codes", "mobile", mobile));
        return "1";
    }
}
