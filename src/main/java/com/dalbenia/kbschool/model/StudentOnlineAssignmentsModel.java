/*
 * Holds one student online assignment decoded by Gson from a JSON object, with each field bound to
 * the exact, case-sensitive key in its @SerializedName annotation. Gson fills the private fields
 * by reflection, and the class has no setters, so after parsing callers only read through the
 * getters. The two file lists are the only parts a caller can change, since their getters hand
 * back the stored list itself.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentOnlineAssignmentsModel {

    @SerializedName("DeadlineDate")
    @Expose
    private String deadlineDate;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    @SerializedName("AssignmentDate")
    @Expose
    private String assignmentDate;

    /**
     * Boxed Boolean, so a missing or null "IsSubmitted" key leaves it null, and unboxing
     * getSubmitted() into a boolean would then throw NullPointerException.
     */
    @SerializedName("IsSubmitted")
    @Expose
    private Boolean isSubmitted;

    @SerializedName("ChkDeadLineDate")
    @Expose
    private int chkDeadLineDate;

    @SerializedName("Description")
    @Expose
    private String description;

    @SerializedName("Answer")
    @Expose
    private String answer;

    @SerializedName("TeacherRemarks")
    @Expose
    private String teacherRemarks;

    /**
     * The JSON keys "TeacherName" and "StaffSubmissionDate" fill remarksGivenBy and
     * remarksGivenDate, so these Java names differ from the names on the wire.
     */
    @SerializedName("TeacherName")
    @Expose
    private String remarksGivenBy;

    @SerializedName("StaffSubmissionDate")
    @Expose
    private String remarksGivenDate;

    @SerializedName("SubmissionDate")
    @Expose
    private String submissionDate;

    @SerializedName("Marks")
    @Expose
    private String marks;

    @SerializedName("Grades")
    @Expose
    private String grades;

    @SerializedName("MaxMarks")
    @Expose
    private int maxMarks;

    /**
     * The key is spelled "Wordslimitation" with a lower-case l; a payload sending
     * "WordsLimitation" would leave this primitive field at 0.
     */
    @SerializedName("Wordslimitation")
    @Expose
    private int wordsLimitation;

    /**
     * These keys are lower-case too; the null initializer means an absent list stays null rather
     * than empty, so it must be null-checked before iterating.
     */
    @SerializedName("assignmentfiles")
    @Expose
    private List<OnlineAssignmentFilesModel> assignmentfiles = null;

    @SerializedName("submittedfiles")
    @Expose
    private List<OnlineAssignmentSubmittedFilesModel> submittedFiles = null;

    public int getMaxMarks() {
        return maxMarks;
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

    public Boolean getSubmitted() {
        return isSubmitted;
    }

    public int getChkDeadLineDate() {
        return chkDeadLineDate;
    }

    public String getDescription() {
        return description;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTeacherRemarks() {
        return teacherRemarks;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public String getRemarksGivenBy() {
        return remarksGivenBy;
    }

    public String getRemarksGivenDate() {
        return remarksGivenDate;
    }

    public List<OnlineAssignmentFilesModel> getAssignmentfiles() {
        return assignmentfiles;
    }

    public List<OnlineAssignmentSubmittedFilesModel> getSubmittedFiles() {
        return submittedFiles;
    }

    public String getMarks() {
        return marks;
    }

    public int getWordsLimitation() {
        return wordsLimitation;
    }

    public String getGrades() {
        return grades;
    }
}
