/*
 * Each DataBean entry carries a dealer's int id plus name, address, link, logo and model name as
 * text. count and pages are plain ints set from outside, and nothing here checks them against
 * data.size(), so a page may hold fewer items than count suggests.
 */
package com.quavirio.carcenter.bean.dealer;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's favourites (count, pages, data).
 */
public class CollectionDealer implements Serializable {
    private int count;
    /**
     * pages is taken as supplied; a pager should stop once the next page number exceeds it, and an
     * unset value also reads 0.
     */
    private int pages;
    /**
     * data is stored and returned by reference and stays null until set.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A favourite dealer (favorite/dealerapi).
     */
    public static class DataBean implements Serializable {
        /**
         * dealer_id reads 0 when unset, which a caller cannot tell apart from a real id of 0.
         */
        private int dealer_id;
        private String dealername;
        private String dealeraddress;
        private String dealerurl;
        private String masterBrandLogo;
        private String modelname;

        public int getDealer_id() {
            return dealer_id;
        }

        public void setDealer_id(int dealer_id) {
            this.dealer_id = dealer_id;
        }

        public String getDealername() {
            return dealername;
        }

        public void setDealername(String dealername) {
            this.dealername = dealername;
        }

        public String getDealeraddress() {
            return dealeraddress;
        }

        public void setDealeraddress(String dealeraddress) {
            this.dealeraddress = dealeraddress;
        }

        public String getDealerurl() {
            return dealerurl;
        }

        public void setDealerurl(String dealerurl) {
            this.dealerurl = dealerurl;
        }

        public String getMasterBrandLogo() {
            return masterBrandLogo;
        }

        public void setMasterBrandLogo(String masterBrandLogo) {
            this.masterBrandLogo = masterBrandLogo;
        }

        public String getModelname() {
            return modelname;
        }

        public void setModelname(String modelname) {
            this.modelname = modelname;
        }
    }
}
