/*
 * Describes the signed-in user for the live chat and converts it to the chat library's UserInfo.
 * The no-argument constructor fills the fields from LoginUtil when a user is logged in and
 * otherwise leaves an id of "0" and empty strings. The other constructors take the values
 * directly, or read them from a parcel in the order writeToParcel writes them.
 */
package com.quavirio.carcenter.ui.live;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.utils.LoginUtil;

import io.rong.imlib.model.UserInfo;

/**
 * 自己账号信息
 */
public class SelfAccountInfo implements Parcelable {

    public String userID;
    public String userName;
    public String userAvatar;
    public String userSig;
    /**
     * Only the five-argument constructor and the parcel set this; the no-argument constructor
     * leaves it at 0.
     */
    public int accType;

    public SelfAccountInfo() {
        userID = "0";
        userName = "";
        userAvatar = "";
        userSig = "";
        if (LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()){
            // The numeric uid becomes a string by concatenation with an empty string, and userSig
            // receives the login token.
            userID = LoginUtil.getInstance(AutoApplication.getContext()).getUid()+"";
            userName = LoginUtil.getInstance(AutoApplication.getContext()).getUname();
            userAvatar = LoginUtil.getInstance(AutoApplication.getContext()).getIcon();
            userSig = LoginUtil.getInstance(AutoApplication.getContext()).getToken();
        }

    }
    public SelfAccountInfo(String userID, String userName, String headPicUrl, String userSig, int accType) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = headPicUrl;
        this.userSig = userSig;
        this.accType = accType;
    }

    protected SelfAccountInfo(Parcel in) {
        userID = in.readString();
        userName = in.readString();
        userAvatar = in.readString();
        userSig = in.readString();
        accType = in.readInt();
    }

    public static final Creator<SelfAccountInfo> CREATOR = new Creator<SelfAccountInfo>() {
        @Override
        public SelfAccountInfo createFromParcel(Parcel in) {
            return new SelfAccountInfo(in);
        }

        @Override
        public SelfAccountInfo[] newArray(int size) {
            return new SelfAccountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userID);
        parcel.writeString(userName);
        parcel.writeString(userAvatar);
        parcel.writeString(userSig);
        parcel.writeInt(accType);
    }

    public UserInfo getUserInfo() {
        // userAvatar must not be null here, since Uri.parse rejects a null string.
        return new UserInfo(userID, userName, Uri.parse(userAvatar));
    }
}
