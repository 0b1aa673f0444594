/*
 * Describes one exam question as sent in JSON and also records the answer the user picks. Gson
 * fills the @Expose fields by their keys. selectedAnswerNo has neither annotation, so it is set
 * through its setter, or by a Gson instance that does not require @Expose. The selected-position
 * set and the input text do carry @Expose and @SerializedName, so Gson serialization writes them
 * out alongside the question data. Every field has a plain getter and setter with no checks.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

public class OnlineExamQuestionModelClass {
    @Expose
    @SerializedName("QuestionType")
    private int questionType;
    @Expose
    @SerializedName("IsAttemptAllQuestions")
    private boolean isAttemptAllQuestions;
    /**
     * Gson reads a JSON array of numbers into this HashSet, so duplicate positions collapse into
     * one entry; with no key it stays null. The getter returns this same set, so a caller adding a
     * position changes the model directly.
     */
    @Expose
    @SerializedName("SelChbkList")
    HashSet<Integer> selectedCheckboxPosList;
    @Expose
    @SerializedName("InputOtpText")
    String inputOtpText;
    @Expose
    @SerializedName("QuestionText")
    String questionText;
    @Expose
    @SerializedName("QuestionImage")
    String questionImage;
    @Expose
    @SerializedName("OnlineExaminationID")
    int onlineExaminationId;
    @Expose
    @SerializedName("OnlineExaminationSegementID")
    int onlineExaminationSegementId;
    @Expose
    @SerializedName("OnlineExaminationQuestionID")
    int onlineExaminationQuestionId;
    @Expose
    @SerializedName("QuestionBankQuestionID")
    int questionBankQuestionId;
    /**
     * Both carries are doubles, so a fractional value such as 0.25 keeps its fraction. Nothing
     * here applies them, and their sign and scale are whatever the JSON sent.
     */
    @Expose
    @SerializedName("CorrectAnsCarries")
    double correctAnsCarries;
    @Expose
    @SerializedName("WrongAnsCarries")
    double wrongAnsCarries;
    @Expose
    @SerializedName("DifficultyLevel")
    int difficultyLevel;
    /**
     * Kept as a String while selectedAnswerNo is an int, so comparing the two means parsing this
     * one first. A value such as "2" parses to 2, while null or non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    @Expose
    @SerializedName("AnswerNo")
    String answerNo;
    /**
     * Read as an int, so the JSON value must be a whole number for Gson to accept it.
     */
    @Expose
    @SerializedName("NoOfOptions")
    int noOfOptions;
    @Expose
    @SerializedName("SubjectName")
    String subjectName;

    /**
     * Starts at 0 on a new instance, so a caller that needs to tell an unset value from a chosen 0
     * must track that separately.
     */
    int selectedAnswerNo;


    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public boolean isAttemptAllQuestions() {
        return isAttemptAllQuestions;
    }

    public void setAttemptAllQuestions(boolean attemptAllQuestions) {
        isAttemptAllQuestions = attemptAllQuestions;
    }

    public HashSet<Integer> getSelectedCheckboxPosList() {
        return selectedCheckboxPosList;
    }

    public void setSelectedCheckboxPosList(HashSet<Integer> selectedCheckboxPosList) {
        this.selectedCheckboxPosList = selectedCheckboxPosList;
    }

    public String getInputOtpText() {
        return inputOtpText;
    }

    public void setInputOtpText(String inputOtpText) {
        this.inputOtpText = inputOtpText;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSelectedAnswerNo() {
        return selectedAnswerNo;
    }

    public void setSelectedAnswerNo(int selectedAnswerNo) {
        this.selectedAnswerNo = selectedAnswerNo;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public int getOnlineExaminationId() {
        return onlineExaminationId;
    }

    public void setOnlineExaminationId(int onlineExaminationId) {
        this.onlineExaminationId = onlineExaminationId;
    }

    public int getOnlineExaminationSegementId() {
        return onlineExaminationSegementId;
    }

    public void setOnlineExaminationSegementId(int onlineExaminationSegementId) {
        this.onlineExaminationSegementId = onlineExaminationSegementId;
    }

    public int getOnlineExaminationQuestionId() {
        return onlineExaminationQuestionId;
    }

    public void setOnlineExaminationQuestionId(int onlineExaminationQuestionId) {
        this.onlineExaminationQuestionId = onlineExaminationQuestionId;
    }

    public int getQuestionBankQuestionId() {
        return questionBankQuestionId;
    }

    public void setQuestionBankQuestionId(int questionBankQuestionId) {
        this.questionBankQuestionId = questionBankQuestionId;
    }

    public double getCorrectAnsCarries() {
        return correctAnsCarries;
    }

    public void setCorrectAnsCarries(double correctAnsCarries) {
        this.correctAnsCarries = correctAnsCarries;
    }

    public double getWrongAnsCarries() {
        return wrongAnsCarries;
    }

    public void setWrongAnsCarries(double wrongAnsCarries) {
        this.wrongAnsCarries = wrongAnsCarries;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }

    public int getNoOfOptions() {
        return noOfOptions;
    }

    public void setNoOfOptions(int noOfOptions) {
        this.noOfOptions = noOfOptions;
    }
}
