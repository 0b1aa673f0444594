/*
 * Holds an exam result from JSON: totals, percentage and rank, plus two nested lists of subject
 * and question results. Gson builds each list from a JSON array, and each getter returns the
 * stored list itself, so changes one caller makes are seen by every other holder.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineExamResultModelClass {
    /**
     * The three totals are stored as sent. Nothing here derives the percentage from totalMarks and
     * toalMax, so the three can disagree if the source's values do.
     */
    @Expose
    @SerializedName("TotalMarks")
    double totalMarks;
    @Expose
    @SerializedName("ToalMax")
    double toalMax;
    @Expose
    @SerializedName("TotalPercentage")
    double totalPercentage;
    @Expose
    @SerializedName("StdRank")
    int rank;

    /**
     * Null when the key is missing and empty when the JSON array is empty, so callers need both
     * checks.
     */
    @Expose
    @SerializedName("onlineSubjectResults")
    ArrayList<OnlineExamSubjectWiseResultModelClass> onlineSubjectResults;

    @Expose
    @SerializedName("onlineQuestionResults")
    ArrayList<OnlineExamQuestionWiseResultModelClass> onlineQuestionResults;

    public double getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(double totalMarks) {
        this.totalMarks = totalMarks;
    }

    public double getToalMax() {
        return toalMax;
    }

    public void setToalMax(double toalMax) {
        this.toalMax = toalMax;
    }

    public double getTotalPercentage() {
        return totalPercentage;
    }

    public void setTotalPercentage(double totalPercentage) {
        this.totalPercentage = totalPercentage;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ArrayList<OnlineExamSubjectWiseResultModelClass> getOnlineSubjectResults() {
        return onlineSubjectResults;
    }

    public void setOnlineSubjectResults(ArrayList<OnlineExamSubjectWiseResultModelClass> onlineSubjectResults) {
        this.onlineSubjectResults = onlineSubjectResults;
    }

    public ArrayList<OnlineExamQuestionWiseResultModelClass> getOnlineQuestionResults() {
        return onlineQuestionResults;
    }

    public void setOnlineQuestionResults(ArrayList<OnlineExamQuestionWiseResultModelClass> onlineQuestionResults) {
        this.onlineQuestionResults = onlineQuestionResults;
    }
}
