/*
 * Fetches the activity list from the URL built for 4117, sending only the method
 * app.getActivityList.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.ActivityList;
import com.quavirio.xframe.net.ResponseListener;

public class ActivityModel extends BaseModelFull<ActivityList>{

    public void getActivityList(ResponseListener listener) {
        execute(generateUrl(4117), true, generateBody("method", "app.getActivityList"),listener);
    }

}
