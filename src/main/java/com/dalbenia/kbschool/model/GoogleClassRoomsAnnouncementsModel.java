/*
 * Read-only view of one classroom announcement: title, subject, link and date strings, all filled
 * by Gson.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleClassRoomsAnnouncementsModel {

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    @SerializedName("alternateLink")
    @Expose
    private String alternateLink;

    /**
     * The key is lowercase "sdate"; Gson matches names case-sensitively, so "SDate" as used by the
     * assignments model would leave this null.
     */
    @SerializedName("sdate")
    @Expose
    private String sDate;

    public String getSubjectName() {
        return subjectName;
    }

    public String getAlternateLink() {
        return alternateLink;
    }

    public String getTitle() {
        return title;
    }

    public String getsDate() {
        return sDate;
    }
}
