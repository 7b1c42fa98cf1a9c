/*
 * Requests app.getAds2 from id 1309, with the platform fixed to "android" and the name argument
 * sent under ids.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.FirstPopup;
import com.quavirio.xframe.net.ResponseListener;

public class FirstPopupModel extends BaseModelFull<FirstPopup> {
	public void getList(ResponseListener listener,String name){
		execute(generateUrl(1309), true,
				generateBody("method#platform#ids", "app.getAds2","android",name), listener);

	}
}
