/*
 * Checks third-party login accounts and nickname availability, putting the values into the URL
 * path rather than the body.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VerifyThirdModel extends BaseModelFull<XNetEntity> {
    public void verifyThirdLogin(ResponseListener listener, int type, String id) {
        execute(generateUrl(4004, type + "/" + id), true, generateBody("method", "user.getthirduserinfo"), listener);
    }

    public void verifyName(ResponseListener listener, String name) {
        // UTF-8 is a standard Java charset, so the catch does not run in practice. Encoding turns
        // a space into + and non-ASCII characters into %XX bytes.
        try {
            name = URLEncoder.encode(name, "utf-8");
        }catch (UnsupportedEncodingException e){
        }
        execute(generateUrl(4005, name), true, generateBody("method", "user.checknickname"), listener);
    }
}
