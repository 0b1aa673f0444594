/*
 * Holds one sibling record read by Gson, with identity, class, contact, house and enrollment
 * details. Nearly all of it is kept as strings exactly as received, and the accessors only read
 * and write the fields.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SiblingsModel {

    /**
     * Declared as Integer rather than int, so a missing or null "SNo" stays null, and unboxing it
     * into an int would throw NullPointerException.
     */
    @SerializedName("SNo")
    @Expose
    private Integer sNo;
    @SerializedName("IDNo")
    @Expose
    private String iDNo;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("JoinDate")
    @Expose
    private String joinDate;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives here: null stays null, a string
     * becomes a String, a number becomes a Double, and an object becomes a map. Callers have to
     * check the type before using it.
     */
    @SerializedName("LeftDate")
    @Expose
    private Object leftDate;
    /**
     * Kept as the raw string from JSON, so any yes/no meaning is up to the caller to parse.
     */
    @SerializedName("IsTransport")
    @Expose
    private String isTransport;
    /**
     * Named _class because class is a reserved word in Java. It is filled from the "Class" key,
     * which is separate from the "ClassName" key held in className.
     */
    @SerializedName("Class")
    @Expose
    private String _class;
    @SerializedName("ContactName")
    @Expose
    private String contactName;
    @SerializedName("PointOfContactNum")
    @Expose
    private String pointOfContactNum;
    @SerializedName("House")
    @Expose
    private String house;
    @SerializedName("StudentEnrollmentCode")
    @Expose
    private String studentEnrollmentCode;
    @SerializedName("StudentEnrollmentID")
    @Expose
    private String studentEnrollmentID;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Section")
    @Expose
    private String section;

    public Integer getSNo() {
        return sNo;
    }

    public void setSNo(Integer sNo) {
        this.sNo = sNo;
    }

    public String getIDNo() {
        return iDNo;
    }

    public void setIDNo(String iDNo) {
        this.iDNo = iDNo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public Object getLeftDate() {
        return leftDate;
    }

    public void setLeftDate(Object leftDate) {
        this.leftDate = leftDate;
    }

    public String getIsTransport() {
        return isTransport;
    }

    public void setIsTransport(String isTransport) {
        this.isTransport = isTransport;
    }

    /**
     * The trailing underscore keeps this apart from Object.getClass(), which cannot be overridden
     * and returns the runtime type, not this field.
     */
    public String getClass_() {
        return _class;
    }

    public void setClass_(String _class) {
        this._class = _class;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPointOfContactNum() {
        return pointOfContactNum;
    }

    public void setPointOfContactNum(String pointOfContactNum) {
        this.pointOfContactNum = pointOfContactNum;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getStudentEnrollmentCode() {
        return studentEnrollmentCode;
    }

    public void setStudentEnrollmentCode(String studentEnrollmentCode) {
        this.studentEnrollmentCode = studentEnrollmentCode;
    }

    public String getStudentEnrollmentID() {
        return studentEnrollmentID;
    }

    public void setStudentEnrollmentID(String studentEnrollmentID) {
        this.studentEnrollmentID = studentEnrollmentID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

}
