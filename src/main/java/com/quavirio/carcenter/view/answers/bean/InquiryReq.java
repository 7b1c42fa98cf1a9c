/*
 * Serializable request model holding a type string and a list of ContentBean entries. Each entry
 * bundles car, city, registration city, phone, a code and a target user, which is stored both as a
 * numeric uid and as a User object. Instances come from the no-argument constructor and are filled
 * through setters, so every field stays null or 0 until it is set.
 */
package com.quavirio.carcenter.view.answers.bean;

import com.quavirio.carcenter.bean.user.User;

import java.io.Serializable;
import java.util.List;

public class InquiryReq implements Serializable{

    private String type;
    private List<ContentBean> data;
    private int content_type;
    private int target_id;//答案id
    private int attach_id;//问题id
    private int expire;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ContentBean> getData() {
        return data;
    }

    public void setData(List<ContentBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so entries can be created without an outer InquiryReq and
     * are serialized along with the data list that holds them.
     */
    public static class ContentBean implements Serializable{

        private int register_city_id;
        private int car_id;
        private int code;
        private String phone;
        private int city_id;
        private int target_uid;
        /**
         * Kept independently of target_uid: setting either one leaves the other unchanged, so
         * callers must keep the two consistent themselves.
         */
        private User target_user;

        public User getTarget_user() {
            return target_user;
        }

        public void setTarget_user(User target_user) {
            this.target_user = target_user;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }



        public int getTarget_uid() {
            return target_uid;
        }

        public void setTarget_uid(int target_uid) {
            this.target_uid = target_uid;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getRegister_city_id() {
            return register_city_id;
        }

        public void setRegister_city_id(int register_city_id) {
            this.register_city_id = register_city_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }


    }
}
