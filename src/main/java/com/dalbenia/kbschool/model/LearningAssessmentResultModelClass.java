/*
 * Wraps the overall result of an assessment: the totals, percentage and rank that Gson reads, plus
 * the list of per-question results nested under onlineQuestionResults.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LearningAssessmentResultModelClass {
  /**
   * Fields are package-private, so classes in this package can read them directly as well as
   * through the getters.
   */
  @SerializedName("TotalMarks")
  @Expose
  double totalMarks;
  /**
   * Bound to the key ToalMax exactly as spelled; the getter and setter use the same spelling.
   */
  @SerializedName("ToalMax")
  @Expose
  double toalMax;
  @SerializedName("TotalPercentage")
  @Expose
  double totalPercentage;
  @SerializedName("StdRank")
  @Expose
  int rank;
  /**
   * Null when the key is missing; an empty JSON array gives an empty list.
   */
  @SerializedName("onlineQuestionResults")
  @Expose
  ArrayList<LearningAssessmentQuestionWiseResultModelClass> onlineQuestionResults;

  public double getTotalMarks() {
    return totalMarks;
  }

  public void setTotalMarks( double totalMarks ) {
    this.totalMarks = totalMarks;
  }

  public double getToalMax() {
    return toalMax;
  }

  public void setToalMax( double toalMax ) {
    this.toalMax = toalMax;
  }

  public double getTotalPercentage() {
    return totalPercentage;
  }

  public void setTotalPercentage( double totalPercentage ) {
    this.totalPercentage = totalPercentage;
  }

  public int getRank() {
    return rank;
  }

  public void setRank( int rank ) {
    this.rank = rank;
  }

  public ArrayList<LearningAssessmentQuestionWiseResultModelClass> getOnlineQuestionResults() {
    return onlineQuestionResults;
  }

  public void setOnlineQuestionResults( ArrayList<LearningAssessmentQuestionWiseResultModelClass> onlineQuestionResults ) {
    this.onlineQuestionResults = onlineQuestionResults;
  }
}
