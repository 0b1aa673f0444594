/*
 * Master list entry for past medical history, an id and name from JSON, whose text form is the
 * name.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PastMedicalHistoryMasterModel {

    @SerializedName("PastMedicalHistoryID")
    @Expose
    private int pastMedicalHistoryId;

    @SerializedName("PastMedicalHistoryName")
    @Expose
    private String pastMedicalHistoryName;


    @Override
    public String toString() {
        // Null when the PastMedicalHistoryName key was absent.
        return pastMedicalHistoryName;
    }

    public int getPastMedicalHistoryId() {
        return pastMedicalHistoryId;
    }

    public String getPastMedicalHistoryName() {
        return pastMedicalHistoryName;
    }
}
