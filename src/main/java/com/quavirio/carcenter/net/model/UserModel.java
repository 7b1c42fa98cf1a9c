/*
 * Issues user requests: following and fan lists, follow or unfollow, users who liked a question,
 * comment submission, liking an answer and fetching a phone number. The two list calls and
 * getPraiseUsers build a HashMap and add the signed-in uid from LoginUtil only when the login
 * check passes. isAttention and agree read the uid without that check. Each method resolves its
 * endpoint id with generateUrl and passes the same id to execute.
 */
package com.quavirio.carcenter.net.model;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.model.BaseModelFull;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

import java.util.HashMap;

public class UserModel extends BaseModelFull<XNetEntity> {

    public UserModel() {
    }

    public void getAttentionList(ResponseListener l, String last_id, int count, int uid, int view_uid) {
        HashMap<String, Object> hp = new HashMap<>();
        hp.put("view_uid", view_uid);
        hp.put("limit", count);
        hp.put("max", last_id);
        // The body's uid comes from LoginUtil, and it is left out entirely when nobody is signed
        // in.
        if (LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()) {
            hp.put( "uid", LoginUtil.getInstance(AutoApplication.getContext()).getUid());
        }
        String url = generateUrl(90);
        execute(url, true, generateBody(hp), 90, l);
    }


    public void getFansList(ResponseListener l, String last_id, int count, int uid, int view_uid) {
        HashMap<String, Object> hp = new HashMap<>();
        hp.put("view_uid", view_uid);
        hp.put("limit", count);
        hp.put("max", last_id);
        // Same body as getAttentionList: view_uid, limit, max and, for a signed-in user, uid. Only
        // the endpoint id differs.
        if (LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()) {
            hp.put("uid", LoginUtil.getInstance(AutoApplication.getContext()).getUid());
        }
        String url = generateUrl(88);
        execute(url, true, generateBody(hp), 88, l);
    }

    /**
     * @param ispraise      ispraise是false的话是为取消关注
     * @param target_uid    目标用户id
     * @param responseListener
     */
    public void isAttention(boolean ispraise, int target_uid, ResponseListener responseListener) {
        // Defaults to unfollow, and true switches the suffix to follow, so generateUrl(89, key)
        // picks the action by path.
        String key = "unfollow";
        if (ispraise) {
            key = "follow";
        }
        String url = generateUrl(89, key);
        // The acting uid is read from LoginUtil without a login check, and target_uid is the user
        // being followed or unfollowed.
        execute(url, false, false, false, 0,
                generateBody("uid#target_uid",
                        LoginUtil.getInstance(AutoApplication.getContext()).getUid(), target_uid)
                , 89, responseListener);
    }


    /**
     * 获取点赞的人
     *
     * @param question_id
     * @param max
     * @param limit
     * @param listener
     */
    public void getPraiseUsers(Object question_id, String max, int limit, ResponseListener listener) {
        HashMap<String, Object> hp = new HashMap<>();
        // question_id is an Object and goes into the map as given.
        hp.put("question_id", question_id);
        hp.put( "limit", limit);
        hp.put( "max", max);
        if (LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()) {
            hp.put( "uid", LoginUtil.getInstance(AutoApplication.getContext()).getUid());
        }
        String url = generateUrl(84);

        execute(url, true, false, false, 0, generateBody(hp), 84, listener);
    }

    /**
     * @param uid        登录用户的id
     * @param content    评论内容
     * @param inquiry
     * @param answer_id  回答
     * @param listener
     */
    public void submit(int uid, String content, String inquiry, int answer_id, ResponseListener listener) {

        String url = generateUrl(97);

        // Posts to endpoint 97, the same id QaModel.sendComment uses, but with an inquiry field
        // and without attachments or reply ids.
        execute(url, false, false, false, 0,
                generateBody("uid#content#inquiry#answer_id",
                        uid, content, inquiry, answer_id), 97, listener);
    }


    /**
     * 点赞
     *
     * @param answer_id  回答的id
     * @param listener
     */
    public void agree(int answer_id, ResponseListener listener) {

        String url = generateUrl(95);
        // The liking user is the signed-in uid from LoginUtil, read without a login check.
        execute(url, true, false, false, 0,
                generateBody("answer_id#uid",
                        answer_id,  LoginUtil.getInstance(AutoApplication.getContext()).getUid()),
                95, listener);
    }

    public void getPhoneNumber(int uid, ResponseListener l) {
        String url = generateUrl(96);
        // Only the uid is sent; the fourth flag is false with a zero span.
        execute(url, true, false, false, 0,
                generateBody("uid", uid)
                , 96, l);

    }
}
