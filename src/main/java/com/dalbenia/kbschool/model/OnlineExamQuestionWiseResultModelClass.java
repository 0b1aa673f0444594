/*
 * Holds one question's result from JSON (the given answer, the answer number and an int flag),
 * each with a plain getter and setter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineExamQuestionWiseResultModelClass {
    @Expose
    @SerializedName("GivenAnswer")
    String givenAnswer;
    @Expose
    @SerializedName("AnswerNo")
    String answerNo;

    /**
     * The key "IsCurrecrAnswer" must match the JSON exactly. The value is a raw int, and 0 when
     * absent.
     */
    @Expose
    @SerializedName("IsCurrecrAnswer")
    int isCurrecrAnswer;

    public int getIsCurrecrAnswer() {
        return isCurrecrAnswer;
    }

    public void setIsCurrecrAnswer(int isCurrecrAnswer) {
        this.isCurrecrAnswer = isCurrecrAnswer;
    }

    public String getGivenAnswer() {
        return givenAnswer;
    }

    public void setGivenAnswer(String givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    public String getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }
}
