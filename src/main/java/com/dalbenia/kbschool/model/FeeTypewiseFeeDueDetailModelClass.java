/*
 * Maps one fee-due row from JSON: fee type, installment, amounts, ids, fine and postponement data,
 * payment type, tax header, transport and partial-payment flags, GST percentage and a freeze flag.
 * It has getters only, so Gson reflection is the sole way its fields get values. Any key absent
 * from the JSON leaves null, false, 0 or 0.0.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTypewiseFeeDueDetailModelClass {
    @Expose
    @SerializedName("FeeType")
    private String feeType;

    /**
     * Amounts and ids are String fields, and Gson's string reading also accepts JSON numbers, so
     * 1500 arrives as the text "1500". Callers parse it before doing arithmetic.
     */
    @Expose
    @SerializedName("FeeTypeAmmount")
    private String feeTypeAmount;

    @Expose
    @SerializedName("Balance")
    private String balance;

    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    /**
     * The key Concession is stored as discount, and Paid is stored as amountPaid.
     */
    @Expose
    @SerializedName("Concession")
    private String discount;

    @Expose
    @SerializedName("Paid")
    private String amountPaid;

    @Expose
    @SerializedName("InstallmentName")
    private String installmentName;

    @Expose
    @SerializedName("FeeInstallmentStudentID")
    private String feeInstallmentStudentID;

    @Expose
    @SerializedName("FineAmount")
    private String fineAmount;

    @Expose
    @SerializedName("FeeAccountID")
    private String feeAccountId;

    @Expose
    @SerializedName("AssignFeeTypeID")
    private String assignFeeTypeId;

    @Expose
    @SerializedName("InstallmentID")
    private String installmentId;

    @Expose
    @SerializedName("FeePlanFeeTypeID")
    private String feePlanFeeTypeID;

    @Expose
    @SerializedName("OccuranceID")
    private String occuranceID;

    @Expose
    @SerializedName("FineStatus")
    private String fineStatus;

    @Expose
    @SerializedName("PostponedDate")
    private String postponedDate;

    @Expose
    @SerializedName("FeeAccountName")
    private String feeAccountName;

    @Expose
    @SerializedName("PType")
    private int pType;

    /**
     * The key TaxHeader is stored as taxName.
     */
    @Expose
    @SerializedName("TaxHeader")
    private String taxName;

    /**
     * Expects a JSON boolean. Gson's boolean adapter also accepts a string such as "true", but a
     * number like 1 makes deserialization fail.
     */
    @Expose
    @SerializedName("IsTransportFee")
    private boolean isTransportFee;

    @Expose
    @SerializedName("IsAllowPartialPayment")
    private int isAllowPartialPayment;

    /**
     * A primitive double, so a missing GST_Percentage reads as 0.0.
     */
    @Expose
    @SerializedName("GST_Percentage")
    private double gstPercentage;

    /**
     * The key freezebit is all lowercase, unlike the rest, and Gson matches it exactly, so a key
     * spelled FreezeBit would leave this at 0.
     */
    @Expose
    @SerializedName("freezebit")
    private int freezeBit;


    public String getFeeType() {
        return feeType;
    }

    public String getFeeTypeAmount() {
        return feeTypeAmount;
    }

    public String getBalance() {
        return balance;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getDiscount() {
        return discount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public String getFeeInstallmentStudentID() {
        return feeInstallmentStudentID;
    }

    public String getFeeAccountId() {
        return feeAccountId;
    }

    public String getFineAmount() {
        return fineAmount;
    }

    public String getAssignFeeTypeId() {
        return assignFeeTypeId;
    }

    public String getInstallmentId() {
        return installmentId;
    }

    public String getFeePlanFeeTypeID() {
        return feePlanFeeTypeID;
    }

    public String getOccuranceID() {
        return occuranceID;
    }

    public String getFineStatus() {
        return fineStatus;
    }

    public String getPostponedDate() {
        return postponedDate;
    }

    public String getFeeAccountName() {
        return feeAccountName;
    }

    public int getpType() {
        return pType;
    }

    public boolean isTransportFee() {
        return isTransportFee;
    }

    public int getIsAllowPartialPayment() {
        return isAllowPartialPayment;
    }

    public double getGstPercentage() {
        return gstPercentage;
    }

    public int getFreezeBit() {
        return freezeBit;
    }

    public String getTaxName() {
        return taxName;
    }
}
