/*
 * Carries a pending action, an int request code plus an optional payload, and publishes itself on
 * the default EventBus. LoginUtil.proceedOrLogin posts it at once when a user is logged in, and
 * otherwise passes it to FastLoginFragment.open. Subscribers tell the actions apart by reqCode.
 * The int constants are the request codes, and every one of them has a distinct value.
 */
package com.quavirio.carcenter.view.tabfive.entity;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class LoginBean implements Serializable {
    private int reqCode;
    /**
     * Untyped payload for the action; it may be null, as getNullLoginBean produces. Because the
     * bean is Serializable, serializing it also serializes this object, which must then be
     * Serializable itself or Java throws NotSerializableException.
     */
    private Object param;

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
     * The bean itself is the event object, so subscribers receive this very instance with its
     * current reqCode and param.
     */
    public void post() {
        EventBus.getDefault().post(this);
    }

    /**
     * Shorthand for an action that needs no payload; getParam returns null on the result.
     */
    public static LoginBean getNullLoginBean(int code) {
        return new LoginBean(code, null);
    }

    public static LoginBean getLoginBeanWithParam(int code, Object object) {
        return new LoginBean(code, object);
    }
    //答妹
    public static final int LOGIN_FOR_REPLY = 1031;//  回复他人
    /**
     * Each constant is a reqCode value for the bean. A subscriber compares getReqCode against
     * these, so two screens that need different follow-up actions need different values here.
     */
    public static final int LOGIN_FOR_ANSWER_DETAIL_PRAISE = 1001;//点赞
    public static final int LOGIN_FOR_ANSWER_RECOMMEND_PRAISE = 1002;//  推荐列表点赞
    public static final int LOGIN_FOR_ANSWER_NEW_PRAISE = 1003;// 最新列表点赞
    public static final int LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE = 1004;// 他的个人主页点赞
    public static final int LOGIN_FOR_ANSWER_TAHOME_PRAISE = 1005;// TA 的主页点赞
    public static final int LOGIN_FOR_ANSWER_DETAIL_REPLY_PRAISE = 1007;// 回复他人点赞
    public static final int LOGIN_FOR_ANSWER_TA_REPLY_PRAISE = 1008;// 答妹 TA 详情、TA 主页 点赞
    /**
     * The dealer variants sit in a separate 1100–1103 block, away from the 1001–1031 codes.
     */
    public static final int LOGIN_FOR_ANSWER_TA_REPLY_PRAISE_DEALER = 1100;// 经销商答妹TA详情、TA 主页 点赞
    public static final int LOGIN_FOR_CARCOIN = 1009;// 车币
    public static final int LOGIN_FOR_SHARE_CARTYPEFRAGMENT_TO_QA = 1006;// 车型参数页分享对话框回复点击
    public static final int LOGIN_FOR_H5 = 1010;// h5
    public static final int LOGIN_FOR_ANSWER_ATTENTION = 1011;//推荐达人关注
    public static final int LOGIN_FOR_ANSWER_ATTENTION_DEALER = 1103;//推荐经销商关注
    public static final int LOGIN_FOR_VOTE = 1012;//  投票
    public static final int LOGIN_FOR_PRAISE_ATTENTION = 1013;//  点赞关注
    public static final int LOGIN_FOR_DETAIL_ATTENTION = 1014;//  热门详情关注
    public static final int LOGIN_FOR_POSTANSWERS_RECOMMEND = 1015;//  推荐达人登录后发布答案
    public static final int LOGIN_FOR_POSTANSWERS_NEW = 1016;//  最新问题登录后发布答案
    public static final int LOGIN_FOR_POSTANSWERS_MY = 1017;//  我的关注登录后发布答案
    public static final int LOGIN_FOR_TA_ATTENTION_FANS = 1018;//  TA主页 关注、粉丝
    public static final int LOGIN_FOR_ANSWER_GET_PRICE = 1019;//  经销商报价
    public static final int LOGIN_FOR_ANSWER_GET_PRICE_DEALER = 1101;//  经销商报价
    public static final int LOGIN_FOR_ANSWER_GET_PRICE_DETAIL = 1020;//  问题详情-报价
    public static final int LOGIN_FOR_MY_ANSWER_GET_PRICE = 1021;//  我的问题-报价
    public static final int LOGIN_FOR_ANSWER_COMMENT_GET_PREICE = 1022;//   评论-顾问的报价
    public static final int LOGIN_FOR_ANSWER_COMMENT_ZAN_ANSWER = 1023;//   评论-回复点赞
    public static final int LOGIN_FOR_ANSWER_COMMENT_ZAN_COMMENT = 1024;//  评论-评论点赞
    public static final int LOGIN_FOR_MY_MESSAGE = 1025;//  我的消息
    public static final int LOGIN_FOR_MY_COINMALL = 1026;//  我的车币商城
    public static final int LOGIN_FOR_TA_HOME_REPLY = 1027;//  TA 的主页回复他人
    public static final int LOGIN_FOR_TA_HOME_REPLY_DEALER = 1102;//  经销商 TA 的主页回复他人
    public static final int LOGIN_FOR_CHAT = 1028;//  聊天
    public static final int LIVE_FOR_LOGIN = 1029;//  直播登录成功
    public static final int LIVE_FOR_REPLY_IM = 1030;//  直播登陆成功后IM环信登录


}
