/*
 * Represents one nationality option with an id, a name and a CreatedDate string. Gson fills it,
 * and setters let code change each field.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nationality {

    /**
     * Boxed Integer, so an absent NationalityID stays null instead of 0.
     */
    @SerializedName("NationalityID")
    @Expose
    private Integer nationalityID;
    /**
     * The name arrives under the key Nationality1. Renaming the field leaves deserialization
     * unchanged as long as the SerializedName string stays the same.
     */
    @SerializedName("Nationality1")
    @Expose
    private String nationality1;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public Integer getNationalityID() {
        return nationalityID;
    }

    public void setNationalityID(Integer nationalityID) {
        this.nationalityID = nationalityID;
    }

    public String getNationality1() {
        return nationality1;
    }

    public void setNationality1(String nationality1) {
        this.nationality1 = nationality1;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }


}
