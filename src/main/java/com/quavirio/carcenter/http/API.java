/*
 * Builds the app's HTTP endpoint strings once, when the class initialises. ONLINE picks a
 * production or a test form for each base: URL_BASE (and BASE_URL from it), BASE_URL_APP (also
 * exposed as BASE_URL_RD_APP), BASE_URL_RD_ASK, H5_API_BASE and STATISTICS_SEND_Url. Each test
 * host goes through testHost, so a system property can redirect it. Apart from the literal answers
 * upload URL, each endpoint is one of these bases plus a fixed relative path, so it follows
 * whichever form was chosen. Static fields initialise top to bottom, so a base must be declared
 * above every field that concatenates it; a simple-name forward reference will not compile.
 */
package com.quavirio.carcenter.http;

import com.quavirio.carcenter.utils.SPUtils;

/**
 * Has no instance state, only static fields and one private helper, all resolved during static
 * initialisation. The values stay fixed for as long as the class stays loaded.
 */
public class API {
    /**
     * Read only while the class initialises. Every URL below is fixed from it once, so assigning
     * it at run time after API is first used changes nothing. Because it is not final, the derived
     * strings are not compile-time constants, and other classes read them from here instead of
     * inlining them. It comes from the saved flag isOnline (TabFiveFragment's test button); while
     * none is saved it is true, or false when the system property carcenter.test.host is set.
     */
    public static boolean ONLINE = SPUtils.get("isOnline", System.getProperty("carcenter.test.host") == null);// 线上/测试服切换,这里只是改base的开关.

    /**
     * The test bases' host: the given private address, or the system property
     * carcenter.test.host (e.g. 127.0.0.1) when set. Ports stay as written.
     */
    private static String testHost(String ip) {
        // System.getProperty with a default returns ip when the property is absent and the
        // property text verbatim when it is set, and the caller appends its own ":port/" after
        // that text. It runs only while the static fields initialise, so a property set later is
        // never seen. URL_TEST and H5_API_TEST call it unconditionally, while BASE_URL_APP,
        // BASE_URL_RD_ASK and STATISTICS_SEND_Url call it only on their test branch.
        return System.getProperty("carcenter.test.host", ip);
    }

    /**
     * A compile-time constant, unlike ONLINE, so classes that read it inline the value and must be
     * recompiled if it changes.
     */
    public final static boolean FINAL = true;

    /**
     * Scheme for every test form; the online forms use API_HTTPS instead.
     */
    private static final String API_HTTP = "http://";
    private static final String API_HTTPS = "https://";
    private static final String API_BASE = ".carhub.example/";

    /**
     * Online root for URL_BASE. Unlike the other online bases it already carries the "app/" path,
     * and because it joins only literals it is a compile-time constant.
     */
    public static final String URL_ONLINE = API_HTTPS + "app.api.carhub.example/app/";
    /**
     * Test counterpart of URL_ONLINE on port 8088. No ternary guards it, so it is built, and
     * testHost is called, even when ONLINE is true.
     */
    public  static final String URL_TEST = API_HTTP + testHost("192.168.3.125") + ":8088/";

    /**
     * Chosen once from ONLINE: true gives URL_ONLINE, false gives URL_TEST.
     */
    public static final String URL_BASE = ONLINE?URL_ONLINE:URL_TEST;
    /**
     * Worked example: online it is the app host plus "app/api/qcdq/", and in test it is URL_TEST's
     * host on port 8088 plus "api/qcdq/". Only the ad, recommend-tops, config, version and
     * overview endpoints build on it; the rest use BASE_URL_RD_APP or BASE_URL_RD_ASK.
     */
    public static final String BASE_URL = URL_BASE + "api/qcdq/";
    /**
     * Online it is the bare root of the same host as URL_ONLINE, without "app/", so "app/login"
     * appended here resolves to the root plus "app/login", not "app/app/login". The test form uses
     * a different test host from URL_TEST and port 8080.
     */
    public static final String BASE_URL_APP = ONLINE?API_HTTPS + "app.api.carhub.example/":API_HTTP + testHost("192.168.3.154") + ":8080/";
    /**
     * Holds the same string as BASE_URL_APP, so an endpoint built on either name gets the same
     * URL.
     */
    public static final String BASE_URL_RD_APP = BASE_URL_APP;
    /**
     * Base of the ask service. Its test form uses port 8888 and the same testHost literal as
     * H5_API_TEST.
     */
    public static final String BASE_URL_RD_ASK = ONLINE?API_HTTPS + "ask.api.carhub.example/":API_HTTP + testHost("192.168.3.148") + ":8888/";

