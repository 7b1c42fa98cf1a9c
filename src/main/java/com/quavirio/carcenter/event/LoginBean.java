/*
 * Pairs an int request code with an arbitrary payload and posts the pair on the default EventBus,
 * where subscribers branch on the code. Instances come from the two static factories or from the
 * constructors. post() sends the instance itself, so subscribers get exactly the object the sender
 * built. Java serialization of a bean succeeds only when param is null or itself serializable; any
 * other payload makes writeObject throw NotSerializableException.
 */
package com.quavirio.carcenter.event;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class LoginBean implements Serializable {

    /**
     * Subscribers match on the int value alone; the constant name does not travel with the event.
     * Values in use are 33, 1001 to 1046, 1055 to 1058, 1065 to 1067 and 1100 to 1107, so a new
     * code needs a value outside these.
     */
    public static final int LOGIN_FOR_REPLY = 1046;
    /**
     * Values are not declared in numeric order (here 1001, 1003, 1002, 1004), so when looking for
     * a free code, check the values rather than the line positions.
     */
    public static final int LOGIN_FOR_ANSWER_DETAIL_PRAISE = 1001;
    public static final int LOGIN_FOR_ANSWER_NEW_PRAISE = 1003;
    public static final int LOGIN_FOR_ANSWER_RECOMMEND_PRAISE = 1002;
    public static final int LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE = 1004;
    public static final int LOGIN_FOR_SHARE_CARTYPEFRAGMENT_TO_QA = 1006;
    public static final int LOGIN_FOR_ANSWER_DETAIL_REPLY_PRAISE = 1007;
    public static final int LOGIN_FOR_ANSWER_TA_REPLY_PRAISE = 1008;
    /**
     * The 1100 to 1107 run holds the DEALER variants of the praise, price, reply and attention
     * codes, plus the broker-list and the other dealer entries.
     */
    public static final int LOGIN_FOR_ANSWER_TA_REPLY_PRAISE_DEALER = 1100;
    /**
     * This is the one code below 1000.
     */
    public static final int LOGIN_FOR_CAR_TYPE_ANSWER_POST = 33;
    public static final int LOGIN_FOR_CARCOIN = 1009;
    public static final int LOGIN_FOR_H5 = 1010;
    public static final int LOGIN_FOR_ANSWER_TAHOME_PRAISE = 1005;
    public static final int LOGIN_FOR_ANSWER_ATTENTION = 1011;
    public static final int LOGIN_FOR_ANSWER_ATTENTION_DEALER = 1103;
    public static final int LOGIN_FOR_VOTE = 1012;
    public static final int LOGIN_FOR_PRAISE_ATTENTION = 1013;
    public static final int LOGIN_FOR_DETAIL_ATTENTION = 1014;
    public static final int LOGIN_FOR_POSTANSWERS_RECOMMEND = 1015;
    public static final int LOGIN_FOR_POSTANSWERS_NEW = 1016;
    public static final int LOGIN_FOR_POSTANSWERS_MY = 1017;
    public static final int LOGIN_FOR_MY_ANSWER_GET_PRICE = 1021;
    public static final int LOGIN_FOR_ANSWER_GET_PRICE = 1019;
    public static final int LOGIN_FOR_ANSWER_GET_PRICE_DEALER = 1101;
    public static final int LOGIN_FOR_ANSWER_GET_PRICE_DETAIL = 1020;
    public static final int LOGIN_FOR_ANSWER_COMMENT_GET_PREICE = 1022;
    public static final int LOGIN_FOR_ANSWER_COMMENT_ZAN_ANSWER = 1023;
    public static final int LOGIN_FOR_ANSWER_COMMENT_ZAN_COMMENT = 1024;
    public static final int LOGIN_FOR_MY_MESSAGE = 1025;
    public static final int LOGIN_FOR_TA_ATTENTION_FANS = 1018;
    public static final int LOGIN_FOR_MY_COINMALL = 1026;
    public static final int LOGIN_FOR_TA_HOME_REPLY = 1027;
    public static final int LOGIN_FOR_TA_HOME_REPLY_DEALER = 1102;
    public static final int LOGIN_FOR_CHAT = 1028;
    public static final int LOGIN_FOR_CHAT_LIST = 1039;
    /**
     * These two use the prefix LIVE_ instead of LOGIN_ but take numbers from the same run, so they
     * must stay distinct from every other code.
     */
    public static final int LIVE_FOR_LOGIN = 1029;
    public static final int LIVE_FOR_REPLY_IM = 1030;
    public static final int LOGIN_FOR_MY_ORDER = 1031;
    public static final int LOGIN_FOR_SHOPPING_CART = 1032;
    public static final int LOGIN_FOR_SHOP_COLLECT = 1033;
    public static final int LOGIN_FOR_SHOPPING_CART_LIST = 1034;
    public static final int LOGIN_FOR_SHOPPING_CART_CLICK = 1035;
    public static final int LOGIN_FOR_COMMODITY_CONFIRM = 1038;

    public static final int LOGIN_FOR_LIVE_CHECK_CAR = 1036;
    public static final int LOGIN_FOR_REPLAY_CHECK_CAR = 1037;
    public static final int LOGIN_FOR_TICKETS = 1041;
    public static final int LOGIN_FOR_SERIAL_COLLECTION = 1042;
    public static final int LOGIN_FOR_HOMEPAGE_RECOMMAND = 1040;
    public static final int LOGIN_FOR_HOMEPAGE_RECOMMAND_BROKER_IM = 1043;
    public static final int LOGIN_FOR_COMMENT = 1044;
    public static final int LOGIN_FOR_SMALLVIDEO_COLLECT= 1045;
    public static final int LOGIN_FOR_BROKER_LIST = 1106;//经纪人列表发起双聊

    /**
     * Declared out of numeric order: 1067 first, then 1065 and 1066, then 1055 to 1058. The order
     * has no effect on behaviour.
     */
    public static final int LOGIN_FOR_DEALER = 1067;
    public static final int LOGIN_FOR_LOADING_CAR_MAIN = 1065;
    public static final int LOGIN_FOR_LOADING_SERIAL_DEALER = 1066;
    public static final int LOGIN_FOR_DEPRECAITA_RANK_ONLINE = 1055;
    public static final int LOGIN_FOR_DEALER_DEPRECAITA_RANK_ONLINE = 1056;
    public static final int LOGIN_FOR_SERIAL_DEPRECAITA_RANK_ONLINE = 1057;
    public static final int LOGIN_FOR_DEPRECAITA_DETAIL_ONLINE = 1058;
    public static final int LOGIN_FOR_GOLD_DEALER = 1104;
    public static final int LOGIN_FOR_NORMAL_DEALER = 1105;
    public static final int LOGIN_FOR_VIDEO_DETAIL_DEALER = 1107;

    /**
     * Stays 0 when the bean is built with the no-argument constructor and never set. No constant
     * uses 0, so a subscriber that sees 0 got a bean whose code was never assigned.
     */
    private int reqCode;
    /**
     * May be null. Subscribers must cast it to whatever type the sender chose for that reqCode,
     * and a wrong cast fails with ClassCastException at the subscriber.
     */
    private Object param;

    /**
     * Leaves reqCode at 0 and param at null until the setters are called.
     */
    public LoginBean() {
    }

    public LoginBean(int reqCode, Object param) {
        this.reqCode = reqCode;
        this.param = param;
    }

    public int getReqCode() {
        return reqCode;
    }

    public void setReqCode(int reqCode) {
        this.reqCode = reqCode;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    /**
     * Posts this same object, so a setter called by one subscriber affects the subscribers called
     * after it, and the sender too if it keeps a reference.
     */
    public void post() {
        EventBus.getDefault().post(this);
    }

    /**
     * Equivalent to getLoginBeanWithParam(reqCode, null).
     */
    public static LoginBean getNullLoginBean(int reqCode) {
        return new LoginBean(reqCode, null);
    }

    /**
     * Each call returns a new bean built by the two-argument constructor. Nothing is sent until
     * post() is called on it.
     */
    public static LoginBean getLoginBeanWithParam(int reqCode, Object param) {
        return new LoginBean(reqCode, param);
    }
}
