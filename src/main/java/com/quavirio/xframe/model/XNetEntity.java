package com.quavirio.xframe.model;

import com.quavirio.carcenter.bean.BaseEntity;

/**
 * The server's answer envelope as the older models hand it on: code 10000 (the request was
 * answered; sub_code "0" when it did what was asked, else sub_msg says why not); data holds the
 * payload as text; api is the id of the request that brought it.
 */
public class XNetEntity extends BaseEntity {

    private int api;
    private int code;
    private String sub_code;
    private String msg;
    private String sub_msg;
    private String data;
    private Object obj;

    public int getApi() {
        return api;
    }

    public void setApi(int api) {
        this.api = api;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSub_code() {
        return sub_code;
    }

    public void setSub_code(String sub_code) {
        this.sub_code = sub_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    /**
     * The tag the request was sent with (e.g. the page it was asked for).
     */
    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
