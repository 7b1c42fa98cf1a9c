/*
 * Builds and sends one social share through ShareSDK as a fluent chain on a shared instance.
 * setPlatform or setMiniProgram must come first, since they create the share parameters and choose
 * the platform that every later setter and share() use. share() then hands the parameters to that
 * platform, which reports to any listener set by setCallBack.
 */
package com.quavirio.carcenter.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareUtil {
    private static ShareUtil mUtil;
    private Platform platform;
    private Platform.ShareParams sp;

    public static ShareUtil create() {
        if (mUtil == null) {
            mUtil = new ShareUtil();
        }
        return mUtil;
    }

    /**
     * Type codes: 1 is WeChat chat and 2 is WeChat Moments, both shared as a web page; 3 QQ, 4
     * QZone and 5 Weibo keep the default share type. Any other code still resets the parameters
     * but keeps the previously chosen platform.
     */
    public ShareUtil setPlatform(int type) {
        sp = new Platform.ShareParams();
        switch (type) {
            case 1:
                platform = ShareSDK.getPlatform(Wechat.NAME);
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
        }
        return mUtil;
    }

    public ShareUtil setMiniProgram(HashMap<String, Object> miniProgramObj) {
        sp = new Platform.ShareParams();
        platform = ShareSDK.getPlatform(Wechat.NAME);
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        return mUtil;
    }

    /**
     * Overrides the web-page type that setPlatform sets, so call it after setPlatform.
     */
    public ShareUtil setWechatPic() {
        sp.setShareType(Platform.SHARE_IMAGE);
        return mUtil;
    }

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
            // Any string containing "http" is sent as a remote image and anything else as a local
            // file path; an empty value falls back to a fixed remote image.
            if (url.contains("http") || url.contains("https")) {
                sp.setImageUrl(url);
            } else {
                sp.setImagePath(url);
            }
        } else {
            sp.setImageUrl("http://img1.cdn.example/group1/M00/07/77/o4YBAFoBHXmAYWQkAAB8lVimsHQ096.png");
        }
        return mUtil;
    }

    /**
     * Uses the same link for both the page URL and the title link.
     */
    public ShareUtil setShareUrl(String url) {
        sp.setUrl(url);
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
