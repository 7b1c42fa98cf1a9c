/*
 * Searches car articles by keyword, one page at a time.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class SearchArticleModel extends BaseModelFull<XNetEntity> {

    public void getList(ResponseListener listener,String keyword, int pageNum) {
        // pageNum comes first in the key list, so it must also be the first value.
        execute(generateUrl(1304), true,
                generateBody("pageNum#keyword#method",pageNum, keyword, "search.searchCarArticles"),
                listener);
    }
}
