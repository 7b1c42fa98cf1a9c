/*
 * Both methods query car.getParamData at id 4124 with the five-minute value. getInfo sends cn
 * under carId and getInfoS sends sn under serialId, so the caller picks the key by picking the
 * method.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.car.ExchangeCarInfoEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class ExchangeCarInfoModel extends BaseModelFull<ExchangeCarInfoEntity> {
	public void getInfo(ResponseListener listener,long cn){
		execute(generateUrl(4124),
				true,false,true,DateUtils.getMinuteLong(5),generateBody("carId#method",cn,"car.getParamData"),
				listener);
	}
	
	public void getInfoS(ResponseListener listener,long sn){
		execute(generateUrl(4124),
				true,false,true,DateUtils.getMinuteLong(5),generateBody("serialId#method",sn,"car.getParamData"),
				listener);
	}
}
