/*
 * Timetable response decoded by Gson with the same "ClassTeacherName", "WeekDayNames" and "data"
 * keys as TimeTableDataModel, plus a "roomdetails" string, and a setter for every field.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimeTableResponseModel {

    @SerializedName("ClassTeacherName")
    @Expose
    private String classTeacherName;
    /**
     * Field and accessors keep the spelling TimeTableDayModelClasss; Gson binds by the
     * "WeekDayNames" annotation, so renaming the field leaves parsing unchanged.
     */
    @SerializedName("WeekDayNames")
    @Expose
    private ArrayList<TimeTableDayModelClass> TimeTableDayModelClasss = null;
    /**
     * Both lists start null and stay null when their key is absent, so callers null-check before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<TimeTableModelClass> data = null;
    @SerializedName("roomdetails")
    @Expose
    private String roomdetails;

    public String getClassTeacherName() {
        return classTeacherName;
    }

    public void setClassTeacherName(String classTeacherName) {
        this.classTeacherName = classTeacherName;
    }

    public ArrayList<TimeTableDayModelClass> getTimeTableDayModelClasss() {
        return TimeTableDayModelClasss;
    }

    public void setTimeTableDayModelClasss(ArrayList<TimeTableDayModelClass> TimeTableDayModelClasss) {
        this.TimeTableDayModelClasss = TimeTableDayModelClasss;
    }

    public ArrayList<TimeTableModelClass> getData() {
        return data;
    }

    public void setData(ArrayList<TimeTableModelClass> data) {
        this.data = data;
    }

    public String getRoomdetails() {
        return roomdetails;
    }

    public void setRoomdetails(String roomdetails) {
        this.roomdetails = roomdetails;
    }
}
