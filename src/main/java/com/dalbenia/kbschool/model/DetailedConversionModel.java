/*
 * Holds one conversation topic in full as decoded by Gson. It carries author details (name, code,
 * photo, user type), the topic name and description, counts of attachments, comments and likes,
 * and flags for comments, student likes and notifications. It also holds two nested lists, under
 * "commdata" and "docs". Accessors only read or replace field references, with no validation or
 * copying. Most fields are boxed, so missing keys give null, but userTypeID and
 * isNotificationEnabled are primitives and fall back to 0 and false.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailedConversionModel {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("UserDetails")
    @Expose
    private String userDetails;
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("UserTypeName")
    @Expose
    private String userTypeName;
    /**
     * userTypeID is a primitive int, so a missing key leaves 0, and an absent user type looks the
     * same as type 0.
     */
    @SerializedName("UserTypeID")
    @Expose
    private int userTypeID;
    @SerializedName("AllowComments")
    @Expose
    private Boolean allowComments;
    /**
     * The attachments string is held apart from the docs list and from the NoOfAttachments count.
     * Nothing here keeps the three consistent.
     */
    @SerializedName("Attachments")
    @Expose
    private String attachments;
    @SerializedName("CreatedBy")
    @Expose
    private Integer createdBy;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    @SerializedName("IsStudentLiked")
    @Expose
    private Boolean isStudentLiked;
    /**
     * The three counts come straight from the JSON. Nothing here recomputes them from the sizes of
     * commdata or docs.
     */
    @SerializedName("NoOfAttachments")
    @Expose
    private Integer noOfAttachments;
    @SerializedName("NoOfComments")
    @Expose
    private Integer noOfComments;
    @SerializedName("NoOfLikes")
    @Expose
    private Integer noOfLikes;
    @SerializedName("SchoolChatGroupID")
    @Expose
    private Integer schoolChatGroupID;
    @SerializedName("SchoolConversationTopicID")
    @Expose
    private Integer schoolConversationTopicID;
    @SerializedName("SchoolConversationTopicName")
    @Expose
    private String schoolConversationTopicName;
    @SerializedName("TopicDescription")
    @Expose
    private String topicDescription;
    /**
     * Both lists start as null and are replaced only if the JSON includes the key. An empty JSON
     * array yields an empty list, while an absent key leaves null, so callers must handle both
     * cases.
     */
    @SerializedName("commdata")
    @Expose
    private List<Commdatum> commdata = null;
    @SerializedName("docs")
    @Expose
    private List<Doc> docs = null;

    /**
     * This primitive boolean reads false when the key is absent. Its getter follows the "is"
     * naming, so it is isNotificationEnabled rather than getIsNotificationEnabled.
     */
    @SerializedName("IsNotificationEnabled")
    @Expose
    private boolean isNotificationEnabled;

    /**
     * This pair and getIsStudentLiked/setIsStudentLiked further down read and write the same
     * isStudentLiked field. A change made through one pair is seen through the other. The value
     * may be null, and using it directly in a condition would throw NullPointerException on
     * unboxing.
     */
    public Boolean getStudentLiked() {
        return isStudentLiked;
    }

    public void setStudentLiked(Boolean studentLiked) {
        isStudentLiked = studentLiked;
    }

    public boolean isNotificationEnabled() {
        return isNotificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        isNotificationEnabled = notificationEnabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(String userDetails) {
        this.userDetails = userDetails;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public int getUserTypeID() {
        return userTypeID;
    }

    public void setUserTypeID(int userTypeID) {
        this.userTypeID = userTypeID;
    }

    /**
     * This Boolean is null when "AllowComments" is absent. Testing it with a plain if would throw
     * on unboxing, whereas Boolean.TRUE.equals treats null as false.
     */
    public Boolean getAllowComments() {
        return allowComments;
    }

    public void setAllowComments(Boolean allowComments) {
        this.allowComments = allowComments;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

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

    public Boolean getIsStudentLiked() {
        return isStudentLiked;
    }

    public void setIsStudentLiked(Boolean isStudentLiked) {
        this.isStudentLiked = isStudentLiked;
    }

    public Integer getNoOfAttachments() {
        return noOfAttachments;
    }

    public void setNoOfAttachments(Integer noOfAttachments) {
        this.noOfAttachments = noOfAttachments;
    }

    public Integer getNoOfComments() {
        return noOfComments;
    }

    public void setNoOfComments(Integer noOfComments) {
        this.noOfComments = noOfComments;
    }

    public Integer getNoOfLikes() {
        return noOfLikes;
    }

    public void setNoOfLikes(Integer noOfLikes) {
        this.noOfLikes = noOfLikes;
    }

    public Integer getSchoolChatGroupID() {
        return schoolChatGroupID;
    }

    public void setSchoolChatGroupID(Integer schoolChatGroupID) {
        this.schoolChatGroupID = schoolChatGroupID;
    }

    public Integer getSchoolConversationTopicID() {
        return schoolConversationTopicID;
    }

    public void setSchoolConversationTopicID(Integer schoolConversationTopicID) {
        this.schoolConversationTopicID = schoolConversationTopicID;
    }

    public String getSchoolConversationTopicName() {
        return schoolConversationTopicName;
    }

    public void setSchoolConversationTopicName(String schoolConversationTopicName) {
        this.schoolConversationTopicName = schoolConversationTopicName;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

    public void setTopicDescription(String topicDescription) {
        this.topicDescription = topicDescription;
    }

    public List<Commdatum> getCommdata() {
        return commdata;
    }

    /**
     * Stores the list reference that is passed in. Later changes the caller makes to that list
     * therefore show through getCommdata.
     */
    public void setCommdata(List<Commdatum> commdata) {
        this.commdata = commdata;
    }

    public List<Doc> getDocs() {
        return docs;
    }

    public void setDocs(List<Doc> docs) {
        this.docs = docs;
    }

}
