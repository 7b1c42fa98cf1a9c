package com.quavirio.carcenter.bean;

/**
 * The advisor recommended for a dealer and serial.
 */
public class BrokerRec extends BaseEntity {
    private String user_info;

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }
}
