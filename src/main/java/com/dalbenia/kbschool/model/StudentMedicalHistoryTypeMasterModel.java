/*
 * Holds one medical-history type option read by Gson, with two integer IDs and a type name, and
 * offers getters only.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentMedicalHistoryTypeMasterModel {
    @SerializedName("StudentMedicalHistoryMasterID")
    @Expose
    private int studentMedicalHistoryMasterId;
    @SerializedName("OrganisationMedicalHistoryID")
    @Expose
    private int organisationMedicalHistoryId;
    @SerializedName("StudentMedicalHistoryType")
    @Expose
    private String studentMedicalHistoryType;

    /**
     * Returns the type name, so any code that turns the object into text shows that name. When the
     * key was absent it returns null, and string concatenation then prints "null".
     */
    @Override
    public String toString() {
        return studentMedicalHistoryType;
    }

    public int getStudentMedicalHistoryMasterId() {
        return studentMedicalHistoryMasterId;
    }

    public int getOrganisationMedicalHistoryId() {
        return organisationMedicalHistoryId;
    }

    public String getStudentMedicalHistoryType() {
        return studentMedicalHistoryType;
    }
}
