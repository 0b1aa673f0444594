/*
 * Gson-mapped academic month row that holds a month name, a numeric month and a year string, with
 * getters and setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AcademicMonthsModelClass {
    @Expose
    @SerializedName("MonthName")
    private String MonthName;
    @Expose
    @SerializedName("Month")
    private int Month;

    @Expose
    @SerializedName("Year")
    private String Year;

    public String getMonthName() {
        return MonthName;
    }

    public void setMonthName(String monthName) {
        MonthName = monthName;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public int getMonth() {
        return Month;
    }

    public void setMonth(int month) {
        Month = month;
    }

    /**
     * Joins name and year with one space; a null field prints as "null" through string
     * concatenation.
     */
    @Override
    public String toString() {
        return MonthName + " " + Year;
    }
}
