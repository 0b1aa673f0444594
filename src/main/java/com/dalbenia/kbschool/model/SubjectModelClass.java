/*
 * Gson fills a subject's id and name from the JSON keys SubjectId and SubjectName; a missing id
 * reads as 0 and a missing name as null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectModelClass {

    @SerializedName("SubjectId")
    @Expose
    private int subjectId;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Returns only the name, so anything that shows items through toString shows the subject name,
     * or null if the JSON had no SubjectName.
     */
    @Override
    public String toString() {
        return subjectName;
    }
}
