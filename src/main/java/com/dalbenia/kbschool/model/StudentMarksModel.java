/*
 * Bundles exam results from one JSON object: a subject list and two result lists that share
 * ResultModelClass but come from separate keys.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentMarksModel {
    @SerializedName("SubjectResult")
    @Expose
    private ArrayList<ResultModelClass> subjectWiseResult;
    @SerializedName("Subjects")
    @Expose
    private ArrayList<SubjectModelClass> subjects;
    /**
     * The key is spelled "OverallexamResult". An absent key leaves this list null, not empty.
     */
    @SerializedName("OverallexamResult")
    @Expose
    private ArrayList<ResultModelClass> overAllResult;

    public ArrayList<ResultModelClass> getSubjectWiseResult() {
        return subjectWiseResult;
    }

    public ArrayList<SubjectModelClass> getSubjects() {
        return subjects;
    }

    public ArrayList<ResultModelClass> getOverAllResult() {
        return overAllResult;
    }
}
