/*
 * Holds a chat room's ids and names plus a user object, and passes them between Android components
 * as a Parcelable. The parcel constructor reads the four strings in the same order that
 * writeToParcel writes them.
 */
package com.quavirio.carcenter.ui.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavirio.carcenter.bean.BaseEntity;

public class LiveChatRoomInfo extends BaseEntity implements Parcelable {

    /**
     * Neither writeToParcel nor the parcel constructor handles this field, so an instance rebuilt
     * from a parcel has user null.
     */
    private LiveUserInfo user;
    private String barrageId;
    private String robotName;
    private String barrageName;
    private String robotId;

    public LiveChatRoomInfo() {

    }

    /**
     * Reads barrageId, robotName, barrageName and robotId in that order. Parcels carry no field
     * names, so this order must match writeToParcel exactly; swapping two reads silently exchanges
     * their values.
     */
    protected LiveChatRoomInfo(Parcel in) {
        barrageId = in.readString();
        robotName = in.readString();
        barrageName = in.readString();
        robotId = in.readString();
    }

    /**
     * Android calls this to rebuild single instances and typed arrays when the object arrives in
     * an Intent or Bundle.
     */
    public static final Creator<LiveChatRoomInfo> CREATOR = new Creator<LiveChatRoomInfo>() {
        @Override
        public LiveChatRoomInfo createFromParcel(Parcel in) {
            return new LiveChatRoomInfo(in);
        }

        @Override
        public LiveChatRoomInfo[] newArray(int size) {
            return new LiveChatRoomInfo[size];
        }
    };

    public LiveUserInfo getUser() {
        return user;
    }

    public void setUser(LiveUserInfo user) {
        this.user = user;
    }

    public String getBarrageId() {
        return barrageId;
    }

    public void setBarrageId(String barrageId) {
        this.barrageId = barrageId;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getBarrageName() {
        return barrageName;
    }

    public void setBarrageName(String barrageName) {
        this.barrageName = barrageName;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(barrageId);
        parcel.writeString(robotName);
        parcel.writeString(barrageName);
        parcel.writeString(robotId);
    }
}
