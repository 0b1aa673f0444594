/*
 * Read-only holder for a student's identifier strings, filled by Gson from JSON keys and exposed
 * through getters alone, with no setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentIdentificationsModel {
    @SerializedName("GovernmentID")
    @Expose
    private String governmentId;
    @SerializedName("AdmissionNo")
    @Expose
    private String admissionNo;
    /**
     * The JSON key "GRNO" fills the field uniqueId, which is read through getUniqueId, so a search
     * for the key name will not find the accessor.
     */
    @SerializedName("GRNO")
    @Expose
    private String uniqueId;
    @SerializedName("RollNo")
    @Expose
    private String rollNo;
    @SerializedName("SmartCardNo")
    @Expose
    private String smartCardNo;
    /**
     * The key and the field are spelled differently from each other. Both must stay as written for
     * the mapping and getScretNumber to keep working.
     */
    @SerializedName("ScreteNumber")
    @Expose
    private String scretNumber;
    @SerializedName("EnrollmentCode")
    @Expose
    private String enrollmentCode;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getGovernmentId() {
        return governmentId;
    }

    public String getSmartCardNo() {
        return smartCardNo;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getEnrollmentCode() {
        return enrollmentCode;
    }

    public String getScretNumber() {
        return scretNumber;
    }
}
