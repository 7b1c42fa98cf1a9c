/*
 * Carries the data needed to start a live session (the live record, the list of related cars and
 * the chat room) and moves it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same three fields in the same order, so both must change together
 * whenever a field is added, removed or reordered.
 */
package com.quavirio.carcenter.ui.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.carcenter.bean.CarEntity;

import java.util.List;

/**
 * @类描述 直播开启信息实体类
 */

public class LiveStartInfo extends BaseEntity implements Parcelable {
    private LiveInfo liveinfo;
    private List<CarEntity> liveCarRelationList;
    private LiveChatRoomInfo chatRoom;

    public LiveStartInfo() {
    }

    protected LiveStartInfo(Parcel in) {
        liveinfo = in.readParcelable(LiveInfo.class.getClassLoader());
        // A null list is written by writeTypedList as a marker, so reading it back yields null
        // rather than an empty list.
        liveCarRelationList = in.createTypedArrayList(CarEntity.CREATOR);
        chatRoom = in.readParcelable(LiveChatRoomInfo.class.getClassLoader());
    }

    public static final Creator<LiveStartInfo> CREATOR = new Creator<LiveStartInfo>() {
        @Override
        public LiveStartInfo createFromParcel(Parcel in) {
            return new LiveStartInfo(in);
        }

        @Override
        public LiveStartInfo[] newArray(int size) {
            return new LiveStartInfo[size];
        }
    };

    public LiveChatRoomInfo getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(LiveChatRoomInfo chatRoom) {
        this.chatRoom = chatRoom;
    }

    public LiveInfo getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(LiveInfo liveinfo) {
        this.liveinfo = liveinfo;
    }

    public List<CarEntity> getLiveCarRelationList() {
        return liveCarRelationList;
    }

    public void setLiveCarRelationList(List<CarEntity> liveCarRelationList) {
        this.liveCarRelationList = liveCarRelationList;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(liveinfo,i);
        parcel.writeTypedList(liveCarRelationList);
        parcel.writeParcelable(chatRoom,i);
    }
}
