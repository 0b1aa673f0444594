/*
 * One entry in a username lookup reply: a user id and two email strings, filled only by Gson.
 * userId is 0 when absent and the emails are null when absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotUsernameDetailsModel {

    @SerializedName("UserID")
    @Expose
    private int userId;

    @SerializedName("FatherEmailID")
    @Expose
    private String fatherEmailId;

    @SerializedName("MotherEmailID")
    @Expose
    private String motherEmailId;

    public String getFatherEmailId() {
        return fatherEmailId;
    }

    public String getMotherEmailId() {
        return motherEmailId;
    }

    public int getUserId() {
        return userId;
    }
}
