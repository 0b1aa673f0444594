/*
 * Describes one fee type from JSON: its amount, first due date, id, name and total balance, with
 * the list of FeeInstallmentModelClass entries under it. Gson maps the keys in @SerializedName, so
 * Installmentdata (lowercase d) and FeeTypeAmmount must match the server's spelling exactly.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeTypeModelClass {

    /**
     * Null when the key is absent. The setter and getter hand over the list itself, not a copy.
     */
    @Expose
    @SerializedName("Installmentdata")
    private ArrayList<FeeInstallmentModelClass> feeInstallments;

    @Expose
    @SerializedName("FeeTypeAmmount")
    private double FeeTypeAmount;

    @Expose
    @SerializedName("DueDate1")
    private String dueDate;

    @Expose
    @SerializedName("FeeTypeID")
    private int feeTypeId;

    @Expose
    @SerializedName("FeeType")
    private String feeType;

    /**
     * Stored as read, and nothing here checks it against the installment balances.
     */
    @Expose
    @SerializedName("TotalBalance")
    private double totalBalance;

    public ArrayList<FeeInstallmentModelClass> getFeeInstallments() {
        return feeInstallments;
    }

    public double getFeeTypeAmount() {
        return FeeTypeAmount;
    }

    public void setFeeTypeAmount(double feeTypeAmount) {
        FeeTypeAmount = feeTypeAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setFeeInstallments(ArrayList<FeeInstallmentModelClass> feeInstallments) {
        this.feeInstallments = feeInstallments;
    }

    public int getFeeTypeId() {
        return feeTypeId;
    }

    public void setFeeTypeId(int feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }
}
