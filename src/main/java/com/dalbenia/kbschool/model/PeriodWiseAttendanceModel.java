/*
 * One subject's period-wise attendance row from JSON: subject name, period text and whether it was
 * attended.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PeriodWiseAttendanceModel {
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;

    @Expose
    @SerializedName("Periods")
    private String periods;

    /**
     * Boxed Boolean, so a missing or null key leaves it null, and unboxing getAttended directly
     * into a boolean would then throw NullPointerException.
     */
    @Expose
    @SerializedName("Attended")
    private Boolean attended;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public Boolean getAttended() {
        return attended;
    }

    public void setAttended(Boolean attended) {
        this.attended = attended;
    }
}
