/*
 * Carries a start flag, a meeting number and a password as an immutable Parcelable so the three
 * values can cross Android component boundaries in a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in the same order (byte flag, long number, string password),
 * and CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.belrozo.videobox.broadcast.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用相关事件参数
 */
public final class AppEventParam implements Parcelable {
    /**
     * 是否开始
     */
    private final boolean mStart;

    /**
     * 会议号
     */
    private final long mMeetingNumber;

    /**
     * 密码
     */
    private final String mPsw;

    public AppEventParam(boolean start, long meetingNumber, String psw) {
        mStart = start;
        mMeetingNumber = meetingNumber;
        mPsw = psw;
    }

    public boolean isStarted() {
        return mStart;
    }

    public long getMeetingNumber() {
        return mMeetingNumber;
    }

    public String getPassword() {
        return mPsw;
    }

    @Override
    public String toString() {
        return "ZmPTAppEventParam{" +
                "mStart=" + mStart +
                ", mMeetingNumber=" + mMeetingNumber +
                ", mPsw=" + mPsw +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0, and the Parcel constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.mStart ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mMeetingNumber);
        dest.writeString(this.mPsw);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing the order on one
     * side alone would misread every field after the change.
     */
    protected AppEventParam(Parcel in) {
        this.mStart = in.readByte() != 0;
        this.mMeetingNumber = in.readLong();
        this.mPsw = in.readString();
    }

    /**
     * Android's Parcelable machinery looks this field up by name; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<AppEventParam> CREATOR = new Creator<AppEventParam>() {
        @Override
        public AppEventParam createFromParcel(Parcel source) {
            return new AppEventParam(source);
        }

        @Override
        public AppEventParam[] newArray(int size) {
            return new AppEventParam[size];
        }
    };
}
