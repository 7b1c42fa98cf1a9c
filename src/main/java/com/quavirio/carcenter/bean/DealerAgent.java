/*
 * Carries a user token and a recommendSerialIds string in public fields, exposed through getters
 * only.
 */
package com.quavirio.carcenter.bean;

public class DealerAgent implements java.io.Serializable {
    public String user_token;
    public String recommendSerialIds;

    public String getUser_token() {
        return user_token;
    }

    public String getRecommendSerialIds() {
        return recommendSerialIds;
    }

}
