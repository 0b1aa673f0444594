/*
 * Gson reads one subject's attendance row: its name and three int counts from Nwp, Nop and Noa. A
 * missing or null count stays 0, and a fractional JSON number makes parsing fail.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectWiseAttendanceModel {

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("Nwp")
    @Expose
    private int nwp;
    @SerializedName("Nop")
    @Expose
    private int nop;
    @SerializedName("Noa")
    @Expose
    private int noa;

    public String getSubjectName() {
        return subjectName;
    }

    public int getNwp() {
        return nwp;
    }

    public int getNop() {
        return nop;
    }

    public int getNoa() {
        return noa;
    }
}
