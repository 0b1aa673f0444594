/*
 * Holds only the "UserGUID" string returned by a Gmail-based login. It has no setter, so Gson
 * fills it.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GmailLoginModel {

    @SerializedName("UserGUID")
    @Expose
    private String userGUID;

    public String getUserGUID() {
        return userGUID;
    }
}
