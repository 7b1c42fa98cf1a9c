/*
 * Holds the app's fixed values: identity strings, share and activity URLs built on
 * API.H5_API_BASE, string codes grouped in nested classes, and two JSON strings that describe the
 * car filter panels. There are no methods, so callers read the fields directly. Most fields are
 * static final and get their values once, when the class is initialized. The two filter strings
 * and save.CAR_RANK are not final, so they can be reassigned at run time, and every reader then
 * sees the latest value.
 */
package com.quavirio.carcenter.common;

import com.quavirio.carcenter.Config;
import com.quavirio.carcenter.http.API;

public class APPConstants {

    public static final String APP_SP_NAME = "autobusiness";
    /**
     * The value comes from Config.APP_VERSION. Config is the place to change the version, not this
     * field.
     */
    public static final String APP_VERSION = Config.APP_VERSION;


    public static final String APP_ID ="YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * The page is picked once, when this class is initialized, from API.ONLINE. When ONLINE is
     * true the result is H5_API_BASE + "special/actives.html"; otherwise it is H5_API_BASE +
     * "special/eventsOffers.html". Changing ONLINE later does not change this field.
     */
    public static final String APP_ACTIVITY =
            API.ONLINE ? API.H5_API_BASE+"special/actives.html" : API.H5_API_BASE+"special/eventsOffers.html";

    /**
     * The URL ends at an open serialId parameter, so callers append the id. For example, serial 42
     * gives H5_API_BASE + "carserial/?serialId=42".
     */
    public static final String SHARE_SERIAL_URL = API.H5_API_BASE+"carserial/?serialId=";

    /**
     * The URL ends at an open videoId parameter, so the video id is appended to the string, in the
     * same way as SHARE_SERIAL_URL.
     */
    public static final String SHARE_VIDEO_URL =API.H5_API_BASE+"video/detail?videoId=";

    /**
     * This is a String.format template, not a prefix: %d needs an integral argument. For example,
     * String.format(SHARE_BIG_IMG_URL, 42) gives H5_API_BASE + "carserial/?serialId=42&page=pic".
     * A non-integer argument makes format throw IllegalFormatConversionException.
     */
    public static final String SHARE_BIG_IMG_URL =API.H5_API_BASE+"carserial/?serialId=%d&page=pic";

    public static final int COMPRESS_IMAGE_QUALITY = 1000;

    /**
     * ReplyType is an inner class, not a static one, but its fields are compile-time constants, so
     * APPConstants.ReplyType.TYPE_ANSWER can be read without any instance. Before Java 16, adding
     * a static field here that is not a constant would not compile.
     */
    public class ReplyType {
        public static final int TYPE_QUESTION =1;//问题
        public static final int TYPE_ANSWER =2;//回答
        public static final int TYPE_COMMENT =3;//评论


    }

    /**
     * The levels are lowercase string slugs, not numbers. Compare them with equals(), because
     * strings that arrive from parsing or the network are separate objects from these literals. A0
     * and A00 are distinct keys with distinct values.
     */
    public static class CarLevel{
        public static final String SUV = "suv";
        public static final String MPV = "mpv";
        public static final String A = "jincouxingche";//紧凑型车
        public static final String B = "zhongxingche";//中型车
        public static final String C = "zhongdaxingche";//中大型车
        public static final String A0 = "xiaoxingche";//小型车

        public static final String A00 = "weixingche";//微型车


    }

    /**
     * Block holds string keys. Like ReplyType, it is an inner class that holds only compile-time
     * constants, so the keys are read statically.
     */
    public class Block{
        public static final String ENQUIRY_OPEN="order";//询底价开关
        public static final String CONSULTANT_OPEN="consultant";//经销商开关
        public static final String LIVE_OPEN="live";//直播开关
        public static final String VIDEO_OPEN="video";//视频开关
        public static final String POLLTIME="polltime";//轮询时间
        public static final String ORDERAVALID="orderavalid";//订单有效期

