/*
 * Fetches one page of recommendations, always ten items, for the given page and city, tagged with
 * this device's id.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.ActivityRecommendList;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.SPUtils;

public class ActivityRecommendModel extends BaseModelFull<ActivityRecommendList>{

    public void getList(ResponseListener<ActivityRecommendList> listener,int pageNo,int cityId) {
        // A nonzero stored lastNewsId adds a sixth field, latestNewsId. With nothing stored, the
        // default 0 picks the five-field body below.
        if( 0 != (Integer)SPUtils.get("lastNewsId",0)){
            // The key string lists the fields in the same order as the values that follow it.
            execute(generateUrl(4130), true, generateBody("method#deviceId#pageSize#pageNo#cityId#latestNewsId",
                    "app.recommend",
                    DeviceInfoUtil.getDeviceId(SPUtils.getSP()),
                    10,
                    pageNo,
                    cityId,
                    SPUtils.get("lastNewsId",0)), listener);
        }else{
            execute(generateUrl(4130), true, generateBody("method#deviceId#pageSize#pageNo#cityId",
                    "app.recommend",
                    DeviceInfoUtil.getDeviceId(SPUtils.getSP()),
                    10,
                    pageNo,
                    cityId), listener);
        }
    }
}
