/*
 * Gson maps a user's name, class name, enrollment code and profile picture path; all four are
 * strings and are null when their key is absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserModelClass {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("EnrollmentCode")
    @Expose
    private String enrollmentCode;
    /**
     * Kept exactly as the JSON gives it; nothing here resolves it against a base url, so loading
     * the picture is left to callers.
     */
    @SerializedName("ProfilePicPath")
    @Expose
    private String profilePicPath;

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getEnrollmentCode() {
        return enrollmentCode;
    }

    public String getProfilePicPath() {
        return profilePicPath;
    }
}
