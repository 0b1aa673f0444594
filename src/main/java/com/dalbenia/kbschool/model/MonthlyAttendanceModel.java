/*
 * Holds one month of attendance: the display label, month and year numbers, a per-subject list of
 * SubjectWiseAttendanceModel items under data, and the month's totals and averages. Gson fills it
 * from the keys in each SerializedName, and public setters let code overwrite any field afterward.
 * All numeric fields are boxed Integer or Double, so a key missing from the JSON leaves null
 * rather than 0. Unboxing such a getter's result into an int or double then throws
 * NullPointerException.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyAttendanceModel {

    @SerializedName("MonthDisp")
    @Expose
    private String monthDisp;
    @SerializedName("MonthNo")
    @Expose
    private Integer monthNo;
    @SerializedName("YearNo")
    @Expose
    private Integer yearNo;
    @SerializedName("data")
    @Expose
    private List<SubjectWiseAttendanceModel> data = null;

    /**
     * Totclassheld, TotPresent and TotAbsent are stored exactly as sent. Nothing here checks that
     * present plus absent equals the number of classes held.
     */
    @SerializedName("Totclassheld")
    @Expose
    private Integer totclassheld;
    @SerializedName("TotPresent")
    @Expose
    private Integer totPresent;
    @SerializedName("TotAbsent")
    @Expose
    private Integer totAbsent;
    /**
     * The averages come straight from the server as AVGPERSENT and AVGABSENT. This class does not
     * compute them from the totals.
     */
    @SerializedName("AVGPERSENT")
    @Expose
    private Double avgpersent;
    @SerializedName("AVGABSENT")
    @Expose
    private Double avgabsent;

    public String getMonthDisp() {
        return monthDisp;
    }

    public void setMonthDisp(String monthDisp) {
        this.monthDisp = monthDisp;
    }

    public Integer getMonthNo() {
        return monthNo;
    }

    public void setMonthNo(Integer monthNo) {
        this.monthNo = monthNo;
    }

    public Integer getYearNo() {
        return yearNo;
    }

    public void setYearNo(Integer yearNo) {
        this.yearNo = yearNo;
    }

    public List<SubjectWiseAttendanceModel> getData() {
        return data;
    }

    public void setData(List<SubjectWiseAttendanceModel> data) {
        this.data = data;
    }

    public Integer getTotclassheld() {
        return totclassheld;
    }

    public void setTotclassheld(Integer totclassheld) {
        this.totclassheld = totclassheld;
    }

    public Integer getTotPresent() {
        return totPresent;
    }

    public void setTotPresent(Integer totPresent) {
        this.totPresent = totPresent;
    }

    public Integer getTotAbsent() {
        return totAbsent;
    }

    public void setTotAbsent(Integer totAbsent) {
        this.totAbsent = totAbsent;
    }

    public Double getAvgpersent() {
        return avgpersent;
    }

    public void setAvgpersent(Double avgpersent) {
        this.avgpersent = avgpersent;
    }

    public Double getAvgabsent() {
        return avgabsent;
    }

    public void setAvgabsent(Double avgabsent) {
        this.avgabsent = avgabsent;
    }

    /**
     * Returns only the month label, so anything that turns this object into text shows MonthDisp.
     * It returns null when that key was absent.
     */
    @Override
    public String toString() {
        return monthDisp;
    }
}
