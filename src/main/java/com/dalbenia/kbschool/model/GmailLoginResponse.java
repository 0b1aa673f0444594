/*
 * Envelope of a Gmail login reply: an int status, a message, and a nested GmailLoginModel under
 * "data". data is null when that key is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GmailLoginResponse {

    @SerializedName("data")
    @Expose
    private GmailLoginModel data;

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("Message")
    @Expose
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public GmailLoginModel getData() {
        return data;
    }
}
