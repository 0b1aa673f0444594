/*
 * Carries one payment transaction's status as sent in JSON: when it was created, its gateway
 * transaction id, the amount and status text, and the account, branch, gateway, user and
 * enrollment it belongs to. Gson fills it by the serialized keys. The first four values also have
 * setters, and the rest can be set only through deserialization.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTransactionStatusModelClass {
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;

    @Expose
    @SerializedName("OPTransactionID")
    private String opTransactionId;

    /**
     * This is a boxed Double, unlike the primitive fields, so a missing or null Amount gives null,
     * and unboxing that as a double throws NullPointerException.
     */
    @Expose
    @SerializedName("Amount")
    private Double amount;

    @Expose
    @SerializedName("TransactionStatus")
    private String transactionStatus;

    /**
     * The JSON key UpdateStatus is stored as showRefresh, and a missing key leaves 0.
     */
    @Expose
    @SerializedName("UpdateStatus")
    private int showRefresh;

    @Expose
    @SerializedName("FeeAccountID")
    private int feeAccountId;

    @Expose
    @SerializedName("BranchID")
    private int branchId;

    @Expose
    @SerializedName("PaymentGatewayID")
    private int paymentGatewayId;

    @Expose
    @SerializedName("UserName")
    private String userName;

    @Expose
    @SerializedName("StudentEnrollmentCode")
    private String studentEnrollmentCode;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getOpTransactionId() {
        return opTransactionId;
    }

    public void setOpTransactionId(String opTransactionId) {
        this.opTransactionId = opTransactionId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public int getShowRefresh() {
        return showRefresh;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public int getBranchId() {
        return branchId;
    }

    public int getPaymentGatewayId() {
        return paymentGatewayId;
    }

    public String getUserName() {
        return userName;
    }

    public String getStudentEnrollmentCode() {
        return studentEnrollmentCode;
    }
}
