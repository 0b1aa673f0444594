/*
 * Read-only view of one fee payment record as Gson builds it from JSON: receipt, payment type and
 * mode, bank, cheque, SW, net and transaction fields, plus a nested list of FeeChequeModelClass
 * rows. With no setters and no explicit constructor, the private fields can be filled only by
 * reflection, so anything absent from the JSON stays null or 0.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeTransactionDetailsModelClass {

    @Expose
    @SerializedName("ReceiptNo")
    private String receiptNo;
    /**
     * Numeric ids are primitives, so a missing or null key leaves 0 rather than null.
     */
    @Expose
    @SerializedName("PType")
    private int pType;
    @Expose
    @SerializedName("PaymentModeID")
    private int paymentModeID;
    @Expose
    @SerializedName("BankName")
    private String BankName;
    /**
     * The JSON key ChequeNo lands in ddNo and Date lands in chequeDate, so trace a value by its
     * key, not its field name.
     */
    @Expose
    @SerializedName("ChequeNo")
    private String ddNo;
    @Expose
    @SerializedName("Date")
    private String chequeDate;
    @Expose
    @SerializedName("SWBankName")
    private String SWBankName;
    @Expose
    @SerializedName("MID")
    private String MID;
    /**
     * TID is read into aCode, and getaCode returns it.
     */
    @Expose
    @SerializedName("TID")
    private String aCode;
    @Expose
    @SerializedName("SWDate")
    private String SWDate;
    @Expose
    @SerializedName("NetDate")
    private String NetDate;
    @Expose
    @SerializedName("NetRemarks")
    private String NetRemarks;
    @Expose
    @SerializedName("TransactionID")
    private String TransactionID;
    @Expose
    @SerializedName("BranchGUID")
    private String branchGuid;
    @Expose
    @SerializedName("TransactionDetailsData")
    private ArrayList<FeeChequeModelClass> chequeModelClasses;
    @Expose
    @SerializedName("PaymentMode")
    private String paymentMode;
    /**
     * The key spelling PaidAmmount must stay as is because Gson matches keys exactly. The amount
     * arrives as text, so arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("PaidAmmount")
    private String paidAmount;
    @Expose
    @SerializedName("MCBTransactionID")
    private String mcbTransactionID;
    @Expose
    @SerializedName("PaidDate")
    private String paidDate;

    public String getMcbTransactionID() {
        return mcbTransactionID;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public int getpType() {
        return pType;
    }

    public int getPaymentModeID() {
        return paymentModeID;
    }

    public String getBankName() {
        return BankName;
    }

    public String getDdNo() {
        return ddNo;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public String getSWBankName() {
        return SWBankName;
    }

    public String getMID() {
        return MID;
    }

    public String getaCode() {
        return aCode;
    }

    public String getSWDate() {
        return SWDate;
    }

    public String getNetDate() {
        return NetDate;
    }

    public String getNetRemarks() {
        return NetRemarks;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public String getBranchGuid() {
        return branchGuid;
    }

    public ArrayList<FeeChequeModelClass> getChequeModelClasses() {
        return chequeModelClasses;
    }
}
