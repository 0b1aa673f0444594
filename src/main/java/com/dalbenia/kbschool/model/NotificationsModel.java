/*
 * Holds one notification read by Gson: a type, a message, a mobile number and a date, all as
 * strings.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationsModel {

    /**
     * type is free text, so callers compare strings to tell kinds of notification apart.
     */
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("Date")
    @Expose
    private String date;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getDate() {
        return date;
    }
}
