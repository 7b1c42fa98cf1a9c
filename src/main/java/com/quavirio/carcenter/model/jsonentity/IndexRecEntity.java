/*
 * Models a two-part recommendation payload: a list of master entries and a list of serial entries.
 * Each entry is a small bean with an int id, a name, a logo string, an ad link string and a spell
 * string. Unlike most siblings in this package it does not extend BaseEntity, so it cannot be
 * passed where that type is required.
 */
package com.quavirio.carcenter.model.jsonentity;

import java.util.List;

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
     * Matches MasterlistBean field for field except for serialid and serialname, but the two are
     * distinct types, so code written for one does not accept the other without conversion.
     */
    public static class SeriallistBean {

        /**
         * Link and logo values are kept as raw strings; no format check happens here.
         */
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

        /**
         * The id is an int, so an entry with no id reads as zero rather than null, unlike the
         * String fields.
         */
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

    /**
     * Same shape as SeriallistBean, keyed by masterid and mastername; an unset masterid reads as
     * zero.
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
}
