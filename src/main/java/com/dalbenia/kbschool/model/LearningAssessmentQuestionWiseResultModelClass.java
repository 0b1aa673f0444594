package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Carries the per-question outcome of a finished assessment as Gson reads it, pairing the
 * submitted answer with the correct one, the explanation and the marks awarded.
 */
public class LearningAssessmentQuestionWiseResultModelClass {
  @SerializedName("QuestionText")
  @Expose
  private String questionText;
  @SerializedName("QuestionImage")
  @Expose
  private String questionImage;
  @SerializedName("AnswerExplanation")
  @Expose
  private String explanation;
  @SerializedName("SubmittedAnswer")
  @Expose
  private String givenAnswer;
  /**
   * The CorrectAnswer key lands in a field named answerNo, the same name the question model uses
   * for its answer.
   */
  @SerializedName("CorrectAnswer")
  @Expose
  private String answerNo;
  /**
   * No SerializedName or Expose, so no JSON key fills it; it stays false until setCorrectAnswer is
   * called, and a Gson limited to exposed fields also skips it when serializing.
   */
  private boolean isCorrectAnswer;
  @SerializedName("Marks")
  @Expose
  private double marks;

  public double getMarks() {
    return marks;
  }

  public void setMarks( double marks ) {
    this.marks = marks;
  }

  public boolean isCorrectAnswer() {
    return isCorrectAnswer;
  }

  public void setCorrectAnswer( boolean correctAnswer ) {
    isCorrectAnswer = correctAnswer;
  }

  public String getGivenAnswer() {
    return givenAnswer;
  }

  public void setGivenAnswer( String givenAnswer ) {
    this.givenAnswer = givenAnswer;
  }

  public String getAnswerNo() {
    return answerNo;
  }

  public void setAnswerNo( String answerNo ) {
    this.answerNo = answerNo;
  }

  public String getQuestionText() {
    return questionText;
  }

  public void setQuestionText( String questionText ) {
    this.questionText = questionText;
  }

  public String getQuestionImage() {
    return questionImage;
  }

  public void setQuestionImage( String questionImage ) {
    this.questionImage = questionImage;
  }

  public String getExplanation() {
    return explanation;
  }

  public void setExplanation( String explanation ) {
    this.explanation = explanation;
  }
}
