/*
 * Holds one fee account read from JSON: its name and ID, a due date, three balances, and the list
 * of fee types under the payload's "data" key. Gson fills the fields, and toString supplies the
 * display text.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class FeeAccountsModelClass {

    /**
     * Primitive doubles default to 0.0, so a missing balance key cannot be told apart from a real
     * zero balance.
     */
    @SerializedName("ImmediateBalance")
    @Expose
    private double immediateBalance;
    @SerializedName("FeeAccountBalance")
    @Expose
    private double feeAccountBalance;
    /**
     * Unlike the other keys, this one is all lowercase. Gson matches keys case-sensitively, so a
     * payload key "OverallBalance" would leave the field at 0.0.
     */
    @SerializedName("overallbalance")
    @Expose
    private double overAllBalance;
    /**
     * Null rather than empty when the "data" key is absent, so callers that iterate it must check
     * first.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<FeeTypeModelClass> feeTypes;
    @SerializedName("FeeAccountID")
    @Expose
    private int feeAccountId;
    @SerializedName("FeeAccountName")
    @Expose
    private String feeAccount;
    @SerializedName("DueDate")
    @Expose
    private String dueDate;


    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Returns the account name, so any view or adapter that renders items through toString shows
     * it; it returns null when FeeAccountName was absent.
     */
    @Override
    public String toString() {
        return feeAccount;
    }

    //getters and setters
    public double getImmediateBalance() {
        return immediateBalance;
    }

    public void setImmediateBalance(double immediateBalance) {
        this.immediateBalance = immediateBalance;
    }

    public double getFeeAccountBalance() {
        return feeAccountBalance;
    }

    public void setFeeAccountBalance(double feeAccountBalance) {
        this.feeAccountBalance = feeAccountBalance;
    }

    public double getOverAllBalance() {
        return overAllBalance;
    }

    public void setOverAllBalance(double overAllBalance) {
        this.overAllBalance = overAllBalance;
    }

    public ArrayList<FeeTypeModelClass> getFeeTypes() {
        return feeTypes;
    }

    public void setFeeTypes(ArrayList<FeeTypeModelClass> feeTypes) {
        this.feeTypes = feeTypes;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(int feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    //gettters and setters
    public String getFeeAccount() {
        return feeAccount;
    }

    public void setFeeAccount(String feeAccount) {
        this.feeAccount = feeAccount;
    }


}
