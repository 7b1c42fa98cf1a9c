/*
 * Wraps a HashMap that Parcel.writeMap writes out, and CREATOR reads it back into the map of a new
 * instance. The map is private, and this class has no method that reads or changes it.
 */
package com.quavirio.carcenter.widget;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * A string map that can travel in a Bundle.
 */
public class ParcelableMap implements Parcelable {

    private HashMap<String, String> map = new HashMap<>();

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(map);
    }

    public static final Creator<ParcelableMap> CREATOR = new Creator<ParcelableMap>() {
        @Override
        public ParcelableMap createFromParcel(Parcel source) {
            ParcelableMap pm = new ParcelableMap();
            // readMap fills the map it is given. The class loader is used to read the values, and
            // plain strings are read without a custom loader.
            source.readMap(pm.map, String.class.getClassLoader());
            return pm;
        }

        @Override
        public ParcelableMap[] newArray(int size) {
            return new ParcelableMap[size];
        }
    };
}
