/*
 * Carries the two lists of a recommendation response, masterlist and seriallist. Each entry holds
 * an id, a name, a logo, an adurl and a urlspell. Neither list is filled or checked here, so both
 * read null until their setters are called.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

/**
 * Unlike the other beans in this package shown here, it does not extend BaseEntity.
 */
public class IndexRecEntity {
    private List<MasterlistBean> masterlist;
    private List<SeriallistBean> seriallist;

    public List<MasterlistBean> getMasterlist() {
        return masterlist;
    }

    public void setMasterlist(List<MasterlistBean> masterlist) {
        this.masterlist = masterlist;
    }

    public List<SeriallistBean> getSeriallist() {
        return seriallist;
    }

    public void setSeriallist(List<SeriallistBean> seriallist) {
        this.seriallist = seriallist;
    }

    /**
     * One masterlist entry; plain fields with no validation, so missing values stay null or 0.
     */
    public static class MasterlistBean {

        private String adurl;
        private int masterid;
        private String mastername;
        private String logo;
        private String urlspell;

        public String getAdurl() {
            return adurl;
        }

        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }

        public int getMasterid() {
            return masterid;
        }

        public void setMasterid(int masterid) {
            this.masterid = masterid;
        }

        public String getMastername() {
            return mastername;
        }

        public void setMastername(String mastername) {
            this.mastername = mastername;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUrlspell() {
            return urlspell;
        }

        public void setUrlspell(String urlspell) {
            this.urlspell = urlspell;
        }
    }

    /**
     * One seriallist entry, shaped like MasterlistBean but with serialid and serialname in place
     * of masterid and mastername. The two types share no base class, so code handling both must
     * treat them separately.
     */
    public static class SeriallistBean {

        private String adurl;
        private int serialid;
        private String serialname;
        private String logo;
        private String urlspell;

        public String getAdurl() {
            return adurl;
        }

        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }

        public int getSerialid() {
            return serialid;
        }

        public void setSerialid(int serialid) {
            this.serialid = serialid;
        }

        public String getSerialname() {
            return serialname;
        }

        public void setSerialname(String serialname) {
            this.serialname = serialname;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUrlspell() {
            return urlspell;
        }

        public void setUrlspell(String urlspell) {
            this.urlspell = urlspell;
        }
    }
}
