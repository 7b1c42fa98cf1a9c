/*
 * Describes a live room (owner account, status, cover, name and timestamps) and serialises it for
 * Android parcels. The parcel constructor and writeToParcel handle all nine fields in the same
 * order. LiveInformationBean nests this class through writeParcelable and readParcelable.
 */
package com.quavirio.carcenter.ui.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavirio.carcenter.bean.BaseEntity;

public class LiveRoomInfo extends BaseEntity implements Parcelable {
    private int accountId;
    private long createTime;
    /**
     * Travels in a parcel as one byte, 1 for true and 0 for false.
     */
    private boolean isDelete;
    private long liveBeginTime;
    private String liveCover;
    private String roomName;
    private long modifyTime;
    private int roomStatus;
    private int roomId;

    /**
     * Reads ints, longs, a byte and strings in exactly the order writeToParcel writes them.
     * Parcels carry no field names, so a mismatch in type or order shifts every later field; a new
     * field must go at the same position in both methods.
     */
    protected LiveRoomInfo(Parcel in) {
        accountId = in.readInt();
        createTime = in.readLong();
        // Any non-zero byte reads as true.
        isDelete = in.readByte() != 0;
        liveBeginTime = in.readLong();
        liveCover = in.readString();
        roomName = in.readString();
        modifyTime = in.readLong();
        roomStatus = in.readInt();
        roomId = in.readInt();
    }

    /**
     * Lets Android rebuild a room from a parcel, including when LiveInformationBean reads its
     * nested room.
     */
    public static final Creator<LiveRoomInfo> CREATOR = new Creator<LiveRoomInfo>() {
        @Override
        public LiveRoomInfo createFromParcel(Parcel in) {
            return new LiveRoomInfo(in);
        }

        @Override
        public LiveRoomInfo[] newArray(int size) {
            return new LiveRoomInfo[size];
        }
    };

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public void setLiveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }



    public LiveRoomInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accountId);
        dest.writeLong(createTime);
        // Written as a byte so the constructor can read it back with readByte and a != 0 test.
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeLong(liveBeginTime);
        dest.writeString(liveCover);
        dest.writeString(roomName);
        dest.writeLong(modifyTime);
        dest.writeInt(roomStatus);
        dest.writeInt(roomId);
    }
}
