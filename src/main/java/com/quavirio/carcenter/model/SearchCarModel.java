/*
 * Searches car serials by keyword for one page.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class SearchCarModel extends BaseModelFull<XNetEntity> {

    public void getList(ResponseListener listener,String keyword, int pageNum) {
        // The key order is keyword, method, pageNum, which differs from the article search, and
        // the values follow it.
        execute(generateUrl(1303), true,
                generateBody("keyword#method#pageNum",keyword, "search.searchCarSerials",pageNum),
                listener);
    }
}
