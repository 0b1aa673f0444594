/*
 * Gson reads one weekday's WeekDayName into this holder; the getter returns null when the key is
 * missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeTableDayModelClass {

    @SerializedName("WeekDayName")
    @Expose
    private String weekDayName;

    public String getWeekDayName() {
        return weekDayName;
    }
}