        public static final String APP_VIDEO_CATEGORY="app_video_category";//视频版本
        public static final String APP_CONFIG="appconfig";//资源version
        public static final String RECOMMED_INDEX="app_index_hotrecomend";//首页推荐车型和活动
        public static final String RECOMMED_SERIAL = "app_chexing_hotsousuo";//车型热门搜索banner

    }
    /**
     * This is a JSON array of filter groups. Each group has a "name", an "options" list and a
     * "value" key that its options repeat. Each option carries "name", "Id" and "value", and some
     * carry "image". An option with "subItems" lists a "全部" entry first, and that entry reuses the
     * parent's Id: SUV is Id 9 and its first sub-item is also Id 9. Ids are strings and are not
     * always integers, for example "0-1.3", so parse them as text. The embedded \n characters fall
     * between array elements, where JSON allows whitespace.
     */
    public static String FILTER_CAR_FOR_NEW_ENERGY="[{\"name\":\"级别\",\"options\":[{\"name\":\"微型车\",\"Id\":\"2\",\"value\":\"l\",\"image\":\"1\"},{\"name\":\"小型车\",\"Id\":\"3\",\"value\":\"l\",\"image\":\"2\"},{\"name\":\"紧凑型\",\"Id\":\"4\",\"value\":\"l\",\"image\":\"3\"},{\"name\":\"中型车\",\"Id\":\"5\",\"value\":\"l\",\"image\":\"4\"},{\"name\":\"中大型\",\"Id\":\"6\",\"value\":\"l\",\"image\":\"5\"},{\"name\":\"豪华型\",\"Id\":\"7\",\"value\":\"l\",\"image\":\"6\"},{\"name\":\"MPV\",\"Id\":\"8\",\"value\":\"l\",\"image\":\"7\"},{\"subItems\":[{\"value\":\"l\",\"name\":\"全部\",\"Id\":\"9\"},{\"name\":\"小型SUV\",\"Id\":\"10\",\"value\":\"l\"},{\"name\":\"紧凑型SUV\",\"Id\":\"11\",\"value\":\"l\"},{\"name\":\"中型SUV\",\"Id\":\"12\",\"value\":\"l\"},{\"name\":\"中大型SUV\",\"Id\":\"13\",\"value\":\"l\"},{\"name\":\"大型SUV\",\"Id\":\"14\",\"value\":\"l\"}],\"value\":\"l\",\"name\":\"SUV\",\"Id\":\"9\",\"image\":\"8\"},{\"name\":\"跑车\",\"Id\":\"15\",\"value\":\"l\",\"image\":\"9\"},{\"name\":\"面包车\",\"Id\":\"16\",\"value\":\"l\",\"image\":\"11\"},{\"name\":\"皮卡\",\"Id\":\"17\",\"value\":\"l\",\"image\":\"10\"},{\"name\":\"客车\",\"Id\":\"18\",\"value\":\"l\",\"image\":\"12\"}],\"value\":\"l\"},{\"name\":\"国别\",\"options\":[{\"name\":\"中国\",\"Id\":\"6\",\"value\":\"c\"},{\"name\":\"德国\",\"Id\":\"1\",\"value\":\"c\"},{\"name\":\"美国\",\"Id\":\"4\",\"value\":\"c\"},{\"name\":\"日本\",\"Id\":\"2\",\"value\":\"c\"},{\"name\":\"韩国\",\"Id\":\"3\",\"value\":\"c\"},{\"name\":\"法国\",\"Id\":\"5\",\"value\":\"c\"},{\"name\":\"其他\",\"Id\":\"-1\",\"value\":\"c\"}],\"value\":\"c\"},{\"name\":\"厂商\",\"options\":[{\"name\":\"自主\",\"Id\":\"1\",\"value\":\"g\"},{\"name\":\"合资\",\"Id\":\"2\",\"value\":\"g\"},{\"name\":\"进口\",\"Id\":\"3\",\"value\":\"g\"}],\"value\":\"g\"},\n" +
            "  {\"name\":\"变速箱\",\"options\":[{\"name\":\"手动\",\"Id\":\"1\",\"value\":\"t\"},{\"name\":\"自动\",\"Id\":\"2\",\"value\":\"t\",\"subItems\":[{\"name\":\"全部\",\"Id\":\"2\",\"value\":\"t\"},{\"name\":\"手自一体\",\"Id\":\"5\",\"value\":\"t\"},{\"name\":\"双离合\",\"Id\":\"7\",\"value\":\"t\"},{\"name\":\"CVT无级变速\",\"Id\":\"6\",\"value\":\"t\"},{\"name\":\"电动车单速变速箱\",\"Id\":\"8\",\"value\":\"t\"},{\"name\":\"半自动\",\"Id\":\"3\",\"value\":\"t\"}]}],\"value\":\"t\"},{\"name\":\"能源\",\"options\":[{\"name\":\"纯电式\",\"Id\":\"1\",\"value\":\"x\"},{\"name\":\"插电混动式\",\"Id\":\"3\",\"value\":\"x\"},{\"name\":\"增程式\",\"Id\":\"2\",\"value\":\"x\"}],\"value\":\"x\"}\n" +
            "  ,{\"name\":\"续航里程\",\"options\":[{\"name\":\"0-100公里\",\"Id\":\"4\",\"value\":\"xm\"},{\"name\":\"100-200公里\",\"Id\":\"5\",\"value\":\"xm\"},{\"name\":\"200-300公里\",\"Id\":\"6\",\"value\":\"xm\"},{\"name\":\"0-300公里\",\"Id\":\"1\",\"value\":\"xm\"},{\"name\":\"300-400公里\",\"Id\":\"2\",\"value\":\"xm\"},{\"name\":\"400公里以上\",\"Id\":\"3\",\"value\":\"xm\"}],\"value\":\"xm\"},{\"name\":\"车身\",\"options\":[{\"name\":\"两厢\",\"Id\":\"1\",\"value\":\"b\"},{\"name\":\"三厢\",\"Id\":\"2\",\"value\":\"b\"},{\"name\":\"旅行版\",\"Id\":\"3\",\"value\":\"b\"}],\"value\":\"b\"},{\"name\":\"排量\",\"options\":[{\"name\":\"1.3L以下\",\"Id\":\"0-1.3\",\"value\":\"d\"},{\"name\":\"1.3-1.5L\",\"Id\":\"1.3-1.5\",\"value\":\"d\"},{\"name\":\"1.6-2.0L\",\"Id\":\"1.6-2.0\",\"value\":\"d\"},{\"name\":\"2.1-3.0L\",\"Id\":\"2.1-3.0\",\"value\":\"d\"},{\"name\":\"3.1-4.0L\",\"Id\":\"3.1-4.0\",\"value\":\"d\"},{\"name\":\"4.0L以上\",\"Id\":\"4.0-9\",\"value\":\"d\"}],\"value\":\"d\"},{\"name\":\"驱动\",\"options\":[{\"name\":\"前驱\",\"Id\":\"1\",\"value\":\"dt\"},{\"name\":\"后驱\",\"Id\":\"2\",\"value\":\"dt\"},{\"name\":\"四驱\",\"Id\":\"3\",\"value\":\"dt\",\"subItems\":[{\"name\":\"全部\",\"Id\":\"3\",\"value\":\"dt\"},{\"name\":\"分时四驱\",\"Id\":\"5\",\"value\":\"dt\"},{\"name\":\"适时四驱\",\"Id\":\"6\",\"value\":\"dt\"},{\"name\":\"全时四驱\",\"Id\":\"4\",\"value\":\"dt\"}]}],\"value\":\"dt\"},{\"name\":\"排放\",\"options\":[{\"name\":\"国4\",\"Id\":\"1\",\"value\":\"pf\"},{\"name\":\"国5\",\"Id\":\"2\",\"value\":\"pf\"},{\"name\":\"欧6\",\"Id\":\"8\",\"value\":\"pf\"},{\"name\":\"欧4\",\"Id\":\"4\",\"value\":\"pf\"},{\"name\":\"欧5\",\"Id\":\"5\",\"value\":\"pf\"}],\"value\":\"pf\"},{\"name\":\"座位数\",\"options\":[{\"name\":\"2座\",\"Id\":\"1\",\"value\":\"zw\"},{\"name\":\"4-5座\",\"Id\":\"2\",\"value\":\"zw\"},{\"name\":\"6座\",\"Id\":\"3\",\"value\":\"zw\"},{\"name\":\"7座\",\"Id\":\"4\",\"value\":\"zw\"},{\"name\":\"7座以上\",\"Id\":\"5\",\"value\":\"zw\"}],\"value\":\"zw\"},{\"name\":\"配置选项\",\"options\":[{\"name\":\"天窗\",\"Id\":\"0\",\"value\":\"more\"},{\"name\":\"GPS导航\",\"Id\":\"1\",\"value\":\"more\"},{\"name\":\"倒车影像\",\"Id\":\"2\",\"value\":\"more\"},{\"name\":\"车载互联\",\"Id\":\"19\",\"value\":\"more\"},{\"name\":\"增压\",\"Id\":\"22\",\"value\":\"more\"},{\"name\":\"无钥匙启动\",\"Id\":\"5\",\"value\":\"more\"},{\"name\":\"座椅加热\",\"Id\":\"23\",\"value\":\"more\"},{\"name\":\"真皮座椅\",\"Id\":\"7\",\"value\":\"more\"},{\"name\":\"ESP\",\"Id\":\"8\",\"value\":\"more\"},{\"name\":\"LED大灯\",\"Id\":\"20\",\"value\":\"more\"},{\"name\":\"定速巡航\",\"Id\":\"10\",\"value\":\"more\"},{\"name\":\"自动空调\",\"Id\":\"11\",\"value\":\"more\"},{\"name\":\"胎压监测\",\"Id\":\"12\",\"value\":\"more\"},{\"name\":\"自动泊车\",\"Id\":\"13\",\"value\":\"more\"},{\"name\":\"感应雨刷\",\"Id\":\"18\",\"value\":\"more\"},{\"name\":\"换挡拨片\",\"Id\":\"15\",\"value\":\"more\"},{\"name\":\"电动座椅\",\"Id\":\"16\",\"value\":\"more\"},{\"name\":\"启停系统\",\"Id\":\"21\",\"value\":\"more\"}],\"value\":\"more\"}]";
    /**
     * The layout is the same as FILTER_CAR_FOR_NEW_ENERGY, with two differences. This string has
     * no "xm" group. Its "能源" group uses key "f", but the hybrid option inside that group uses
     * "x", and so do its sub-items. A parser must therefore take each option's own "value" rather
     * than assume the group's key.
     */
    public static String FILTER_CAR_FOR_NEW_AND_SUV="[{\"name\":\"级别\",\"options\":[{\"name\":\"微型车\",\"Id\":\"2\",\"value\":\"l\",\"image\":\"1\"},{\"name\":\"小型车\",\"Id\":\"3\",\"value\":\"l\",\"image\":\"2\"},{\"name\":\"紧凑型\",\"Id\":\"4\",\"value\":\"l\",\"image\":\"3\"},{\"name\":\"中型车\",\"Id\":\"5\",\"value\":\"l\",\"image\":\"4\"},{\"name\":\"中大型\",\"Id\":\"6\",\"value\":\"l\",\"image\":\"5\"},{\"name\":\"豪华型\",\"Id\":\"7\",\"value\":\"l\",\"image\":\"6\"},{\"name\":\"MPV\",\"Id\":\"8\",\"value\":\"l\",\"image\":\"7\"},{\"subItems\":[{\"value\":\"l\",\"name\":\"全部\",\"Id\":\"9\"},{\"name\":\"小型SUV\",\"Id\":\"10\",\"value\":\"l\"},{\"name\":\"紧凑型SUV\",\"Id\":\"11\",\"value\":\"l\"},{\"name\":\"中型SUV\",\"Id\":\"12\",\"value\":\"l\"},{\"name\":\"中大型SUV\",\"Id\":\"13\",\"value\":\"l\"},{\"name\":\"大型SUV\",\"Id\":\"14\",\"value\":\"l\"}],\"value\":\"l\",\"name\":\"SUV\",\"Id\":\"9\",\"image\":\"8\"},{\"name\":\"跑车\",\"Id\":\"15\",\"value\":\"l\",\"image\":\"9\"},{\"name\":\"面包车\",\"Id\":\"16\",\"value\":\"l\",\"image\":\"11\"},{\"name\":\"皮卡\",\"Id\":\"17\",\"value\":\"l\",\"image\":\"10\"},{\"name\":\"客车\",\"Id\":\"18\",\"value\":\"l\",\"image\":\"12\"}],\"value\":\"l\"},{\"name\":\"国别\",\"options\":[{\"name\":\"中国\",\"Id\":\"6\",\"value\":\"c\"},{\"name\":\"德国\",\"Id\":\"1\",\"value\":\"c\"},{\"name\":\"美国\",\"Id\":\"4\",\"value\":\"c\"},{\"name\":\"日本\",\"Id\":\"2\",\"value\":\"c\"},{\"name\":\"韩国\",\"Id\":\"3\",\"value\":\"c\"},{\"name\":\"法国\",\"Id\":\"5\",\"value\":\"c\"},{\"name\":\"其他\",\"Id\":\"-1\",\"value\":\"c\"}],\"value\":\"c\"},{\"name\":\"厂商\",\"options\":[{\"name\":\"自主\",\"Id\":\"1\",\"value\":\"g\"},{\"name\":\"合资\",\"Id\":\"2\",\"value\":\"g\"},{\"name\":\"进口\",\"Id\":\"3\",\"value\":\"g\"}],\"value\":\"g\"},\n" +
            " {\"name\":\"变速箱\",\"options\":[{\"name\":\"手动\",\"Id\":\"1\",\"value\":\"t\"},{\"name\":\"自动\",\"Id\":\"2\",\"value\":\"t\",\"subItems\":[{\"name\":\"全部\",\"Id\":\"2\",\"value\":\"t\"},{\"name\":\"手自一体\",\"Id\":\"5\",\"value\":\"t\"},{\"name\":\"双离合\",\"Id\":\"7\",\"value\":\"t\"},{\"name\":\"CVT无级变速\",\"Id\":\"6\",\"value\":\"t\"},{\"name\":\"电动车单速变速箱\",\"Id\":\"8\",\"value\":\"t\"},{\"name\":\"半自动\",\"Id\":\"3\",\"value\":\"t\"}]}],\"value\":\"t\"},{\"name\":\"能源\",\"options\":[{\"name\":\"汽油\",\"Id\":\"1\",\"value\":\"f\"},{\"name\":\"柴油\",\"Id\":\"2\",\"value\":\"f\"},{\"name\":\"纯电动\",\"Id\":\"3\",\"value\":\"f\"},{\"name\":\"油电混合\",\"Id\":\"6\",\"value\":\"x\",\"subItems\":[{\"value\":\"x\",\"name\":\"全部\",\"Id\":\"6\"},{\"name\":\"增程式\",\"Id\":\"2\",\"value\":\"x\"},{\"name\":\"插电式混动\",\"Id\":\"3\",\"value\":\"x\"},{\"name\":\" 非插电式混动\",\"Id\":\"4\",\"value\":\"x\"}]},{\"name\":\"油气混合\",\"Id\":\"5\",\"value\":\"f\"}],\"value\":\"f\"}\n" +
            ",{\"name\":\"车身\",\"options\":[{\"name\":\"两厢\",\"Id\":\"1\",\"value\":\"b\"},{\"name\":\"三厢\",\"Id\":\"2\",\"value\":\"b\"},{\"name\":\"旅行版\",\"Id\":\"3\",\"value\":\"b\"}],\"value\":\"b\"},{\"name\":\"排量\",\"options\":[{\"name\":\"1.3L以下\",\"Id\":\"0-1.3\",\"value\":\"d\"},{\"name\":\"1.3-1.5L\",\"Id\":\"1.3-1.5\",\"value\":\"d\"},{\"name\":\"1.6-2.0L\",\"Id\":\"1.6-2.0\",\"value\":\"d\"},{\"name\":\"2.1-3.0L\",\"Id\":\"2.1-3.0\",\"value\":\"d\"},{\"name\":\"3.1-4.0L\",\"Id\":\"3.1-4.0\",\"value\":\"d\"},{\"name\":\"4.0L以上\",\"Id\":\"4.0-9\",\"value\":\"d\"}],\"value\":\"d\"},{\"name\":\"驱动\",\"options\":[{\"name\":\"前驱\",\"Id\":\"1\",\"value\":\"dt\"},{\"name\":\"后驱\",\"Id\":\"2\",\"value\":\"dt\"},{\"name\":\"四驱\",\"Id\":\"3\",\"value\":\"dt\",\"subItems\":[{\"name\":\"全部\",\"Id\":\"3\",\"value\":\"dt\"},{\"name\":\"分时四驱\",\"Id\":\"5\",\"value\":\"dt\"},{\"name\":\"适时四驱\",\"Id\":\"6\",\"value\":\"dt\"},{\"name\":\"全时四驱\",\"Id\":\"4\",\"value\":\"dt\"}]}],\"value\":\"dt\"},{\"name\":\"排放\",\"options\":[{\"name\":\"国4\",\"Id\":\"1\",\"value\":\"pf\"},{\"name\":\"国5\",\"Id\":\"2\",\"value\":\"pf\"},{\"name\":\"欧6\",\"Id\":\"8\",\"value\":\"pf\"},{\"name\":\"欧4\",\"Id\":\"4\",\"value\":\"pf\"},{\"name\":\"欧5\",\"Id\":\"5\",\"value\":\"pf\"}],\"value\":\"pf\"},{\"name\":\"座位数\",\"options\":[{\"name\":\"2座\",\"Id\":\"1\",\"value\":\"zw\"},{\"name\":\"4-5座\",\"Id\":\"2\",\"value\":\"zw\"},{\"name\":\"6座\",\"Id\":\"3\",\"value\":\"zw\"},{\"name\":\"7座\",\"Id\":\"4\",\"value\":\"zw\"},{\"name\":\"7座以上\",\"Id\":\"5\",\"value\":\"zw\"}],\"value\":\"zw\"},{\"name\":\"配置选项\",\"options\":[{\"name\":\"天窗\",\"Id\":\"0\",\"value\":\"more\"},{\"name\":\"GPS导航\",\"Id\":\"1\",\"value\":\"more\"},{\"name\":\"倒车影像\",\"Id\":\"2\",\"value\":\"more\"},{\"name\":\"车载互联\",\"Id\":\"19\",\"value\":\"more\"},{\"name\":\"增压\",\"Id\":\"22\",\"value\":\"more\"},{\"name\":\"无钥匙启动\",\"Id\":\"5\",\"value\":\"more\"},{\"name\":\"座椅加热\",\"Id\":\"23\",\"value\":\"more\"},{\"name\":\"真皮座椅\",\"Id\":\"7\",\"value\":\"more\"},{\"name\":\"ESP\",\"Id\":\"8\",\"value\":\"more\"},{\"name\":\"LED大灯\",\"Id\":\"20\",\"value\":\"more\"},{\"name\":\"定速巡航\",\"Id\":\"10\",\"value\":\"more\"},{\"name\":\"自动空调\",\"Id\":\"11\",\"value\":\"more\"},{\"name\":\"胎压监测\",\"Id\":\"12\",\"value\":\"more\"},{\"name\":\"自动泊车\",\"Id\":\"13\",\"value\":\"more\"},{\"name\":\"感应雨刷\",\"Id\":\"18\",\"value\":\"more\"},{\"name\":\"换挡拨片\",\"Id\":\"15\",\"value\":\"more\"},{\"name\":\"电动座椅\",\"Id\":\"16\",\"value\":\"more\"},{\"name\":\"启停系统\",\"Id\":\"21\",\"value\":\"more\"}],\"value\":\"more\"}]";


