/*
 * Holds one student's record as it arrives in a JSON payload: enrollment, class and branch,
 * address, bus route with pickup and drop details, contacts for father, mother and guardian, and
 * tracking values. Gson fills the private fields by reflection, matching each key given in
 * @SerializedName. The getters and setters only read and write those fields, with no checks or
 * conversion. Dates, times and phone numbers stay as the server's text, and three fields are typed
 * Object so they accept whatever JSON shape arrives.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson writes these fields by reflection rather than through the setters, so warnings about
 * members never referenced in code are silenced for the whole class.
 */
@SuppressWarnings("unused")
public class ExistingBusRouteModel {

    @SerializedName("StudentEnrollmentID")
    @Expose
    private Integer studentEnrollmentID;
    @SerializedName("StudentEnrollmentCode")
    @Expose
    private String studentEnrollmentCode;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("StudentReferencesCode")
    @Expose
    private String studentReferencesCode;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("PhotoUpload")
    @Expose
    private String photoUpload;
    @SerializedName("Section")
    @Expose
    private String section;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("BranchName")
    @Expose
    private String branchName;
    @SerializedName("FullAddress")
    @Expose
    private String fullAddress;
    /**
     * No rule in this class links the bus fields to isTransport or to each other; each one is set
     * or left null on its own.
     */
    @SerializedName("BusNumber")
    @Expose
    private String busNumber;
    @SerializedName("BusRouteName")
    @Expose
    private String busRouteName;
    @SerializedName("BusPickupPlace")
    @Expose
    private String busPickupPlace;
    @SerializedName("BusDropPlace")
    @Expose
    private String busDropPlace;
    /**
     * Pickup and drop times are kept as raw text with no parsing, so any ordering or time
     * arithmetic must parse them first and must cope with null.
     */
    @SerializedName("BusPickupTime")
    @Expose
    private String busPickupTime;
    @SerializedName("BusDropTime")
    @Expose
    private String busDropTime;
    @SerializedName("NearestLandmark")
    @Expose
    private String nearestLandmark;
    @SerializedName("StudentType")
    @Expose
    private String studentType;
    /**
     * Date of birth is also raw text; its format is whatever the payload carries, and nothing is
     * validated on set.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    /**
     * Boxed Boolean that stays null when the key is absent, so code like if (getStatus1()) throws
     * NullPointerException on unboxing; Boolean.TRUE.equals(getStatus1()) avoids that.
     */
    @SerializedName("Status1")
    @Expose
    private Boolean status1;
    /**
     * A String, not a boolean: Gson's String adapter reads a JSON true as the text "true" and a
     * number as its digits, so checks must compare text.
     */
    @SerializedName("IsTransport")
    @Expose
    private String isTransport;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Typed Object, so Gson's ObjectTypeAdapter picks the runtime type from the JSON: null stays
     * null, a string becomes String, a number becomes Double, an object becomes LinkedTreeMap and
     * an array becomes ArrayList.
     */
    @SerializedName("BloodGroup")
    @Expose
    private Object bloodGroup;
    /**
     * The three point-of-contact values are separate strings; nothing here derives them from the
     * father, mother or guardian fields.
     */
    @SerializedName("PointOfContactNum")
    @Expose
    private String pointOfContactNum;
    @SerializedName("PointOfContactName")
    @Expose
    private String pointOfContactName;
    @SerializedName("PointOfContact")
    @Expose
    private String pointOfContact;
    /**
     * Parent and guardian contact fields are plain strings; phone numbers and e-mail IDs are not
     * checked, normalised or required.
     */
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("FatherOccupation")
    @Expose
    private String fatherOccupation;
    @SerializedName("FatherPhone")
    @Expose
    private String fatherPhone;
    @SerializedName("FatherEmailID")
    @Expose
    private String fatherEmailID;
    @SerializedName("MotherName")
    @Expose
    private String motherName;
    @SerializedName("MotherOccupation")
    @Expose
    private String motherOccupation;
    @SerializedName("MotherPhone")
    @Expose
    private String motherPhone;
    @SerializedName("MotherEmailID")
    @Expose
    private String motherEmailID;
    @SerializedName("GurdianName")
    @Expose
    private String gurdianName;
    @SerializedName("GurdianOccupation")
    @Expose
    private String gurdianOccupation;
    @SerializedName("GurdianPhone")
    @Expose
    private String gurdianPhone;
    @SerializedName("GurdianEmailID")
    @Expose
    private String gurdianEmailID;
    /**
     * The pickup and drop tracking values use Object, like bloodGroup, so a caller that wants a
     * link must check instanceof String before casting.
     */
    @SerializedName("TrackURL")
    @Expose
    private Object trackURL;
    @SerializedName("DropTrackURL")
    @Expose
    private Object dropTrackURL;
    /**
     * Stored as text; this class does not enforce uniqueness.
     */
    @SerializedName("UniqueID")
    @Expose
    private String uniqueID;

