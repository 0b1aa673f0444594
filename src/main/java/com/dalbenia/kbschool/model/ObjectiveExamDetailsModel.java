/*
 * Wraps the ObjectiveExamMonths array of a response as a list of ExamMonthWiseDataModelClass
 * items. The getter returns null if that key is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectiveExamDetailsModel {
    @SerializedName("ObjectiveExamMonths")
    @Expose
    private ArrayList<ExamMonthWiseDataModelClass> examDetails;

    public ArrayList<ExamMonthWiseDataModelClass> getExamDetails() {
        return examDetails;
    }
}
