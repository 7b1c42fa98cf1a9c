/*
 * Requests a paged live video list for a city and the app_focus banner, each through the shorter
 * execute overload that takes a flag, the body, a request id and the listener.
 */
package com.quavirio.carcenter.net.model;

import com.quavirio.carcenter.model.BaseModelFull;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class LiveModel extends BaseModelFull<XNetEntity> {

    public LiveModel() {
    }


    public void getVideosMain(int pn, int ps, int cityId, ResponseListener responseListener) {
        String url = generateUrl(6666);
        // Here method is the last key, paired with getLiveList after the paging and city values.
        execute(url, true
                , generateBody(
                        "pageNo#pageSize#cityId#method",
                        pn, ps, cityId, "getLiveList"), 6666, responseListener);
    }
    public void getBanner(ResponseListener listener) {
        String url = generateUrl(6667);
        execute(url, true, generateBody("method#englishName", "getFocusList", "app_focus"), 6667, listener);

    }

}
