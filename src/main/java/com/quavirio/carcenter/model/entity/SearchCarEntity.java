/*
 * Holds one search hit as ten public String fields, ids and prices included. Getters exist but no
 * setters, so values are written straight to the fields.
 */
package com.quavirio.carcenter.model.entity;

public class SearchCarEntity {
       public String brandname;
       public String title;
       public String img;
       public String brandid;
       public String csid;
       public String csspell;
       public String cslevel;
       /**
        * Prices are Strings, so numeric use needs parsing first.
        */
       public String refprice;
       public String guideprice;
       public String cssalestatus;

    public String getBrandid() {
        return brandid;
    }

    public String getCsid() {
        return csid;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getCslevel() {
        return cslevel;
    }

    public String getCssalestatus() {
        return cssalestatus;
    }

    public String getCsspell() {
        return csspell;
    }

    public String getGuideprice() {
        return guideprice;
    }

    public String getImg() {
        return img;
    }

    public String getRefprice() {
        return refprice;
    }

    public String getTitle() {
        return title;
    }
}
