/*
 * Holds one document requirement for a class and academic year, as read by Gson from JSON,
 * together with the file the user has picked to meet it. The server fields and the three selection
 * fields all carry @Expose, so a Gson instance that excludes fields without @Expose still reads
 * and writes every one of them. The selection fields (FS, SelectedFilePath, SelectedFileName) are
 * filled through their setters and are written out under those keys when the object is serialized
 * back.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinanceConcernedDocumentsModel {

    /**
     * The boxed Integer and Boolean fields stay null when their key is missing from the JSON.
     * Unboxing one directly, for example in if (getIsMandatory()), then throws
     * NullPointerException.
     */
    @SerializedName("FinanceConcernAssignedDocuments")
    @Expose
    private Integer financeConcernAssignedDocuments;
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    @SerializedName("BranchID")
    @Expose
    private Integer branchID;
    @SerializedName("ClassID")
    @Expose
    private Integer classID;
    @SerializedName("AcademicYearID")
    @Expose
    private Integer academicYearID;
    @SerializedName("DocumentTypeID")
    @Expose
    private Integer documentTypeID;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("DocumentDisplayName")
    @Expose
    private String documentDisplayName;
    @SerializedName("IsMandatory")
    @Expose
    private Boolean isMandatory;
    /**
     * Kept as the raw JSON string; nothing here parses it into a date.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * The key "CreatdeBy" must match the JSON exactly, because Gson matches serialized names case-
     * and spelling-sensitively.
     */
    @SerializedName("CreatdeBy")
    @Expose
    private Integer creatdeBy;

    /**
     * A primitive boolean, so it reads false when "FS" is absent rather than null, unlike the
     * boxed flags above.
     */
    @Expose
    @SerializedName("FS")
    private boolean isFileSelected;

    /**
     * Stores whichever path string the setter is given; nothing here checks or fetches it.
     */
    @Expose
    @SerializedName("SelectedFilePath")
    private String selectedFileCDNPath;

    @Expose
    @SerializedName("SelectedFileName")
    private String selectedFileName;

    /**
     * The getter name drops the "is" prefix of the field, which follows the usual JavaBean form
     * for boolean properties.
     */
    public boolean isFileSelected() {
        return isFileSelected;
    }

    public void setFileSelected(boolean fileSelected) {
        isFileSelected = fileSelected;
    }

    public String getSelectedFileCDNPath() {
        return selectedFileCDNPath;
    }

    public void setSelectedFileCDNPath(String selectedFileCDNPath) {
        this.selectedFileCDNPath = selectedFileCDNPath;
    }

    public String getSelectedFileName() {
        return selectedFileName;
    }

    public void setSelectedFileName(String selectedFileName) {
        this.selectedFileName = selectedFileName;
    }

    public Integer getFinanceConcernAssignedDocuments() {
        return financeConcernAssignedDocuments;
    }

    public void setFinanceConcernAssignedDocuments(Integer financeConcernAssignedDocuments) {
        this.financeConcernAssignedDocuments = financeConcernAssignedDocuments;
    }

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public Integer getBranchID() {
        return branchID;
    }

    public void setBranchID(Integer branchID) {
        this.branchID = branchID;
    }

    public Integer getClassID() {
        return classID;
    }

    public void setClassID(Integer classID) {
        this.classID = classID;
    }

    public Integer getAcademicYearID() {
        return academicYearID;
    }

    public void setAcademicYearID(Integer academicYearID) {
        this.academicYearID = academicYearID;
    }

    public Integer getDocumentTypeID() {
        return documentTypeID;
    }

    public void setDocumentTypeID(Integer documentTypeID) {
        this.documentTypeID = documentTypeID;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getDocumentDisplayName() {
        return documentDisplayName;
    }

    public void setDocumentDisplayName(String documentDisplayName) {
        this.documentDisplayName = documentDisplayName;
    }

    public Boolean getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(Boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Integer getCreatdeBy() {
        return creatdeBy;
    }

    public void setCreatdeBy(Integer creatdeBy) {
        this.creatdeBy = creatdeBy;
    }

}
