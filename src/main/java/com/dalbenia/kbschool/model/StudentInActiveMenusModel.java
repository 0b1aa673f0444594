/*
 * Pairs an app menu ID with a message text, both read from JSON by Gson. An absent ID key leaves
 * the primitive int at 0.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentInActiveMenusModel {
    @SerializedName("MasterMobileAppMenuID")
    @Expose
    private int masterMobileAppMenuId;
    @SerializedName("AlertMsg")
    @Expose
    private String message;

    public int getMasterMobileAppMenuId() {
        return masterMobileAppMenuId;
    }

    public String getMessage() {
        return message;
    }
}
