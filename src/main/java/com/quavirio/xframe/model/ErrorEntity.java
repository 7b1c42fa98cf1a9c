package com.quavirio.xframe.model;

/**
 * A failed request as the older models hand it on: the envelope's code, msg, sub_msg and data
 * (or the transport's error), and api, the id of the request.
 */
public class ErrorEntity {

    private int api;
    private int code;
    private String msg;
    private String sub_msg;
    private String data;

    public ErrorEntity() {
    }

    public ErrorEntity(String msg) {
        this.msg = msg;
    }

    public ErrorEntity(int api, int code, String msg) {
        this.api = api;
        this.code = code;
        this.msg = msg;
    }

    public int getApi() {
        return api;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSub_msg() {
        return sub_msg;
    }

    public void setSub_msg(String sub_msg) {
        this.sub_msg = sub_msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ErrorEntity{api=" + api + ", code=" + code + ", msg=" + msg + ", sub_msg=" + sub_msg + "}";
    }
}