    private static final String H5_API_ONLINE = API_HTTPS + "h5.carhub.example/";
    /**
     * The test form puts "h5/" after host and port and shares both with the ask test base, while
     * the online form uses its own h5 host with no path.
     */
    private static final String H5_API_TEST = API_HTTP + testHost("192.168.3.148") + ":8888/h5/";

    /**
     * Selected from ONLINE like URL_BASE; no endpoint in this class is built on it.
     */
    public static final String H5_API_BASE = ONLINE?H5_API_ONLINE:H5_API_TEST;

    /**
     * app end url
     */
    public static final String GET_RECOMMEND_LIST = BASE_URL_RD_APP + "app/discovery/recommend";
    //活动动态
    public static final String GET_ACTIVITY_LIST = BASE_URL_RD_APP + "app/activity/getactivity";
    // 问答搜索
    public static final String ANSWER_SEARCH = BASE_URL_RD_APP + "search/appsearch/searchQA";

    // 直播下单
    public static final String API_COMMIT_ORDER = BASE_URL_APP + "liveapi/order/consumer/add";
    // 直播车型详情
    public static final String API_COMMODITY_DETAIL = BASE_URL_RD_APP + "liveapi/clive/carDetail";
    // 支付
    public static final String API_PAY = BASE_URL_RD_APP+ "pay/payment/submit";

    /**
     * Trailing slash is part of the value; compare API_UPDATE_INFO_URL below, which adds the
     * "app/" prefix to the same segment.
     */
    public static final String API_GET_USER_INFO_URL = BASE_URL_RD_APP + "userinfo/";
    public static final String API_UPDATE_INFO_URL = BASE_URL_RD_APP + "app/userinfo/";
    public static final String API_USER_GET_CODE_URL = BASE_URL_RD_APP + "user/code/send/";
    public static final String API_USER_VERIFY_MOBILE_URL = BASE_URL_RD_APP + "userinfo/checkmobile/";
    public static final String API_USER_VERIFY_CODE_URL = BASE_URL_RD_APP + "user/code/check/";
    /**
     * Built on the ask base, not the app base, unlike the other user code endpoints around it.
     */
    public static final String API_USER_GET_PRICE_CODE_URL = BASE_URL_RD_ASK + "broker/sms/getinquirycode";
    //读取开关
    public static final String API_GET_SWITCH_URL = BASE_URL_RD_APP + "news/piece_content_app";
    /**
     * Written against BASE_URL_APP; since BASE_URL_RD_APP holds the same string, the result
     * matches using either.
     */
    public static final String API_USER_LOGIN_URL = BASE_URL_APP + "app/login";
    public static final String API_USER_CHANGE_INFO_URL = BASE_URL_APP + "user/userinfo/updateapi";

    // 融云Token
    public static final String GET_RONGYUN_TOKEN = BASE_URL_RD_APP + "im/auth/new/getusertoken";
    //刷新融云token
    public static final String REFRESH_RONGYUN_TOKEN = BASE_URL_RD_APP +"im/auth/new/refreshusertoken";
    //绑定手机
    public static final String BIND_PHONE = BASE_URL_RD_APP + "user/userinfo/bindmobileapi/";
    //选车结果列表
    public static final String SELECT_CAR_RESULT_LIST = BASE_URL_RD_APP + "car/serial/selectCars";
    //主品牌
    public static final String ALL_MASTER = BASE_URL_RD_APP + "car/carmaster/masterlist";
    // 主品牌下的子品牌
    public static final String ALL_MASTER_SERIAL = BASE_URL_RD_APP + "car/carmaster/seriallist/";
    //归纳车款
    public static final String ALL_MASTER_SERIAL_CARS = BASE_URL_RD_APP + "app/carserial/querySumUpCars";
    //销量榜显示最大月份
    public static final String CAR_SALES_RANK_MONTH = BASE_URL_RD_APP + "car/serial/rankMaxMonth";
    //排行榜列表
    public static final String CAR_SALES_RANK_LIST = BASE_URL_RD_APP + "car/serial/carsalerankbypage";
    //新款车
    public static final String GET_NEW_CAR_LIST = BASE_URL_RD_APP + "car/serial/querySerialByNewSeason";
    //对比车款
    public static final String COMPARE_CAR = BASE_URL_RD_APP +  "car/carlevel/getMutiCarParam/";
    //返回开放式选车列表
    public static final String SELECT_CAR_RESULT_OPEN_LIST_URL = BASE_URL_RD_APP + "car/carparm/queryCarparam";
    //查询补贴公式
    public static final String API_TAX_SUB_URL = BASE_URL_RD_APP + "dealer/dealerinfo/subsidy/";
    /**
     * Resolves to the app base plus "app/carparam/getData"; the result flips with ONLINE like its
     * neighbours.
     */
    public static final String API_EXCHANGE_CAR_INFO_URL = BASE_URL_RD_APP + "app/carparam/getData";
    // 商家页顾问（经纪人）是否展示
    public static final String API_BROKER_IS_SHOW_URL = BASE_URL_RD_APP + "dealer/dealerinfo/checkCityShowAccount";
    //商家页推荐经纪人
    public static final String API_BROKER_SUPPORT_LIST_URL = BASE_URL_RD_APP + "apollo/broker/recommendBrokers";
    // 匹配经纪人
    public static final String API_BROKER_RECOMMEND_URL = BASE_URL_RD_APP + "apollo/broker/matchBrokerByDealerId";
    /**
     * The coin sign-in and the coin strategy on the next line share the "app/daquanbi" prefix
     * under the app base.
     */
    public static final String API_COIN_SIGN_URL = BASE_URL_RD_APP + "app/daquanbiSign";//签到接口
    public static final String API_COIN_LIST_URL = BASE_URL_RD_APP + "app/daquanbiStrategy";
    /**
     * Same string as GET_BROKER_PHONE; they are separate fields, so editing one leaves the other
     * on the old path.
     */
    public static final String API_GET_PHONE = BASE_URL_RD_APP + "carpic/agent/queryDynamicPhone";

