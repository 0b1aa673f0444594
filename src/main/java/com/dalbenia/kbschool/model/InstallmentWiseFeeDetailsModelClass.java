/*
 * Describes one fee installment: its name, the amounts due, paid and remaining, and a nested list
 * of per-fee-type details read from the JSON array under the key "data". Gson fills it, and the
 * setters let code build or adjust instances directly.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstallmentWiseFeeDetailsModelClass {

    @SerializedName("data")
    @Expose
    private ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails;
    @SerializedName("InstallmentName")
    @Expose
    private String installmentName;
    /**
     * The three amounts are independent fields, and nothing here recomputes the balance. For
     * example, calling setPaid(500) on an installment with 1000 due and a balance of 1000 leaves
     * the balance at 1000 until setBalance is called.
     */
    @SerializedName("AmountToBePaid")
    @Expose
    private double amountToBePaid;
    @SerializedName("Paid")
    @Expose
    private double paid;
    @SerializedName("Balance")
    @Expose
    private double balance;

    public ArrayList<FeeTypeWiseFeeDetailsModelClass> getFeeTypeWiseFeeDetails() {
        return feeTypeWiseFeeDetails;
    }

    public void setFeeTypeWiseFeeDetails(ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetails) {
        this.feeTypeWiseFeeDetails = feeTypeWiseFeeDetails;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public double getAmountToBePaid() {
        return amountToBePaid;
    }

    public void setAmountToBePaid(double amountToBePaid) {
        this.amountToBePaid = amountToBePaid;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
