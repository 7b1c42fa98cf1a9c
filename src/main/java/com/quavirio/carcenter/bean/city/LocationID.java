/*
 * Holds a location's int id, name and first letter, plus a province that is itself a LocationID,
 * so entries can nest; the fields are public and have getters only.
 */
package com.quavirio.carcenter.bean.city;

public class LocationID implements java.io.Serializable {
    public int id;
    public String name;
    public String first_letter;
    public LocationID province;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public LocationID getProvince() {
        return province;
    }

}
