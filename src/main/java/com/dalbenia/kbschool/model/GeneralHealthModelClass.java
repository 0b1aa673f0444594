/*
 * Carries one medical history entry for a student as read from JSON. All fields except the int id
 * are strings kept exactly as the server sends them, with no date or type parsing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeneralHealthModelClass {

    /**
     * An int, so it reads 0 when "MedicalHistoryID" is missing rather than null.
     */
    @SerializedName("MedicalHistoryID")
    @Expose
    private int historyId;

    /**
     * Filled from the key "MarksDateDisp", not a key named after the field, so renaming the JSON
     * key means changing this annotation.
     */
    @SerializedName("MarksDateDisp")
    @Expose
    private String date;

    @SerializedName("Description")
    @Expose
    private String description;

    @SerializedName("ObservedAt")
    @Expose
    private String observedAt;

    @SerializedName("MedicineGiven")
    @Expose
    private String medicineGiven;

    @SerializedName("DoctorName")
    @Expose
    private String doctorName;


    @SerializedName("WhatMedicine")
    @Expose
    private String whatMedicine;


    /**
     * A plain string; nothing here opens or checks the path.
     */
    @SerializedName("FilePath")
    @Expose
    private String filePath;


    /**
     * Kept separately from date; the two come from different JSON keys and neither is converted
     * here.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;


    /**
     * Free text from the server; no set of allowed values is enforced here.
     */
    @SerializedName("StudentMedicalHistoryType")
    @Expose
    private String studentMedicalHistoryType;


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getHistoryId() {
        return historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getObservedAt() {
        return observedAt;
    }

    public void setObservedAt(String observedAt) {
        this.observedAt = observedAt;
    }

    public String getMedicineGiven() {
        return medicineGiven;
    }

    public void setMedicineGiven(String medicineGiven) {
        this.medicineGiven = medicineGiven;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getWhatMedicine() {
        return whatMedicine;
    }

    public void setWhatMedicine(String whatMedicine) {
        this.whatMedicine = whatMedicine;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getStudentMedicalHistoryType() {
        return studentMedicalHistoryType;
    }

    public void setStudentMedicalHistoryType(String studentMedicalHistoryType) {
        this.studentMedicalHistoryType = studentMedicalHistoryType;
    }
}
