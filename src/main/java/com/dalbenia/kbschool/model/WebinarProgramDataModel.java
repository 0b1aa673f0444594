/*
 * Gson maps one webinar program's JSON: title, day, caption, a short note, the outcome text, the
 * speaker's name, designation, background and profile picture, and the meeting url and password.
 * Every field is a String kept exactly as sent, so a missing key gives null from its getter, and
 * Day is never parsed into a date.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebinarProgramDataModel {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Day")
    @Expose
    private String day;
    @SerializedName("Caption")
    @Expose
    private String caption;
    @SerializedName("ShortNote")
    @Expose
    private String shortNote;
    @SerializedName("OutcomeOfProgram")
    @Expose
    private String outcomeOfProgram;
    @SerializedName("SpeakerName")
    @Expose
    private String speakerName;
    @SerializedName("Designation")
    @Expose
    private String designation;
    @SerializedName("InformationAboutSpeaker")
    @Expose
    private String informationAboutSpeaker;
    /**
     * A plain string; no base url is added to it here.
     */
    @SerializedName("ProfilePic")
    @Expose
    private String profilePic;
    /**
     * Url and password are returned as received; this class neither checks the url's form nor
     * links it to the password.
     */
    @SerializedName("MeetingUrl")
    @Expose
    private String meetingUrl;
    @SerializedName("MeetingPwd")
    @Expose
    private String meetingPwd;

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }

    public String getCaption() {
        return caption;
    }

    public String getShortNote() {
        return shortNote;
    }

    public String getOutcomeOfProgram() {
        return outcomeOfProgram;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getInformationAboutSpeaker() {
        return informationAboutSpeaker;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getMeetingUrl() {
        return meetingUrl;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }
}
