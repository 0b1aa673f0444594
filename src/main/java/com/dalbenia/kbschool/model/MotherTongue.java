/*
 * Represents one mother-tongue option from the server, with an id, a name and a CreatedDate
 * string. Gson fills it, and setters let code change each field afterward.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MotherTongue {

    /**
     * Boxed Integer, so a missing MotherTongueID reads as null rather than 0, and unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("MotherTongueID")
    @Expose
    private Integer motherTongueID;
    @SerializedName("MotherTongueName")
    @Expose
    private String motherTongueName;
    /**
     * Kept as the raw string sent; nothing here parses or validates the date.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;



    public Integer getMotherTongueID() {
        return motherTongueID;
    }

    public void setMotherTongueID(Integer motherTongueID) {
        this.motherTongueID = motherTongueID;
    }

    public String getMotherTongueName() {
        return motherTongueName;
    }

    public void setMotherTongueName(String motherTongueName) {
        this.motherTongueName = motherTongueName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

}
