/*
 * Holds one due fee item from JSON: fee type and its IDs, GST percentage, amount due, paid,
 * balance, fine, concession, due and postponed dates, installment and account details, and a
 * transport flag. Gson fills the annotated fields, and three more fields hold values the app sets
 * itself. The accessors read and write all of them unchanged. Several Java names differ from their
 * JSON keys, so the @SerializedName strings, not the field names, decide the mapping.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")

public class FeeDueDetailsModelClass {

    @SerializedName("FeeType")
    @Expose
    private String feeType;
    /**
     * An int, so an absent FeeTypeID becomes 0 rather than null, and that 0 cannot be told apart
     * from a real ID of 0.
     */
    @SerializedName("FeeTypeID")
    @Expose
    private int feeTypeId;
    /**
     * The percentage is stored without scaling: a payload value of 18 is held as 18.0, and no tax
     * is computed from it in this class.
     */
    @SerializedName("GST_Percentage")
    @Expose
    private double gstPercentage;
    /**
     * Money values are strings, so parse them before arithmetic; Double.parseDouble throws on null
     * or empty text.
     */
    @SerializedName("Balance")
    @Expose
    private String balance;
    @SerializedName("DueDate")
    @Expose
    private String dueDate;
    /**
     * The JSON key Paid maps to amountPaid, FeeTypeAmmount to amountToBePaid and TaxHeader to
     * taxName, so searching for a key will not find the field name.
     */
    @SerializedName("Paid")
    @Expose
    private String amountPaid;
    @SerializedName("FeeTypeAmmount")
    @Expose
    private String amountToBePaid;
    @SerializedName("InstallmentName")
    @Expose
    private String installmentName;
    @SerializedName("FeeInstallmentStudentID")
    @Expose
    private String feeInstallmentStudentID;
    /**
     * Here FeeAccountID is a String, while FeeAccountsModelClass reads the same key as an int, so
     * matching an item to its account needs a conversion such as String.valueOf(feeAccountId).
     */
    @SerializedName("FeeAccountID")
    @Expose
    private String feeAccountId;
    @SerializedName("FineAmount")
    @Expose
    private String fineAmount;
    @SerializedName("AssignFeeTypeID")
    @Expose
    private String assignFeeTypeId;
    @SerializedName("InstallmentID")
    @Expose
    private String installmentId;
    @SerializedName("FeePlanFeeTypeID")
    @Expose
    private String feePlanFeeTypeID;
    @SerializedName("OccuranceID")
    @Expose
    private String occuranceID;
    @SerializedName("PostponedDate")
    @Expose
    private String postponedDate;
    @SerializedName("FineStatus")
    @Expose
    private String fineStatus;
    @SerializedName("FeeAccountName")
    @Expose
    private String feeAccountName;
    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("PType")
    @Expose
    private int pType;
    @SerializedName("Concession")
    @Expose
    private String concession;
    /**
     * The JSON IsTransportFee lands in this boolean; the similarly named int isTransportFee below
     * is a separate field that is not read from JSON.
     */
    @SerializedName("IsTransportFee")
    @Expose
    private boolean isTransportFees;
    @SerializedName("TaxHeader")
    @Expose
    private String taxName;

    // Not part of the JSON payload
    private String paymentTypeId;
    private String discount;
    private int isTransportFee;

    public String getConcession() {
        return concession;
    }

    public void setConcession(String concession) {
        this.concession = concession;
    }

    public int getFeeTypeId() {
        return feeTypeId;
    }

    public void setFeeTypeId(int feeTypeId) {
        this.feeTypeId = feeTypeId;
    }

    public double getGstPercentage() {
        return gstPercentage;
    }

    public void setGstPercentage(double gstPercentage) {
        this.gstPercentage = gstPercentage;
    }

    //getters and setters
    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getAmountToBePaid() {
        return amountToBePaid;
    }

    public void setAmountToBePaid(String amountToBePaid) {
        this.amountToBePaid = amountToBePaid;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getFeeInstallmentStudentID() {
        return feeInstallmentStudentID;
    }

    public void setFeeInstallmentStudentID(String feeInstallmentStudentID) {
        this.feeInstallmentStudentID = feeInstallmentStudentID;
    }

    public String getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(String feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public String getFineAmount() {
        return fineAmount;
    }

    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }

    public String getAssignFeeTypeId() {
        return assignFeeTypeId;
    }

    public void setAssignFeeTypeId(String assignFeeTypeId) {
        this.assignFeeTypeId = assignFeeTypeId;
    }

    public String getInstallmentId() {
        return installmentId;
    }

    public void setInstallmentId(String installmentId) {
        this.installmentId = installmentId;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getFeePlanFeeTypeID() {
        return feePlanFeeTypeID;
    }

    public void setFeePlanFeeTypeID(String feePlanFeeTypeID) {
        this.feePlanFeeTypeID = feePlanFeeTypeID;
    }

    public String getOccuranceID() {
        return occuranceID;
    }

    public void setOccuranceID(String occuranceID) {
        this.occuranceID = occuranceID;
    }

    public String getFineStatus() {
        return fineStatus;
    }

    public void setFineStatus(String fineStatus) {
        this.fineStatus = fineStatus;
    }

    public String getPostponedDate() {
        return postponedDate;
    }

    public void setPostponedDate(String postponedDate) {
        this.postponedDate = postponedDate;
    }

    public String getFeeAccountName() {
        return feeAccountName;
    }

    public void setFeeAccountName(String feeAccountName) {
        this.feeAccountName = feeAccountName;
    }

    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    /**
     * Returns the int field, not the JSON flag; isTransportFees() gives the value from the
     * payload.
     */
    public int getIsTransportFee() {
        return isTransportFee;
    }

    public void setIsTransportFee(int isTransportFee) {
        this.isTransportFee = isTransportFee;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    /**
     * A JavaBeans is-style accessor paired with setTransportFees; it returns false when the key
     * was absent.
     */
    public boolean isTransportFees() {
        return isTransportFees;
    }

    public void setTransportFees(boolean isTransportFees) {
        this.isTransportFees = isTransportFees;
    }
}
