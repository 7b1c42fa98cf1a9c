/*
 * Sends only the given name to id 70 through the short execute overload. The body carries no
 * method key.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.ExpertRecruit;
import com.quavirio.xframe.net.ResponseListener;

public class ExpertRecruitModel extends BaseModelFull<ExpertRecruit>{

	public void getAnswersRecommendBanner(ResponseListener listener,String name) {
		execute(generateUrl(70),true, generateBody("name", name),
                listener);
		
	}

}
