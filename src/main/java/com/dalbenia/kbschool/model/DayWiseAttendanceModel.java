/*
 * Holds one day's attendance as decoded by Gson: the date in two string forms, a nested list of
 * PeriodWiseAttendanceModel entries under the "data" key, and that day's class, present and absent
 * totals with percentages. Gson replaces the nested list when the key is present; otherwise it
 * stays null, so a caller iterating getData must check for null first.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayWiseAttendanceModel {

    @SerializedName("DayOfWeek")
    @Expose
    private Integer dayOfWeek;
    /**
     * AttendanceDate and AttendanceDateDisp are stored as two independent strings. Nothing here
     * converts one into the other or keeps them in step.
     */
    @SerializedName("AttendanceDate")
    @Expose
    private String attendanceDate;
    @SerializedName("AttendanceDateDisp")
    @Expose
    private String attendanceDateDisp;
    @SerializedName("data")
    @Expose
    private List<PeriodWiseAttendanceModel> data = null;
    /**
     * The three "Toatal" keys must match the JSON spelling exactly. If the annotation strings are
     * corrected, the fields silently stay null.
     */
    @SerializedName("ToatalClasses")
    @Expose
    private Integer toatalClasses;
    @SerializedName("ToatalPresent")
    @Expose
    private Integer toatalPresent;
    @SerializedName("ToatalAbsent")
    @Expose
    private Integer toatalAbsent;
    /**
     * The percentages are Integer here, unlike the Double averages in ConsolidatedAttendanceModel.
     * If the JSON carries a value such as 66.7, Gson fails with a parse error instead of rounding
     * it.
     */
    @SerializedName("PresentPercentage")
    @Expose
    private Integer presentPercentage;
    @SerializedName("AbsentPercentage")
    @Expose
    private Integer absentPercentage;

    public String getAttendanceDateDisp() {
        return attendanceDateDisp;
    }

    public void setAttendanceDateDisp(String attendanceDateDisp) {
        this.attendanceDateDisp = attendanceDateDisp;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(Integer dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public List<PeriodWiseAttendanceModel> getData() {
        return data;
    }

    public void setData(List<PeriodWiseAttendanceModel> data) {
        this.data = data;
    }

    public Integer getToatalClasses() {
        return toatalClasses;
    }

    public void setToatalClasses(Integer toatalClasses) {
        this.toatalClasses = toatalClasses;
    }

    public Integer getToatalPresent() {
        return toatalPresent;
    }

    public void setToatalPresent(Integer toatalPresent) {
        this.toatalPresent = toatalPresent;
    }

    public Integer getToatalAbsent() {
        return toatalAbsent;
    }

    public void setToatalAbsent(Integer toatalAbsent) {
        this.toatalAbsent = toatalAbsent;
    }

    public Integer getPresentPercentage() {
        return presentPercentage;
    }

    public void setPresentPercentage(Integer presentPercentage) {
        this.presentPercentage = presentPercentage;
    }

    public Integer getAbsentPercentage() {
        return absentPercentage;
    }

    public void setAbsentPercentage(Integer absentPercentage) {
        this.absentPercentage = absentPercentage;
    }
}