    /**
     * Returns the boxed value; assigning it to an int throws NullPointerException when the payload
     * omitted the ID.
     */
    public Integer getStudentEnrollmentID() {
        return studentEnrollmentID;
    }

    public void setStudentEnrollmentID(Integer studentEnrollmentID) {
        this.studentEnrollmentID = studentEnrollmentID;
    }

    public String getStudentEnrollmentCode() {
        return studentEnrollmentCode;
    }

    public void setStudentEnrollmentCode(String studentEnrollmentCode) {
        this.studentEnrollmentCode = studentEnrollmentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentReferencesCode() {
        return studentReferencesCode;
    }

    public void setStudentReferencesCode(String studentReferencesCode) {
        this.studentReferencesCode = studentReferencesCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPhotoUpload() {
        return photoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        this.photoUpload = photoUpload;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getBusNumber() {
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        this.busNumber = busNumber;
    }

    public String getBusRouteName() {
        return busRouteName;
    }

    public void setBusRouteName(String busRouteName) {
        this.busRouteName = busRouteName;
    }

    public String getBusPickupPlace() {
        return busPickupPlace;
    }

    public void setBusPickupPlace(String busPickupPlace) {
        this.busPickupPlace = busPickupPlace;
    }

    public String getBusDropPlace() {
        return busDropPlace;
    }

    public void setBusDropPlace(String busDropPlace) {
        this.busDropPlace = busDropPlace;
    }

    public String getBusPickupTime() {
        return busPickupTime;
    }

    public void setBusPickupTime(String busPickupTime) {
        this.busPickupTime = busPickupTime;
    }

    public String getBusDropTime() {
        return busDropTime;
    }

    public void setBusDropTime(String busDropTime) {
        this.busDropTime = busDropTime;
    }

    public String getNearestLandmark() {
        return nearestLandmark;
    }

    public void setNearestLandmark(String nearestLandmark) {
        this.nearestLandmark = nearestLandmark;
    }

    public String getStudentType() {
        return studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Boolean getStatus1() {
        return status1;
    }

    public void setStatus1(Boolean status1) {
        this.status1 = status1;
    }

    public String getIsTransport() {
        return isTransport;
    }

    public void setIsTransport(String isTransport) {
        this.isTransport = isTransport;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The runtime type depends on the parsed JSON. String.valueOf is a way to display it that
     * gives the text "null" for a null value instead of throwing.
     */
    public Object getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(Object bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getPointOfContactNum() {
        return pointOfContactNum;
    }

    public void setPointOfContactNum(String pointOfContactNum) {
        this.pointOfContactNum = pointOfContactNum;
    }

    public String getPointOfContactName() {
        return pointOfContactName;
    }

    public void setPointOfContactName(String pointOfContactName) {
        this.pointOfContactName = pointOfContactName;
    }

    public String getPointOfContact() {
        return pointOfContact;
    }

    public void setPointOfContact(String pointOfContact) {
        this.pointOfContact = pointOfContact;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherOccupation() {
        return fatherOccupation;
    }

    public void setFatherOccupation(String fatherOccupation) {
        this.fatherOccupation = fatherOccupation;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public String getFatherEmailID() {
        return fatherEmailID;
    }

    public void setFatherEmailID(String fatherEmailID) {
        this.fatherEmailID = fatherEmailID;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherOccupation() {
        return motherOccupation;
    }

    public void setMotherOccupation(String motherOccupation) {
        this.motherOccupation = motherOccupation;
    }

    public String getMotherPhone() {
        return motherPhone;
    }

    public void setMotherPhone(String motherPhone) {
        this.motherPhone = motherPhone;
    }

    public String getMotherEmailID() {
        return motherEmailID;
    }

    public void setMotherEmailID(String motherEmailID) {
        this.motherEmailID = motherEmailID;
    }

    public String getGurdianName() {
        return gurdianName;
    }

    public void setGurdianName(String gurdianName) {
        this.gurdianName = gurdianName;
    }

    public String getGurdianOccupation() {
        return gurdianOccupation;
    }

    public void setGurdianOccupation(String gurdianOccupation) {
        this.gurdianOccupation = gurdianOccupation;
    }

    public String getGurdianPhone() {
        return gurdianPhone;
    }

    public void setGurdianPhone(String gurdianPhone) {
        this.gurdianPhone = gurdianPhone;
    }

    public String getGurdianEmailID() {
        return gurdianEmailID;
    }

    public void setGurdianEmailID(String gurdianEmailID) {
        this.gurdianEmailID = gurdianEmailID;
    }

    public Object getTrackURL() {
        return trackURL;
    }

    /**
     * Accepts any object. If this model is serialized again with Gson, the value is written
     * according to its runtime type.
     */
    public void setTrackURL(Object trackURL) {
        this.trackURL = trackURL;
    }

    public Object getDropTrackURL() {
        return dropTrackURL;
    }

    public void setDropTrackURL(Object dropTrackURL) {
        this.dropTrackURL = dropTrackURL;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

}
