/*
 * Central string constants, mostly SharedPreferences keys for settings, ad timestamps, statistics
 * config, location, user and unread-count data, plus statistics code values. The stored key is the
 * string value, not the constant name, so changing a value makes data saved under the old key
 * unreachable.
 */
package com.quavirio.carcenter.common;

/**
 * SharePreference常量
 */

public class SPConstants {

    /**
     * 系统key
     */
    //视屏直播设置
    public static final String VIDEO_OPEN = "VIDEO_OPEN";
    //直播设置
    public static final String LIVE_OPEN = "LIVE_OPEN";
    //视频分类
    public static final String APP_VIDEO_CATEGORY = "app_video_category";
    //记录兑换码
    public static final String ORDERAVALID = "orderavalid";
    //轮询
    public static final String POLLTIME = "polltime";
    //推送服务
    public static final String PUSH_CONFIG = "PUSH_CONFIG";
    //记录 refreshDisgavery 参数是否刷新
    public static final String LEAD_DISGAVERY_CAN_SHOW = "LEAD_DISGAVERY";
    //记录 refreshDisgavery 参数是否刷新
    public static final String LEAD_CAR_ENQUIRY_CAN_SHOW = "LEAD_CAR_ENQUIRY";
    //记录上次使用二手车的时间
    public static final String USEDCAR = "usedcar";
    public static final String SP_CARID_FOR_DEALER = "SP_CARID_FOR_DEALER";
    /**
     * SP内存储基础数据
     */
    public static final String SP_STATISTICS_CONFIG_SESSIONTIMEOUT = "SessionTimeOut";
    /**
     * Like SessionTimeOut above, these keys mix case; lookups are case-sensitive, so the exact
     * spelling must be kept.
     */
    public static final String SP_STATISTICS_CONFIG_SENDTYPE = "SendType";
    public static final String SP_STATISTICS_CONFIG_SENDINTERVAL = "SendInterval";
    public static final String SP_STATISTICS_CONFIG_SENDNETCONDITION = "SendNetCondition";
    public static final String APPLOGCONFIG_ANDROID = "applogconfig_android";
    public static final String SP_SEARCH_HISTORY = "SP_SEARCH_HISTORY";
    /**
     * 启动页广告使用
     */
    public static final String GIF_AD_LASTTIME = "GIF_AD_LASTTIME";
    /**
     * Toast广告
     */
    public static final String TOAST_AD_LASTTIME = "TOAST_AD_LASTTIME";
    public static final String TOAST_AD_CARIDS = "TOAST_AD_CARIDS";
    /**
     * 首页弹窗广告
     */
    public static final String DIALOG_AD_LASTTIME = "DIALOG_AD_LASTTIME";
    //存储用户读取，防止每次进来，都弹出小红点
    public static final String READ_ANSWERS_NOTICEID = "read_Answers_NoticeId";
    /**
     * 统计API：发送控制
     */
    public static final String STATISTICS_SEND_ONLYWIFI = "1";
    /**
     * These are values, not keys: ONLYWIFI is "1" and ALL is "2", the same strings the
     * network-type codes below use, so a send-control value must only be compared against this
     * pair.
     */
    public static final String STATISTICS_SEND_ALL = "2";
    //统计网络类型
    public static final String STATISTICS_NETWORK_2G_3G = "1";
    /**
     * With 2G_3G above at "1", the network codes run "1" to "4"; they are Strings, so compare them
     * with equals rather than ==.
     */
    public static final String STATISTICS_NETWORK_WIFI = "2";
    public static final String STATISTICS_NETWORK_CELLNETWORK = "3";
    public static final String STATISTICS_NETWORK_NO = "4";
    public static class CommonCons {
        /**
         * Grouped here by use only; nesting does not prefix the stored key, so
         * CommonCons.SP_CITYID is stored simply as "cityid".
         */
        public static final String CITY_INFO = "CITY_INFO";
        //城市ID
        public static final String SP_CITYID = "cityid";
        // 统计会话ID
        public static final String SP_STATISTICS_SESSIONID = "sp_sessionid";
        /**
         * Latitude and longitude are two separate keys, so both must be written for a stored
         * position to be complete.
         */
        public static final String SP_LOC_LATITUDE = "loc_latitude";
        public static final String SP_LOC_LONGITUDE = "loc_longitude";
        //设备信息
        public static final String SP_DEVICEID = "deviceId";
    }

    /**
     * 用户信息
     */
    public static class UserCons {
        //用户ID
        public static final String SP_USERID = "UserId";
        //用户info
        public static final String USER_INFO = "USER_INFO";
    }


    /**
     * 留资类型
     */
    public static class Lead{
        /**
         * Lead type names whose values equal their constant names, for example LEAD_TYPE_CLUE is
         * "LEAD_TYPE_CLUE".
         */
        public static final String LEAD_TYPE_QA_QUOTATION = "LEAD_TYPE_QA_QUOTATION";
        public static final String LEAD_TYPE_CLUE = "LEAD_TYPE_CLUE";
        public static final String LEAD_TYPE_CHAT_DETAIL = "LEAD_TYPE_CHAT_DETAIL";
        public static final String LEAD_TYPE_SCORE = "LEAD_TYPE_SCORE";
        public static final String LEAD_TYPE_NEWS_SHARE = "LEAD_TYPE_NEWS_SHARE";
        public static final String LEAD_TYPE_CHAT_CARD = "LEAD_TYPE_CHAT_CARD";
        public static final String LEAD_LIVE_SETTING = "LEAD_LIVE_SETTING";
        public static final String LEAD_LIVE_MORE = "LEAD_LIVE_MORE";
    }
    /* 小红点*/
    public static class redDot {
        /**
         * Unread-message keys for the red dot; the value strings repeat the constant names.
         */
        public static final String MY_MESSAGE_UNREAD_MSG = "MY_MESSAGE_UNREAD_MSG";
        public static final String FEEDBACK_UNREAD_MSG= "FEEDBACK_UNREAD_MSG";
        public static final String ANSWER_UNREAD_MSG="ANSWER_UNREAD_MSG";//存储本地的读取过的未读数量
    }
}
