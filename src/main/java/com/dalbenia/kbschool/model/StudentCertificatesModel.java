/*
 * Holds one certificate record that Gson reads from or writes to JSON, with each field bound to a
 * fixed key by @SerializedName and marked with @Expose. Every field has a plain getter and setter
 * with no checks, so any value given is stored as is, null included.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentCertificatesModel {
    @SerializedName("CreatedBy")
    @Expose
    private Integer createdBy;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Boxed Boolean and Integer fields stay null when their key is absent, and null is distinct
     * from false or 0.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON token: null stays null, text
     * becomes String, true becomes Boolean, and a number such as 1 becomes the Double 1.0. Callers
     * must check the runtime type before casting.
     */
    @SerializedName("IsReturn")
    @Expose
    private Object isReturn;
    @SerializedName("IsSubmitted")
    @Expose
    private Boolean isSubmitted;
    /**
     * Also typed Object and read the same way, so a date sent as text arrives as a String, not as
     * a parsed date.
     */
    @SerializedName("ReturnDate")
    @Expose
    private Object returnDate;
    /**
     * This key and the next differ only after "StudentCertificate", and each maps to its own JSON
     * member. Swapping the two strings would put each ID into the other field with no error.
     */
    @SerializedName("StudentCertificateManagerID")
    @Expose
    private Integer studentCertificateManagerID;
    @SerializedName("StudentCertificateManagementSystemID")
    @Expose
    private Integer studentCertificateManagementSystemID;
    @SerializedName("StudentCertificateTypeID")
    @Expose
    private Integer studentCertificateTypeID;
    @SerializedName("DisplayName")
    @Expose
    private String displayName;
    @SerializedName("StudentCertificateTypeName")
    @Expose
    private String studentCertificateTypeName;
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(Object isReturn) {
        this.isReturn = isReturn;
    }

    public Boolean getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(Boolean isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public Object getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Object returnDate) {
        this.returnDate = returnDate;
    }

    public Integer getStudentCertificateManagerID() {
        return studentCertificateManagerID;
    }

    public void setStudentCertificateManagerID(Integer studentCertificateManagerID) {
        this.studentCertificateManagerID = studentCertificateManagerID;
    }

    public Integer getStudentCertificateManagementSystemID() {
        return studentCertificateManagementSystemID;
    }

    public void setStudentCertificateManagementSystemID(Integer studentCertificateManagementSystemID) {
        this.studentCertificateManagementSystemID = studentCertificateManagementSystemID;
    }

    public Integer getStudentCertificateTypeID() {
        return studentCertificateTypeID;
    }

    public void setStudentCertificateTypeID(Integer studentCertificateTypeID) {
        this.studentCertificateTypeID = studentCertificateTypeID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getStudentCertificateTypeName() {
        return studentCertificateTypeName;
    }

    public void setStudentCertificateTypeName(String studentCertificateTypeName) {
        this.studentCertificateTypeName = studentCertificateTypeName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