    /**
     * save is a static nested class that holds shared mutable state.
     */
    public static class save{
        /**
         * The field is null until something assigns it. Because it is a static field, its value
         * lives only as long as the loaded class, and a new process starts again from null.
         */
        public static String CAR_RANK;//记住非新能源和SUV车S点击的的等级 点击某个具体的等级后记住  下次进来进来恢复显示

    }

    /**
     * The language codes are strings, "1" to "3", not ints. Compare them with equals().
     */
    public static class app_language{
        public static final String STATISTICS_LANGUAGE_SIMPLE = "1";
        public static final String STATISTICS_LANGUAGE_FANTI="2";
        public static final String STATISTICS_LANGUAGE_ENGLISH="3";
    }

    /**
     * The network codes are also strings, "1" to "4". STATISTICS_NETWORK_CELLNETWORK holds "3".
     */
    public static class net_type{//1-2g3g,2-wifi,3-4g,4-无网络
        public static final String STATISTICS_NETWORK_2G_3G= "1";
        public static final String STATISTICS_NETWORK_WIFI="2";
        public static final String STATISTICS_NETWORK_CELLNETWORK="3";
        public static final String STATISTICS_NETWORK_NO="4";
    }

    /**
     * The provider codes are strings, "1" to "3". The order of the fields below matches the
     * numbers, not the order used in the comment above.
     */
    public static class net_provider{//3-电信，2-联通，1-移动

