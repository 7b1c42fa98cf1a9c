/*
 * Sends one keyword search for total search info under method search.querySearchTotalInfo.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

/**
 * 应用名称 : SearchImageModel
 * 功能描述 : 搜索图片
 */

public class SearchImageModel extends BaseModelFull<XNetEntity> {

    public void getImage(ResponseListener listener,String keyword) {
        // Besides the body, endpoint code 1305 is passed again before the listener.
        execute(generateUrl(1305), true,
                generateBody("method#keyword", "search.querySearchTotalInfo",keyword),
                1305,
                listener);
    }
}
