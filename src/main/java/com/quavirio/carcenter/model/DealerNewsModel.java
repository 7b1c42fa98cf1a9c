/*
 * Fetches a dealer news item. The path joins dealerId and news_id with a slash, so 7 and 99 give
 * "7/99", and the five-minute value is passed.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class DealerNewsModel extends BaseModelFull<XNetEntity> {

	public void getNewsDetail(ResponseListener listener,int dealerId ,int news_id) {
		execute(generateUrl(4103, (dealerId + "/" + news_id)),
				true, false, true, DateUtils.getMinuteLong(5), generateBody("method",  "dealer.getDealerNewsDetail"), listener);
	}

}
