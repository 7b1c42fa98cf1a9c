// Stand-in for ShareSDK (cn.sharesdk): Sina Weibo.
package cn.sharesdk.sina.weibo;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Fixed profile fields; ShareSDK reports the profile that Weibo's service returns.
     */
    @Override
    protected HashMap<String, Object> userInfo(String userId) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("id", userId);
        m.put("screen_name", "Weibo user");
        m.put("gender", "m");
        m.put("location", "Beijing");
        m.put("description", "");
        m.put("profile_image_url", getDb().getUserIcon());
        m.put("verified", false);
        m.put("statuses_count", 0);
        m.put("friends_count", 0);
        m.put("followers_count", 0);
        m.put("favourites_count", 0);
        return m;
    }
}
