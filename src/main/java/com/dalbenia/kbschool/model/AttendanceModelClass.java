/*
 * Carries one attendance row in either of two shapes: a single day, with morning and afternoon
 * marks and a date, or a month, with pwp, twp, month and year fields. Only the int read from
 * "IsMonthlyAtt" tells which shape a row has. The class never checks it, so callers choose which
 * group of getters to read. All numbers are stored as received, with no totals or percentages
 * computed here.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceModelClass {
    private String morning;
    private String afternoon;
    /**
     * With this capitalised name the matching JSON key is "Date". setDate assigns to it without
     * this., which works because its parameter is the lower-case date.
     */
    private String Date;
    private double percentages;
    private double weekdays;
    private double pwps;
    private double twps;
    private double substract;

    @SerializedName("IsMonthlyAtt")
    @Expose
    private int isMonthlyAttendance;

    public int getIsMonthlyAttendance() {
        return isMonthlyAttendance;
    }

    public void setIsMonthlyAttendance(int isMonthlyAttendance) {
        this.isMonthlyAttendance = isMonthlyAttendance;
    }
    //for MonthlyAttendance
    @SerializedName("pwp")
    @Expose
    private double pwp;
    @SerializedName("twp")
    @Expose
    private double twp;
    @SerializedName("Month")
    @Expose
    private int month;
    @SerializedName("Year")
    @Expose
    private int Year;
    @SerializedName("MonthName")
    @Expose
    private String monthName;
    @SerializedName("MonthYear")
    @Expose
    private String monthYear;


    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMorning() {
        return morning;
    }

    public void setMorning(String morning) {
        this.morning = morning;
    }

    public String getAfternoon() {
        return afternoon;
    }

    public void setAfternoon(String afternoon) {
        this.afternoon = afternoon;
    }

    public double getPercentages() {
        return percentages;
    }

    public void setPercentages(double percentages) {
        this.percentages = percentages;
    }

    public double getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(double weekdays) {
        this.weekdays = weekdays;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public void setMonthYear(String monthYear) {
        this.monthYear = monthYear;
    }

    public double getPwp() {
        return pwp;
    }

    public void setPwp(double pwp) {
        this.pwp = pwp;
    }

    public double getTwp() {
        return twp;
    }

    public void setTwp(double twp) {
        this.twp = twp;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    /**
     * These accessors are all lower-case after get and set. Callers and any reflection-based code
     * must use these exact spellings, which differ from getPwp and getTwp for the separate monthly
     * fields.
     */
    public double getpwps() {
        return pwps;
    }

    public void setpwps(double pwps) {
        this.pwps = pwps;
    }

    public double gettwps() {
        return twps;
    }

    public void settwps(double twps) {
        this.twps = twps;
    }

    public double getsubstract() {
        return substract;
    }

    public void setsubstract(double substract) {
        this.substract = substract;
    }

}
