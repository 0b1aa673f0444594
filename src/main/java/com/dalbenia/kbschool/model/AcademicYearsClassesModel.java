/*
 * Gson-mapped record that pairs an academic year with a class, a section and a previous balance,
 * built either by Gson or by the all-fields constructor. Every field is a boxed type, so any key
 * missing from the JSON stays null rather than zero, and callers that unbox the getters must check
 * for null first. toString returns only the year string, so lists of these show the year alone.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcademicYearsClassesModel {

    @Expose
    @SerializedName("AcademicYear")
    private String academicYear;
    @Expose
    @SerializedName("AcademicYearID")
    private Integer academicYearID;
    @Expose
    @SerializedName("ClassID")
    private Integer classID;
    @Expose
    @SerializedName("ClassName")
    private String className;
    /**
     * Read from the BranchSectionID key; sectionID below is a separate field read from the
     * SectionID key.
     */
    @Expose
    @SerializedName("BranchSectionID")
    private Integer branchSectionID;

    @Expose
    @SerializedName("Section")
    private String section;
    @Expose
    @SerializedName("SectionID")
    private Integer sectionID;
    /**
     * A missing PrevBalance key leaves this null, and unboxing it to a double would then throw.
     */
    @Expose
    @SerializedName("PrevBalance")
    private Double prevBalance;

    /**
     * Gson can use this no-argument constructor, and every field starts out null.
     */
    public AcademicYearsClassesModel() {
    }

    /**
     * Sets all eight fields straight from its arguments, in the order the fields are declared.
     */
    public AcademicYearsClassesModel(String academicYear, Integer academicYearID, Integer classID, String className, Integer branchSectionID, String section, Integer sectionID, Double prevBalance) {
        this.academicYear = academicYear;
        this.academicYearID = academicYearID;
        this.classID = classID;
        this.className = className;
        this.branchSectionID = branchSectionID;
        this.section = section;
        this.sectionID = sectionID;
        this.prevBalance = prevBalance;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public Integer getAcademicYearID() {
        return academicYearID;
    }

    public void setAcademicYearID(Integer academicYearID) {
        this.academicYearID = academicYearID;
    }

    public Integer getClassID() {
        return classID;
    }

    public void setClassID(Integer classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getBranchSectionID() {
        return branchSectionID;
    }

    public void setBranchSectionID(Integer branchSectionID) {
        this.branchSectionID = branchSectionID;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public Integer getSectionID() {
        return sectionID;
    }

    public void setSectionID(Integer sectionID) {
        this.sectionID = sectionID;
    }

    public Double getPrevBalance() {
        return prevBalance;
    }

    public void setPrevBalance(Double prevBalance) {
        this.prevBalance = prevBalance;
    }

    /**
     * If academicYear is null, toString returns null itself.
     */
    @Override
    public String toString() {
        return academicYear;
    }
}
