/*
 * Holds one learning subject read by Gson: question and chapter counts, a GUID and a language
 * flag. Every field has a setter, so values can be changed after parsing. toString returns the
 * subject name.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LearningSubjectsModelClass {
  @SerializedName("SubjectID")
  @Expose
  private int subjectId;
  @SerializedName("SubjectName")
  @Expose
  private String subjectName;
  /**
   * Counts come as the server reports them; nothing here relates questionsCount or chaptersCount
   * to any list.
   */
  @SerializedName("QuestionsCount")
  @Expose
  private int questionsCount;
  @SerializedName("ChaptersCount")
  @Expose
  private int chaptersCount;
  @SerializedName("SubjectGUID")
  @Expose
  private String subjectGUID;
  /**
   * With the field named isLanguage, its accessors are isLanguage and setLanguage; the JSON key
   * IsLanguage is mapped explicitly, and an absent key leaves it false.
   */
  @SerializedName("IsLanguage")
  @Expose
  private boolean isLanguage;


  public int getSubjectId() {
    return subjectId;
  }

  public void setSubjectId( int subjectId ) {
    this.subjectId = subjectId;
  }

  public String getSubjectName() {
    return subjectName;
  }

  public void setSubjectName( String subjectName ) {
    this.subjectName = subjectName;
  }

  public int getQuestionsCount() {
    return questionsCount;
  }

  public void setQuestionsCount( int questionsCount ) {
    this.questionsCount = questionsCount;
  }

  public int getChaptersCount() {
    return chaptersCount;
  }

  public void setChaptersCount( int chaptersCount ) {
    this.chaptersCount = chaptersCount;
  }


  public String getSubjectGUID() {
    return subjectGUID;
  }

  public void setSubjectGUID( String subjectGUID ) {
    this.subjectGUID = subjectGUID;
  }

  public boolean isLanguage() {
    return isLanguage;
  }

  public void setLanguage( boolean language ) {
    isLanguage = language;
  }

  @Override
  public String toString() {
    return subjectName;
  }
}
