/*
 * Holds one evaluation's id and name as Gson reads them; both are strings, so the id is compared
 * as text.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EvaluationsModelClass {

    @SerializedName("EvaluationId")
    @Expose
    private String evaluationId;
    @SerializedName("EvaluationName")
    @Expose
    private String evaluationName;

    public String getEvaluationId() {
        return evaluationId;
    }

    public String getEvaluationName() {
        return evaluationName;
    }

    /**
     * Returns the name so the object shows as its label wherever toString is used; it returns null
     * when EvaluationName was absent.
     */
    @Override
    public String toString() {
        return evaluationName;
    }
}
