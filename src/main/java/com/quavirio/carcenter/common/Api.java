/*
 * Maps integer request ids to endpoint addresses. The addresses sit in a SparseArray that the
 * static block fills once, when the class loads, grouped first by ask host and then by app host.
 * getUrl looks up the id, falls back to API.BASE_URL for any id that was never put, and appends
 * the caller's suffix. isPost then takes the finished address and checks it against a fixed set of
 * full addresses, so the two calls are meant to run in that order. Several ids share one address,
 * and the ids skipped between those that were put all land on the gateway.
 */
package com.quavirio.carcenter.common;

import android.util.SparseArray;

import com.quavirio.carcenter.http.API;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The older models' addresses: each request id (the number given to generateUrl) names an
 * endpoint of http/API.java, the one the live Model sends the same request to, so the host
 * setting there applies. An id with no address of its own goes to the gateway API.BASE_URL, where
 * its method param names it. The suffix is added after the address ("question/" + "agree").
 */
public class Api {

    /**
     * Written only in the static block below, so after class loading it is a fixed table that
     * getUrl reads. A missing key is not an error; it means the gateway.
     */
    private static final SparseArray<String> URLS = new SparseArray<>();

    /**
     * The endpoints that take a form POST, as the live Model sends them.
     */
    private static final Set<String> POSTS = new HashSet<>(Arrays.asList(API.POSTANSWERS_URL, API.POSTREPLY_URL,
            API.ANSWER_SEND_COMMENT_URL, API.ANSWER_ATTENTION_OR_DISATTENTION_URL + "follow",
            API.ANSWER_ATTENTION_OR_DISATTENTION_URL + "unfollow", API.API_USER_LOGIN_URL, API.FEED_BACK_SUBMIT_URL,
            API.API_API_COMMENT_ADD, API.API_API_COMMENT_REPLY, API.API_CHANGE_LOGO));

