/*
 * Holds one academic-year entry for a student, with its class and section, read by Gson. There are
 * no setters, so all values come from deserialization. toString returns the year name, which is
 * the text a spinner or list adapter would show.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentAcademicYearsModel {

    @SerializedName("AcademicYearID")
    @Expose
    private int academicYearId;
    @SerializedName("AcademicYearName")
    @Expose
    private String academicYear;
    @SerializedName("ClassID")
    @Expose
    private int classId;
    /**
     * Filled from the "BranchSectionID" key, while section holds the section's display text from
     * the "Section" key.
     */
    @SerializedName("BranchSectionID")
    @Expose
    private int sectionId;
    @SerializedName("ClassName")
    @Expose
    private String className;
    @SerializedName("Section")
    @Expose
    private String section;

    public int getAcademicYearId() {
        return academicYearId;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public int getClassId() {
        return classId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    /**
     * Returns null when "AcademicYearName" was missing.
     */
    @Override
    public String toString() {
        return academicYear;
    }
}
