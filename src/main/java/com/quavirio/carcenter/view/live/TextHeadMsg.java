/*
 * Data holder that pairs a command string with a Rong IM UserInfo payload, with plain getters and
 * setters and no checks.
 */
package com.quavirio.carcenter.view.live;

import com.quavirio.carcenter.bean.BaseEntity;

import io.rong.imlib.model.UserInfo;

public class TextHeadMsg extends BaseEntity {

    String cmd;
    UserInfo data;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

}
