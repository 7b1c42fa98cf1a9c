/*
 * Fetches user info with userId as the path, so 123 gives "123", and user.getuserinfo as the
 * method.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.xframe.net.ResponseListener;

public class GetUserInfoModel extends BaseModelFull<UserInfo>{

	public void getInfo(ResponseListener listener,int userId){
		execute(generateUrl(4112,userId+""),
				true,generateBody("method","user.getuserinfo"),listener);
	}
}
