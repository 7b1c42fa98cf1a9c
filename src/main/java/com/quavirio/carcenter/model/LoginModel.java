/*
 * Builds login and registration requests for several account sources. Both login methods use
 * endpoint code 4001 with method user.login and differ only in whether a code or a password goes
 * with the mobile number. All four registration methods use code 4002 with method user.reg.
 * Registration bodies tag the source with user_source from "1" to "4" and always send
 * user_platform "3", both as strings.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class LoginModel extends BaseModelFull<XNetEntity> {

    public void doLogin(ResponseListener responseListener, String mobile, String code) {
        execute(generateUrl(4001), true,
            generateBody("mobile#code#method", mobile, code, "user.login"),
            responseListener);
    }


    /**
     * Same endpoint and method as doLogin; only the second key changes from code to password.
     */
    public void doNormalLogin(ResponseListener responseListener, String mobile, String password) {
        execute(generateUrl(4001), true,
            generateBody("mobile#password#method", mobile, password, "user.login"),
            responseListener);
    }


    /**
     * Mobile registration sends the number under user_mobile rather than mobile, with source "1".
     */
    public void doRegister(ResponseListener responseListener, String mobile, String code) {
        execute(generateUrl(4002), true,
            generateBody("user_mobile#user_source#user_platform#code#method", mobile, "1", "3" , code , "user.reg"),
            responseListener);
    }

    /**
     * All eight account fields are passed through as given, after the fixed source, platform and
     * method values.
     */
    public void doWeixinRegister(ResponseListener responseListener,String weixin_unionid,
                           String weixin_openid,
                           String weixin_nickname,
                           String weixin_avatar,
                           String weixin_gender,
                           String weixin_province,
                           String weixin_city,String weixin_country) {
        execute(generateUrl(4002), true,
                generateBody("user_source#user_platform#method#weixin_unionid#weixin_openid#weixin_nickname#weixin_avatar#weixin_gender#weixin_province#weixin_city#weixin_country",
                        "2" , "3" , "user.reg" ,weixin_unionid,weixin_openid,weixin_nickname,weixin_avatar,weixin_gender,weixin_province,weixin_city,
                        weixin_country),
                responseListener);
    }

    public void doQQRegister(ResponseListener responseListener,String qq_openid,
                 String qq_nickname,
                 String qq_avatar,
                 String qq_gender,
                 String qq_province,
                 String qq_city,
                 String qq_country,
                 String qq_level,
                 String qq_vip_level,
                 String qq_unionid) {
        // The gender text is turned into a number: 1 by default, and 2 only when it equals the
        // literal below, so an empty or any other value ends as 1. qq_gender must not be null,
        // because equals is called on it.
        int qq_gender_tmp = 1 ;
        if(qq_gender.equals("女")) {
            qq_gender_tmp = 2 ;
        }

        execute(generateUrl(4002), true,
                generateBody("user_source#user_platform#method#qq_openid#qq_nickname#qq_avatar#qq_gender#qq_province#qq_city#qq_country#qq_level#qq_vip_level#qq_unionid",
                        "3" , "3" , "user.reg" ,qq_openid,qq_nickname,qq_avatar,qq_gender_tmp,qq_province,qq_city,
                        qq_country,qq_level,qq_vip_level,qq_unionid),
                responseListener);
    }


    public void doSinaRegister(ResponseListener responseListener,String weibo_uid,
                                                 String weibo_uidstr,
                                                 String weibo_nickname,
                                                 String weibo_showname,
                                                 String weibo_avatar,
                                                 String weibo_gender,
                                                 String weibo_province,
                                                 String weibo_city,
                                                 String weibo_weihao,
                                                 String weibo_usercreate_time,
                                                 String weibo_followers_count,
                                                 String weibo_friends_count) {
        // The body holds the three fixed values and then six weibo fields in key order, with
        // source "4".
        execute(generateUrl(4002), true,
                generateBody("user_source#user_platform#method#weibo_uid#weibo_uidstr#weibo_nickname#weibo_showname#weibo_avatar#weibo_weihao",
                        "4" , "3" , "user.reg" ,weibo_uid,weibo_uidstr,weibo_nickname, weibo_showname, weibo_avatar,
                        weibo_weihao),
                responseListener);
    }

}
