/*
 * Fetches the question category list from the URL built for 75, passing DateUtils.getHourLong(1)
 * to execute with the flags.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.AnswersCategoryList;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class AnswersCategoryListModel extends BaseModelFull<AnswersCategoryList> {
    public void getCategoryList(ResponseListener listener) {
        execute(generateUrl(75), true, false, true, DateUtils.getHourLong(1), generateBody(""),listener);
    }
}
