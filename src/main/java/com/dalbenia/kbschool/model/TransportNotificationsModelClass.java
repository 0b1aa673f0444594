/*
 * Gson holds one notification's Message and Date as raw strings. Date is not parsed, so its format
 * is whatever the JSON sends.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportNotificationsModelClass {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Date")
    @Expose
    private String date;

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
