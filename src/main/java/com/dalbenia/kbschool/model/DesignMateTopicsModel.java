/*
 * Holds one topic row as decoded by Gson: the pack name, topic ID and name, plus username,
 * password, license ID and language ID strings. All values are read through getters only.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesignMateTopicsModel {

    @SerializedName("Coursepack")
    @Expose
    private String coursePack;


    /**
     * The keys "Topic ID" and "Topic Name" contain a space, which must be matched exactly. topicId
     * is an int, so it defaults to 0 when its key is absent.
     */
    @SerializedName("Topic ID")
    @Expose
    private int topicId;

    @SerializedName("Topic Name")
    @Expose
    private String topicName;

    @SerializedName("Username")
    @Expose
    private String username;

    @SerializedName("Password")
    @Expose
    private String password;

    @SerializedName("LicenseId")
    @Expose
    private String licenseId;

    @SerializedName("lang_id")
    @Expose
    private String langId;

    public String getCoursePack() {
        return coursePack;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getLangId() {
        return langId;
    }

}
