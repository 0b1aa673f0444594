/*
 * Read-only holder for one SMS entry, decoded by Gson from the "SMSID", "Message" and
 * "CreatedDate" keys. With no setters, the values come only from deserialization, and CreatedDate
 * stays an unparsed String.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SMSMessagesModel {

    @Expose
    @SerializedName("SMSID")
    private String smsId;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("CreatedDate")
    private String date;

    public String getSmsId() {
        return smsId;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
