/*
 * Describes one subject section of an online exam, read from JSON by Gson and reached through the
 * exam's onlineExamSubjects list. Each field maps to its own key and has a plain getter and
 * setter. None of them check ranges or relate one field to another.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineExamSubjectModelClass {
    /**
     * The JSON key spells "Segement" while the field and accessors spell "Segment"; only the
     * annotation has to match the source.
     */
    @Expose
    @SerializedName("OnlineExaminationSegementID")
    private int onlineExaminationSegmentId;
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    /**
     * Marks are doubles, so half marks survive. Nothing enforces minMarks being at or below
     * maxMarks.
     */
    @Expose
    @SerializedName("MinMarks")
    private double minMarks;
    @Expose
    @SerializedName("MaxMarks")
    private double maxMarks;
    /**
     * The date and timings stay as raw strings, so any parsing, and any format errors, fall to the
     * caller.
     */
    @Expose
    @SerializedName("SubjectExamDate")
    private String subjectExamDate;
    @Expose
    @SerializedName("ExamTimings")
    private String examTimings;
    @Expose
    @SerializedName("ExamVenue")
    private String examVenue;
    @Expose
    @SerializedName("SubjectID")
    private int subjectId;
    @Expose
    @SerializedName("NumberOfQuestions")
    private int numberOfQuestions;

    /**
     * Gson reads this as an int, so the JSON must hold a whole number; it is 0 when the key is
     * absent.
     */
    @Expose
    @SerializedName("ExamDurationInMinutes")
    private int examDurationInMinutes;
    /**
     * False when "IsTimeBased" is absent, the same as an explicit false.
     */
    @Expose
    @SerializedName("IsTimeBased")
    private boolean isTimeBased;

    /**
     * A plain int with no ordering applied here; sorting the list by it is left to the caller.
     */
    @Expose
    @SerializedName("SequenceNo")
    private int sequenceNo;

    public boolean isTimeBased() {
        return isTimeBased;
    }

    public void setTimeBased(boolean timeBased) {
        isTimeBased = timeBased;
    }

    public int getExamDurationInMinutes() {
        return examDurationInMinutes;
    }

    public void setExamDurationInMinutes(int examDurationInMinutes) {
        this.examDurationInMinutes = examDurationInMinutes;
    }

    public String getExamTimings() {
        return examTimings;
    }

    public void setExamTimings(String examTimings) {
        this.examTimings = examTimings;
    }

    public String getExamVenue() {
        return examVenue;
    }

    public void setExamVenue(String examVenue) {
        this.examVenue = examVenue;
    }

    public double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public double getMinMarks() {
        return minMarks;
    }

    public void setMinMarks(double minMarks) {
        this.minMarks = minMarks;
    }

    public int getNumberOfQuestions() {
        return numberOfQuestions;
    }

    public void setNumberOfQuestions(int numberOfQuestions) {
        this.numberOfQuestions = numberOfQuestions;
    }

    public int getOnlineExaminationSegmentId() {
        return onlineExaminationSegmentId;
    }

    public void setOnlineExaminationSegmentId(int onlineExaminationSegmentId) {
        this.onlineExaminationSegmentId = onlineExaminationSegmentId;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getSubjectExamDate() {
        return subjectExamDate;
    }

    public void setSubjectExamDate(String subjectExamDate) {
        this.subjectExamDate = subjectExamDate;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
