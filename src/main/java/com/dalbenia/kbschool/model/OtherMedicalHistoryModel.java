/*
 * Holds one student's other medical history record from JSON, linking a master entry id to the
 * student's own record id with a date and comments; values are read-only after Gson fills them.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherMedicalHistoryModel {

    @SerializedName("OtherMedicalHistoryID")
    @Expose
    private int otherMedicalHistoryId;

    @SerializedName("StudentOtherMedicalHistoryID")
    @Expose
    private int studentOtherMedicalHistoryId;

    @SerializedName("OtherMedicalHistoryName")
    @Expose
    private String otherMedicalHistoryName;

    /**
     * Filled from the key VaccinationDate and kept as the raw string, with no date parsing here.
     */
    @SerializedName("VaccinationDate")
    @Expose
    private String date;

    @SerializedName("Comments")
    @Expose
    private String comments;


    public int getOtherMedicalHistoryId() {
        return otherMedicalHistoryId;
    }

    public int getStudentOtherMedicalHistoryId() {
        return studentOtherMedicalHistoryId;
    }

    public String getOtherMedicalHistoryName() {
        return otherMedicalHistoryName;
    }

    public String getDate() {
        return date;
    }

    public String getComments() {
        return comments;
    }
}
