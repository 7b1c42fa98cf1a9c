/*
 * Asks for a dealer count: cityId and carId are sent in key order along with the
 * dealer.getLocationDealerNum method.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.DealerCount;
import com.quavirio.xframe.net.ResponseListener;

/**
 * 当前城市经销商数量查询
 */
public class DealerCountModel extends BaseModelFull<DealerCount> {

	public void getCount(ResponseListener listener,int cityId,int carId) {

		execute(generateUrl(4104), true, 
				generateBody("cityId#carId#method",cityId,carId,"dealer.getLocationDealerNum"), listener);
	}
}
