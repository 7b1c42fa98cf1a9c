/*
 * Getter and setter bean for one page of a car-coin history: the page number and its entries, each
 * with an amount, a description and a time.
 */
package com.quavirio.carcenter.view.tabfive.entity;

import java.util.List;

/**
 * 我的车币明细(一页)
 */
public class CarCoinDetail {

    private int pageNum;
    /**
     * Null until set; the list is not created here.
     */
    private List<ContentBean> content;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * 一条明细: 车币数, 说明, 时间
     */
    public static class ContentBean {
        /**
         * The entry's amount of coins. Its description and time are kept as plain text, so any
         * formatting of the time is left to the code that shows it.
         */
        private int detailedNum;
        private String detailedText;
        private String detailedTime;

        public int getDetailedNum() {
            return detailedNum;
        }

        public void setDetailedNum(int detailedNum) {
            this.detailedNum = detailedNum;
        }

        public String getDetailedText() {
            return detailedText;
        }

        public void setDetailedText(String detailedText) {
            this.detailedText = detailedText;
        }

        public String getDetailedTime() {
            return detailedTime;
        }

        public void setDetailedTime(String detailedTime) {
            this.detailedTime = detailedTime;
        }
    }
}
