/*
 * Gson wrapper whose AcademicYears key holds the list of AcademicYear; the list is null if the key
 * is absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AcademicYearsModel {

    @SerializedName("AcademicYears")
    @Expose
    private List<AcademicYear> academicYears;

    public List<AcademicYear> getAcademicYears() {
        return academicYears;
    }
}
