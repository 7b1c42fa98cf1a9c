/*
 * Both methods request a dealer list from id 4123 with the same method name, a fixed page size of
 * 1000 and the five-minute value. They differ only in sending serialid or carid as the second key.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.DealerList;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class DealerListModel extends BaseModelFull<DealerList> {

	public void getDealerList(ResponseListener listener,int cityId,int serialId,int pageNo, int orderType,int queryType,int modelId) {
		// Values follow the key order, so ordertype comes before the method name and modelid is
		// last.
		execute(generateUrl(4123),
				true, false, true, DateUtils.getMinuteLong(5), generateBody(
						"cityid#serialid#pageno#ordertype#method#pagesize#modelid",
						cityId,serialId,pageNo,orderType,"dealer.getdealerlist",1000,modelId), listener);
	}
	
	public void getDealerCarList(ResponseListener listener,int cityId,int carId,int pageNo, int orderType,int queryType,int modelId) {
		execute(generateUrl(4123),
				true, false, true, DateUtils.getMinuteLong(5), generateBody(
						"cityid#carid#pageno#ordertype#method#pagesize#modelid",
						cityId,carId,pageNo,orderType,"dealer.getdealerlist",1000,modelId), listener);
	}
}
