/*
 * Builds login requests for five account sources. Each one goes to endpoint code 4119 with method
 * app.login, a qaversion string, and false as the second execute argument. user_source is 1 for
 * mobile login by code or password, 2 for weixin, 3 for QQ and 4 for weibo, with user_platform 3,
 * all passed as ints.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class LoginNewModel extends BaseModelFull<XNetEntity> {

    public void doNormal(ResponseListener responseListener, String user_mobile, String code) {
        execute(generateUrl(4119), false,
                generateBody("method#user_mobile#code#user_source#user_platform#qaversion", "app.login", user_mobile, code, 1 , 3 , "2.8.4"),
                responseListener);
    }


    public void doPassword(ResponseListener responseListener, String user_mobile, String user_passwd) {
        execute(generateUrl(4119), false,
            generateBody("method#user_mobile#user_passwd#user_source#user_platform#qaversion", "app.login", user_mobile, user_passwd , 1 , 3 ,  "2.8.4"),
            responseListener);
    }


    /**
     * The avatar comes last under weixin_avatar, after qaversion, so its value must be last too.
     */
    public void doWeixin(ResponseListener responseListener,String weixin_unionid,
                                                  String weixin_openid,
                                                  String weixin_nickname , String avatar) {
        execute(generateUrl(4119), false,
                generateBody("method#weixin_unionid#weixin_openid#weixin_nickname#user_source#user_platform#qaversion#weixin_avatar",
                 "app.login" ,weixin_unionid,weixin_openid,weixin_nickname, 2,3 , "2.8.4" , avatar),
                responseListener);
    }

    public void doQQ(ResponseListener responseListener,String qq_openid,
                 String qq_nickname , String avatar) {
        execute(generateUrl(4119), false,
                generateBody("method#qq_openid#qq_nickname#user_source#user_platform#qaversion#qq_avatar",
                        "app.login" , qq_openid,qq_nickname,3,3 , "2.8.4" , avatar),
                responseListener);
    }


    public void doSina(ResponseListener responseListener,String weibo_uid,
                                                 String weibo_nickname , String avatar) {
        // weibo_uid fills both weibo_uid and weibo_uidstr, and the nickname fills both
        // weibo_nickname and weibo_showname, so the nine keys take nine values built from three
        // arguments plus the fixed ones.
        execute(generateUrl(4119), false,
                generateBody("method#weibo_uid#weibo_uidstr#weibo_nickname#weibo_showname#user_source#user_platform#qaversion#weibo_avatar",
                        "app.login" ,weibo_uid,weibo_uid , weibo_nickname,weibo_nickname,4,3 , "2.8.4" , avatar),
                responseListener);
    }

}
