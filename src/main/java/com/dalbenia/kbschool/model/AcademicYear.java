/*
 * Gson mapping of one academic year, holding its numeric id and its display name.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcademicYear {

    @SerializedName("AcademicYearId")
    @Expose
    private int academicYearId;
    @SerializedName("AcademicYear")
    @Expose
    private String academicYear;

    public int getAcademicYearId() {
        return academicYearId;
    }

    /**
     * Returns the name, so any view that renders items through toString, such as an ArrayAdapter,
     * shows the year.
     */
    @Override
    public String toString() {
        return academicYear;
    }
}
