/*
 * Wraps a login reply. Gson fills the numeric Status, the Message text and the nested data object,
 * which is decoded into a LoginModel. Any of these keys left out of the JSON leaves its field 0 or
 * null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @Expose
    @SerializedName("data")
    private LoginModel data;

    @Expose
    @SerializedName("Status")
    private int status;

    @Expose
    @SerializedName("Message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LoginModel getData() {
        return data;
    }
}
