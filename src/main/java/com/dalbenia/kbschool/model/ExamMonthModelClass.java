/*
 * Holds one exam's numeric id, name and date, read by Gson. The date is an unparsed string.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamMonthModelClass {

    /**
     * examId is an int, so a missing ExamId key yields 0 rather than null.
     */
    @SerializedName("ExamId")
    @Expose
    private int examId;
    @SerializedName("ExamName")
    @Expose
    private String examName;
    @SerializedName("DateOfExam")
    @Expose
    private String dateOfExam;

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public String getDateOfExam() {
        return dateOfExam;
    }
}
