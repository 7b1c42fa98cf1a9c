/*
 * Process-wide singleton builder around ShareSDK. setPlatform or setMiniProgram picks the target
 * platform and starts a fresh ShareParams. The other setters fill that object and return the same
 * instance for chaining, and share() sends it. Because platform and sp are shared fields, one of
 * those two starting calls must come before any setter, and a share is built and sent before
 * another one starts.
 */
package com.quavirio.carcenter.widget;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavirio.carcenter.utils.Judge;

import java.util.HashMap;

public class ShareUtil {
    private static ShareUtil mUtil;
    private Platform platform;
    private Platform.ShareParams sp;

    public static ShareUtil create() {
        // Lazily creates the single shared instance on first use.
        if (mUtil == null) {
            mUtil = new ShareUtil();
        }
        return mUtil;
    }

    /**
     * 设定平台
     * @param type 1微信，2朋友圈，3qq，4qq空间，5新浪
     */
    public ShareUtil setPlatform(int type) {
        // A fresh params object drops everything set for the previous share.
        sp = new Platform.ShareParams();
        switch (type) {
            case 1:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                // Only the WeChat types set an explicit share type; the QQ, QZone and Weibo cases
                // leave the params' default.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                break;
            case 2:
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                break;
            case 3:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case 4:
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case 5:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            default:
                // An unmatched type keeps the platform chosen by the previous call.
                break;
        }
        return mUtil;
    }

    public ShareUtil setMiniProgram(HashMap<String, Object> hashMap) {
        sp = new Platform.ShareParams();
        platform = ShareSDK.getPlatform(Wechat.NAME);
        // 微信小程序分享类型
        sp.setShareType(11);
        return mUtil;
    }

    public ShareUtil setWechatPic() {
        // Overrides the type chosen by setPlatform. It must follow that call, since setPlatform
        // replaces sp.
        sp.setShareType(Wechat.SHARE_IMAGE);
        return mUtil;
    }

    /**
     * 设定回调
     */
    public ShareUtil setCallBack(PlatformActionListener listener) {
        platform.setPlatformActionListener(listener);
        return mUtil;
    }

    public ShareUtil setText(String text) {
        sp.setText(text);
        return mUtil;
    }

    public ShareUtil setImage(String url) {
        if (!Judge.isEmpty(url)) {
            // Any string containing "http" counts as a remote URL; anything else, such as
            // "/sdcard/a.png", is passed as a local image path.
            if (url.contains("http") || url.contains("https")) {
                sp.setImageUrl(url);
            } else {
                sp.setImagePath(url);
            }
        } else {
            // With no image given, a fixed default icon URL is used.
            sp.setImageUrl("http://img1.cdn.example/group1/M00/share_icon.png");
        }
        return mUtil;
    }

    public ShareUtil setShareUrl(String url) {
        sp.setUrl(url);
        // The same address fills both the link and the title link.
        sp.setTitleUrl(url);
        return mUtil;
    }

    public ShareUtil setTitle(String title) {
        sp.setTitle(title);
        return mUtil;
    }

    public void share() {
        platform.share(sp);
    }

}
