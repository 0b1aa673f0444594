/*
 * Holds the JSON "Columns" value as one string, filled by Gson.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailAttendanceByMonthModel {
    @SerializedName("Columns")
    @Expose
    private String columns;

}
