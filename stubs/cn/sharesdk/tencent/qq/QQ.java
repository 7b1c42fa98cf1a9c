// Stand-in for ShareSDK (cn.sharesdk): QQ.
package cn.sharesdk.tencent.qq;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Fixed profile fields; ShareSDK reports the profile that QQ's service returns.
     */
    @Override
    protected HashMap<String, Object> userInfo(String userId) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("nickname", "QQ user");
        m.put("gender", "男");
        m.put("province", "Beijing");
        m.put("city", "Beijing");
        m.put("vip", "0");
        m.put("level", "0");
        m.put("is_yellow_vip", "0");
        m.put("is_yellow_year_vip", "0");
        m.put("yellow_vip_level", "0");
        return m;
    }
}