    public static final String API_GET_AGENT_INFO = BASE_URL_RD_APP + "dealer/dealerinfo/getAccountInfo";

    /**
     * IM order submission; the plain enquiry order on API_ENQUIRY_URL uses SaveOrder under the
     * same dealerOrder path.
     */
    public static final String API_SUBMIT = BASE_URL_APP + "dealer/dealerOrder/SaveIMOrder";

    //降价榜接口
    public static final String GET_DEPRECIATE_LIST = BASE_URL_RD_APP + "dealer/dealerPromotion/getCarPromoteRankList";

    /**
     * Same value as API_COLLECTION_DEALER_URL, kept as a separate field.
     */
    public static final String GET_COLLESCTION_DEALER_LIST = BASE_URL_RD_APP + "user/favorite/dealerapi/";
    public static final String GET_BROKER_LIST = BASE_URL_RD_APP + "carpic/agent/queryAgentInfoByPage";

    /**
     * Duplicates API_GET_PHONE's value.
     */
    public static final String GET_BROKER_PHONE = BASE_URL_RD_APP + "carpic/agent/queryDynamicPhone";


    /**
     * Same value as API_DEALER_LIST_CAR.
     */
    public static final String API_DEALER_LIST_NEW_URL = BASE_URL_RD_APP + "app/dealer/dealerlist";
    public static final String API_ENQUIRY_URL = BASE_URL_RD_APP + "dealer/dealerOrder/SaveOrder";

    /**
     * Ends in a slash, as do API_DEALER_NEWS, API_DEALER_CARS and API_DEALER_SERIAL below.
     */
    public static final String API_DEALER_DETAIL = BASE_URL_RD_APP + "app/dealer/dealerinfo/";

    public static final String API_DEALER_NEWS = BASE_URL_RD_APP + "dealer/dealernews/detail/";

    public static final String API_DEALER_CARS = BASE_URL_RD_APP + "dealerprice/m/dealer/car/";

    /**
     * Path sits under the live API, not under dealer, though it serves the dealer page.
     */
    public static final String API_DEALER_VIDEO = BASE_URL_RD_APP + "liveapi/clive/getLiveListByDealerId";//商家视频接口

    public static final String API_DEALER_SERIAL = BASE_URL_RD_APP + "dealerprice/m/dealer/serials/";

    // 搜索促销信息列表
    public static final String API_DEALER_PROMOTION = BASE_URL_RD_APP + "information/foucs/selectPromotionalInfoByParams";

    /**
     * Built on the app base, whereas the broker city and car lists further down use the ask base.
     */
    public static final String API_DEALER_COUNSELOR = BASE_URL_RD_APP + "broker/plist";

    public static final String GET_PROVINCE_LIST =BASE_URL_RD_APP+ "news/city/queryCityList";

    public static final String CITY_LIST =BASE_URL_RD_APP+ "dealer/dealersalearea/saleCityDetail";

