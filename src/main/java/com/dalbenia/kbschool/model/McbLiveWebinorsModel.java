/*
 * Models one webinar program entry read by Gson: program id, registration flag, speaker name and
 * picture, title, day, GUID and program type. Access is through getters only, and nothing changes
 * the fields after deserialization.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class McbLiveWebinorsModel {

   //WebinarPrograms

    @SerializedName("WebinarProgramID")
    @Expose
    private int programId;
    /**
     * IsRegistered arrives as an int, not a boolean, so the registration state is whatever number
     * the server sends. It is 0 when the key is missing.
     */
    @SerializedName("IsRegistered")
    @Expose
    private int registerStatus;
    @SerializedName("SpeakerName")
    @Expose
    private String speakerName;
    @SerializedName("ProfilePic")
    @Expose
    private String profilePic;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * Unlike the other keys, day is lower-case in the JSON, and SerializedName matching is
     * case-sensitive.
     */
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("WebinarGUID")
    @Expose
    private String webinarGUID;

    /**
     * The program type is read from the key WebinarProgramType1, not WebinarProgramType.
     */
    @SerializedName("WebinarProgramType1")
    @Expose
    private String programType;

    public int getProgramId() {
        return programId;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }

    public String getWebinarGUID() {
        return webinarGUID;
    }

    public String getProgramType() {
        return programType;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }
}
