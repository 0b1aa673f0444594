/*
 * Wraps a username-check response: an int "Status", a "Message" string and a nested "data" object
 * decoded as UserNameCheckDataModel, which stays null when "data" is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNameCheckModelClass {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private UserNameCheckDataModel data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public UserNameCheckDataModel getData() {
        return data;
    }
}
