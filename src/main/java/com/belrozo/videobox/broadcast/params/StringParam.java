/*
 * Wraps one possibly null string as a Parcelable; both constructors are non-public and the class
 * is final, so code outside this package gets instances only through CREATOR.
 */
package com.belrozo.videobox.broadcast.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字符串类型参数
 */
public final class StringParam implements Parcelable {
    private String mData;

    private StringParam(String data) {
        mData = data;
    }

    public String getText() {
        return mData;
    }


    @Override
    public String toString() {
        return "ZmStringParam{" +
                "data='" + mData + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string is the whole parcel payload; the Parcel constructor reads it back with
        // readString, so a null value comes back as null.
        dest.writeString(this.mData);
    }

    protected StringParam(Parcel in) {
        this.mData = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<StringParam> CREATOR = new Creator<StringParam>() {
        @Override
        public StringParam createFromParcel(Parcel source) {
            return new StringParam(source);
        }

        @Override
        public StringParam[] newArray(int size) {
            return new StringParam[size];
        }
    };
}
