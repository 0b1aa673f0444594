/*
 * Holds one summative exam entry decoded by Gson, read only through its getters. Numeric-looking
 * values are split by type: the exam ID and the upload, status and done values are int, while
 * marks, max marks, duration and dates are kept as strings.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummativeExamModelClass {
    @SerializedName("OnlineSummativeExaminationID")
    @Expose
    private int examId;

    @SerializedName("ExamName")
    @Expose
    private String examName;

    @SerializedName("ExamDate")
    @Expose
    private String examDate;

    /**
     * The "ExamTime" key fills a field named time, read through getTime().
     */
    @SerializedName("ExamTime")
    @Expose
    private String time;

    @SerializedName("Duration")
    @Expose
    private String duration;

    /**
     * Marks and MaxMarks arrive as strings, so any arithmetic or comparison needs the caller to
     * parse them first.
     */
    @SerializedName("Marks")
    @Expose
    private String marks;

    @SerializedName("MaxMarks")
    @Expose
    private String maxMarks;

    @SerializedName("PublishedDate")
    @Expose
    private String publishedDate;

    /**
     * Primitive int: a missing "IsUpload", "Status" or "IsExamDone" key reads as 0, which cannot
     * be told apart from an explicit 0.
     */
    @SerializedName("IsUpload")
    @Expose
    private int isUpload;

    @SerializedName("ExamGUID")
    @Expose
    private String examGUID;

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("IsExamDone")
    @Expose
    private int isExamDone;

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamDate() {
        return examDate;
    }

    public String getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getMarks() {
        return marks;
    }

    public int getIsExamDone() {
        return isExamDone;
    }

    public int getStatus() {
        return status;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public String getExamGUID() {
        return examGUID;
    }
}
