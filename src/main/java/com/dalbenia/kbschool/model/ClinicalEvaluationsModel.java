/*
 * One recorded clinical evaluation for a student: the evaluation type's id and name, the
 * per-student record id, the creation date as text, free comments, and whether the result was
 * flagged abnormal. There are no setters, so fields are filled only by deserialization.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicalEvaluationsModel {
@SerializedName("ClinicalEvaluationID")
    @Expose
private int clinicalEvaluationId;
    @SerializedName("StudentClinicalEvaluationID")
    @Expose
private int studentClinicalEvaluationId;
    @SerializedName("ClinicalEvaluationName")
    @Expose
private String clinicalEvaluationName;
    @SerializedName("CreatedDate")
    @Expose
private String date;
    @SerializedName("Comments")
    @Expose
private String comments;
    @SerializedName("IsAbnormal")
    @Expose
private boolean isAbnormal;

public int getClinicalEvaluationId() {
return clinicalEvaluationId;
}

public int getStudentClinicalEvaluationId() {
return studentClinicalEvaluationId;
}

public String getClinicalEvaluationName() {
return clinicalEvaluationName;
}

public String getDate() {
return date;
}

public String getComments() {
return comments;
}

/**
 * Boolean getter named after the flag. A missing "IsAbnormal" key leaves it false.
 */
public boolean isAbnormal(){
return isAbnormal;
}
}
