/*
 * Carries a single public int userid, read through getUserid.
 */
package com.quavirio.carcenter.bean;

public class EnquiryBack {

    public int userid;

    public int getUserid() {
        return userid;
    }
}
