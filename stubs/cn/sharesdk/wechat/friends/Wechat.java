// Stand-in for ShareSDK (cn.sharesdk): WeChat friends.
package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Fixed profile fields; ShareSDK reports the profile that WeChat's service returns.
     */
    @Override
    protected HashMap<String, Object> userInfo(String userId) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("openid", userId);
        m.put("unionid", userId + "_union");
        m.put("nickname", "Wechat user");
        m.put("sex", 1);
        m.put("country", "CN");
        m.put("province", "Beijing");
        m.put("city", "Beijing");
        m.put("language", "zh_CN");
        m.put("headimgurl", getDb().getUserIcon());
        return m;
    }
}
