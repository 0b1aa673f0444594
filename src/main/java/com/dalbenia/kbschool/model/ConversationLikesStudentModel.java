/*
 * Carries the data of one like on a school conversation topic as decoded by Gson. The enrollment,
 * like, topic and organisation ID fields tie it to other records, and the name, class, section and
 * photo fields give display details. Every field is boxed or String, so an absent key reads back
 * as null. Accessors only store and return references, without validation.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConversationLikesStudentModel {

    @SerializedName("StudentEnrollmentCode")
    @Expose
    private String studentEnrollmentCode;
    /**
     * This is an Integer, so it is null when the key is absent. Unboxing it into an int in calling
     * code would then throw NullPointerException.
     */
    @SerializedName("StudentEnrollmentID")
    @Expose
    private Integer studentEnrollmentID;
    @SerializedName("SchoolConversationLikeID")
    @Expose
    private Integer schoolConversationLikeID;
    @SerializedName("SchoolConversationTopicID")
    @Expose
    private Integer schoolConversationTopicID;
    @SerializedName("OrganisationID")
    @Expose
    private Integer organisationID;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    /**
     * The creation date is kept as the raw String from the JSON. Nothing here parses it, so
     * callers must do any formatting or date comparison.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("Section")
    @Expose
    private String section;
    @SerializedName("ClassName")
    @Expose
    private String className;
    /**
     * Whatever value the server sends under "PhotoUpload" passes through unchanged; no path or URL
     * handling happens here.
     */
    @SerializedName("PhotoUpload")
    @Expose
    private String photoUpload;
    /**
     * StudentReferencesCode is decoded separately from StudentEnrollmentCode, and nothing here
     * relates the two strings.
     */
    @SerializedName("StudentReferencesCode")
    @Expose
    private String studentReferencesCode;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getStudentEnrollmentID() {
        return studentEnrollmentID;
    }

    public void setStudentEnrollmentID(Integer studentEnrollmentID) {
        this.studentEnrollmentID = studentEnrollmentID;
    }

    public Integer getSchoolConversationLikeID() {
        return schoolConversationLikeID;
    }

    public void setSchoolConversationLikeID(Integer schoolConversationLikeID) {
        this.schoolConversationLikeID = schoolConversationLikeID;
    }

    public Integer getSchoolConversationTopicID() {
        return schoolConversationTopicID;
    }

    public void setSchoolConversationTopicID(Integer schoolConversationTopicID) {
        this.schoolConversationTopicID = schoolConversationTopicID;
    }

    public Integer getOrganisationID() {
        return organisationID;
    }

    public void setOrganisationID(Integer organisationID) {
        this.organisationID = organisationID;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    public String getStudentReferencesCode() {
        return studentReferencesCode;
    }

    public void setStudentReferencesCode(String studentReferencesCode) {
        this.studentReferencesCode = studentReferencesCode;
    }

}
