/*
 * Wraps the ObjectiveExamSubjects array as a list of ExamSubjectModelClass items. The list is null
 * when the key is absent, not empty.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjectiveExamSubjectDetailsModel {
    @SerializedName("ObjectiveExamSubjects")
    @Expose
    private ArrayList<ExamSubjectModelClass> examSubjectDetails;

    public ArrayList<ExamSubjectModelClass> getExamSubjectDetails() {
        return examSubjectDetails;
    }
}
