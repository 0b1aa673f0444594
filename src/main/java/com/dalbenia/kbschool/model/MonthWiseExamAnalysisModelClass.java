/*
 * Holds an exam name paired with a double marks value, read by Gson from ExamName and Marks.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MonthWiseExamAnalysisModelClass {

    @SerializedName("ExamName")
    @Expose
    private String examName;
    @SerializedName("Marks")
    @Expose
    private double marks;

    public String getExamName() {
        return examName;
    }

    public double getMarks() {
        return marks;
    }
}
