/*
 * One student's past medical history record from JSON, linking the master entry id to the
 * student's own record id with an observed date, comments and a flag for whether history is
 * available.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PastMedicalHistoryModel {

    @SerializedName("PastMedicalHistoryID")
    @Expose
    private int pastMedicalHistoryId;

    @SerializedName("StudentPastMedicalHistoryID")
    @Expose
    private int studentPastMedicalHistoryId;

    @SerializedName("PastMedicalHistoryName")
    @Expose
    private String pastMedicalHistoryName;

    /**
     * Filled from ObservedDate and kept as a raw string.
     */
    @SerializedName("ObservedDate")
    @Expose
    private String date;

    @SerializedName("Comments")
    @Expose
    private String comments;

    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("HistoryAvailable")
    @Expose
    private boolean historyAvailable;


    public int getPastMedicalHistoryId() {
        return pastMedicalHistoryId;
    }

    public int getStudentPastMedicalHistoryId() {
        return studentPastMedicalHistoryId;
    }

    public String getPastMedicalHistoryName() {
        return pastMedicalHistoryName;
    }

    public String getDate() {
        return date;
    }

    public String getComments() {
        return comments;
    }

    public boolean isHistoryAvailable() {
        return historyAvailable;
    }

}
