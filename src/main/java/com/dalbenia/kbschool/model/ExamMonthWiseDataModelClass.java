/*
 * Groups the exams for one month: a month name, the month and year as numbers, and the list of
 * MonthObjectiveExamsModelClass entries that Gson builds from the nested ExamList array.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamMonthWiseDataModelClass {

    @SerializedName("MonthName")
    @Expose
    private String monthName;
    @SerializedName("Month")
    @Expose
    private int month;
    @SerializedName("Year")
    @Expose
    private int year;
    /**
     * examList stays null when ExamList is absent, and getExamList returns this same list object,
     * so changes a caller makes to it show here.
     */
    @SerializedName("ExamList")
    @Expose
    private ArrayList<MonthObjectiveExamsModelClass> examList;

    public String getMonthName() {
        return monthName;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public ArrayList<MonthObjectiveExamsModelClass> getExamList() {
        return examList;
    }
}
