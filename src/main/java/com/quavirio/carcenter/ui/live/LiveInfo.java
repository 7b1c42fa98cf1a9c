/*
 * Parcelable wrapper for a single live id, so it can travel in an Intent or a Bundle.
 * writeToParcel and the Parcel constructor must stay in step: one int is written and one int is
 * read, in the same order.
 */
package com.quavirio.carcenter.ui.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开播信息里的直播间条目 (LiveStartInfo.liveinfo).
 */
public class LiveInfo implements Parcelable {

    private int liveId;

    public LiveInfo() {
    }

    protected LiveInfo(Parcel in) {
        liveId = in.readInt();
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return new LiveInfo(in);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(liveId);
    }
}
