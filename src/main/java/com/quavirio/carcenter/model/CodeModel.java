/*
 * Groups phone-verification calls and profile-update calls. The send and check calls put the phone
 * number in the URL path. Every profile change goes to endpoint 4012 with method user.updateinfo,
 * and each differs only in the fields sent.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class CodeModel extends BaseModelFull<XNetEntity> {
    /**
     * Sends only a phone field and no method name, unlike the other calls here.
     */
    public void getCodePrice(ResponseListener listener, String mobile) {
        execute(generateUrl(4021),
                true,
                generateBody("phone", mobile),
                listener);
    }

    public void getCode(ResponseListener listener, String mobile) {
        execute(generateUrl(4010, mobile),
                true,
                generateBody("method", "user.sendcode"),
                listener);
    }

    public void verifyMobile(ResponseListener listener, String mobile) {
        execute(generateUrl(4003, mobile),
                true,
                generateBody("method", "user.checkmobile"),
                listener);
    }

    public void verifyCode(ResponseListener listener, String mobile, String code) {
        // The path is mobile/code, so mobile "555" and code "1234" give "555/1234".
        execute(generateUrl(4011, mobile + "/" + code),
                true,
                generateBody("method", "user.checkcode"),
                listener);
    }

    public void changeGender(ResponseListener listener, String token, int gender) {
        // String.valueOf sends a null token as the text "null". Gender is sent as its decimal
        // string, so 1 becomes "1".
        execute(generateUrl(4012),
                true,
                generateBody("token#user_gender#method",
                        String.valueOf(token), String.valueOf(gender),
                        "user.updateinfo"),
                listener);
    }

    public void changeName(ResponseListener listener, String token, String name) {
        // name is sent as given, with no encoding, unlike the nickname in BindMobileModel.
        execute(generateUrl(4012),
                true,
                generateBody("token#nick_name#method",
                        String.valueOf(token), name,
                        "user.updateinfo"),
                listener);
    }

    public void changeMobile(ResponseListener listener, String mobile) {
        // There is no token here; the change is keyed only by the mobile value.
        execute(generateUrl(4012),
                true,
                generateBody("mobile#method",
                        mobile,
                        "user.updateinfo"),
                listener);
    }

    public void changeBirth(ResponseListener listener, String token, String birth) {
        // birth is forwarded unchanged as a string under birth_time_long.
        execute(generateUrl(4012),
                true,
                generateBody("token#birth_time_long#method",
                        String.valueOf(token), birth,
                        "user.updateinfo"),
                listener);
    }

    public void changePassword(ResponseListener listener, String mobile, String password) {
        // Keyed by mobile rather than by token, like changeMobile. The password is sent as given.
        execute(generateUrl(4012),
                true,
                generateBody("mobile#password#method",
                        mobile, password,
                        "user.updateinfo"),
                listener);
    }
}
