/*
 * Fetches pictures with a path of carId then serialId, so 200 and 10 give "200/10".
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.DepreciatePic;
import com.quavirio.xframe.net.ResponseListener;

public class DepreciatePicModel extends BaseModelFull<DepreciatePic> {
	public void getPic(ResponseListener listener,int carId,int serialId){
		execute(generateUrl(4116, carId+"/"+serialId),
				true,generateBody("method", "carpic.carstylefocupic"),
				listener);
	}
}
