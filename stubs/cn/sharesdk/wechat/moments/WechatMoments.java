// Stand-in for ShareSDK (cn.sharesdk): WeChat moments (share only; its user is the WeChat one).
package cn.sharesdk.wechat.moments;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> userInfo(String userId) {
        return new HashMap<>();
    }
}
