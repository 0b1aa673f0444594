/*
 * Holds one installment row from JSON as three strings (fee period, installment amount and fee
 * type) with plain getters and setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")

public class FeeChequeModelClass {

    @SerializedName("FeePeriod")
    @Expose
    private String FeePeriod;
    @SerializedName("InstallmentAmount")
    @Expose
    private String InstallmentAmount;
    @SerializedName("FeeType")
    @Expose
    private String FeeType;

    public String getFeePeriod() {
        return FeePeriod;
    }

    /**
     * The field starts with a capital letter and the parameter does not, so the unqualified
     * assignment reaches the field without needing this.
     */
    public void setFeePeriod(String feePeriod) {
        FeePeriod = feePeriod;
    }

    public String getFeeType() {
        return FeeType;
    }

    public void setFeeType(String feeType) {
        FeeType = feeType;
    }

    public String getInstallmentAmount() {
        return InstallmentAmount;
    }

    public void setInstallmentAmount(String installmentAmount) {
        InstallmentAmount = installmentAmount;
    }
}
