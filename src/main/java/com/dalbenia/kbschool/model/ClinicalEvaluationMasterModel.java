/*
 * One entry of the clinical evaluation list, with an id and a name.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicalEvaluationMasterModel{
@SerializedName("ClinicalEvaluationID")
@Expose
private int clinicalEvaluationId;
@SerializedName("ClinicalEvaluationName")
@Expose
private String clinicalEvaluationName;

/**
 * Returns just the name, so any list or text built from toString shows the name. It gives null
 * when the name was missing.
 */
@Override
public String toString(){
return clinicalEvaluationName;
}

public int getClinicalEvaluationId() {
return clinicalEvaluationId;
}

public String getClinicalEvaluationName() {
return clinicalEvaluationName;
}
}
