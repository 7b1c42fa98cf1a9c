/*
 * Fetches the coin mall address for the signed-in user by sending the stored login token to
 * endpoint 8007 with a one-minute span.
 */
package com.quavirio.carcenter.net.model;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.model.BaseModelMall;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

/**
 * 金币商城
 */

public class CoinMallModel extends BaseModelMall<XNetEntity> {
    public void getCoinMallUrl(ResponseListener listener) {
        // When the login check fails, no request is made and the listener is never called.
        if (LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()) {
            execute(generateUrl(8007), true, false, true, DateUtils.getMinuteLong(1),
                    generateBody("token", LoginUtil.getInstance(AutoApplication.getContext()).getToken())
                    , 8007, listener);
        }
    }
}
