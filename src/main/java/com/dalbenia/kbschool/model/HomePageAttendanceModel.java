/*
 * Describes one student's attendance entry for a date, with class, section, holiday, timing and
 * status details, mapped from JSON by Gson. Every field has a setter, so an instance can be built
 * or changed in code as well as deserialized. Most numeric and flag fields use wrapper types
 * (Integer, Boolean), so a missing or null JSON value stays null and callers must check before
 * unboxing; the holiday flag is the exception.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomePageAttendanceModel {

    @SerializedName("AttendanceDate")
    @Expose
    private String attendanceDate;
    /**
     * Integer rather than int, so an absent class ID is null instead of 0 and can be told apart
     * from a real ID of 0.
     */
    @SerializedName("ClassID")
    @Expose
    private Integer classID;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("SectionID")
    @Expose
    private Integer sectionID;
    @SerializedName("Section")
    @Expose
    private String section;
    @SerializedName("BranchSectionID")
    @Expose
    private Integer branchSectionID;
    /**
     * Primitive boolean, unlike the wrapper fields around it, so it is never null and a missing
     * key leaves it false.
     */
    @SerializedName("IsHoliday")
    @Expose
    private boolean isHoliday;
    @SerializedName("HolidayTitle")
    @Expose
    private String holidayTitle;
    /**
     * Typed as Integer, not boolean, so it holds whatever number the JSON carries and is null when
     * absent; callers must check for null before unboxing or comparing it.
     */
    @SerializedName("IsWeekend")
    @Expose
    private Integer isWeekend;
    @SerializedName("AttendanceTimingID")
    @Expose
    private Integer attendanceTimingID;
    @SerializedName("Timing")
    @Expose
    private String timing;
    /**
     * The keys keep the spelling "AttendenceStatusID" and "AttendenceStatus", and the getters use
     * the same spelling. Gson matches keys exactly, so the spelling must stay as the JSON sends
     * it.
     */
    @SerializedName("AttendenceStatusID")
    @Expose
    private Integer attendenceStatusID;
    @SerializedName("AttendenceStatus")
    @Expose
    private String attendenceStatus;
    @SerializedName("StudentEnrollmentCode")
    @Expose
    private String studentEnrollmentCode;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * Sex is a nullable Boolean, and Gender is a separate string. The two are filled
     * independently, and nothing here keeps them consistent.
     */
    @SerializedName("Sex")
    @Expose
    private Boolean sex;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("PhotoUpload")
    @Expose
    private String photoUpload;
    /**
     * This key is lowercase "date", unlike the capitalized keys around it, and it is distinct from
     * AttendanceDate. Because Gson matches keys case-sensitively, changing its case would stop the
     * field from being filled.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("CategoryType")
    @Expose
    private String categoryType;
    @SerializedName("StudentReferencesCode")
    @Expose
    private String studentReferencesCode;
    /**
     * IsTransport arrives as a String, not a Boolean, so any test against it is a string
     * comparison and must allow for null.
     */
    @SerializedName("IsTransport")
    @Expose
    private String isTransport;
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public Integer getClassID() {
        return classID;
    }

    public void setClassID(Integer classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getSectionID() {
        return sectionID;
    }

    public void setSectionID(Integer sectionID) {
        this.sectionID = sectionID;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public Integer getBranchSectionID() {
        return branchSectionID;
    }

    public void setBranchSectionID(Integer branchSectionID) {
        this.branchSectionID = branchSectionID;
    }

    /**
     * Returns the primitive field boxed, so the result is never null even though the declared type
     * is Boolean.
     */
    public Boolean getIsHoliday() {
        return isHoliday;
    }

    /**
     * setIsHoliday(null) stores false and setIsHoliday(Boolean.TRUE) stores true. This avoids
     * unboxing a null Boolean into the primitive field.
     */
    public void setIsHoliday(Boolean isHoliday) {
        this.isHoliday = isHoliday != null && isHoliday;
    }

    public String getHolidayTitle() {
        return holidayTitle;
    }

    public void setHolidayTitle(String holidayTitle) {
        this.holidayTitle = holidayTitle;
    }

    public Integer getIsWeekend() {
        return isWeekend;
    }

    public void setIsWeekend(Integer isWeekend) {
        this.isWeekend = isWeekend;
    }

    public Integer getAttendanceTimingID() {
        return attendanceTimingID;
    }

    public void setAttendanceTimingID(Integer attendanceTimingID) {
        this.attendanceTimingID = attendanceTimingID;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public Integer getAttendenceStatusID() {
        return attendenceStatusID;
    }

    public void setAttendenceStatusID(Integer attendenceStatusID) {
        this.attendenceStatusID = attendenceStatusID;
    }

    public String getAttendenceStatus() {
        return attendenceStatus;
    }

    public void setAttendenceStatus(String attendenceStatus) {
        this.attendenceStatus = attendenceStatus;
    }

    public String getStudentEnrollmentCode() {
        return studentEnrollmentCode;
    }

    public void setStudentEnrollmentCode(String studentEnrollmentCode) {
        this.studentEnrollmentCode = studentEnrollmentCode;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhotoUpload() {
        return photoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        this.photoUpload = photoUpload;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getStudentReferencesCode() {
        return studentReferencesCode;
    }

    public void setStudentReferencesCode(String studentReferencesCode) {
        this.studentReferencesCode = studentReferencesCode;
    }

    public String getIsTransport() {
        return isTransport;
    }

    public void setIsTransport(String isTransport) {
        this.isTransport = isTransport;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
