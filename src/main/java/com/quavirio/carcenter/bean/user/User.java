/*
 * Describes a user with profile strings, many int counters and optional city and share data, and
 * is held by the answer, fan, inquiry and quotation classes. It is Serializable so those
 * containers can serialize the users they hold; that succeeds only when citys and share are null
 * or hold serializable values. Getters return fields as stored, with no copying or defaults.
 */
package com.quavirio.carcenter.bean.user;

import com.quavirio.carcenter.bean.CitysBean;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and bytes written before such a change can no longer be read back.
 */
public class User implements java.io.Serializable {
    public int uid;
    public String name;
    public String avatar;
    public int type;
    public String word;
    public String intro;
    public String token;
    public String ship;
    public String website;
    public String invite_url;
    public int is_official;
    public int third_hsj_uid;
    /**
     * Each counter defaults to 0 when not assigned, so a real 0 cannot be told apart from a
     * missing value.
     */
    public int answer_count;
    public int question_count;
    public int fans_count;
    public int follow_count;
    public int favorite_count;
    public int specify_question_count;
    public int unsealed_fans_count;
    public int beanswered_unsealed_count;
    public int system_unsealed_count;
    public int week_answer_count;
    public int day_answer_count;
    public int day_first_answer_count;
    public int yesterday_answer_count;
    public int yesterday_first_answer_count;
    public int yesterday_rank;
    /**
     * citys and share stay null when absent; callers must check them before iterating the list or
     * reading share.
     */
    public List<CitysBean> citys;
    public AnswerBean.ListBean.ShareBean share;

    /**
     * Leaves every int at 0 and every reference at null, so fields can be filled one by one after
     * construction.
     */
    public User() {
    }

    /**
     * Sets only uid, name and type; all counters stay 0 and avatar, token, citys and share stay
     * null.
     */
    public User(int uid, String name, int type) {
        this.uid = uid;
        this.name = name;
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Only uid, avatar and ship have setters; other fields change only by assigning the public
     * field.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public String getIntro() {
        return intro;
    }

    public String getToken() {
        return token;
    }

    public String getShip() {
        return ship;
    }

    public void setShip(String ship) {
        this.ship = ship;
    }

    public String getWebsite() {
        return website;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public int getIs_official() {
        return is_official;
    }

    public int getThird_hsj_uid() {
        return third_hsj_uid;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public int getSpecify_question_count() {
        return specify_question_count;
    }

    public int getUnsealed_fans_count() {
        return unsealed_fans_count;
    }

    public int getBeanswered_unsealed_count() {
        return beanswered_unsealed_count;
    }

    public int getSystem_unsealed_count() {
        return system_unsealed_count;
    }

    public int getWeek_answer_count() {
        return week_answer_count;
    }

    public int getDay_answer_count() {
        return day_answer_count;
    }

    public int getDay_first_answer_count() {
        return day_first_answer_count;
    }

    public int getYesterday_answer_count() {
        return yesterday_answer_count;
    }

    public int getYesterday_first_answer_count() {
        return yesterday_first_answer_count;
    }

    public int getYesterday_rank() {
        return yesterday_rank;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this User.
     */
    public List<CitysBean> getCitys() {
        return citys;
    }

    public AnswerBean.ListBean.ShareBean getShare() {
        return share;
    }

}
