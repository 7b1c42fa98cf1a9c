/*
 * Fetches one dealer's detail. dealerId becomes the path, so 12 gives "12", while carid and a
 * fixed querynews value of 1 go in the body with the five-minute value.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.DealerDetail;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class DealerDetailModel extends BaseModelFull<DealerDetail> {

	public void getDealerDetail(ResponseListener listener,int dealerId,int carId) {

		execute(generateUrl(4126, "" + dealerId),
				true, false, true, DateUtils.getMinuteLong(5), generateBody(
						"method#querynews#carid",
						"dealer.getdealerdetail",1,carId), listener);
	}
	
}
