/*
 * Maps the same two keys as AcademicYear but keeps the id as text; Gson reads a numeric JSON value
 * into the String too.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcademicYearsModelClass {

    @SerializedName("AcademicYear")
    @Expose
    private String academicYear;
    @SerializedName("AcademicYearId")
    @Expose
    private String academicYearId;

    public String getAcademicYear() {
        return academicYear;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }
}
