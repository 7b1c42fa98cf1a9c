/*
 * Groups assorted remote calls: sales-rank month, news detail, comments, favourites, ads,
 * activation, agent count, question votes, push config, coin history and a video check. Each call
 * builds an address with generateUrl and a body with generateBody, then hands both and the
 * caller's listener to the inherited execute. The class keeps no fields. The login helper is the
 * only shared state it reads: it supplies the token or user id for some calls and gates two of
 * them. Bodies pair a '#'-separated key string with values given in the same order.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

import java.util.HashMap;

public class CommonDataModel extends BaseModelFull<XNetEntity> {

    //车系榜单时间
    public void getSerialRankMonth(ResponseListener listener) {
        // The id 1207 goes to generateUrl and is passed again just before the listener. This
        // longer execute overload also takes the value from DateUtils.getMinuteLong(5).
        execute(generateUrl(1207), true, false, true, DateUtils.getMinuteLong(5), generateBody("method", "car.carsalerank"),
                1207, listener);
    }

    //资讯详情
    public void getSerialNewDetail(int newId, ResponseListener listener) {
        // newId becomes the path part by string concatenation, so 88 gives "88". This call passes
        // a twelve-hour value instead of the five-minute one.
        execute(generateUrl(6102, "" + newId), true, false, true, DateUtils.getHourLong(12), generateBody("method", "newsInfo"),
                6102, listener);
    }

    public void addCommentOrReply(int isOrNo, String token, int newsID, int commentId, int dataType, String content, ResponseListener listener) {
        String encrypt = "source#method#token#newsId#dataType#content";
        // Only isOrNo == 0 appends the commentId key, though commentId is always passed as the
        // last value. So 1 posts comment.addComment to 6703 without that key, 0 posts
        // comment.addReply to 6702 with it, and any other value, such as 2, posts a reply to 6702
        // without it.
        if (isOrNo == 0) {
            encrypt += "#commentId";
        }

        // The constant 5 fills the source key. This overload takes no repeated id before the
        // listener.
        execute(generateUrl(isOrNo == 1 ? 6703 : 6702), false, false, false, 0,
                generateBody(encrypt, 5, (isOrNo == 1) ? "comment.addComment" : "comment.addReply", token, newsID, dataType, content, commentId),
                listener);
    }
    /**
     * 添加收藏
     *
     * @param objectId
     * @param type
     * @param token
     * @param listener
     */
    public void addCollect(int type, String token, int objectId, ResponseListener listener) {

        // Keys and values line up by position: favoritetype gets type and object_id gets objectId.
        // The id 4017 is repeated after the body.
        execute(generateUrl(4017),
                true, false, false, 0, generateBody
                        ("method#favoritetype#token#object_id", "user.addfavorite",
                                type, token, objectId),
                4017, listener);
    }
    /**
     * 检查该车是否收藏
     *
     * @param listener
     * @param token
     * @param objectId
     * @param type
     */
    public void checkCollect(ResponseListener listener, int type, String token, int objectId) {
        // All three values go into the path rather than the body, so type 1, token "ab" and
        // objectId 42 yield "1/ab/42".
        execute(generateUrl(4018, "" + type + "/" + token + "/" + objectId), true,
                generateBody("method", "user.isfavourite"), 4018, listener);
    }
    /**
     * 删除收藏
     *
     * @param collectId
     * @param token
     * @param objectId
     * @param listener
     */
    public void deleteCollect(int collectId, String token, int objectId, ResponseListener listener) {
        // The path order is collectId, token, objectId, so 5, "ab" and 42 give "5/ab/42".
        execute(generateUrl(4020, "" + collectId + "/" + token + "/" + objectId),
                true, generateBody("method", "user.favoritecancel"), 4020, listener);
    }

    /**
     * 广告列表
     *
     * @param listener
     * @param province_id
     * @param city_id
     */
    public void getADAllList(int province_id, int city_id, ResponseListener listener) {

        // The platform is fixed to "android", and the method name is the last key rather than the
        // first.
        execute(generateUrl(8003),
                true, false, false, 0, generateBody
                        ("province_id#city_id#platform#method",
                                province_id, city_id, "android", "car.getads"),
                listener);
    }

    public void avtice(String ime, String androId, String channelN, ResponseListener listener) {
        // The pm key gets the fixed value 2, and channelN goes under channel.
        execute(generateUrl(8004),
                true, generateBody
                        ("method#pm#channel#imei", "app.appactive",
                                2, channelN, ime, androId),
                listener);
    }
    /**
     * 获取资讯列表底部相关评论
     *
     * @param listener
     * @param newsId
     */
    public void getNewsComments(int newsId, ResponseListener listener) {
        String platform = "android";
        String channel = "20341";
        // The token is read without a login check, so it is sent whatever the helper returns when
        // no one is signed in.
        String token = LoginUtil.getInstance(AutoApplication.getContext()).getToken();
        // The key order is method, ids, platform, token, so the fixed channel string is sent under
        // ids.
        execute(generateUrl(6704, "" + newsId), true,
                generateBody("method#ids#platform#token", "newsRelated", channel, platform, token),
                6704, listener);
    }

    /**
     * 查询经纪人总数
     */
    public void getAgentCount(int cityId, int serialId, ResponseListener listener) {
        // terminal is fixed at 4, the five-minute value applies, and 9501 is repeated before the
        // listener.
        execute(generateUrl(9501), true, false, true, DateUtils.getMinuteLong(5), generateBody("method#terminal#cityId#serialId", "carpic.countAgentInfos", 4, cityId, serialId), 9501, listener);
    }
    /**
     * 赞同或不赞同爆料
     */
    public void agreeOrDisagree(boolean isAgree, String question_id, ResponseListener listener) {
        // When checkLogin is false, nothing is sent and this method never calls the listener.
        if (LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()) {
            // isAgree picks the path part "agree" or "disagree" under id 85. The uid for the body
            // is fetched from the login helper again.
            execute(generateUrl(85, isAgree ? "agree" : "disagree"), true, false, false, 0, generateBody("question_id#uid",
                    question_id, LoginUtil.getInstance(AutoApplication.getContext()).getUid()), 85, listener);
        }
    }

    /**
     * 通知提醒配置
     * @param listener
     */
    public void getPushConfig(ResponseListener listener) {
        // The body is built from an empty HashMap, and the second argument is false where most
        // calls here pass true.
        execute(generateUrl(8005), false, generateBody(new HashMap<String, Object>()), listener);
    }

    /**
     * 我的车币详情列表
     * @param page
     * @param listener
     */
    public void getCarCoinDetail(int page, ResponseListener listener) {
        if (LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()) {
            // The path is token/page/20, so page 3 yields "<token>/3/20". The page size of 20 is
            // fixed.
            execute(generateUrl(8006, LoginUtil.getInstance(AutoApplication.getContext()).getToken() + "/" + page + "/" + 20), true, generateBody("method", "app"), listener);
        }
    }

    /**
     * 车系是否有视频
     * @param listener
     * @param serial_id
     */
    public void  isExistVideo(ResponseListener<XNetEntity> listener,int serial_id){
        // serial_id becomes the path through concatenation, so 301 gives "301", and 1310 is
        // repeated before the listener.
        execute(generateUrl(1310, serial_id+""), true,
                generateBody(""), 1310, listener);
    }
}
