/*
 * Sends the question-and-answer requests: topic recommendations, question labels, broker brands
 * and cities, answer lists, voting on and deleting answers and comments, posting comments, image
 * upload and consultant lists. Every method resolves an endpoint id through generateUrl, sometimes
 * with a path suffix such as an answer id or a version string, builds a body with generateBody and
 * calls execute. Only getQuestionOfTopic reads shared state, taking the signed-in uid from
 * LoginUtil; the others take the user id as an argument.
 */
package com.quavirio.carcenter.net.model;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.model.BaseModelFull;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

import java.io.File;
import java.util.HashMap;

public class QaModel extends BaseModelFull<XNetEntity> {

    public QaModel() {
    }

    /**
     * 获取热门话题和明星问答
     */
    public void getInterestingData(ResponseListener listener) {
        String url = generateUrl(82);
        // Same endpoint id and body as getInterestingList, but without the version suffix that
        // method adds to the URL.
        execute(url, true, generateBody("name", "topic.recommend"), 82, listener);
    }

    /**
     * 发表问答 - 获取问题标签
     */
    public void getPostKey(ResponseListener listener) {
        String url = generateUrl(91);
        // This overload passes no request id, unlike its neighbours.
        execute(url, true, generateBody("name", "label.question"), listener);
    }

    /**
     * 发表问答 - 获取品牌列表
     *
     * @param uid
     * @param listener
     */
    public void getBrokerBrands(int uid, ResponseListener listener) {
        String url = generateUrl(92);
        // The brand and city lookups for a uid are the only calls in this class that set the
        // fourth flag, each with a five-minute span.
        execute(url, true, false, true, DateUtils.getMinuteLong(5),
                generateBody("uid", uid), 92, listener);
    }

    /**
     * 发表问答 - 获取城市列表
     *
     * @param uid
     * @param listener
     */
    public void getBrokerCities(int uid, ResponseListener listener) {
        String url = generateUrl(93);
        execute(url, true, false, true, DateUtils.getMinuteLong(5),
                generateBody("uid", uid), 93, listener);
    }

    /**
     * 问答列表
     *
     * @param answer_id
     * @param max
     * @param limit
     * @param uid
     * @param listener
     */
    public void getAnswerList(String answer_id, String max, String limit, int uid, ResponseListener listener) {
        String url = generateUrl(98);
        // max and limit are passed through as strings, so the caller formats the paging values.
        execute(url, true, false, false, 0,
                generateBody("answer_id#max#limit#uid",
                        answer_id, max, limit, uid), 98, listener);
    }

    //删除回答
    public void delAnswer(int answer_id, int uid, ResponseListener listener) {
        String url = generateUrl(59);
        execute(url, true,
                generateBody("answer_id#uid",
                        answer_id, uid), 59, listener);
    }

    /**
     * 获取图片地址
     */
    public void getImageUrl(String path, ResponseListener listener) {
        String url = generateUrl(69);

        // Uses the same endpoint 69 as FeedBackModel.getImageUrl, but this call also passes 69 as
        // the request id; a null path throws NullPointerException in the File constructor.
        execute(url, false,
                generateBody("attach", new File(path)), 69, listener);
    }

    //不赞成回答
    public void disAgreeAnswer(int answer_id, int uid, ResponseListener listener) {
        String url = generateUrl(64);
        execute(url, true, false, false, 0,
                generateBody("answer_id#uid",
                        answer_id, uid), 64, listener);
    }

    //赞成回答
    public void agreeAnswer(int answer_id, int uid, ResponseListener listener) {
        String url = generateUrl(63);
        execute(url, true, false, false, 0,
                generateBody("answer_id#uid",
                        answer_id, uid), 63, listener);
    }

    //删除评论
    public void delComment(String comment_id, int uid, ResponseListener listener) {
        String url = generateUrl(99);
        execute(url, true, false, false, 0,
                generateBody("comment_id#uid",
                        comment_id, uid), 99, listener);
    }

    //不赞成评论
    public void disAgreeComment(int comment_id, int uid, ResponseListener listener) {
        String url = generateUrl(100);
        execute(url, true, false, false, 0,
                generateBody("comment_id#uid", comment_id, uid), 100, listener);
    }

    //赞成评论
    public void agreeComment(int comment_id, int uid, ResponseListener listener) {
        String url = generateUrl(101);
        execute(url, true, false, false, 0,
                generateBody("comment_id#uid",
                        comment_id, uid), 101, listener);
    }

    //问答详情
    public void getAnswerInfo(int answer_id, int uid, ResponseListener listener) {
        // The answer id is turned into a string and given to generateUrl as a path suffix instead
        // of going in the body, which carries only uid.
        String url = generateUrl(102, answer_id + "");
        execute(url, true, false, false, 0,
                generateBody("uid", uid), 102, listener);
    }

    /**
     * 发表评论
     *
     * @param answerId           回答id
     * @param content            评论内容
     * @param imgUrl             图片地址
     * @param uid
     * @param reply_comment_id   回复评论的id
     * @param reply_uid          回复评论的发表者的id
     * @param listener
     */
    public void sendComment(int answerId, String content, String imgUrl,
                            String uid, int reply_comment_id, int reply_uid,
                            ResponseListener listener) {
        String url = generateUrl(97);
        // Six keys match six values in order: attachs takes imgUrl, and uid is a String here,
        // unlike the int uid used elsewhere in this class.
        execute(url, false, false, false, 0,
                generateBody("answer_id#content#attachs#uid#reply_comment_id#reply_uid",
                        answerId, content, imgUrl, uid, reply_comment_id, reply_uid),
                97, listener);
    }

    /**
     * 问答话题
     *
     * @param topic
     * @param max
     * @param limit
     * @param listener
     */
    public void getQuestionOfTopic(String topic, String max, int limit,
                                   ResponseListener listener) {

        // Every '#' is removed before the topic is sent as subject, so '#SUV#' becomes 'SUV'; a
        // null topic throws NullPointerException at contains.
        String t = topic;
        if (topic.contains("#")) {
            t = topic.replaceAll("#", "");
        }

        // A map is used instead of a key string so that uid can be left out.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("max", max);
        hashMap.put("limit", limit);
        hashMap.put("subject", t);
        int uid = LoginUtil.getInstance(AutoApplication.getContext()).getUid();
        // uid is added only for a positive id; with a uid of 0 or less the request goes without
        // it.
        if (uid > 0) {
            hashMap.put("uid", uid);
        }

        String url = generateUrl(81);
        execute(url, true, generateBody(hashMap), 81, listener);
    }

    /**
     * 获取热门话题列表
     *
     * @param listener
     */
    public void getInterestingList(ResponseListener listener) {

        // The second argument to generateUrl is a version string; getConsultantList pins the same
        // one.
        String url = generateUrl(82, "v2.8.4");
        execute(url, true, generateBody("name", "topic.recommend"), 82, listener);

    }

    /**
     * 获取用户爱购列表
     *
     * @param listener
     */
    public void getConsultantList(String max, int limit, int city_id, int brand_id, ResponseListener listener) {
        String url = generateUrl(65, "v2.8.4");
        // Both this and getInterestingList hard-code the version string, so changing one does not
        // change the other.
        execute(url, true, generateBody("max#limit#city_id#brand_id", max, limit, city_id, brand_id), 65, listener);
    }


}
