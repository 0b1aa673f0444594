/*
 * Read-only Gson mapping of a kits response for one class and academic year: status and message,
 * the year's name and id, the class id, and the list of KitWiseModelClass entries. A missing key
 * leaves numbers at 0 and objects null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AcademicYearWiseKitsModel {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("AcademicYear")
    @Expose
    private String academicYear;
    @SerializedName("AcademicYearId")
    @Expose
    private int academicYearId;
    @SerializedName("ClassId")
    @Expose
    private int classId;
    @SerializedName("Kits")
    @Expose
    private ArrayList<KitWiseModelClass> kits;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public int getAcademicYearId() {
        return academicYearId;
    }

    public int getClassId() {
        return classId;
    }

    public ArrayList<KitWiseModelClass> getKits() {
        return kits;
    }
}
