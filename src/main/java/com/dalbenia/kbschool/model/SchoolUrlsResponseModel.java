/*
 * Wraps a server reply for school URLs: a numeric Status and the Result list of SchoolUrlsModel
 * entries, filled only by Gson.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolUrlsResponseModel {

    @SerializedName("Status")
    @Expose
    private int status;
    /**
     * Stays null when the reply has no "Result" key, so callers of getData must check for null
     * before iterating.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<SchoolUrlsModel> data = null;

    public int getStatus() {
        return status;
    }

    public ArrayList<SchoolUrlsModel> getData() {
        return data;
    }
}
