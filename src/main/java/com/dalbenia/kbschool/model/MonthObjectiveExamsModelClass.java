/*
 * Holds one exam as listed within a month: a numeric id, name, type text and date string, read by
 * Gson as elements of ExamList.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthObjectiveExamsModelClass {

    /**
     * examId is an int and is 0 when ExamId is missing.
     */
    @SerializedName("ExamId")
    @Expose
    private int examId;
    @SerializedName("ExamName")
    @Expose
    private String examName;
    @SerializedName("ExamType")
    @Expose
    private String examType;
    @SerializedName("ExamDate")
    @Expose
    private String examDate;

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamType() {
        return examType;
    }

    public String getExamDate() {
        return examDate;
    }
}
