package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.EnquiryBack;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.xframe.net.ResponseListener;

public class EnquiryModel extends BaseModelFull<EnquiryBack> {

	/**
	 * 一键询价
	 * 
	 * @param listener
	 * @param carId
	 *            询价车款id
	 * @param onlyDealerId
	 *            一个经销商id
	 * @param dealerIds
	 *            多个经销商id(逗号分隔)
	 * @param userName
	 *            用户的名称
	 * @param gender
	 *            用户的性别
	 * @param mobile
	 *            用户的手机号
	 * @param cityId
	 *            当前选中的城市ID - 用户刚进入的默认城市， - 调用静默定位之后，匹配到一个新的城市ID
	 *            后会调到该新的城市(如果是直辖市 取省份ID) - 用户手动选择了其它城市后会调到该新的城市(如果是直辖市 取省份ID)
	 * @param CarProductId
	 *            车型ID，如果从车系询价入口进入，则 productId传0
	 * @param source
	 *            是否通过BBS入口访问的 - 0：未通过2手车 - 1：通过BBS访问
	 * @param token
	 *            用户身份验证（为空则传空）
	 * @param checkCode
	 *            验证码 如果是 打开验证码 则发送此参数，否则不传（为空参数也不需要传）
	 * @param channl 
	 * 			启动方式 
	 * @param parent_serialId 
	 * 			车系id
	 * @param deviceid 设备id
	 * @param from 入口位置
	 */
	public void getEnquiryOne(ResponseListener listener,
			int carId, int onlyDealerId, String dealerIds, String userName,
			String gender, String mobile, int cityId, int CarProductId,
			int source,String token,String checkCode,String channl,int parent_serialId,String deviceid,String from) {
		// There are 21 keys and 21 values. longitude and latitude are fixed at 0 and ordertype at
		// 1. from fills positionid. appversion is the literal "2.8.4". devicemark comes from
		// DeviceInfoUtil.getImei(). Adding a key without a matching value shifts every later pair.
		execute(generateUrl(4111), true,
				generateBody(
						"method#carid#dealerid#dealerids#username#usergender#usermobile#cityid#productid#sourceid#longitude#latitude#" +
						"token#checkcode#channel#serialid#deviceid#ordertype#positionid#appversion#devicemark",
						"dealer.getCarPromoteRankList", carId, onlyDealerId, dealerIds,
						userName, gender, mobile, cityId, CarProductId,
						source, 0/*longitude*/,0/*latitude*/,token,checkCode,channl,parent_serialId,deviceid,1,from,"2.8.4", DeviceInfoUtil.getImei()), listener);
	}

	/**
	 * 一键换购
	 * 
	 * @param listener
	 * @param carId
	 *            询价车款id
	 * @param onlyDealerId
	 *            一个经销商id
	 * @param dealerIds
	 *            多个经销商id(逗号分隔)
	 * @param userName
	 *            用户的名称
	 * @param gender
	 *            用户的性别
	 * @param mobile
	 *            用户的手机号
	 * @param CarProductId
	 *            车型ID，如果从车系询价入口进入，则 productId传0
	 * @param source
	 *            是否通过BBS入口访问的 - 0：未通过2手车 - 1：通过BBS访问
	 * @param token
	 *            用户身份验证（为空则传空）
	 * @param checkCode
	 *            验证码 如果是 打开验证码 则发送此参数，否则不传（为空参数也不需要传）
	 * @param channl 
	 * 			启动方式 
	 * @param parent_serialId 
	 * 			车系id
	 * @param deviceid 设备id
	 * @param id 
	 * 			原有车的id
	 * @param drivingmileage 
	 * 			行驶公里 大于2万时传值
	 * @param buycardate 
	 * 			购车时间  datetime类型
	 * @param cityid 
	 * 			城市id  如果在该城市没有则使用售卖城市ID
	 */
	public void getExchangeOne(ResponseListener listener,
			long carId, long onlyDealerId, String dealerIds, String userName,
			String gender, String mobile, int CarProductId,
			int source,String token,String checkCode,String channl,int parent_serialId,String deviceid,long id,String drivingmileage,String buycardate,int cityid) {
		// There are 23 keys and 23 values. ordertype is fixed at 2, which sets this apart from
		// getEnquiryOne on the same 4111 request. id fills sourcecarid. cityid comes after
		// buycardate, not after usermobile.
		execute(generateUrl(4111), true,
				generateBody(
						"method#carid#dealerid#dealerids#username#usergender#usermobile#productid#sourceid#longitude#latitude#" +
						"token#checkcode#channel#serialid#deviceid#ordertype#sourcecarid#drivingmileage#buycardate#cityid#appversion#devicemark",
						"dealer.getCarPromoteRankList", carId, onlyDealerId, dealerIds,
						userName, gender, mobile, CarProductId,
						source, 0/*longitude*/,0/*latitude*/,token,checkCode,channl,parent_serialId,deviceid,2,id,drivingmileage,buycardate,cityid,"2.8.4", DeviceInfoUtil.getImei()), listener);
	}

    /**
     * 询价换购 参数合并
     * @param listener
     * @param serialId
     * @param modelId
     * @param dealerId
     * @param dealerIds
     * @param buyIntention
     * @param gender
     * @param mobile
     * @param cityId
     * @param productId
     * @param sourceId
     * @param channl
     * @param deviceid
     * @param token
     * @param checkCode
     * @param orderType
     * @param sourceCarId
     * @param drivingMileage
     * @param buyCardDate
     * @param soucesubmittime
     */
    @SuppressWarnings("unchecked")
    public void getEnquiryAndExchange(ResponseListener listener, int serialId, int modelId, int dealerId, String dealerIds, String buyIntention, String gender, String mobile, int cityId, int productId, int sourceId, String channl, String deviceid, String token, String checkCode, int orderType, int sourceCarId, int drivingMileage, String buyCardDate, long soucesubmittime){
            // There are 22 keys and 22 values, with no longitude or latitude. serialId follows
            // method directly. modelId fills carid and buyIntention fills username. orderType is
            // supplied by the caller here.
            execute(generateUrl(4111), true,
                    generateBody("method#serialid#carid#dealerid#dealerids#username#usergender#usermobile#cityid#productid#sourceid#channel#deviceid#token#checkcode#ordertype#sourcecarid#drivingmileage#buycardate#soucesubmittime#appversion#devicemark",
                            "dealer.getCarPromoteRankList", serialId ,modelId, dealerId, dealerIds,
                            buyIntention, gender, mobile, cityId, productId,
                            sourceId, channl, deviceid,token,checkCode,orderType,sourceCarId,drivingMileage,buyCardDate,soucesubmittime,"2.8.4", DeviceInfoUtil.getImei()), listener);
    }
}
