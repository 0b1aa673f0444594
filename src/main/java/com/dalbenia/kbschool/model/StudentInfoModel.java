/*
 * Holds a student's profile together with its organisation, branch, class and academic-year
 * context, all read by Gson from one JSON object that also carries a status code and a message.
 * Most fields are read-only through getters. Only the point-of-contact, current-location, CSRCode
 * and branch website fields also have setters, so those are the values callers can change after
 * parsing. Primitive fields default to 0 or false when their keys are missing, while String fields
 * default to null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentInfoModel {
    /**
     * A primitive int, so a missing or null Status member leaves 0, which cannot be told apart
     * from a 0 that was actually sent.
     */
    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * GUID and most ID fields are held as strings. A numeric JSON value such as 12 is stored by
     * Gson's string reading as "12", so comparing it with numbers needs a conversion first.
     */
    @SerializedName("OrgGUID")
    @Expose
    private String organisationGUID;
    @SerializedName("BranchGUID")
    @Expose
    private String branchGUID;
    @SerializedName("StudentGUID")
    @Expose
    private String studentGUID;
    @SerializedName("LocationName")
    @Expose
    private String locationName;
    /**
     * LocationID is a primitive int while OrganisationID, BranchID and ClassID are strings. A JSON
     * value here that is not a number, such as "abc", makes Gson throw during parsing.
     */
    @SerializedName("LocationID")
    @Expose
    private int locationID;
    @SerializedName("OrganisationName")
    @Expose
    private String organisationName;
    @SerializedName("OrganisationID")
    @Expose
    private String organisationID;
    @SerializedName("BranchSectionID")
    @Expose
    private String branchSectionID;
    @SerializedName("BranchName")
    @Expose
    private String branchName;
    @SerializedName("BranchID")
    @Expose
    private String branchID;
    @SerializedName("BranchAddress")
    @Expose
    private String branchAddress;
    /**
     * The Section text and SectionID arrive as separate members, and nothing in this model keeps
     * them consistent.
     */
    @SerializedName("Section")
    @Expose
    private String section;
    /**
     * SectionID is likewise a primitive int, whereas BranchSectionID is a String. A 0 here can
     * mean the key was missing.
     */
    @SerializedName("SectionID")
    @Expose
    private int sectionID;
    @SerializedName("ClassID")
    @Expose
    private String classID;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("AcademicYearID")
    @Expose
    private String academicYearID;
    @SerializedName("StudentEnrollmentCode")
    @Expose
    private String studentEnrollmentCode;
    @SerializedName("AcademicYear")
    @Expose
    private String academicYear;
    @SerializedName("StudentEnrollmentId")
    @Expose
    private String studentEnrollmentId;
    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("DateOfAdmission")
    @Expose
    private String dateOfAdmission;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("MotherName")
    @Expose
    private String motherName;
    @SerializedName("FatherPhone")
    @Expose
    private String fatherPhone;
    @SerializedName("FatherEmailID")
    @Expose
    private String fatherEmailID;
    @SerializedName("MotherPhone")
    @Expose
    private String motherPhone;
    @SerializedName("MotherEmailID")
    @Expose
    private String motherEmailID;
    @SerializedName("PhotoUpload")
    @Expose
    private String photoUpload;
    @SerializedName("FacebookURL")
    @Expose
    private String facebookURL;
    /**
     * Keys are matched exactly and case-sensitively. "tumblrUrl", "LikedInURL" and the two
     * "Current..." keys with lowercase letters must stay as written for these fields to fill.
     */
    @SerializedName("tumblrUrl")
    @Expose
    private String tumblrUrl;
    @SerializedName("InstagramURL")
    @Expose
    private String instagramURL;
    /**
     * The field is linkedInURL but the key is "LikedInURL", and getLinkedInURL returns whatever
     * that key holds.
     */
    @SerializedName("LikedInURL")
    @Expose
    private String linkedInURL;
    @SerializedName("TwitterURL")
    @Expose
    private String twitterURL;
    @SerializedName("YouTubeURL")
    @Expose
    private String youTubeURL;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Held as a String, so the value is kept exactly as the JSON text gives it and is never
     * treated as a number.
     */
    @SerializedName("AadhaarNumber")
    @Expose
    private String aadhaarNumber;
    @SerializedName("BloodGroup")
    @Expose
    private String bloodGroup;
    @SerializedName("StudentReferencesCode")
    @Expose
    private String studentReferencesCode;
    @SerializedName("ClassGroupName")
    @Expose
    private String classGroupName;
    @SerializedName("UserTypeID")
    @Expose
    private String userTypeID;
    /**
     * A primitive boolean, so a missing IsFeeDue key reads as false. The accessor is named
     * getFeeDue.
     */
    @SerializedName("IsFeeDue")
    @Expose
    private boolean isFeeDue;
    @SerializedName("BranchWebsiteURL")
    @Expose
    private String branchWebsiteURL;
    /**
     * A primitive int read from the "CSRCode" key and reached through getcSRCode and setcSRCode.
     * It is the only int field with a setter.
     */
    @SerializedName("CSRCode")
    @Expose
    private int cSRCode;
    /**
     * Coordinates arrive and stay as strings. A JSON number such as 19.07 becomes the text
     * "19.07", and callers must parse it before doing arithmetic.
     */
    @SerializedName("Currentlatitude")
    @Expose
    private String currentLatitude;
    @SerializedName("Currentlongitude")
    @Expose
    private String currentLongitude;
    @SerializedName("CurrentNearestLocation")
    @Expose
    private String currentNearestLocation;
    /**
     * The field names use the short form poc, while the keys keep the full PointOfContact names.
     */
    @SerializedName("PointOfContactEmail")
    @Expose
    private String pocEmail;
    @SerializedName("PointOfContactMobile")
    @Expose
    private String pocMobile;

    /**
     * These setters let callers overwrite fields after parsing. Nothing checks the values, so null
     * is accepted.
     */
    public String getPocEmail() {
        return pocEmail;
    }

    public void setPocEmail(String pocEmail) {
        this.pocEmail = pocEmail;
    }

    public String getPocMobile() {
        return pocMobile;
    }

    public void setPocMobile(String pocMobile) {
        this.pocMobile = pocMobile;
    }

    public String getCurrentNearestLocation() {
        return currentNearestLocation;
    }

    public void setCurrentNearestLocation(String currentNearestLocation) {
        this.currentNearestLocation = currentNearestLocation;
    }

    public String getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public String getCurrentLongitude() {
        return currentLongitude;
    }

    public void setCurrentLongitude(String currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public int getcSRCode() {
        return cSRCode;
    }

    /**
     * Stores any int, negative values included, without checks.
     */
    public void setcSRCode(int cSRCode) {
        this.cSRCode = cSRCode;
    }

    /**
     * Returns the Status member as parsed. The model never sets or interprets it.
     */
    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getFullName() {
        return fullName;
    }

    public int getLocationID() {
        return locationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public String getOrganisationID() {
        return organisationID;
    }

    public String getBranchSectionID() {
        return branchSectionID;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchID() {
        return branchID;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getSection() {
        return section;
    }

    public int getSectionID() {
        return sectionID;
    }

    public String getClassID() {
        return classID;
    }

    public String getClassName() {
        return className;
    }

    public String getOrganisationGUID() {
        return organisationGUID;
    }

    public String getAcademicYearID() {
        return academicYearID;
    }

    public String getStudentEnrollmentCode() {
        return studentEnrollmentCode;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public String getStudentEnrollmentId() {
        return studentEnrollmentId;
    }

    public String getUserID() {
        return userID;
    }

    public String getGender() {
        return gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDateOfAdmission() {
        return dateOfAdmission;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public String getFatherEmailID() {
        return fatherEmailID;
    }

    public String getMotherPhone() {
        return motherPhone;
    }

    public String getMotherEmailID() {
        return motherEmailID;
    }

    public String getPhotoUpload() {
        return photoUpload;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public String getAddress() {
        return address;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getStudentReferencesCode() {
        return studentReferencesCode;
    }

    public String getClassGroupName() {
        return classGroupName;
    }

    public String getUserTypeID() {
        return userTypeID;
    }

    /**
     * Returns the raw flag, so false covers both a false that was sent and a missing key.
     */
    public boolean getFeeDue() {
        return isFeeDue;
    }

    public String getStudentGUID() {
        return studentGUID;
    }

    public String getBranchGUID() {
        return branchGUID;
    }

    public String getTumblrUrl() {
        return tumblrUrl;
    }

    public String getInstagramURL() {
        return instagramURL;
    }

    public String getLinkedInURL() {
        return linkedInURL;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public String getYouTubeURL() {
        return youTubeURL;
    }

    /**
     * Among the URL fields, only this one has a setter, so it is the only URL that can be replaced
     * after parsing.
     */
    public String getBranchWebsiteURL() {
        return branchWebsiteURL;
    }

    public void setBranchWebsiteURL(String branchWebsiteURL) {
        this.branchWebsiteURL = branchWebsiteURL;
    }
}
