/*
 * Offers three ways to ask id 4106 for the dealer.getCarPromoteRankList ranking: fixed keys for a
 * car, fixed keys with an optional serialId, and keys taken from a caller's map. Each repeats 4106
 * before the listener. Only the map form passes the one-hour value.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.DepreciateList;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepreciateListModel extends BaseModelFull<DepreciateList> {

	/**
	 * 车降价榜单
	 * @param carId
	 * @param listener
	 */
	 public void getDepreciateCarList(ResponseListener listener,int carId,int cityId,int pageIndex,int sort) {
         execute(generateUrl(4106),
                         true, generateBody(
                                 "carId#cityId#pageIndex#sort#method",
                                 carId,cityId,pageIndex,sort,"dealer.getCarPromoteRankList"),
                 4106, listener);
	}
	 
	 /**
	  * 车系降价榜单
	  * @param serialId 可选
	  * @param cityId
	  * @param pageIndex
	  * @param sort
	  * @param listener
	  */
	 public void getDepreciateRankList(int serialId,int cityId,int pageIndex,int sort,ResponseListener listener){
		 String element= ("method#lowPrice#cityId#pageIndex#sort");
		 // A serialId of 0 or below leaves its key out, but the value is still passed last. So 0
		 // gives five keys and six values, while 5 gives six of each. lowPrice is fixed at 40.
		 if(serialId>0){
			 element+="#serialId";
		 }
			execute(generateUrl(4106), true, 
					generateBody(element, "dealer.getCarPromoteRankList",40,cityId,pageIndex,sort,serialId),
					4106, listener);
		}
	 
	 public void getDepreciateCarList(ResponseListener listener,HashMap<String, Object> map) {
		 StringBuffer element=new StringBuffer("method");
		 List<Object> param=new ArrayList<>();
		 param.add("dealer.getCarPromoteRankList");
		 // A null map throws NullPointerException here. An empty map sends only the method key and
		 // its value.
		 List<Map.Entry<String, Object>> list = new ArrayList<>(map.entrySet());
		 // Keys and values are appended in the same loop, so they stay paired even though HashMap
		 // order is unspecified. For example, {cityId=1} yields "method#cityId" with values the
		 // method name and 1.
		 for(Map.Entry<String, Object> e : list){
			 element.append("#"+e.getKey());
			 param.add(e.getValue());
		 }
        execute(generateUrl(4106),
                        true, false, true, DateUtils.getHourLong(1), generateBody(
                        element.toString(),
                        param.toArray()),
                4106, listener);
	}
	
}
