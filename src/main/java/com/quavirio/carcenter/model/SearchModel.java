/*
 * Looks up serials by show name, sent under the key showName. It uses the long execute form with
 * DateUtils.getMinuteLong(5) and repeats endpoint code 1205 before the listener.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.SearchResult;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class SearchModel extends BaseModelFull<SearchResult> {

    public void getSearchResult(String showname, ResponseListener responseListener) {
        execute(generateUrl(1205), true, false, true, DateUtils.getMinuteLong(5),
                generateBody("showName#method", showname, "car.findSerialListByShowname"),
                1205,
                responseListener);
    }
}
