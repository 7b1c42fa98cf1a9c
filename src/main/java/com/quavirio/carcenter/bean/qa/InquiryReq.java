/*
 * Serializable request bean holding a type string and a list of ContentBean entries. Each entry
 * carries target user and car ids, two city ids, a phone, an int code and a nested User. Only type
 * and data have accessors on the outer class; the four int fields beside them have no getter or
 * setter here.
 */
package com.quavirio.carcenter.bean.qa;

import com.quavirio.carcenter.bean.user.User;

import java.io.Serializable;
import java.util.List;

public class InquiryReq implements Serializable {
    private String type;
    private List<ContentBean> data;
    private int attach_id;
    private int expire;
    private int content_type;
    private int target_id;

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
     * Serialized together with the outer request; being static, it holds no reference to an
     * InquiryReq instance.
     */
    public static class ContentBean implements Serializable {
        private int target_uid;
        private int car_id;
        private int city_id;
        private int register_city_id;
        private String phone;
        private int code;
        /**
         * Standard Java serialization also writes this nested User, so a non-null value must
         * itself be serializable or writing the request fails with NotSerializableException.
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
