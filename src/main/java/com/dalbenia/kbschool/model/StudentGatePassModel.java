/*
 * Carries one gate-pass record as Gson maps it from JSON, pairing each field with a fixed key and
 * giving each an unchecked getter and setter. Most values, including the ID, dates and times, stay
 * as strings, so any parsing or formatting happens in the calling code. The flags use different
 * types: Boolean for GoingWithParent, and Integer for IsApproved and IsBulk. Each of these is null
 * when its key is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentGatePassModel {
    /**
     * Gson matches these key strings exactly and case-sensitively. Field names can be renamed
     * freely, but editing a key string changes which JSON member fills the field.
     */
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * Kept as a String. If the JSON sends a number such as 305, Gson's string reading stores
     * "305", so comparisons against it must be textual.
     */
    @SerializedName("GatePassID")
    @Expose
    private String gatePassID;
    /**
     * Boxed, so it has three states: true, false, or null when the key is absent or null.
     */
    @SerializedName("GoingWithParent")
    @Expose
    private Boolean goingWithParent;
    /**
     * Typed Object, unlike the String Time and Date fields. Gson yields null for JSON null, a
     * String for text and a Double for a number, so code that reads it as text must check the type
     * first.
     */
    @SerializedName("InTime")
    @Expose
    private Object inTime;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    @SerializedName("PermissionGivenBy")
    @Expose
    private String permissionGivenBy;
    @SerializedName("PhotoUpload")
    @Expose
    private String photoUpload;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("Relationship")
    @Expose
    private String relationship;
    @SerializedName("Section")
    @Expose
    private String section;
    @SerializedName("StudentPhoto")
    @Expose
    private String studentPhoto;
    @SerializedName("Time")
    @Expose
    private String time;
    @SerializedName("ApprovedByUser")
    @Expose
    private String approvedByUser;
    @SerializedName("ApprovedDate")
    @Expose
    private String approvedDate;
    /**
     * Integer rather than Boolean, so a JSON true or false under this key makes Gson throw a
     * JsonSyntaxException while parsing. Null means the key was missing.
     */
    @SerializedName("IsApproved")
    @Expose
    private Integer isApproved;
    @SerializedName("IsBulk")
    @Expose
    private Integer isBulk;
    /**
     * Declared last, but its accessors come first. Field order does not affect how Gson reads
     * JSON, which matches members by key.
     */
    @SerializedName("PointOfContactNum")
    @Expose
    private String pointOfContactNum;

    /**
     * Like every accessor here, it returns the stored reference with no default, so callers get
     * null when the JSON left the member out.
     */
    public String getPointOfContactNum() {
        return pointOfContactNum;
    }

    public void setPointOfContactNum(String pointOfContactNum) {
        this.pointOfContactNum = pointOfContactNum;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGatePassID() {
        return gatePassID;
    }

    public void setGatePassID(String gatePassID) {
        this.gatePassID = gatePassID;
    }

    public Boolean getGoingWithParent() {
        return goingWithParent;
    }

    public void setGoingWithParent(Boolean goingWithParent) {
        this.goingWithParent = goingWithParent;
    }

    public Object getInTime() {
        return inTime;
    }

    public void setInTime(Object inTime) {
        this.inTime = inTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public String getPermissionGivenBy() {
        return permissionGivenBy;
    }

    public void setPermissionGivenBy(String permissionGivenBy) {
        this.permissionGivenBy = permissionGivenBy;
    }

    public String getPhotoUpload() {
        return photoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        this.photoUpload = photoUpload;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getApprovedByUser() {
        return approvedByUser;
    }

    public void setApprovedByUser(String approvedByUser) {
        this.approvedByUser = approvedByUser;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    public Integer getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    public Integer getIsBulk() {
        return isBulk;
    }

    public void setIsBulk(Integer isBulk) {
        this.isBulk = isBulk;
    }
}
