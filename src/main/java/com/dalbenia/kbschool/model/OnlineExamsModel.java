/*
 * Read-only view of one online exam as Gson maps it from JSON, including its int flags and the
 * nested list of subject entries; there are no setters, so values come only from deserialization.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineExamsModel {

    @SerializedName("OnlineExaminationID")
    @Expose
    private int onlineExaminationId;

    /**
     * Held as an int flag rather than a boolean; a missing key leaves it 0.
     */
    @SerializedName("IsExamDone")
    @Expose
    private int isExamDone;

    @SerializedName("IsValidExamDate")
    @Expose
    private int isValidExamDate;


    @SerializedName("ExamName")
    @Expose
    private String examName;

    @SerializedName("ExamDate")
    @Expose
    private String examDate;


    @SerializedName("PublishedDate")
    @Expose
    private String publishedDate;

    @SerializedName("onlineExamSubjects")
    @Expose
    private ArrayList<OnlineExamSubjectModelClass> onlineExamSubjects;


    public int getOnlineExaminationId() {
        return onlineExaminationId;
    }

    public int getIsExamDone() {
        return isExamDone;
    }

    public int getIsValidExamDate() {
        return isValidExamDate;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamDate() {
        return examDate;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    /**
     * Returns the same list the object holds, not a copy, and null when the JSON had no
     * onlineExamSubjects key.
     */
    public ArrayList<OnlineExamSubjectModelClass> getOnlineExamSubjects() {
        return onlineExamSubjects;
    }


}
