/*
 * Today's gate-pass data decoded from JSON into two lists, "TodayPickups" as PickupGatePassModel
 * entries and "PreApprovedGatePasses" as StudentGatePassModel entries, each null when its key is
 * missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TodayStudentGatePassesModel {
    @SerializedName("TodayPickups")
    @Expose
    private ArrayList<PickupGatePassModel> todayPickups;

    @SerializedName("PreApprovedGatePasses")
    @Expose
    private ArrayList<StudentGatePassModel> preApprovedGatePasses;

    public ArrayList<PickupGatePassModel> getTodayPickups() {
        return todayPickups;
    }

    public ArrayList<StudentGatePassModel> getPreApprovedGatePasses() {
        return preApprovedGatePasses;
    }
}
