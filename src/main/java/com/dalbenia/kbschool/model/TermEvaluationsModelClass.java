/*
 * Gson reads a term's id and name together with its nested Evaluations array, each element parsed
 * as an EvaluationsModelClass, so one object carries a term and all its evaluations.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TermEvaluationsModelClass {

    @SerializedName("TermId")
    @Expose
    private int termId;
    @SerializedName("TermName")
    @Expose
    private String termName;
    @SerializedName("Evaluations")
    @Expose
    private ArrayList<EvaluationsModelClass> evaluations;

    public int getTermId() {
        return termId;
    }

    public String getTermName() {
        return termName;
    }

    public ArrayList<EvaluationsModelClass> getEvaluations() {
        return evaluations;
    }

    /**
     * Returns only the term name, or null if TermName was absent, so anything that renders items
     * through toString shows the name and not the id or the evaluations.
     */
    @Override
    public String toString() {
        return termName;
    }
}