    /**
     * Ends with a slash, while DEALER_MASTER on the same dealerdetail path takes no trailing
     * slash.
     */
    public static final String MASTER_LIST =BASE_URL_RD_APP+ "dealernew/dealerdetail/serialtree/";//主品牌以及子品牌列表

    public static final String DEALER_MASTER =BASE_URL_RD_APP+   "dealernew/dealerdetail/serialTreeByAccountId";//商家选车接口  主品牌以及子品牌列表

    public static final String CAR_LIST =BASE_URL_RD_APP+   "dealercar/carlist";  //正在售的车型以及停售车型

//问答经纪人
	public static final String ANSWER_BROKER_CITY_LIST_URL = BASE_URL_RD_ASK + "broker/city/list";
    /**
     * Ask-service base, like ANSWER_BROKER_CITY_LIST_URL above it.
     */
    public static final String ANSWER_BROKER_CAR_LIST_URL = BASE_URL_RD_ASK + "broker/car/list";

	/**
	 * Valuation of a used car; the count and list searches below go through search/appsearch
	 * instead.
	 */
	public static final String GET_USEDCAR_VALUE_INFO = BASE_URL_RD_APP  + "app/usedcar/usedCarValuationInfo";
	/**
     * 二手车列表个数搜索接口
     */

	public static final String GET_USEDCAR_COUNT =BASE_URL_RD_APP  + "search/appsearch/getUserdCarCount";
	/**
	 * 二手车列表搜索结果列表查询
	 */

	public static final String GET_USEDCAR_LIST = BASE_URL_RD_APP  + "search/appsearch/searchUsedCars";


	// 段子tags
	public static final String API_VIDEO_TAGS_URL = BASE_URL_RD_APP + "news/piece_content_app";
	// 视频/段子/同款列表页
	public static final String API_VIDEO_DATA_URL = BASE_URL_RD_APP + "app/video/indexList";
	// 直播Banner
	public static final String API_LIVE_BANNER_URL = BASE_URL_RD_APP + "liveapi/focus/getFocusList";
	// 直播列表
	public static final String API_LIVE_LIST_URL = BASE_URL_RD_APP + "liveapi/clive/getLiveList";
	// 直播排序
	public static final String API_VIDEO_TYPE_LIST_URL = BASE_URL_RD_APP + "video/mvideo/videodata";
	// 视频tag
	public static final String API_VIDEO_SERIAL_URL = BASE_URL_RD_APP + "app/video/serialvideo";

	/**
     * news模块
     */
	public static final String API_NEWS_DETAIL_URL = BASE_URL_RD_APP + "app/newsInfo/";
	//关联车型广告
	public static final String API_NEWS_EXTRA_URL = BASE_URL_RD_APP + "app/newsRelated/";
	//评论列表
	public static final String API_COMMENT_LIST_URL = BASE_URL_RD_APP + "comment/comment/loadPageComment";
	//回复评论
	public static final String API_COMMENT_REPLY_URL = BASE_URL_RD_APP + "comment/comment/";
	/**
	 * Long video detail under app/video; the short video detail uses liveapi/clive/getVideoInfo
	 * instead.
	 */
	public static final String API_VIDEO_SINGLE = BASE_URL_RD_APP + "app/video/detail";//视频详情

	// 推荐经纪人
	public static final String API_BROKER_SUPPORT = BASE_URL_RD_APP + "apollo/broker/recommendBrokers";
	//直播间展示车型
	public static final String API_LIVE_SHOW_SERIAL = BASE_URL_RD_APP + "liveapi/clive/getSellSerialListByDealerId";

	//直播间
	public static final String API_LIVE_INFO = BASE_URL_RD_APP + "liveapi/clive/getLiveInfo";

	//小视频列表
	public static final String API_SMALL_VIDEOS_WITHOUT_LIVE_LIST = BASE_URL_RD_APP + "liveapi/clive/getVideoListNoLive";

	//直播间列表
	public static final String API_LIVE_LIST_WITHOUT_SMALLVIDEOS = BASE_URL_RD_APP + "liveapi/clive/getLiveListNoVideo";

