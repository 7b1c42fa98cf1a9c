/*
 * Sends the user token, name and picture address to id 4133, passing false as the second argument
 * where most calls pass true.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class GetRongTokenModel extends BaseModelFull<XNetEntity> {

	public void getToken(String userToken,String name,String pic_url,ResponseListener listener) {
		execute(generateUrl(4133), false,
				generateBody("userToken#userName#userPic",userToken,name,pic_url), listener);
	}
	
}
