/*
 * Wraps a username lookup reply: an int under "bit" and a list of detail entries under "data11".
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForgotUsernameModel {

    @SerializedName("bit")
    @Expose
    private int bit;

    /**
     * The list is null, not empty, when "data11" is missing, so callers must check before
     * iterating.
     */
    @SerializedName("data11")
    @Expose
    private ArrayList<ForgotUsernameDetailsModel> details;

    public int getBit() {
        return bit;
    }

    public ArrayList<ForgotUsernameDetailsModel> getDetails() {
        return details;
    }
}