	//收藏
	//收藏车系
	public static final String API_COLLECTION_SERIAL_URL = BASE_URL_RD_APP + "user/favorite/carserialapi/";
	//收藏车款
	public static final String API_COLLECTION_TYPE_URL = BASE_URL_RD_APP + "user/favorite/carparamapi/";
	//收藏商家
	public static final String API_COLLECTION_DEALER_URL = BASE_URL_RD_APP + "user/favorite/dealerapi/";
	//收藏二手车
	public static final String API_COLLECTION_SECOND_CAR_URL = BASE_URL_RD_APP + "user/favorite/usedcarapi/";
	//删除二手车收藏
	public static final String API_COLLECTION_CANCEL_SECOND_CAR_URL = BASE_URL_RD_APP + "user/favorite/cancelbyobjectapi/";
	/**
	 * The only collection endpoint in this group without a trailing slash.
	 */
	public static final String API_COLLECTION_ADD_URL = BASE_URL_RD_APP + "user/favorite/addapi";
	public static final String API_COLLECTION_CHECK_URL = BASE_URL_RD_APP + "user/favorite/isfavoriteapi/";
	/**
	 * Same value as API_COLLECTION_CANCEL_SECOND_CAR_URL, kept as a separate field.
	 */
	public static final String API_COLLECTION_DELETE_URL = BASE_URL_RD_APP + "user/favorite/cancelbyobjectapi/";
	/**
	 * Uses the isfavoritemoreapi path, distinct from the single check on API_COLLECTION_CHECK_URL.
	 */
	public static final String API_COLLECTION_ALL = BASE_URL_RD_APP + "user/favorite/isfavoritemoreapi/";
	//我的消息
	public static final String API_MY_MESSAGE_URL = BASE_URL_RD_APP + "user/comment/quotemeapi/";
	//我的订单
	public static final String API_GET_MY_ORDER_LIST_URL = BASE_URL_RD_APP + "order/consumer/list";
	//取消订单
	public static final String API_CANCEL_ORDER_URL = BASE_URL_RD_APP + "order/consumer/cancel";
	//生成订单
	public static final String API_CREATE_ORDER_URL = BASE_URL_RD_APP + "order/consumer/add";
	//退款
	public static final String API_REFUND_URL_URL = BASE_URL_RD_APP + "order/consumer/refund";
	//取消退款
	public static final String API_CANCEL_REFUND_URL = BASE_URL_RD_APP + "order/consumer/cancelRefund";
	//意见反馈，提交
	public static final String FEED_BACK_SUBMIT_URL = BASE_URL_RD_APP + "comment/feedback/addFeedback";
	//意见反馈,列表
	public static final String FEED_BACK_LIST_URL = BASE_URL_RD_APP + "comment/feedback/myFeedback";
	/**
	 * Feedback unread check and update share the comment/feedback prefix with submit and list.
	 */
	public static final String FEED_BACK_CHECK_UNREAD_URL = BASE_URL_RD_APP + "comment/feedback/checkRead";
	public static final String FEED_BACK_UPDATE_UNREAD_URL = BASE_URL_RD_APP + "comment/feedback/updateMessage";
	//我的消息 未读消息计数
	public static final String API_UNREAD_COUNT_URL = BASE_URL_RD_APP + "user/comment/unreadapi";

	/**
	 * 开机图url
	 */
	public static final String API_APP_GETADS_URL = BASE_URL + "ad/getads"; //客户端获取开机广告图
	/**
	 * Uses the app base, while API_APP_GETADS_URL just above uses BASE_URL, so in online mode the
	 * two live under different paths on the same host.
	 */
	public static final String API_APP_GETALLADS_URL = BASE_URL_RD_APP + "app/getAllAds";//创建新开机图url

	/**
	 * 搜索模块
	 */
	public final static String API_ASSOSIATE_RESULT = BASE_URL_RD_APP + "search/appsearch/querySearchTotal";
	/**
	 * Search endpoints share search/appsearch under the app base; ANSWER_SEARCH above holds the
	 * same value as API_SEARCH_ANSWERS_RESULT.
	 */
	public final static String API_SEARCH_ARTICLES_RESULT = BASE_URL_RD_APP + "search/appsearch/esArticleInfo";
	public final static String API_SEARCH_SERIALS_RESULT = BASE_URL_RD_APP + "search/appsearch/searchCarSerials";
	//问答搜索
	public final static String API_SEARCH_ANSWERS_RESULT = BASE_URL_RD_APP + "search/appsearch/searchQA";

