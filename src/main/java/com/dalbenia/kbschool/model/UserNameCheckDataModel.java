/*
 * Holds the "UserName" value from a JSON object, read through getmUserName(); it is null when the
 * key is absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNameCheckDataModel {
    @SerializedName("UserName")
    @Expose
    private String mUserName;

    public String getmUserName() {
        return mUserName;
    }
}
