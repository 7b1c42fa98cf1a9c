// Stand-in for ShareSDK (cn.sharesdk): QZone (share only).
package cn.sharesdk.tencent.qzone;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected HashMap<String, Object> userInfo(String userId) {
        return new HashMap<>();
    }
}
