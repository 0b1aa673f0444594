/*
 * Describes one assessment question as Gson reads it from JSON, together with a selectedAnswer
 * field that no JSON key fills. The server's question data and the locally set answer therefore
 * travel in the same instance. Every field has a getter and a setter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningAssessmentQuestionModelClass {
  @SerializedName("QuestionBankQuestionID")
  @Expose
  private int questionBankQuestionId;
  @SerializedName("QuestionText")
  @Expose
  private String questionText;
  @SerializedName("QuestionImage")
  @Expose
  private String questionImage;
  @SerializedName("TopicExerciseID")
  @Expose
  private int exerciseId;
  @SerializedName("DifficultyLevel")
  @Expose
  private int difficultyLevel;
  /**
   * Kept as a String, like selectedAnswer, so the two can be compared with equals without any
   * conversion.
   */
  @SerializedName("AnswerNo")
  @Expose
  private String answerNo;
  /**
   * noOfOptions and optionsFormat come straight from the JSON; nothing in this class checks that
   * they agree with each other.
   */
  @SerializedName("NoOfOptions")
  @Expose
  private int noOfOptions;
  @SerializedName("ExerciseNo")
  @Expose
  private int exerciseNo;
  @SerializedName("OptionsFormat")
  @Expose
  private String optionsFormat;
  @SerializedName("QuestionType")
  @Expose
  private int questionType;

  /**
   * Has no SerializedName or Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation
   * neither reads nor writes it; it stays null until setSelectedAnswer is called.
   */
  private String selectedAnswer;

  public String getSelectedAnswer() {
    return selectedAnswer;
  }

  public void setSelectedAnswer( String selectedAnswer ) {
    this.selectedAnswer = selectedAnswer;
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

  public int getExerciseId() {
    return exerciseId;
  }

  public void setExerciseId( int exerciseId ) {
    this.exerciseId = exerciseId;
  }

  public int getQuestionBankQuestionId() {
    return questionBankQuestionId;
  }

  public void setQuestionBankQuestionId( int questionBankQuestionId ) {
    this.questionBankQuestionId = questionBankQuestionId;
  }

  public int getDifficultyLevel() {
    return difficultyLevel;
  }

  public void setDifficultyLevel( int difficultyLevel ) {
    this.difficultyLevel = difficultyLevel;
  }

  public String getAnswerNo() {
    return answerNo;
  }

  public void setAnswerNo( String answerNo ) {
    this.answerNo = answerNo;
  }

  public int getNoOfOptions() {
    return noOfOptions;
  }

  public void setNoOfOptions( int noOfOptions ) {
    this.noOfOptions = noOfOptions;
  }

  public int getExerciseNo() {
    return exerciseNo;
  }

  public void setExerciseNo( int exerciseNo ) {
    this.exerciseNo = exerciseNo;
  }

  public String getOptionsFormat() {
    return optionsFormat;
  }

  public void setOptionsFormat( String optionsFormat ) {
    this.optionsFormat = optionsFormat;
  }

  public int getQuestionType() {
    return questionType;
  }

  public void setQuestionType( int questionType ) {
    this.questionType = questionType;
  }
}
