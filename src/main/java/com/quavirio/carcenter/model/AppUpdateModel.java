/*
 * Checks for an app update. It sends pm as 2, the package argument as channel, and the method
 * app.appupdate.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class AppUpdateModel extends BaseModelFull<XNetEntity>{
    public void getAppUpdate(ResponseListener<XNetEntity> listener,String pkn) {
        execute(generateUrl(79), true, generateBody("pm#channel#method", 2,pkn,"app.appupdate"),listener);
    }
}
