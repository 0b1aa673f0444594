/*
 * Holds one assignment row read from JSON by Gson, with read-only getters and no setters, so its
 * values stay as deserialized. Several status values arrive as ints rather than booleans, and
 * nothing here fixes which numbers mean what.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineAssignmentModel {
    @SerializedName("AssignmentID")
    @Expose
    private int assignmentId;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    @SerializedName("DeadlineDate")
    @Expose
    private String deadlineDate;

    @SerializedName("AssignmentDate")
    @Expose
    private String assignmentDate;

    @SerializedName("MaxMarks")
    @Expose
    private int maxMarks;

    /**
     * A boxed Boolean, so a missing or null "IsSubmitted" leaves it null. Unboxing getSubmitted()
     * into a boolean then throws NullPointerException.
     */
    @SerializedName("IsSubmitted")
    @Expose
    private Boolean isSubmitted;

    @SerializedName("ChkDeadLineDate")
    @Expose
    private int chkDeadLineDate;

    /**
     * The JSON key is lowercase "assignmentfilesCount", unlike its neighbours. Gson matches keys
     * by exact case, so it must stay written this way.
     */
    @SerializedName("assignmentfilesCount")
    @Expose
    private int assignmentFilesCount;

    @SerializedName("Chapters")
    @Expose
    private String chapters;

    @SerializedName("QuestionBankQuestionID")
    @Expose
    private int questionBankQuestionId;

    /**
     * An absent key leaves this at 0, the same as an explicit 0.
     */
    @SerializedName("IsAssignmentDateStarted")
    @Expose
    private int isAssignmentDateStarted;

    public int getAssignmentId() {
        return assignmentId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public String getAssignmentDate() {
        return assignmentDate;
    }

    public int getMaxMarks() {
        return maxMarks;
    }

    public Boolean getSubmitted() {
        return isSubmitted;
    }

    public int getChkDeadLineDate() {
        return chkDeadLineDate;
    }

    public int getAssignmentFilesCount() {
        return assignmentFilesCount;
    }

    public int getQuestionBankQuestionId() {
        return questionBankQuestionId;
    }

    public int getIsAssignmentDateStarted() {
        return isAssignmentDateStarted;
    }

    public String getChapters() {
        return chapters;
    }
}
