/*
 * A plain holder for one installment fee-type row: its balance, tax name and GST amount, set
 * through setters and read through getters.
 */
package com.dalbenia.kbschool.model;

public class JsonModelClass {

    /**
     * These fields carry no Gson annotations. If Gson serializes this class with default naming,
     * the JSON keys are the field names as written, mixed case included (FeeInstallmentID but
     * taxName), so renaming a field changes its key.
     */
    private int FeeInstallmentID;
    private String InstallmentName;
    private String FeeType;
    /**
     * Balance is a String while gstAmount is a double, so any arithmetic on the balance needs
     * parsing first.
     */
    private String Balance;
    private String taxName;
    private double gstAmount;

    public double getGstAmount() {
        return gstAmount;
    }

    public void setGstAmount(double gstAmount) {
        this.gstAmount = gstAmount;
    }

    public int getFeeInstallmentID() {
        return FeeInstallmentID;
    }

    public void setFeeInstallmentID(int feeInstallmentID) {
        FeeInstallmentID = feeInstallmentID;
    }

    public String getInstallmentName() {
        return InstallmentName;
    }

    public void setInstallmentName(String installmentName) {
        InstallmentName = installmentName;
    }

    public String getFeeType() {
        return FeeType;
    }

    public void setFeeType(String feeType) {
        FeeType = feeType;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }
}
