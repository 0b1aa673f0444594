/*
 * Holds one fee type's totals from JSON: amount, concession, paid and balance, plus the type name
 * and a concession flag. Only getters exist for the amounts, so they come from deserialization
 * alone.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTypeWiseFeeDetailsModel {
    @Expose
    @SerializedName("FeeTypeAmmount")
    private double feeTypeAmount;

    @Expose
    @SerializedName("Concession")
    private double concession;

    @Expose
    @SerializedName("Paid")
    private double paid;

    @Expose
    @SerializedName("Balance")
    private double balance;

    @Expose
    @SerializedName("FeeType")
    private String feeType;

    @SerializedName("IsConcessionApplicable")
    private boolean concessionApplicable;

    public boolean isConcessionApplicable() {
        return concessionApplicable;
    }

    public void setConcessionApplicable(boolean concessionApplicable) {
        this.concessionApplicable = concessionApplicable;
    }

    public String getFeeType() {
        return feeType;
    }

    public double getBalance() {
        return balance;
    }

    public double getConcession() {
        return concession;
    }

    public double getFeeTypeAmount() {
        return feeTypeAmount;
    }

    public double getPaid() {
        return paid;
    }
}
