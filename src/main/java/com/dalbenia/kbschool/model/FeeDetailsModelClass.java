/*
 * Carries one fee line for a student as strings: fee type and plan identifiers, the fee type
 * amount, plan amount, paid, balance, fine, concession details and a dOA value. No Gson
 * annotations are present, so if Gson fills this class, the JSON keys must match the field names
 * exactly, feeTypeAmmount included.
 */
package com.dalbenia.kbschool.model;

public class FeeDetailsModelClass {


    /**
     * Package-private fields, so classes in the same package can read or write them directly,
     * bypassing the setters.
     */
    String assignFeeTypeId;
    /**
     * Amounts such as feeTypeAmmount, paid, planAmount, balance and fineAmount are text, so any
     * sum needs parsing, and Double.parseDouble throws on null or an empty string. For example,
     * "1200" minus "200" gives 1000.0 only after both are parsed.
     */
    String feeTypeAmmount;
    String feeTypeID;
    /**
     * A String, so a flag check must compare text; no conversion to boolean happens here.
     */
    String isConcessionApplicable;
    String occuranceID;
    String paid;
    String planAmount;
    String feePlanName;
    String feePlanFeeTypeID;
    String concessionType;
    String concessionSettingID;
    String concession;
    String dOA;
    String feeType;
    String balance;
    String fineAmount;

    /**
     * The accessor names keep the field's lowercase d, giving getdOA and setdOA.
     */
    public String getdOA() {
        return dOA;
    }

    public void setdOA(String dOA) {
        this.dOA = dOA;
    }

    public String getConcession() {
        return concession;
    }

    public void setConcession(String concession) {
        this.concession = concession;
    }

    public String getConcessionSettingID() {
        return concessionSettingID;
    }

    public void setConcessionSettingID(String concessionSettingID) {
        this.concessionSettingID = concessionSettingID;
    }

    public String getConcessionType() {
        return concessionType;
    }

    public void setConcessionType(String concessionType) {
        this.concessionType = concessionType;
    }

    public String getFeePlanFeeTypeID() {
        return feePlanFeeTypeID;
    }

    public void setFeePlanFeeTypeID(String feePlanFeeTypeID) {
        this.feePlanFeeTypeID = feePlanFeeTypeID;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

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

    public String getFeeTypeAmmount() {
        return feeTypeAmmount;
    }

    public void setFeeTypeAmmount(String feeTypeAmmount) {
        this.feeTypeAmmount = feeTypeAmmount;
    }

    public String getFeeTypeID() {
        return feeTypeID;
    }

    public void setFeeTypeID(String feeTypeID) {
        this.feeTypeID = feeTypeID;
    }

    public String getIsConcessionApplicable() {
        return isConcessionApplicable;
    }

    public void setIsConcessionApplicable(String isConcessionApplicable) {
        this.isConcessionApplicable = isConcessionApplicable;
    }

    public String getOccuranceID() {
        return occuranceID;
    }

    public void setOccuranceID(String occuranceID) {
        this.occuranceID = occuranceID;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }
}
