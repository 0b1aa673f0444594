/*
 * One medical-history entry for a student, populated only by Gson because the class has no setters
 * or constructor. An int field defaults to 0 and a string field to null when its key is absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthIssuesModel {

    @SerializedName("MedicalHistoryID")
    @Expose
    private int medicalHistoryId;
    @SerializedName("StudentMedicalHistoryMasterID")
    @Expose
    private int studentMedicalHistoryMasterId;
    @SerializedName("StudentMedicalHistoryType")
    @Expose
    private String studentMedicalHistoryType;
    /**
     * Field names differ from the JSON keys here: "MarksDateDisp" fills date and "Description"
     * fills comments, so a search for the key name will not find the getter.
     */
    @SerializedName("MarksDateDisp")
    @Expose
    private String date;
    @SerializedName("Description")
    @Expose
    private String comments;
    /**
     * ObservedAt is an int code, not text, and nothing in this class maps it to a label.
     */
    @SerializedName("ObservedAt")
    @Expose
    private int observedAt;
    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("DoctorName")
    @Expose
    private String doctorName;

    public int getMedicalHistoryId() {
        return medicalHistoryId;
    }

    public int getStudentMedicalHistoryMasterId() {
        return studentMedicalHistoryMasterId;
    }

    public String getStudentMedicalHistoryType() {
        return studentMedicalHistoryType;
    }

    public String getDate() {
        return date;
    }

    public String getComments() {
        return comments;
    }

    public int getObservedAt() {
        return observedAt;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDoctorName() {
        return doctorName;
    }
}
