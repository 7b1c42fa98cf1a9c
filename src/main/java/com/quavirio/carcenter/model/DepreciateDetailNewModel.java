/*
 * Requests a price-cut detail from id 4125. drn, sn and cn are sent, in that order, under
 * dealerid, serialid and carid, with the five-minute value.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.DepreciateDetailNew;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class DepreciateDetailNewModel extends BaseModelFull<DepreciateDetailNew>{
	public void getInfo(ResponseListener listener,int drn,int sn,int cn){
		execute(generateUrl(4125),
				true,false,true,DateUtils.getMinuteLong(5),generateBody("method#dealerid#serialid#carid","dealer.getdownpricedetail",drn,sn,cn),
				listener);
	}
}
