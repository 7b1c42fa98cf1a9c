/*
 * Stores drafts as LitePal rows and gives static helpers that read, count, page and delete rows of
 * a given model class by id or by uid. Callers fill the public fields and call saveData; the
 * helpers query the uid column, so any class passed to them needs that column. Listing returns the
 * highest ids first, either on the calling thread or through a callback.
 */
package com.quavirio.carcenter.bean.qa;

import com.quavirio.carcenter.bean.BaseEntity;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;

/**
 * A saved draft of a question or vote (the drafts box), kept per user in LitePal.
 */
public class PostAnswersModel extends BaseEntity {

    /**
     * getData and delete look rows up by this id, and both listings sort on it descending.
     */
    public int id;
    /**
     * uid is kept as text; getCount binds it as given, while getDataLimitOffset turns its int uid
     * into text, e.g. 42 becomes "42", so both match the same rows.
     */
    public String uid;
    public int type;
    public int source;
    public int failType;
    public int effective_time;
    public int shareType;
    public String shareId;
    public String img;
    public String title;
    public String content;
    public String cityId;
    public String cityName;
    public String avatar;
    public String name;
    public int questionId;
    public String questionName;
    public String special;
    public String car;
    public String option;
    public String localImgAll;
    public String localImgUrl;
    public String netImgUrl;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareId() {
        return shareId;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns whatever the inherited save() returns for this row.
     */
    public boolean saveData() {
        return save();
    }

    public static <T> T getData(Class<T> c, int id) {
        return LitePal.find(c, id);
    }

    public static int getCount(Class<?> c, String uid) {
        return LitePal.where("uid = ?", uid).count(c);
    }

    /**
     * page starts at 0 and the offset is page times limit: page 2 with limit 10 skips 20 rows and
     * returns rows 21 to 30. The product is an int, so very large values wrap around.
     */
    public static <T> List<T> getDataLimitOffset(Class<T> c, int uid, int page, int limit) {
        return LitePal.where("uid = ?", String.valueOf(uid)).order("id desc").limit(limit).offset(page * limit).find(c);
    }

    /**
     * Runs the same query through findAsync and hands the list to callback instead of returning
     * it; keep both queries alike so both paths show the same page.
     */
    public static void getDataLimitOffset(Class<?> c, int uid, int page, int limit, FindMultiCallback callback) {
        LitePal.where("uid = ?", String.valueOf(uid)).order("id desc").limit(limit).offset(page * limit).findAsync(c).listen(callback);
    }

    /**
     * Widens id to long for LitePal.delete and returns its count of deleted rows.
     */
    public static int delete(Class<?> c, int id) {
        return LitePal.delete(c, (long) id);
    }
}
