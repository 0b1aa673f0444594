/* Stand-in for the meeting SDK's auth item: who may join a meeting (type 0 sign-in, 1 internal domains, 2 external), kept across screens as a Parcelable. */
package com.belrozo.videobox.ptapp.dataitem;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

public class LoginMeetingAuthItem implements Parcelable {
    private final String authId;
    private final String authName;
    private final int authType;
    private String authDomain;
    private final boolean uiSelect;

    public LoginMeetingAuthItem(MeetingInfoProtos.AuthProto proto) {
        this(proto.getAuthId(), proto.getAuthName(), proto.getAuthType(), proto.getAuthDomain(), false);
    }

    private LoginMeetingAuthItem(String authId, String authName, int authType, String authDomain, boolean uiSelect) {
        this.authId = authId;
        this.authName = authName;
        this.authType = authType;
        this.authDomain = authDomain;
        this.uiSelect = uiSelect;
    }

    public String getAuthId() {
        return authId;
    }

    public String getAuthName() {
        return authName;
    }

    public int getAuthType() {
        return authType;
    }

    public String getAuthDomain() {
        return authDomain;
    }

    public void setAuthDomain(String authDomain) {
        this.authDomain = authDomain;
    }

    public boolean isUiSelect() {
        return uiSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authId);
        dest.writeString(authName);
        dest.writeInt(authType);
        dest.writeString(authDomain);
        dest.writeInt(uiSelect ? 1 : 0);
    }

    public static final Creator<LoginMeetingAuthItem> CREATOR = new Creator<LoginMeetingAuthItem>() {
        @Override
        public LoginMeetingAuthItem createFromParcel(Parcel in) {
            return new LoginMeetingAuthItem(in.readString(), in.readString(), in.readInt(), in.readString(), in.readInt() == 1);
        }

        @Override
        public LoginMeetingAuthItem[] newArray(int size) {
            return new LoginMeetingAuthItem[size];
        }
    };
}
