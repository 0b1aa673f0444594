/*
 * Groups the due fee items of one installment, read from the payload's "data" array, together with
 * the installment name, a due date and a freeze flag. Only getters exist, so Gson's reflection
 * sets the JSON fields.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")

public class FeeDueInstallmentModel {

    @SerializedName("DueDate1")
    @Expose
    private String DueDate1;
    @SerializedName("freezebit")
    @Expose
    private int freezeBit;
    @SerializedName("InstallmentName")
    @Expose
    private String InstallmentName;
    @SerializedName("data")
    @Expose
    private ArrayList<FeeDueDetailsModelClass> feeDuesDetails;
    /**
     * Not tied to a JSON key and without a setter in this class, so here it only starts as false.
     */
    private boolean selected;

    public String getInstallmentName() {
        return InstallmentName;
    }

    public String getDueDate1() {
        return DueDate1;
    }

    public int getFreezeBit() {
        return freezeBit;
    }

    public boolean isSelected() {
        return selected;
    }

    public ArrayList<FeeDueDetailsModelClass> getFeeDuesDetails() {
        return feeDuesDetails;
    }
}