	/**
	 * 新能源
	 */
	public final static String API_GET_CONDITION = BASE_URL_RD_APP + "car/newenergy/queryConditionData";
	/**
	 * New-energy list sits under car/newenergy, while the SUV list on the next line is under
	 * car/serial.
	 */
	public final static String API_NEW_ENERGY_LIST = BASE_URL_RD_APP + "car/newenergy/queryMasterNewEnergy";
	public final static String API_SUV_LIST = BASE_URL_RD_APP + "car/serial/queryMasterSuv";
	//车款库车型类别点击跳转
	public final static String API_GET_CARTYPE_DETAIL = BASE_URL_RD_APP + "car/carlevel/getCarBaseParam/";
	//查询补贴公式
	public static final String API_TAX_AND_SUB = BASE_URL_RD_APP + "dealer/dealerinfo/subsidy/";
	//新的商家列表接口
	public static final String API_DEALER_LIST_CAR = BASE_URL_RD_APP + "app/dealer/dealerlist";
	//推荐列表
	public static final String API_RECOMMEND_LIST = BASE_URL_RD_APP + "app/recommend/list";
	//车型相册列表
	public static final String API_CARPIC_SERIAL_CATES_PAGE = BASE_URL_RD_APP + "carpic/serialpic/queryCarSerialPicPageByParams";
	/**
	 * Non-paged counterpart of API_CARPIC_SERIAL_CATES_PAGE; both share the carpic/serialpic
	 * prefix.
	 */
	public static final String API_CARPIC_SERIAL_CATES = BASE_URL_RD_APP + "carpic/serialpic/querySimpleInfosByParams";
	//车型颜色
	public static final String API_CAR_SERIAL_COLOR = BASE_URL_RD_APP + "car/serial/queryCarColorsBySerialId/";
	//降价详情
	public static final String API_DEPRECIATE_DETAIL = BASE_URL_RD_APP + "app/dealer/downpricedetail";
	//好视频
	public static final String API_BROKER_VIDEO_DETAIL = BASE_URL_RD_APP + "liveapi/clive/getVideoInfo";
	//注册
	public static final String API_REGISTER = BASE_URL_RD_APP + "user/login/regapi";
	//车款相册
	public static final String API_ALBUM_CARTYPE_LIST = BASE_URL_RD_APP + "car/app_serial/queryAppCarStylesBySerialId/";
	//图说大全
	public static final String API_IAMGENEWS_DETAIL = BASE_URL_RD_APP + "news/carserial/newsReadPicInfo/";
	//修改logo
	public static final String API_CHANGE_LOGO = BASE_URL_APP + "file/app/image/upload";
	// 小视频详情
	public static final String API_LITTLE_VIDEO_DETAIL = BASE_URL_RD_APP + "liveapi/clive/getVideoInfo";
	// 评论数
	public static final String API_GET_COMMENT_NUM = BASE_URL_RD_APP + "comment/comment/getNewsTotal";
	// 添加评论
	public static final String API_API_COMMENT_ADD = BASE_URL_APP + "comment/comment/addComment";
	//回复评论
	public static final String API_API_COMMENT_REPLY = BASE_URL_APP + "comment/comment/addReply";
	/**
	 * Coupon and bean account lookups share the xycoin/coin prefix.
	 */
	public static final String API_MY_TICKETS_URL = BASE_URL_RD_APP + "xycoin/coin/coupon/findCouponByUser";//获取奖券
	public static final String API_MY_BEANS_URL = BASE_URL_RD_APP + "xycoin/coin/account/getAccountByUser";//获取万豆
	/**
	 * Third field with the value "news/piece_content_app", besides API_GET_SWITCH_URL and
	 * API_VIDEO_TAGS_URL.
	 */
	public static final String API_BLOCK_URL = BASE_URL_RD_APP +"news/piece_content_app";//决策树

	/**
	 * Trailing slash is part of the value.
	 */
	public static final String API_GET_SERIAL = BASE_URL_RD_APP + "car/serial/get/";//车系详情
	//该车系下是否有匹配中的带看顾问
	public static final String API_HAS_AGENT = BASE_URL_RD_APP + "apollo/broker/matchBrokerByDealerId";

	//最大车系降价信息
	public static final String API_GET_TOAST_AD_URL = BASE_URL_RD_APP + "dealer/dealerPromotion/getSerialMaxPromote";

	//获取推荐车系接口（车款推荐、颜色推荐、配置推荐）
	public static final String API_GET_RECOMMEND_SERIALS = BASE_URL_RD_APP + "search/data/getRecommendSerials";

	//给经纪人信息发送消息
	public static final String API_SEND_MESSAGE = BASE_URL_RD_APP + "im/notify/manualSend";

	//通过新闻id获取相关车系
	public static final String API_NEWS_RELATED_CAR =  BASE_URL_RD_APP + "news/carserial/querySimpleCarSerialsByNewsid/";