        public static final String STATISTICS_PROVIDER_YIDONG="1";
        public static final String STATISTICS_PROVIDER_LIANTONG="2";
        public static final String STATISTICS_PROVIDER_DIANXIN="3";
    }

    /**
     * The root flag is the string "0" or "1", not a boolean. It goes with the other string-coded
     * statistics values.
     */
    public static final String STATISTICS_NOROOT = "0";
    public static final String STATISTICS_HAVEROOT = "1";

    public static final int STATISTICS_INIT_TOTAL=5;
    public static final int STATISTICS_EVENT_TOTAL=50;
    public static final int STATISTICS_HDCARPK_TOTAL=50;
    public static final int STATISTICS_ADV_TOTAL=100;

    /**
     * Share is another inner class made only of compile-time string constants, so its texts are
     * read as APPConstants.Share.TITLE and so on, without an instance.
     */
    public class Share {
        // 分享文本
        public static final String CONTENT = "查报价、比配置、看图片、享优惠，来汽车大全就对了！";
        /**
         * None of the share texts contains a format placeholder, so unlike SHARE_BIG_IMG_URL they
         * need no String.format call.
         */
        public static final String NEWS_TEXT = "海量精彩汽车视频，尽在汽车大全";
        public static final String VIDEO_TEXT = "更多精彩尽在汽车大全";
        public static final String TITLE_WEIBO = "报价、图片、配置、评测 分享自@汽车大全";
        public static final String TITLE = "车型手册 — 报价、图片、配置、评测全都有！";
    }
}
