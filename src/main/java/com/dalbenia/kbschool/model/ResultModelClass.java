/*
 * Holds one row of an exam-result response decoded by Gson: each field takes the JSON value under
 * the key in its @SerializedName, and the getters and setters read and replace those values with
 * no checks or conversion. Every field is a String, so marks, ranks and counts arrive as text, and
 * callers must parse them before any arithmetic or comparison. A key missing from the JSON leaves
 * its field null. The @Expose marks only take effect when Gson is built with
 * excludeFieldsWithoutExposeAnnotation; without that setting the fields are bound anyway.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * **************************************************************************
 * @Type : Model Class
 **************************************************************************
 */
public class ResultModelClass {

    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("QNo")
    @Expose
    private String qNo;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    /**
     * Bound to the "MarksAcquired" key even though the field and its accessors are named minMarks,
     * so getMinMarks returns the marks-acquired value. Renaming the field is harmless, but editing
     * the annotation string stops that value from arriving.
     */
    @SerializedName("MarksAcquired")
    @Expose
    private String minMarks;
    /**
     * Takes "SubMaxMarks", while ipeMaxMarks below takes "MaxMarks". They are separate keys, so
     * getMaxMarks never returns the "MaxMarks" value.
     */
    @SerializedName("SubMaxMarks")
    @Expose
    private String maxMarks;
    @SerializedName("HighestMarks")
    @Expose
    private String highestMarks;
    @SerializedName("Result1")
    @Expose
    private String result1;
    @SerializedName("IsCorrect")
    @Expose
    private String isCorrect;
    @SerializedName("ChooseOption")
    @Expose
    private String chooseOption;
    @SerializedName("OverallRank")
    @Expose
    private String overallRank;
    @SerializedName("Answer")
    @Expose
    private String answer;
    @SerializedName("SubORank")
    @Expose
    private String subORank;
    /**
     * "SubRank", "SubORank" and the later "Subjectrank" are three different keys filling three
     * different fields. Gson matches key names case-sensitively, so each must keep its exact
     * spelling.
     */
    @SerializedName("SubRank")
    @Expose
    private String subRank;
    @SerializedName("SubMarks")
    @Expose
    private String subMarks;
    @SerializedName("WrongQns")
    @Expose
    private String wrongQns;
    @SerializedName("SubUnAttempted")
    @Expose
    private String subUnAttempted;
    @SerializedName("SubInCorrect")
    @Expose
    private String subInCorrect;
    @SerializedName("SubCorrect")
    @Expose
    private String subCorrect;
    @SerializedName("SubjectID")
    @Expose
    private String subjectId;
    /**
     * Matched with a lower-case r, so a response that sends "SameRank" would leave this field
     * null.
     */
    @SerializedName("Samerank")
    @Expose
    private String samerank;
    @SerializedName("Subjectrank")
    @Expose
    private String subjectrank;
    /**
     * "TotalRank" and "TotalORank" fill two independent fields, and nothing in this class relates
     * one to the other.
     */
    @SerializedName("TotalRank")
    @Expose
    private String totalRank;

    @SerializedName("TotalORank")
    @Expose
    private String totalORank;

    /**
     * Named ipeMaxMarks but filled from the plain "MaxMarks" key; the subject-level maximum
     * arrives separately in maxMarks.
     */
    @SerializedName("MaxMarks")
    @Expose
    private String ipeMaxMarks;

    public String getSamerank() {
        return samerank;
    }

    public void setSamerank(String samerank) {
        this.samerank = samerank;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubCorrect() {
        return subCorrect;
    }

    public void setSubCorrect(String subCorrect) {
        this.subCorrect = subCorrect;
    }

    public String getSubInCorrect() {
        return subInCorrect;
    }

    public void setSubInCorrect(String subInCorrect) {
        this.subInCorrect = subInCorrect;
    }

    public String getSubUnAttempted() {
        return subUnAttempted;
    }

    public void setSubUnAttempted(String subUnAttempted) {
        this.subUnAttempted = subUnAttempted;
    }

    public String getWrongQns() {
        return wrongQns;
    }

    public void setWrongQns(String wrongQns) {
        this.wrongQns = wrongQns;
    }

    public String getSubMarks() {
        return subMarks;
    }

    public void setSubMarks(String subMarks) {
        this.subMarks = subMarks;
    }

    public String getSubORank() {
        return subORank;
    }

    public void setSubORank(String subORank) {
        this.subORank = subORank;
    }

    public String getSubRank() {
        return subRank;
    }

    public void setSubRank(String subRank) {
        this.subRank = subRank;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOverallRank() {
        return overallRank;
    }

    public void setOverallRank(String overallRank) {
        this.overallRank = overallRank;
    }

    public String getChooseOption() {
        return chooseOption;
    }

    public void setChooseOption(String chooseOption) {
        this.chooseOption = chooseOption;
    }

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getResult1() {
        return result1;
    }

    public void setResult1(String result1) {
        this.result1 = result1;
    }

    /**
     * The accessor pair keeps the lower-case q of the field name (getqNo/setqNo), so callers must
     * use that exact spelling.
     */
    public String getqNo() {
        return qNo;
    }

    public void setqNo(String qNo) {
        this.qNo = qNo;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getMinMarks() {
        return minMarks;
    }

    /**
     * Replaces the value that Gson reads from, and would write back to, the "MarksAcquired" key.
     */
    public void setMinMarks(String minMarks) {
        this.minMarks = minMarks;
    }

    public String getHighestMarks() {
        return highestMarks;
    }

    public void setHighestMarks(String highestMarks) {
        this.highestMarks = highestMarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSubjectrank() {
        return subjectrank;
    }

    public void setSubjectrank(String subjectrank) {
        this.subjectrank = subjectrank;
    }

    public String getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }

    public String getTotalORank() {
        return totalORank;
    }

    public void setTotalORank(String totalORank) {
        this.totalORank = totalORank;
    }

    public String getIpeMaxMarks() {
        return ipeMaxMarks;
    }

    public void setIpeMaxMarks(String ipeMaxMarks) {
        this.ipeMaxMarks = ipeMaxMarks;
    }
}
