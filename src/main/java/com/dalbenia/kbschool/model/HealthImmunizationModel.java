/*
 * One immunization recorded for a student, read-only and filled by Gson from the JSON keys below.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthImmunizationModel {

    /**
     * Uses the same "HealthImmunizationID" key as HealthImmunizationMasterModel and also carries a
     * separate per-student record ID. Either ID stays 0 when its key is missing.
     */
    @SerializedName("HealthImmunizationID")
    @Expose
    private int healthImmunizationId;
    @SerializedName("StudentHealthImmunizationID")
    @Expose
    private int studentHealthImmunizationId;
    @SerializedName("ImmunizationName")
    @Expose
    private String immunizationName;
    @SerializedName("VaccineType")
    @Expose
    private String vaccineType;
    /**
     * The JSON key "VaccinationDate" fills a field named date. The value stays a raw string and is
     * never parsed into a date.
     */
    @SerializedName("VaccinationDate")
    @Expose
    private String date;
    @SerializedName("Comments")
    @Expose
    private String comments;

    public int getHealthImmunizationId() {
        return healthImmunizationId;
    }

    public int getStudentHealthImmunizationId() {
        return studentHealthImmunizationId;
    }

    public String getImmunizationName() {
        return immunizationName;
    }

    public String getVaccineType() {
        return vaccineType;
    }

    public String getDate() {
        return date;
    }

    public String getComments() {
        return comments;
    }

}
