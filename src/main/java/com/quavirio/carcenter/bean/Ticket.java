/*
 * Carries one coupon record as plain fields with getters and setters. Nothing here checks that
 * begin_date comes before end_date, or that valid and status hold known codes.
 */
package com.quavirio.carcenter.bean;

/**
 * A coupon: its write-off code, brand, validity dates, amount; valid 0 = expired, status 2 = used.
 */
public class Ticket {

    private String code;
    private String show_name;
    /**
     * begin_date and end_date are longs whose unit this class does not fix, so formatting them
     * depends on the caller knowing it.
     */
    private long begin_date;
    private long end_date;
    /**
     * amount is text, so any sum or comparison needs parsing, and a non-numeric value is stored as
     * given.
     */
    private String amount;
    private int valid;
    private int status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public long getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(long begin_date) {
        this.begin_date = begin_date;
    }

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
