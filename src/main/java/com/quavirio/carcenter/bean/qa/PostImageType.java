/*
 * Parcelable pair of an image URL and an int type, so the pair can be passed between Android
 * components through a Parcel.
 */
package com.quavirio.carcenter.bean.qa;

import android.os.Parcel;
import android.os.Parcelable;

public class PostImageType implements Parcelable {
    public String url;
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written url then type, and the Parcel constructor must read them in that same
        // order or the values come back shifted.
        dest.writeString(this.url);
        dest.writeInt(this.type);
    }

    public PostImageType() {
    }

    public PostImageType(String url, int type) {
        this.url = url;
        this.type = type;
    }

    protected PostImageType(Parcel in) {
        this.url = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<PostImageType> CREATOR = new Parcelable.Creator<PostImageType>() {
        @Override
        public PostImageType createFromParcel(Parcel source) {
            return new PostImageType(source);
        }

        @Override
        public PostImageType[] newArray(int size) {
            return new PostImageType[size];
        }
    };

    private static final long serialVersionUID = -5669161103088715048L;
}
