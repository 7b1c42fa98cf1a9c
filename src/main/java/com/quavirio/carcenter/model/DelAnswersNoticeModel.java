/*
 * Sends the ids string and the uid to id 80 through the short execute overload. The body carries
 * no method key.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class DelAnswersNoticeModel extends BaseModelFull<XNetEntity> {

	public void delAnswersNotice(ResponseListener listener,String ids,long uid){
		execute(generateUrl(80),true, generateBody("ids#uid",ids,uid), listener);
	}

}
