// Stand-in for ShareSDK (cn.sharesdk): the platform registry.
package cn.sharesdk.framework;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            if (Wechat.NAME.equals(name)) p = new Wechat();
            else if (WechatMoments.NAME.equals(name)) p = new WechatMoments();
            else if (QQ.NAME.equals(name)) p = new QQ();
            else if (QZone.NAME.equals(name)) p = new QZone();
            else if (SinaWeibo.NAME.equals(name)) p = new SinaWeibo();
            else return null;
            platforms.put(name, p);
        }
        return p;
    }

    /**
     * Does nothing here; in ShareSDK it sets whether authorization clears the web login cookies
     * first.
     */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
