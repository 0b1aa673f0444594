/*
 * Each instance is one timetable row, filled by Gson from a JSON array or built by hand through
 * the setters. Implementing Serializable lets Java object serialization write it out, which works
 * because all its fields are String, Integer or Boolean.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <h1>Time Table Model Class</h1>
 * This model class is used to contain time table data of class
 */
public class TimeTableModelClass implements Serializable {

    /**
     * Wrapper types throughout, so any key missing from the JSON leaves its field null rather than
     * 0 or false.
     */
    @SerializedName("WeekDayNo")
    @Expose
    private Integer weekDayNo;

    @SerializedName("WeekDayName")
    @Expose
    private String weekDayName;

    @SerializedName("Duration")
    @Expose
    private String duration;

    @SerializedName("IsBreak")
    @Expose
    private Boolean isBreak;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    @SerializedName("StaffName")
    @Expose
    private String staffName;


    public Integer getWeekDayNo() {
        return weekDayNo;
    }

    public void setWeekDayNo(Integer weekDayNo) {
        this.weekDayNo = weekDayNo;
    }

    public String getWeekDayName() {
        return weekDayName;
    }

    public void setWeekDayName(String weekDayName) {
        this.weekDayName = weekDayName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Returns the boxed value; testing it directly in an if statement auto-unboxes and throws
     * NullPointerException when "IsBreak" was absent.
     */
    public Boolean getIsBreak() {
        return isBreak;
    }

    public void setIsBreak(Boolean aBoolean) {
        this.isBreak = aBoolean;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * Builds a debug string with text fields quoted, e.g. weekDayNo 1, weekDayName Mon, isBreak
     * false and the rest null gives TimeTableModelClass{weekDayNo=1, weekDayName='Mon',
     * duration='null', isBreak=false, subjectName='null', staffName='null'}.
     */
    @Override
    public String toString() {
        return "TimeTableModelClass{" +
                "weekDayNo=" + weekDayNo +
                ", weekDayName='" + weekDayName + '\'' +
                ", duration='" + duration + '\'' +
                ", isBreak=" + isBreak +
                ", subjectName='" + subjectName + '\'' +
                ", staffName='" + staffName + '\'' +
                '}';
    }

}
