/*
 * Pairs a period name with a subject name, filled only through setters.
 */
package com.dalbenia.kbschool.model;

public class PeriodSubjectModel {

    /**
     * periodName has a setter but no getter, so code outside the class can write it but not read
     * it.
     */
    private String periodName;
    private String subjectName;

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
