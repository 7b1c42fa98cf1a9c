/*
 * Pairs a car type's name with its series. It can travel both as Serializable and as Parcelable.
 * The Parcel form writes carName and then serial, and the Parcel constructor reads them back in
 * that same order.
 */
package com.quavirio.carcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A car type of an advisor's car list, with the series it was picked from
 */
public class CarEntity implements Serializable, Parcelable {
    private String carName;
    private SerialEntity serial;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public CarEntity() {
    }

    protected CarEntity(Parcel in) {
        carName = in.readString();
        // The read order must match writeToParcel; swapping the two lines would read the series
        // bytes as the name.
        serial = (SerialEntity) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(carName);
        // writeSerializable needs SerialEntity to be Serializable, or writing the parcel fails at
        // run time.
        dest.writeSerializable(serial);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    /**
     * CREATOR is the field Android looks up to rebuild a CarEntity from a Parcel.
     */
    public static final Creator<CarEntity> CREATOR = new Creator<CarEntity>() {
        @Override
        public CarEntity createFromParcel(Parcel in) {
            return new CarEntity(in);
        }

        @Override
        public CarEntity[] newArray(int size) {
            return new CarEntity[size];
        }
    };
}