    static {
        // the ask host
        URLS.put(49, API.USER_ANSWERS_LIST_URL);
        // Id 50 is never put, so getUrl(50, "x") returns API.BASE_URL + "x" and the request goes
        // to the gateway.
        URLS.put(51, API.ANSWER_RECOMMEND);
        URLS.put(52, API.ANSWERSNEWS_URL);
        URLS.put(53, API.USER_QUESTION_ASK_URL);
        URLS.put(54, API.API_ANSWERS_COLLECTION_URL);
        URLS.put(55, API.WAIT_REPLY_URL);
        URLS.put(56, API.POSTANSWERS_URL);
        URLS.put(57, API.POSTREPLY_URL);
        URLS.put(58, API.POSTDEL_QUESTION_URL);
        URLS.put(59, API.POSTDEL_REPLY_URL);
        URLS.put(60, API.FAVORITE_ANSWERS_URL);
        URLS.put(61, API.UNFAVORITE_ANSWERS_URL);
        URLS.put(62, API.ANSWERS_LIST_URL);
        URLS.put(63, API.ANSWERS_AGREE_URL);
        URLS.put(64, API.ANSWERS_DISAGREE_URL);
        URLS.put(65, API.ANSWERS_USER_URL);
        URLS.put(66, API.ANSWERS_USER_RECOMMEND_URL);
        URLS.put(67, API.ANSWER_DETAIL_URL);
        URLS.put(68, API.ANSWERS_USER_DETAILS);
        // Built by appending the upload path to the ask host base, rather than taken from a ready
        // constant.
        URLS.put(69, API.BASE_URL_RD_ASK + "attach/upload");
        URLS.put(70, API.ANSWER_RECOMMEND_BANNER);
        URLS.put(71, API.QUESTION_REPORT_URL);
        // Id 72 is skipped, as are 75, 76 and 79, so those ids also fall back to API.BASE_URL.
        URLS.put(73, API.SYSTEM_MESSAGE_LIST);
        URLS.put(74, API.ANSWERS_BEANSWERED_URL);
        URLS.put(80, API.DEL_ANSWERSNOTICE_URL);
        URLS.put(81, API.QUESTIONS_OF_TOPIC_URL);
        URLS.put(82, API.ANSWER_RECOMMEND_INTERESTING);
        URLS.put(83, API.POSTACTIVITY_SIGNUP_URL);
        URLS.put(84, API.PRAISE_COUNT_URL);
        // Id 85 repeats the address of 67, so both ids reach the same endpoint.
        URLS.put(85, API.ANSWER_DETAIL_URL);
        URLS.put(86, API.ANSWER_RANK_LIST_URL);
        URLS.put(88, API.ANSWER_FANS_URL);
        URLS.put(89, API.ANSWER_ATTENTION_OR_DISATTENTION_URL);
        URLS.put(90, API.ANSWER_ATTENTION_LIST_URL);
        URLS.put(91, API.ANSWER_POST_KEY_LIST_URL);
        URLS.put(92, API.ANSWER_BROKER_CAR_LIST_URL);
        URLS.put(93, API.ANSWER_BROKER_CITY_LIST_URL);
        // Id 95 reuses the address of 63, while 94 and 96 are not put.
        URLS.put(95, API.ANSWERS_AGREE_URL);
        URLS.put(97, API.ANSWER_SEND_COMMENT_URL);
        URLS.put(98, API.ANSWER_COMMENT_DETAIL_LIST_URL);
        URLS.put(99, API.ANSWER_DEL_COMMENT_URL);
        URLS.put(100, API.ANSWER_COMMENT_DISAGREE_URL);
        URLS.put(101, API.ANSWER_COMMENT_AGREE_URL);
        URLS.put(102, API.ANSWER_COMMENT_GET_INFO_URL);
        // the app host
        URLS.put(77, API.SELECT_CAR_RESULT_LIST);
        // Ids 77 and 78 fall numerically among the ask-host ids but point to app-host constants;
        // the grouping is by host, not by number.
        URLS.put(78, API.SELECT_CAR_RESULT_OPEN_LIST_URL);
        URLS.put(87, API.ANSWER_SEARCH);
        URLS.put(1001, API.ALL_MASTER);
        URLS.put(1003, API.ALL_MASTER_SERIAL);
        URLS.put(1202, API.API_SUM_UP_URL);
        URLS.put(1206, API.CAR_SALES_RANK_LIST);
        URLS.put(1207, API.CAR_SALES_RANK_MONTH);
        URLS.put(1208, API.API_CAR_SERIAL_COLOR);
        URLS.put(1301, API.ALL_MASTER_SERIAL_CARS);
        URLS.put(1302, API.API_ALBUM_CARTYPE_LIST);
        URLS.put(1303, API.API_SEARCH_SERIALS_RESULT);
        URLS.put(1304, API.API_SEARCH_ARTICLES_RESULT);
        URLS.put(1305, API.API_ASSOSIATE_RESULT);
        URLS.put(1307, API.API_GET_RECOMMEND_SERIALS);
        URLS.put(1308, API.API_GET_TOAST_AD_URL);
        URLS.put(1500, API.GET_USEDCAR_COUNT);
        URLS.put(1501, API.GET_USEDCAR_LIST);
        URLS.put(1502, API.GET_USEDCAR_VALUE_INFO);
        URLS.put(1506, API.API_COLLECTION_SECOND_CAR_URL);
        URLS.put(2000, API.FEED_BACK_SUBMIT_URL);
        URLS.put(2002, API.FEED_BACK_LIST_URL);
        URLS.put(2003, API.FEED_BACK_CHECK_UNREAD_URL);
        URLS.put(2004, API.FEED_BACK_UPDATE_UNREAD_URL);
        // The login address is in POSTS, so isPost reports a form POST for both 4001 and 4119,
        // which share it.
        URLS.put(4001, API.API_USER_LOGIN_URL);
        URLS.put(4002, API.API_REGISTER);
        URLS.put(4003, API.API_USER_VERIFY_MOBILE_URL);
        URLS.put(4010, API.API_USER_GET_CODE_URL);
        URLS.put(4011, API.API_USER_VERIFY_CODE_URL);
        URLS.put(4012, API.API_USER_CHANGE_INFO_URL);
        URLS.put(4013, API.API_COLLECTION_SERIAL_URL);
        URLS.put(4014, API.API_COLLECTION_TYPE_URL);
        URLS.put(4015, API.API_COLLECTION_DEALER_URL);
        URLS.put(4016, API.GET_NEW_CAR_LIST);
        URLS.put(4017, API.API_COLLECTION_ADD_URL);
        URLS.put(4018, API.API_COLLECTION_CHECK_URL);
        URLS.put(4019, API.API_COLLECTION_ALL);
        URLS.put(4020, API.API_COLLECTION_DELETE_URL);
        URLS.put(4021, API.API_USER_GET_PRICE_CODE_URL);
        URLS.put(4101, API.API_LOCATION_ID_URL);
        URLS.put(4103, API.API_DEALER_NEWS);
        URLS.put(4105, API.API_TAX_AND_SUB);
        URLS.put(4106, API.GET_DEPRECIATE_LIST);
        URLS.put(4108, API.COMPARE_CAR);
        URLS.put(4109, API.API_GET_CARTYPE_DETAIL);
        URLS.put(4110, API.API_GET_SWITCH_URL);
        URLS.put(4111, API.API_ENQUIRY_URL);
        URLS.put(4112, API.API_GET_USER_INFO_URL);
        URLS.put(4113, API.API_CHANGE_LOGO);
        URLS.put(4114, API.BIND_PHONE);
        // QQ sign-in's union id, answered by the ask host off line, as the live login reads it
        URLS.put(4115, API.ONLINE ? "https://graph.qq.com/oauth2.0/me" : API.BASE_URL_RD_ASK + "oauth2.0/me");
        URLS.put(4117, API.GET_ACTIVITY_LIST);
        URLS.put(4119, API.API_USER_LOGIN_URL);
        URLS.put(4120, API.API_DEPRECIATE_DETAIL);
        URLS.put(4121, API.GET_BROKER_LIST);
        URLS.put(4122, API.GET_BROKER_PHONE);
        URLS.put(4123, API.API_DEALER_LIST_NEW_URL);
        URLS.put(4124, API.API_EXCHANGE_CAR_INFO_URL);
        // Ids 4125 and 4120 share one address.
        URLS.put(4125, API.API_DEPRECIATE_DETAIL);
        URLS.put(4126, API.API_DEALER_DETAIL);
        URLS.put(4127, API.API_COIN_SIGN_URL);
        URLS.put(4128, API.API_COIN_LIST_URL);
        URLS.put(4129, API.API_UPDATE_INFO_URL);
        URLS.put(4130, API.GET_RECOMMEND_LIST);
        URLS.put(4131, API.API_UNREAD_COUNT_URL);
        URLS.put(4132, API.API_MY_MESSAGE_URL);
        URLS.put(4133, API.GET_RONGYUN_TOKEN);
        URLS.put(6001, API.GET_PROVINCE_LIST);
        URLS.put(6101, API.GET_HEADLINES_LIST);
        URLS.put(6102, API.API_NEWS_DETAIL_URL);
        // Id 6103 repeats the address of 4110.
        URLS.put(6103, API.API_GET_SWITCH_URL);
        URLS.put(6104, API.API_NEWS_SERIAL_URL2);
        URLS.put(6105, API.GET_HEADLINES_BANNER);
        URLS.put(6501, API.API_VIDEO_DATA_URL);
        URLS.put(6502, API.API_VIDEO_SERIAL_URL);
        URLS.put(6503, API.API_BROKER_VIDEO_DETAIL);
        URLS.put(6504, API.API_VIDEO_SINGLE);
        URLS.put(6506, API.API_VIDEO_TAGS_URL);
        URLS.put(6507, API.API_VIDEO_TYPE_LIST_URL);
        URLS.put(6666, API.API_LIVE_LIST_URL);
        URLS.put(6667, API.API_LIVE_BANNER_URL);
        URLS.put(6668, API.API_LIVE_INFO);
        URLS.put(6701, API.API_COMMENT_LIST_URL);
        URLS.put(6702, API.API_API_COMMENT_REPLY);
        URLS.put(6703, API.API_API_COMMENT_ADD);
        URLS.put(6704, API.API_NEWS_EXTRA_URL);
        URLS.put(8002, API.API_APP_GETADS_URL);
        // Ids 8002 and 8003 share one address, so getUrl gives both the same result for the same
        // suffix.
        URLS.put(8003, API.API_APP_GETADS_URL);
        URLS.put(8007, API.API_APP_CARCOIN_MALL_URL);
        URLS.put(9004, API.API_CARPIC_SERIAL_CATES);
        URLS.put(9005, API.API_CARPIC_SERIAL_CATES_PAGE);
        URLS.put(9503, API.API_GET_AGENT_INFO);
    }

    /**
     * SparseArray.get with a default returns API.BASE_URL for an id never put, and the suffix is
     * appended unchanged. For example, getUrl(89, "follow") gives
     * API.ANSWER_ATTENTION_OR_DISATTENTION_URL + "follow", which is one of the POSTS entries.
     */
    public static String getUrl(int api, String urlSpell) {
        return URLS.get(api, API.BASE_URL) + urlSpell;
    }

    /**
     * Whether the request to this address is sent as a form POST.
     */
    public static boolean isPost(String url) {
        // HashSet.contains compares whole strings with equals, so the address must match an entry
        // exactly, suffix included. Id 89's address matches when "follow" or "unfollow" is
        // appended.
        return POSTS.contains(url);
    }
}