	/**
	 * answers url
	 */
    public static final String ANSWERS_UPLOADIMG_URL = "https://ask.api.carhub.example/attach/upload";
    /**
     * Ask-service endpoints from here on flip with ONLINE through BASE_URL_RD_ASK, which the
     * literal upload URL just above does not.
     */
    public static final String ANSWERS_USER_DETAILS = BASE_URL_RD_ASK + "user/";
    /**
     * Same value as ANSWER_RECOMMEND_INTERESTING and ANSWER_POST_KEY_LIST_URL; all three point at
     * block/get.
     */
    public static final String ANSWER_RECOMMEND_BANNER = BASE_URL_RD_ASK + "block/get";
    public static final String ANSWER_RECOMMEND_INTERESTING = BASE_URL_RD_ASK + "block/get";
    public static final String ANSWER_RECOMMEND = BASE_URL_RD_ASK + "question/list/complex";
    /**
     * Same value as ANSWERSNEWS_URL further down.
     */
    public static final String ANSWER_NEW_LIST = BASE_URL_RD_ASK + "question/list";
	/**
	 * Built by its own ternary rather than from a base. The online form names a script path, while
	 * the test form is only scheme plus host, with no port, path or trailing slash.
	 */
	public static final String STATISTICS_SEND_Url = (ONLINE ? "https://log.carhub.example/index.php" : "http://" + testHost("192.168.3.89"));
	/**
	 * Agree and disagree paths end in a slash, unlike the answer and comment agree endpoints
	 * below.
	 */
	public static final String ANSWER_RECOMMEND_AGREE = BASE_URL_RD_ASK + "question/agree/";
	public static final String ANSWER_RECOMMEND_DISAGREE = BASE_URL_RD_ASK + "question/disagree/";
	/**
	 * Ends in "location/", while API_LOCATION_ID_URL has "location" with no slash.
	 */
	public static final String GET_CITYINFO_BY_LATLON = BASE_URL_RD_ASK + "location/";
	/**
	 * Fans and follow lists share the user/sns prefix with ANSWER_ATTENTION_OR_DISATTENTION_URL.
	 */
	public final static String ANSWER_FANS_URL = BASE_URL_RD_ASK + "user/sns/fans/list";
	public final static String ANSWER_ATTENTION_LIST_URL = BASE_URL_RD_ASK + "user/sns/follow/list";
	//提交回复
	public static final String POSTREPLY_URL = BASE_URL_RD_ASK + "answer/add1";
	//提交问题
	public static final String POSTANSWERS_URL = BASE_URL_RD_ASK + "question/add1";
	//昨日榜内页接口
	public static final String ANSWER_RANK_LIST_URL = BASE_URL_RD_ASK + "user/rank/yesterday";

	//用户回答提问列表
	public final static String USER_ANSWERS_LIST_URL = BASE_URL_RD_ASK + "answer/list/answered";
	//系统消息
	public final static String SYSTEM_MESSAGE_LIST = BASE_URL_RD_ASK + "message/list";
//	系统消息删除
	public final static String DEL_ANSWERSNOTICE_URL = BASE_URL_RD_ASK + "message/del";
	//发表评论
	public final static String ANSWER_SEND_COMMENT_URL = BASE_URL_RD_ASK + "comment/add";
	//删除评论
	public final static String ANSWER_DEL_COMMENT_URL = BASE_URL_RD_ASK + "comment/del";
	//收藏问题列表
	public static final String API_ANSWERS_COLLECTION_URL = BASE_URL_RD_ASK + "question/list/favorite";

	//活动贴
    public static final String ANSWER_POST_KEY_LIST_URL = BASE_URL_RD_ASK + "block/get";
    //活动报名
    public static final String POSTACTIVITY_SIGNUP_URL = BASE_URL_RD_ASK + "attach/activity/sign";

    //问答详情
	public static final String ANSWER_DETAIL_URL = BASE_URL_RD_ASK + "question/";
	//问题列表
	public final static String ANSWERSNEWS_URL = BASE_URL_RD_ASK+"question/list";
	//回答列表
	public final static String ANSWERS_LIST_URL =BASE_URL_RD_ASK  + "answer/list";
	//获取点赞用户列表
	public final static String PRAISE_COUNT_URL =BASE_URL_RD_ASK  + "question/agree/user/list";
	//取消收藏某个问题
	public static final String  UNFAVORITE_ANSWERS_URL = BASE_URL_RD_ASK  + "question/unfavorite";

