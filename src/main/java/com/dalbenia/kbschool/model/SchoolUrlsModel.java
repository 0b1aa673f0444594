/*
 * Holds one pair of school URLs read by Gson, a web URL and an API URL taken from the "MCBAPIUrl"
 * key. There are no setters, so the values come only from deserialization.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolUrlsModel {

    @SerializedName("WebUrl")
    @Expose
    private String webUrl;
    @SerializedName("MCBAPIUrl")
    @Expose
    private String apiUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * Shows the web URL, and null if that key was absent.
     */
    @Override
    public String toString() {
        return webUrl;
    }
}
