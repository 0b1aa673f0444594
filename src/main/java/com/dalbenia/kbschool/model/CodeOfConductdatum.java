/*
 * Holds one code-of-conduct entry: the category and sub-category a mark deduction falls under, the
 * amount deducted and any remarks. It also records when, and under which transaction, the entry
 * was made. Every field is a boxed type or String, so a key missing from the JSON leaves null
 * rather than 0.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeOfConductdatum {

@SerializedName("CocExamMarksID")
@Expose
private Integer cocExamMarksID;
@SerializedName("MainCatID")
@Expose
private Integer mainCatID;
@SerializedName("SubCategoryCode")
@Expose
private String subCategoryCode;
@SerializedName("SubCategoryName")
@Expose
private String subCategoryName;
/**
 * A Double, so getMarksDeducted returns null when the key is missing. Arithmetic on it without a
 * null check throws NullPointerException.
 */
@SerializedName("MarksDeducted")
@Expose
private Double marksDeducted;
@SerializedName("Remarks")
@Expose
private String remarks;
/**
 * Three time fields sit side by side as raw strings: "CreatedDate", a separate "Date" and "Time".
 * None is parsed or combined here.
 */
@SerializedName("CreatedDate")
@Expose
private String createdDate;
@SerializedName("Date")
@Expose
private String date;
@SerializedName("Time")
@Expose
private String time;
/**
 * The transaction id is text, while the other ids are Integer.
 */
@SerializedName("TransactionID")
@Expose
private String transactionID;

public Integer getCocExamMarksID() {
return cocExamMarksID;
}

public void setCocExamMarksID(Integer cocExamMarksID) {
this.cocExamMarksID = cocExamMarksID;
}

public String getCreatedDate() {
return createdDate;
}

public void setCreatedDate(String createdDate) {
this.createdDate = createdDate;
}

public String getDate() {
return date;
}

public void setDate(String date) {
this.date = date;
}

public Integer getMainCatID() {
return mainCatID;
}

public void setMainCatID(Integer mainCatID) {
this.mainCatID = mainCatID;
}

public Double getMarksDeducted() {
return marksDeducted;
}

public void setMarksDeducted(Double marksDeducted) {
this.marksDeducted = marksDeducted;
}

public String getRemarks() {
return remarks;
}

public void setRemarks(String remarks) {
this.remarks = remarks;
}

public String getSubCategoryCode() {
return subCategoryCode;
}

public void setSubCategoryCode(String subCategoryCode) {
this.subCategoryCode = subCategoryCode;
}

public String getTime() {
return time;
}

public void setTime(String time) {
this.time = time;
}

public String getTransactionID() {
return transactionID;
}

public void setTransactionID(String transactionID) {
this.transactionID = transactionID;
}

public String getSubCategoryName() {
return subCategoryName;
}

public void setSubCategoryName(String subCategoryName) {
this.subCategoryName = subCategoryName;
}
}
