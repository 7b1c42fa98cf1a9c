/*
 * Requests dealer.getdownpricedetail like the 4125 call, but from id 4120 and without the duration
 * value.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.DepreciateNewEntity;
import com.quavirio.xframe.net.ResponseListener;

public class DepreciateModel extends BaseModelFull<DepreciateNewEntity> {

	public void getDepreciate(ResponseListener listener,int drn,int sn,int cn){
		execute(generateUrl(4120),
				true,generateBody("method#dealerid#serialid#carid","dealer.getdownpricedetail",drn,sn,cn),
				listener);
	}

}
