/*
 * Timetable payload decoded by Gson: "data" gives the timetable rows, "WeekDayNames" the day list
 * and "ClassTeacherName" the teacher name. TimeTableResponseModel binds the same three keys, so
 * either class can parse such a JSON object.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimeTableDataModel{

	@SerializedName("data")
	@Expose
	private ArrayList<TimeTableModelClass> timetable;

	@SerializedName("WeekDayNames")
	@Expose
	private ArrayList<TimeTableDayModelClass> days;

	@SerializedName("ClassTeacherName")
	@Expose
	private String classTeacherName;

	public ArrayList<TimeTableDayModelClass> getDays(){
		return days;
	}

	public ArrayList<TimeTableModelClass> getTimetable() {
		return timetable;
	}

	public String getClassTeacherName() {
		return classTeacherName;
	}
}
