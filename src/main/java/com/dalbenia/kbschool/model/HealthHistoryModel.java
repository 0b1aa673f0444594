/*
 * Groups a student's four medical-history lists, each read by Gson from its own JSON array key. A
 * missing or null key leaves its list null rather than empty, so callers must check before
 * iterating. The getters return the stored lists themselves, so changes made through them alter
 * this object.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HealthHistoryModel {

    @SerializedName("PastMedicalHistories")
    @Expose
    private ArrayList<PastMedicalHistoryModel> pastMedicalHistory;
    @SerializedName("ClinicalEvaluations")
    @Expose
    private ArrayList<ClinicalEvaluationsModel> clinicalEvaluations;
    @SerializedName("OtherMedicalHistories")
    @Expose
    private ArrayList<OtherMedicalHistoryModel> otherMedicalHistory;
    /**
     * The JSON key "MedicalHistory" fills the list exposed as health issues, not a field named
     * after that key.
     */
    @SerializedName("MedicalHistory")
    @Expose
    private ArrayList<HealthIssuesModel> healthIssues;

    public ArrayList<PastMedicalHistoryModel> getPastMedicalHistory() {
        return pastMedicalHistory;
    }

    public ArrayList<ClinicalEvaluationsModel> getClinicalEvaluations() {
        return clinicalEvaluations;
    }

    public ArrayList<OtherMedicalHistoryModel> getOtherMedicalHistory() {
        return otherMedicalHistory;
    }

    public ArrayList<HealthIssuesModel> getHealthIssues() {
        return healthIssues;
    }
}
