/*
 * Requests news pages of 30 items each: either an index feed chosen by news type, or news for one
 * serial. Both use the longer execute form with DateUtils.getMinuteLong(5).
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.jsonentity.NewsJsonEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class NewsModel extends BaseModelFull<NewsJsonEntity> {

    /**
     * The four type constants, 0 to 3, are the newsType values this class defines; getIndexData
     * passes newsType on without checking it.
     */
    public static final int NEWS_INDEX_TYPE_HOME = 0;
    public static final int NEWS_INDEX_TYPE_NEWCAR = 1;
    public static final int NEWS_INDEX_TYPE_DAOGOU = 2;
    public static final int NEWS_INDEX_TYPE_PINGCE = 3;

    public void getIndexData(int newsType, int pageNo, ResponseListener responseListener) {
        execute(generateUrl(6101), true, false, true, DateUtils.getMinuteLong(5),
                generateBody("method#newsType#pageSize#pageNo", "news.getMobileNewsData", newsType, 30, pageNo),
                6101,
                responseListener);
    }

    public void getSerialNews(int serialId, int pageNo, ResponseListener responseListener) {
        // Here pageSize comes before serialId in the keys, so the values follow that order rather
        // than the parameter order.
        execute(generateUrl(6104), true, false, true, DateUtils.getMinuteLong(5),
                generateBody("method#pageSize#pageNo#serialId", "news.getSerialNewsData", 30, pageNo, serialId),
                6104,
                responseListener);
    }

}
