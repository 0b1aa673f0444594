/*
 * Holds one fee-due row for on-screen selection and payment. It carries fee type and installment
 * details, amounts, ids, fine and postponement data, a tax name and GST percentage, plus UI state
 * such as a tag, a selected flag, a checkbox view and a detail list. It has no Gson annotations
 * and every field has a setter, so code places each value here. Its fields largely mirror
 * FeeTypewiseFeeDueDetailModelClass, with extra entries for amountToBePaid, dueAmount,
 * paymentTypeId, tag, selection, details and the checkbox view.
 */
package com.dalbenia.kbschool.model;

import android.widget.ImageView;

import java.util.ArrayList;

public class FeeTypewiseFeeDueDetailModel {
    /**
     * All amounts and ids here are strings that start as null, so any sum or comparison must parse
     * them first. For example, a balance of "1500.00" gives 1500.0 through Double.parseDouble, an
     * unset balance throws NullPointerException, and empty text throws NumberFormatException.
     */
    private String feeType,feeTypeAmmount,balance,dueDate,amountToBePaid,discount,amountPaid
            ,installmentName,feeInstallmentStudentID,dueAmount,feeAccountId,fineAmount,assignFeeTypeId
            ,installmentId,paymentTypeId,feePlanFeeTypeID,occuranceID,fineStatus,postponedDate,feeAccountName;
    /**
     * An int marker that this class never reads; it starts at 0.
     */
    private int tag;
    /**
     * Selection state is kept apart from checkboxImg. setSelected does not touch the view, so both
     * need updating for them to agree.
     */
    private boolean selected;
    private ArrayList<FeeDueDetailsModelClass> feeDetailsArrayList;
    /**
     * isTransportFee is an int here but a boolean in FeeTypewiseFeeDueDetailModelClass, so copying
     * between them needs a conversion such as true to 1. All four flags start at 0.
     */
    private int pType,isTransportFee,freezeBit,isAllowPartialPayment;
    /**
     * A view reference held on the model. If the view shown for this row changes, the model keeps
     * the old reference until setCheckboxImg is called again.
     */
    private ImageView checkboxImg;
    private String taxName;

    public double getGstPercentage() {
        return gstPercentage;
    }

    public void setGstPercentage(double gstPercentage) {
        this.gstPercentage = gstPercentage;
    }

    /**
     * Declared below its accessors, which Java allows. It stays 0.0 until setGstPercentage is
     * called.
     */
    private double gstPercentage;

    public int getIsAllowPartialPayment() {
        return isAllowPartialPayment;
    }

    public void setIsAllowPartialPayment(int isAllowPartialPayment) {
        this.isAllowPartialPayment = isAllowPartialPayment;
    }

    public ImageView getCheckboxImg() {
        return checkboxImg;
    }

    public void setCheckboxImg(ImageView checkboxImg) {
        this.checkboxImg = checkboxImg;
    }

    public int getIsTransportFee() {
        return isTransportFee;
    }

    public void setIsTransportFee(int isTransportFee) {
        this.isTransportFee = isTransportFee;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getFeeTypeAmmount() {
        return feeTypeAmmount;
    }

    public void setFeeTypeAmmount(String feeTypeAmmount) {
        this.feeTypeAmmount = feeTypeAmmount;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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

    public ArrayList<FeeDueDetailsModelClass> getFeeDetailsArrayList() {
        return feeDetailsArrayList;
    }

    /**
     * Stores the caller's list reference, so later edits to that list are seen through
     * getFeeDetailsArrayList.
     */
    public void setFeeDetailsArrayList(ArrayList<FeeDueDetailsModelClass> feeDetailsArrayList) {
        this.feeDetailsArrayList = feeDetailsArrayList;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(String dueAmount) {
        this.dueAmount = dueAmount;
    }

    public int getFreezeBit() {
        return freezeBit;
    }

    public void setFreezeBit(int freezeBit) {
        this.freezeBit = freezeBit;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }
}
