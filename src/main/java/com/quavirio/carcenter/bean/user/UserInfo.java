/*
 * Holds an account's id, token, names, avatar, profile numbers and a nested UserCoin, each behind
 * a getter and setter pair. Unlike the qa classes its fields are private, so any code that fills
 * or reads it must go through these methods. It is not Serializable and adds no logic beyond
 * storing values.
 */
package com.quavirio.carcenter.bean.user;

/**
 * The signed-in user, as the login answers give it and LoginUtil stores it.
 */
public class UserInfo {

    /**
     * user_id is an int and reads as 0 until set.
     */
    private int user_id;
    private String user_token;
    private String nick_name;
    private String nick_name_index;
    private String user_avatar;
    private int user_gender;
    /**
     * birth_time and create_time are longs, so values above 2147483647 fit without overflow.
     */
    private long birth_time;
    private long create_time;
    private int user_status;
    private int user_platform;
    private int user_source;
    /**
     * is_deleted is an int rather than a boolean, so codes other than 0 and 1 are kept as given.
     */
    private int is_deleted;
    private String mobile;
    private int userType;
    /**
     * userDaquan is null until set; readers must check it before reading sum, increase or sign.
     */
    private UserCoin userDaquan;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getNick_name_index() {
        return nick_name_index;
    }

    public void setNick_name_index(String nick_name_index) {
        this.nick_name_index = nick_name_index;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(int user_gender) {
        this.user_gender = user_gender;
    }

    public long getBirth_time() {
        return birth_time;
    }

    public void setBirth_time(long birth_time) {
        this.birth_time = birth_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public int getUser_platform() {
        return user_platform;
    }

    public void setUser_platform(int user_platform) {
        this.user_platform = user_platform;
    }

    public int getUser_source() {
        return user_source;
    }

    public void setUser_source(int user_source) {
        this.user_source = user_source;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Returns the same UserCoin instance that was set, so changes through it alter what this
     * object holds and what the UserCoin toString then writes.
     */
    public UserCoin getUserDaquan() {
        return userDaquan;
    }

    public void setUserDaquan(UserCoin userDaquan) {
        this.userDaquan = userDaquan;
    }
}
