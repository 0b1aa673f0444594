/*
 * Represents one comment in a school conversation with details of the student who posted it: name,
 * enrolment ids, class, section, gender and photo. It also holds the comment text and date, an
 * optional attachment, a deleted flag, a like count and whether the student liked the comment.
 * Boolean and Integer fields are boxed, so each is null when its key is absent. Compare them with
 * Boolean.TRUE or check for null rather than unboxing directly.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Commdatum {

@SerializedName("ClassName")
@Expose
private String className;
@SerializedName("CommentCreatedDate")
@Expose
private String commentCreatedDate;
@SerializedName("Comments")
@Expose
private String comments;
@SerializedName("FileName")
@Expose
private String fileName;
@SerializedName("FilePath")
@Expose
private String filePath;
@SerializedName("Gender")
@Expose
private String gender;
@SerializedName("IsAttachement")
@Expose
private Boolean isAttachement;
@SerializedName("IsDeleted")
@Expose
private Boolean isDeleted;
/**
 * The key "IsStudentLiked_Comment" has an underscore that the field name drops; only the
 * annotation links them.
 */
@SerializedName("IsStudentLiked_Comment")
@Expose
private Boolean isStudentLikedComment;
/**
 * The like count is null when missing, so unboxing it into an int for display throws unless
 * checked first.
 */
@SerializedName("NoOfCommentLikes")
@Expose
private Integer noOfCommentLikes;
@SerializedName("PhotoUpload")
@Expose
private String photoUpload;
@SerializedName("SchoolConversationCommentID")
@Expose
private Integer schoolConversationCommentID;
@SerializedName("Section")
@Expose
private String section;
/**
 * Two student identifiers sit side by side: a text enrolment code and a numeric enrolment id, plus
 * a separate reference code further down. Nothing here keeps them consistent with each other.
 */
@SerializedName("StudentEnrollmentCode")
@Expose
private String studentEnrollmentCode;
@SerializedName("StudentEnrollmentID")
@Expose
private Integer studentEnrollmentID;
@SerializedName("StudentName")
@Expose
private String studentName;
@SerializedName("StudentReferencesCode")
@Expose
private String studentReferencesCode;

public String getCommentCreatedDate() {
return commentCreatedDate;
}

public void setCommentCreatedDate(String commentCreatedDate) {
this.commentCreatedDate = commentCreatedDate;
}

public String getComments() {
return comments;
}

public void setComments(String comments) {
this.comments = comments;
}

public String getFileName() {
return fileName;
}

public void setFileName(String fileName) {
this.fileName = fileName;
}

public String getFilePath() {
return filePath;
}

public void setFilePath(String filePath) {
this.filePath = filePath;
}

public String getGender() {
return gender;
}

public void setGender(String gender) {
this.gender = gender;
}

public Boolean getIsAttachement() {
return isAttachement;
}

public void setIsAttachement(Boolean isAttachement) {
this.isAttachement = isAttachement;
}

public Boolean getIsDeleted() {
return isDeleted;
}

public void setIsDeleted(Boolean isDeleted) {
this.isDeleted = isDeleted;
}

public Boolean getIsStudentLikedComment() {
return isStudentLikedComment;
}

public void setIsStudentLikedComment(Boolean isStudentLikedComment) {
this.isStudentLikedComment = isStudentLikedComment;
}

public Integer getNoOfCommentLikes() {
return noOfCommentLikes;
}

public void setNoOfCommentLikes(Integer noOfCommentLikes) {
this.noOfCommentLikes = noOfCommentLikes;
}

public String getPhotoUpload() {
return photoUpload;
}

public void setPhotoUpload(String photoUpload) {
this.photoUpload = photoUpload;
}

public Integer getSchoolConversationCommentID() {
return schoolConversationCommentID;
}

public String getClassName() {
        return className;
        }

public void setClassName(String className) {
        this.className = className;
        }

public void setSchoolConversationCommentID(Integer schoolConversationCommentID) {
this.schoolConversationCommentID = schoolConversationCommentID;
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
}
