/*
 * Holds one attendance response: a list of per-day records read from the JSON key "data" and a
 * list of period labels from "periods". Both lists stay null when their key is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceMainModel {

@SerializedName("data")
@Expose
private List<DayWiseAttendanceModel> dayWiseAttendanceList = null;
@SerializedName("periods")
@Expose
private List<String> periods = null;

/**
 * Named getData after the JSON key, not the field. It returns the stored list itself, so changes
 * made through it are seen by setData's holder and vice versa.
 */
public List<DayWiseAttendanceModel> getData() {
return dayWiseAttendanceList;
}

public void setData(List<DayWiseAttendanceModel> dayWiseAttendanceList) {
this.dayWiseAttendanceList = dayWiseAttendanceList;
}

public List<String> getPeriods() {
return periods;
}

public void setPeriods(List<String> periods) {
this.periods = periods;
}

}
