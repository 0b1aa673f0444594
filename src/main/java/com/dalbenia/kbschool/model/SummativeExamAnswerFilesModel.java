/*
 * Gson-decoded record of one answer file, mapping "FileName" and "FilePath" to the submitted-file
 * fields, "TeacherRemarks" to teacherRemarks and "TeacherCorrectionFilePath" to
 * staffUploadedFilePath. It has no setters, and an absent key leaves its field null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummativeExamAnswerFilesModel {
    @SerializedName("FileName")
    @Expose
    private String submittedFileName;

    @SerializedName("FilePath")
    @Expose
    private String submittedFilePath;

    @SerializedName("TeacherRemarks")
    @Expose
    private String teacherRemarks;

    @SerializedName("TeacherCorrectionFilePath")
    @Expose
    private String staffUploadedFilePath;

    public String getSubmittedFileName() {
        return submittedFileName;
    }

    public String getSubmittedFilePath() {
        return submittedFilePath;
    }

    public String getTeacherRemarks() {
        return teacherRemarks;
    }

    public String getStaffUploadedFilePath() {
        return staffUploadedFilePath;
    }
}
