/*
 * Holds one subject's line of an online exam result as Gson fills it from JSON, with marks,
 * maximum, percentage and rank read and written through plain getters and setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineExamSubjectWiseResultModelClass {

    @Expose
    @SerializedName("SubjectName")
    String subjectName;

    @Expose
    @SerializedName("SubjectTotalMarks")
    double subjectTotalMarks;

    /**
     * Gson binds this field only to the JSON key SubjectToalMax exactly as written, so a response
     * using any other spelling leaves it at 0.0.
     */
    @Expose
    @SerializedName("SubjectToalMax")
    double subjectTotalMax;

    @Expose
    @SerializedName("SubjectPercentage")
    double subjectPercentage;

    @Expose
    @SerializedName("SubjectRank")
    int subjectRank;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public double getSubjectTotalMarks() {
        return subjectTotalMarks;
    }

    public void setSubjectTotalMarks(double subjectTotalMarks) {
        this.subjectTotalMarks = subjectTotalMarks;
    }

    public double getSubjectTotalMax() {
        return subjectTotalMax;
    }

    public void setSubjectTotalMax(double subjectTotalMax) {
        this.subjectTotalMax = subjectTotalMax;
    }

    /**
     * Stored as sent; nothing here derives it from the marks and maximum, so setting those does
     * not change it.
     */
    public double getSubjectPercentage() {
        return subjectPercentage;
    }

    public void setSubjectPercentage(double subjectPercentage) {
        this.subjectPercentage = subjectPercentage;
    }

    public int getSubjectRank() {
        return subjectRank;
    }

    public void setSubjectRank(int subjectRank) {
        this.subjectRank = subjectRank;
    }


}
