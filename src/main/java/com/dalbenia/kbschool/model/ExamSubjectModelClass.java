/*
 * Wraps the SubMarksList array that Gson turns into MonthSubjectWiseExamAnalysisModelClass
 * entries.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamSubjectModelClass {

    @SerializedName("SubMarksList")
    @Expose
    private ArrayList<MonthSubjectWiseExamAnalysisModelClass> subMarksList;

    /**
     * Returns the stored list itself; it is null when the key was missing.
     */
    public ArrayList<MonthSubjectWiseExamAnalysisModelClass> getSubMarksList() {
        return subMarksList;
    }
}
