/*
 * Describes one dealer counselor as public fields with getters only: name, avatar, mobile and
 * token strings, plus int type, serviceCount and workYear, which stay zero until assigned directly
 * since there are no setters.
 */
package com.quavirio.carcenter.bean;

public class DealerCounselor implements java.io.Serializable {
    public String name;
    public String avatar;
    public String mobile;
    public String token;
    public int type;
    public int serviceCount;
    public int workYear;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public int getWorkYear() {
        return workYear;
    }

}
