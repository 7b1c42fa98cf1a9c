/*
 * Builds the path as carId, a hyphen and serialId, even though serialId is the first parameter:
 * serialId 10 and carId 200 give "200-10".
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.DepreciatePicture;
import com.quavirio.xframe.net.ResponseListener;

public class DepreciatePictureModel extends BaseModelFull<DepreciatePicture> {

	public void getPic(ResponseListener listener,int serialId,int carId){
		execute(generateUrl(4118, carId+"-"+serialId),
				true,generateBody("method", "pic.focupic"),
				listener);
	}


}
