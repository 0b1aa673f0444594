/*
 * Gson-mapped assignment record with text, dates, marks, status and question bank fields, exposed
 * through getters and setters. Most values are kept as strings just as the server sends them. Only
 * the date-started flag and the question bank ID are ints, and they read 0 when their keys are
 * missing. Several accessor names differ from their fields and JSON keys, so trace data by the
 * SerializedName values.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentModelClass {
    /**
     * Read from the AssignmentID key and reached through getIds and setIDs.
     */
    @Expose
    @SerializedName("AssignmentID")
    private String mId;
    @Expose
    @SerializedName("Title")
    private String mHeading;
    @Expose
    @SerializedName("Description")
    private String mDescription;
    @Expose
    @SerializedName("SubjectName")
    private String mSubject;
    /**
     * Filled from the JSON key D and returned by getDue.
     */
    @Expose
    @SerializedName("D")
    private String mDue;
    /**
     * Filled from the JSON key A and returned by getAssgnmentStart.
     */
    @Expose
    @SerializedName("A")
    private String mStart;
    @Expose
    @SerializedName("AssignmentCategoryName")
    private String mCategory;

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    /**
     * Declared below its accessors; where a field sits in the class does not change the Gson
     * mapping.
     */
    @Expose
    @SerializedName("Marks")
    private String marks;
    /**
     * Max marks arrive as a string, like marks, so comparing the two needs parsing first.
     */
    @Expose
    @SerializedName("MaxMarks")
    private String mMAxmarks;
    /**
     * Filled from the Status1 key, not from a key named Status, and returned by
     * getAssgnmentStatus.
     */
    @Expose
    @SerializedName("Status1")
    private String mStatus;
    @Expose
    @SerializedName("FileStatus")
    private String mFileStatus;
    /**
     * Held as an int flag from the server; it reads 0 when the key is missing.
     */
    @Expose
    @SerializedName("IsAssignmentDateStarted")
    private int isAssignmentDateStarted;

    public int getQuestionBankQuestionId() {
        return questionBankQuestionId;
    }

    public void setQuestionBankQuestionId(int questionBankQuestionId) {
        this.questionBankQuestionId = questionBankQuestionId;
    }

    /**
     * Read from the QuestionBankQuestionID key; it reads 0 if that key is missing.
     */
    @Expose
    @SerializedName("QuestionBankQuestionID")
    private int questionBankQuestionId;

    public int getIsAssignmentDateStarted() {
        return isAssignmentDateStarted;
    }

    public void setIsAssignmentDateStarted(int isAssignmentDateStarted) {
        this.isAssignmentDateStarted = isAssignmentDateStarted;
    }

    public String getTeacherRemarks() {
        return teacherRemarks;
    }

    public void setTeacherRemarks(String teacherRemarks) {
        this.teacherRemarks = teacherRemarks;
    }

    /**
     * Read from the TeacherRemarks key; it stays null when the server omits it.
     */
    @Expose
    @SerializedName("TeacherRemarks")
    private String teacherRemarks;
    public String getIds() {
        return mId;
    }

    public void setIDs(String mId) {
        this.mId = mId;
    }


    public String getHeading() {
        return mHeading;
    }

    public void setHeading(String mHeading) {
        this.mHeading = mHeading;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }


    public String getDue() {

        return mDue;
    }

    public void setDue(String mDue) {
        this.mDue = mDue;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String mSubject) {
        this.mSubject = mSubject;
    }

    public String getAssgnmentStatus() {
        return mStatus;
    }

    public void setAssgnmentStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getAssgnmentStart() {
        return mStart;
    }

    public void setAssgnmentStart(String mStart) {
        this.mStart = mStart;
    }

    public String getMaxMarks() {
        return mMAxmarks;
    }

    public void setMaxMarks(String mMAxmarks) {
        this.mMAxmarks = mMAxmarks;
    }

    public String getAssgnmentCategory() {
        return mCategory;
    }

    public void setAssgnmentCategory(String mCategory) {
        this.mCategory = mCategory;
    }


    public String getFileStatus() {
        return mFileStatus;
    }

    public void setFileStatus(String mFileStatus) {
        this.mFileStatus = mFileStatus;
    }
}
