/*
 * Holds an academic year's id and label read by Gson; the id is a String, so it is compared and
 * sent as text.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HandBookAcademicYearsModelClass {

    @SerializedName("AcademicYearId")
    @Expose
    private String academicYearId;
    @SerializedName("AcademicYear")
    @Expose
    private String academicYear;

    public String getAcademicYearId() {
        return academicYearId;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    /**
     * Returns the year label so the object shows as that text wherever toString is used.
     */
    @Override
    public String toString() {
        return academicYear;
    }
}