	/**
	 * Pairs with UNFAVORITE_ANSWERS_URL just above; they differ only in the last path segment.
	 */
	public static final String FAVORITE_ANSWERS_URL = BASE_URL_RD_ASK  + "question/favorite";
	// 关注或取消关注用户
	public static final String ANSWER_ATTENTION_OR_DISATTENTION_URL = BASE_URL_RD_ASK + "user/sns/";
	// 问题举报
	public static final String QUESTION_REPORT_URL = BASE_URL_RD_ASK +"question/report";
	// 删除内容
    public static final String POSTDEL_QUESTION_URL = BASE_URL_RD_ASK  + "question/del";
    // 删除回复
	public static final String POSTDEL_REPLY_URL =BASE_URL_RD_ASK + "answer/del";
	// 获取locationId
	public static final String API_LOCATION_ID_URL = BASE_URL_RD_ASK + "location";
	// 我的提问/用户问题列表
	public static final String USER_QUESTION_ASK_URL =BASE_URL_RD_ASK + "question/list/ask";
	/**
	 * Answer agree and disagree take no trailing slash, unlike the question ones.
	 */
	public static final String ANSWERS_AGREE_URL = BASE_URL_RD_ASK +"answer/agree";
	public static final String ANSWERS_DISAGREE_URL = BASE_URL_RD_ASK +"answer/disagree";
	// 评论信息
	public static final String ANSWER_COMMENT_GET_INFO_URL = BASE_URL_RD_ASK +"answer/";
	// 评论更多列表信息
	public static final String ANSWER_COMMENT_DETAIL_LIST_URL = BASE_URL_RD_ASK  + "comment/list";
	/**
	 * Comment agree and disagree share the comment prefix with comment/list above.
	 */
	public static final String ANSWER_COMMENT_AGREE_URL = BASE_URL_RD_ASK  + "comment/agree";
	public static final String ANSWER_COMMENT_DISAGREE_URL = BASE_URL_RD_ASK + "comment/disagree";

	//获取当前话题下所有问答
	public static final String QUESTIONS_OF_TOPIC_URL = BASE_URL_RD_ASK + "question/subject/list";
	/**
	 * The user list and the recommended user list share the user/list prefix.
	 */
	public static final String ANSWERS_USER_URL = BASE_URL_RD_ASK+ "user/list";
	public static final String ANSWERS_USER_RECOMMEND_URL = BASE_URL_RD_ASK + "user/list/recommend";
	//已回答页面
	public static final String ANSWERS_BEANSWERED_URL = BASE_URL_RD_ASK + "answer/list/beanswered";
	/**
	 * Uses the "special" variant of question/list.
	 */
	public static final String WAIT_REPLY_URL = BASE_URL_RD_ASK + "question/list/special";


	//车币商城URL
	public static final String API_APP_CARCOIN_MALL_URL = BASE_URL_RD_APP + "points/duiba/auto_login";

	/**
	 * One of the endpoints built on BASE_URL, so it gains "api/qcdq/" in both modes.
	 */
	public static final String API_RECOMMENDTOP = BASE_URL+"news/getrecommendstops";//新闻页顶部自定义栏目

	/**
	 * Both config endpoints use BASE_URL and differ only in the last segment.
	 */
	public static final String API_ALL_CONFIG = BASE_URL+"config/getconfigs";
	public static final String API_CONFIG_VERSION = BASE_URL+"config/getversions";
	/**
	 * Also built on BASE_URL.
	 */
	public static final String API_SUM_UP_URL = BASE_URL+"car/detail/overview";//车款总览
	/**
	 * Built on the app base, unlike the BASE_URL endpoints just above.
	 */
	public static final String API_NEWS_SERIAL_URL2 = BASE_URL_RD_APP + "app/getSerialNewsList";
	public final static String GET_HEADLINES_LIST = BASE_URL_RD_APP + "app/getNewsList";//头条第一个列表
	/**
	 * Assigned from GET_HEADLINES_LIST, so it always holds that exact string.
	 */
	public final static String GET_HEADLINES_WITHTOP_LIST = GET_HEADLINES_LIST;//头条第一个列表,带记录顶部的key
	/**
	 * Banner path sits under news/, while the headline lists use app/.
	 */
	public final static String GET_HEADLINES_BANNER = BASE_URL_RD_APP + "news/getFocusPic";//头条banner图
	public final static String GET_ORIGINAL_LIST = BASE_URL_RD_APP + "app/getOriginalList";//车系的原创页

	/**
	 * Ends in a slash, as other id-style endpoints in this class do.
	 */
	public static final String GET_CARLIST_BY_IDS = BASE_URL_RD_APP + "car/carparm/queryCarparamByIds/";

}
