/*
 * Master list entry for other medical history, an id and name from JSON, whose text form is the
 * name.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherMedicalHistoryMasterModel {

    @SerializedName("OtherMedicalHistoryID")
    @Expose
    private int otherMedicalHistoryId;

    @SerializedName("OtherMedicalHistoryName")
    @Expose
    private String otherMedicalHistoryName;


    @Override
    public String toString() {
        // Returns the name directly, so a missing name key makes this null.
        return otherMedicalHistoryName;
    }

    public int getOtherMedicalHistoryId() {
        return otherMedicalHistoryId;
    }

    public String getOtherMedicalHistoryName() {
        return otherMedicalHistoryName;
    }
}
