/*
 * Carries a live room, a series name, a brand name and a car list as one Parcelable payload.
 * writeToParcel and the parcel constructor handle the fields in the same order: room, series name,
 * brand name, car list.
 */
package com.quavirio.carcenter.ui.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.bean.CarEntity;

import java.util.List;

public class LiveInformationBean extends BaseEntity implements Parcelable {
    private LiveRoomInfo liveRoomInfo;
    private String serialName;
    private String brandName;

    /**
     * May be null; Parcel.writeList records a null list and readArrayList then returns null.
     */
    private List<CarEntity> roomCarRelationList;

    public LiveRoomInfo getLiveRoomInfo() {
        return liveRoomInfo;
    }

    public void setLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        this.liveRoomInfo = liveRoomInfo;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<CarEntity> getRoomCarRelationList() {
        return roomCarRelationList;
    }

    public void setRoomCarRelationList(List<CarEntity> roomCarRelationList) {
        this.roomCarRelationList = roomCarRelationList;
    }

    protected LiveInformationBean(Parcel in) {
        // Uses LiveRoomInfo's class loader so the nested Parcelable's creator can be found. The
        // room comes back null if null was written.
        liveRoomInfo = in.readParcelable(LiveRoomInfo.class.getClassLoader());
        serialName = in.readString();
        brandName = in.readString();
        // readArrayList returns an untyped ArrayList whose elements are loaded with CarEntity's
        // class loader. Each element must be a type that Parcel.writeValue can write, or
        // writeToParcel throws.
        roomCarRelationList = in.readArrayList(CarEntity.class.getClassLoader());
    }

    public static final Creator<LiveInformationBean> CREATOR = new Creator<LiveInformationBean>() {
        @Override
        public LiveInformationBean createFromParcel(Parcel in) {
            return new LiveInformationBean(in);
        }

        @Override
        public LiveInformationBean[] newArray(int size) {
            return new LiveInformationBean[size];
        }
    };

    public LiveInformationBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags on to the nested room, so its own writeToParcel sees the same flags.
        dest.writeParcelable(liveRoomInfo, flags);
        dest.writeString(serialName);
        dest.writeString(brandName);
        dest.writeList(roomCarRelationList);
    }
}
