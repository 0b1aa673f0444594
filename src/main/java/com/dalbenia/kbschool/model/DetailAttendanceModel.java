/*
 * Pairs a date string with a morning string through setters. Because there are no annotations,
 * Gson would map the JSON keys by field name.
 */
package com.dalbenia.kbschool.model;

public class DetailAttendanceModel {

    private String date;
    private String morning;

    public String getDate() {
        return date;
    }

    public String getMorning() {
        return morning;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMorning(String morning) {
        this.morning = morning;
    }
}
