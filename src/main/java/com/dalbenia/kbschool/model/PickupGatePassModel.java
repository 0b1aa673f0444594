/*
 * Holds one record decoded from JSON by Gson, with each field filled from the key named in its
 * @SerializedName, and lets callers read or replace any field through a plain getter and setter
 * pair. No getter or setter checks or converts its value, so times and dates stay as whatever text
 * the JSON carries. Every field is a reference type, so any field stays null when its key is
 * missing or null in the payload.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PickupGatePassModel {

    @SerializedName("AcademicYearID")
    @Expose
    private Integer academicYearID;
    @SerializedName("BranchID")
    @Expose
    private Integer branchID;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("CreatedBy")
    @Expose
    private Integer createdBy;
    @SerializedName("CreatedByUser")
    @Expose
    private String createdByUser;
    @SerializedName("EntryTime")
    @Expose
    private String entryTime;
    @SerializedName("EntryTokenID")
    @Expose
    private String entryTokenID;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives. A string becomes a String, a
     * number a Double and an object a map, while JSON null leaves it null, so callers must check
     * the type before using it.
     */
    @SerializedName("ExitTime")
    @Expose
    private Object exitTime;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * Boolean rather than boolean, so a missing key leaves null, and unboxing that in a condition
     * throws NullPointerException.
     */
    @SerializedName("IsValid")
    @Expose
    private Boolean isValid;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    /**
     * The key is the upper-case "OTP", the field is oTP and the accessors use OTP. Renaming the
     * field or its accessors does not change the JSON key.
     */
    @SerializedName("OTP")
    @Expose
    private Integer oTP;
    @SerializedName("OrganisationName")
    @Expose
    private String organisationName;
    @SerializedName("Relationship")
    @Expose
    private String relationship;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("Section")
    @Expose
    private String section;
    @SerializedName("StudentEnrollmentCode")
    @Expose
    private String studentEnrollmentCode;
    /**
     * Like the other Integer ids, a JSON number with a fraction or outside int range makes Gson
     * throw while parsing instead of storing a value.
     */
    @SerializedName("StudentEnrollmentID")
    @Expose
    private Integer studentEnrollmentID;
    @SerializedName("StudentParentVisitID")
    @Expose
    private Integer studentParentVisitID;
    @SerializedName("VisitDate")
    @Expose
    private String visitDate;
    @SerializedName("VisitorName")
    @Expose
    private String visitorName;
    /**
     * Stored as a String exactly as delivered; this class neither decodes nor loads it.
     */
    @SerializedName("VisitorPhoto")
    @Expose
    private String visitorPhoto;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public Integer getAcademicYearID() {
        return academicYearID;
    }

    public void setAcademicYearID(Integer academicYearID) {
        this.academicYearID = academicYearID;
    }

    public Integer getBranchID() {
        return branchID;
    }

    public void setBranchID(Integer branchID) {
        this.branchID = branchID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(String createdByUser) {
        this.createdByUser = createdByUser;
    }

    /**
     * Returns the time text unparsed, so any formatting or comparison is left to the caller.
     */
    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getEntryTokenID() {
        return entryTokenID;
    }

    public void setEntryTokenID(String entryTokenID) {
        this.entryTokenID = entryTokenID;
    }

    public Object getExitTime() {
        return exitTime;
    }

    public void setExitTime(Object exitTime) {
        this.exitTime = exitTime;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Named getIsValid rather than isValid. Gson reads and writes the field directly, so accessor
     * names have no effect on the JSON.
     */
    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public Integer getOTP() {
        return oTP;
    }

    public void setOTP(Integer oTP) {
        this.oTP = oTP;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getStudentEnrollmentCode() {
        return studentEnrollmentCode;
    }

    public void setStudentEnrollmentCode(String studentEnrollmentCode) {
        this.studentEnrollmentCode = studentEnrollmentCode;
    }

    public Integer getStudentEnrollmentID() {
        return studentEnrollmentID;
    }

    public void setStudentEnrollmentID(Integer studentEnrollmentID) {
        this.studentEnrollmentID = studentEnrollmentID;
    }

    public Integer getStudentParentVisitID() {
        return studentParentVisitID;
    }

    public void setStudentParentVisitID(Integer studentParentVisitID) {
        this.studentParentVisitID = studentParentVisitID;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorPhoto() {
        return visitorPhoto;
    }

    public void setVisitorPhoto(String visitorPhoto) {
        this.visitorPhoto = visitorPhoto;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
