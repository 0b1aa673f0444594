/*
 * Holds one fee-due row read from JSON by Gson: each @SerializedName key fills its private field,
 * and the getters return the values unchanged. The class has no setters and no declared
 * constructor, so its state is whatever deserialization put there. Most money values arrive as
 * Strings, so any sum or comparison needs the caller to parse them first.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferFeeDueDetailsModelClass {

    /**
     * The id fields here are Strings, while feeAccountId is an int, so matching ids across them
     * needs a conversion.
     */
    @SerializedName("AssignFeeTypeID")
    @Expose
    private String assignFeeTypeId;

    @SerializedName("DueDate")
    @Expose
    private String dueDate;

    @SerializedName("FeeInstallmentStudentID")
    @Expose
    private String feeInstallmentStudentID;

    @SerializedName("FeePlanFeeTypeID")
    @Expose
    private String feePlanFeeTypeID;

    @SerializedName("FeeType")
    @Expose
    private String feeType;

    @SerializedName("FeeTypeID")
    @Expose
    private String feeTypeId;

    @SerializedName("FineAmount")
    @Expose
    private String fineAmount;

    @SerializedName("InstallmentName")
    @Expose
    private String installmentName;

    /**
     * Filled from the JSON key "Paid", not from a key named like the field. If the key changes,
     * Gson leaves this null without any error.
     */
    @SerializedName("Paid")
    @Expose
    private String amountPaid;

    /**
     * A missing "PType" key leaves this at 0, which cannot be told apart from a 0 actually sent.
     */
    @SerializedName("PType")
    @Expose
    private int pType;

    @SerializedName("FeeTypeAmmount")
    @Expose
    private String feeTypeAmount;

    @SerializedName("Balance")
    @Expose
    private String balance;

    @SerializedName("OfferConcessionAmount")
    @Expose
    private String concession;

    @SerializedName("FeeAccountID")
    @Expose
    private int feeAccountId;

    @SerializedName("FeeAccountName")
    @Expose
    private String feeAccountName;


    /**
     * Read as a double, so a fraction such as 18.5 survives here, while the amounts beside it stay
     * as text.
     */
    @SerializedName("GST_Percentage")
    @Expose
    private double gstPercentage;

    @SerializedName("TaxHeader")
    @Expose
    private String taxName;

    public String getFeeAccountName() {
        return feeAccountName;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public String getAssignFeeTypeId() {
        return assignFeeTypeId;
    }


    public String getBalance() {
        return balance;
    }

    public String getConcession() {
        return concession;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getFeeInstallmentStudentID() {
        return feeInstallmentStudentID;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getFeeTypeAmount() {
        return feeTypeAmount;
    }

    public String getFeeTypeId() {
        return feeTypeId;
    }

    public String getFineAmount() {
        return fineAmount;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public int getpType() {
        return pType;
    }

    public String getFeePlanFeeTypeID() {
        return feePlanFeeTypeID;
    }

    public double getGstPercentage() {
        return gstPercentage;
    }

    public String getTaxName() {
        return taxName;
    }
}
