/*
 * Pairs a count with an object id, both ints that stay 0 until set. The class name shadows
 * java.util.Collections wherever both are used.
 */
package com.quavirio.carcenter.bean;

public class Collections extends BaseEntity {

    private int counts;
    private int objectid;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getObjectid() {
        return objectid;
    }

    public void setObjectid(int objectid) {
        this.objectid = objectid;
    }
}
