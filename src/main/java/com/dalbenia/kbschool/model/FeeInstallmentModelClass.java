/*
 * Maps one installment entry of a fee type's JSON onto a name and a balance. Gson fills the fields
 * by the keys in @SerializedName, so the field names here need not match the JSON.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeInstallmentModelClass {
    /**
     * A missing InstallBalance key leaves this at 0.0.
     */
    @Expose
    @SerializedName("InstallBalance")
    private double totalBalance;

    @Expose
    @SerializedName("InstallmentName")
    private String feeInstallmentName;

    public String getFeeInstallmentName() {
        return feeInstallmentName;
    }

    public void setFeeInstallmentName(String feeInstallmentName) {
        this.feeInstallmentName = feeInstallmentName;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }
}
