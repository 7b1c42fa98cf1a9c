/*
 * Fetches data from id 4107 through the short execute overload and passes the listener straight
 * through.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.net.ResponseListener;

public class CompareModelModel extends BaseModelFull<com.quavirio.carcenter.bean.CompareModel>{
	public void getModel(ResponseListener listener){
		execute(generateUrl(4107),
				true, generateBody("",""),listener);
	}
}
