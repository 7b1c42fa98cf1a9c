/*
 * A city's int id and name.
 */
package com.quavirio.carcenter.bean;

public class CitysBean implements java.io.Serializable {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
