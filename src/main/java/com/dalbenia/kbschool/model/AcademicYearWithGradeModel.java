/*
 * Read-only Gson-mapped record of a class, its section and its academic year, with IDs and display
 * names. It has no setters, so only deserialization or reflection fills its fields.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcademicYearWithGradeModel {
    @Expose
    @SerializedName("ClassID")
    private int classId;
    /**
     * Filled from the BranchSectionID key, not from a key named SectionID.
     */
    @Expose
    @SerializedName("BranchSectionID")
    private int sectionId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("AcademicYearID")
    private int academicYearId;
    @Expose
    @SerializedName("Section")
    private String section;
    @Expose
    @SerializedName("AcademicYearName")
    private String academicYear;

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
     * Shows the class name followed by the year in brackets, e.g. className "Grade 5" and
     * academicYear "Y" give "Grade 5 (Y)".
     */
    @Override
    public String toString() {
        return className + " (" + academicYear + ")";
    }
}
