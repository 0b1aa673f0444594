/*
 * Holds one installment line of a fee type as read from JSON: installment name, due date, fee
 * type, amount to be paid, concession, paid, balance and a concession flag. Each field has a
 * getter and setter, so the same object can also be built or adjusted in code after Gson fills it.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTypeWiseFeeDetailsModelClass {
    @Expose
    @SerializedName("InstallmentName")
    private String installmentName;

    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    @Expose
    @SerializedName("FeeType")
    private String feeType;

    /**
     * Amounts are primitive doubles, so a key that is absent or null leaves 0.0, which looks the
     * same as a real zero.
     */
    @Expose
    @SerializedName("AmountToBePaid")
    private double amountToBePaid;

    @Expose
    @SerializedName("Concession")
    private double concession;

    @SerializedName("IsConcessionApplicable")
    private boolean concessionApplicable;

    @Expose
    @SerializedName("Paid")
    private double paid;

    @Expose
    @SerializedName("Balance")
    private double balance;

    public double getConcession() {
        return concession;
    }

    public void setConcession(double concession) {
        this.concession = concession;
    }

    public boolean isConcessionApplicable() {
        return concessionApplicable;
    }

    public void setConcessionApplicable(boolean concessionApplicable) {
        this.concessionApplicable = concessionApplicable;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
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
