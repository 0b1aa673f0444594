/*
 * Holds one religion entry decoded from JSON by Gson, with its id, name and created date under
 * capitalised keys and plain accessors.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Religion {

    @SerializedName("ReligionID")
    @Expose
    private Integer religionID;
    /**
     * The JSON key "Religion1" is matched exactly, and a payload that uses any other key for the
     * name leaves this field null.
     */
    @SerializedName("Religion1")
    @Expose
    private String religion1;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    public Integer getReligionID() {
        return religionID;
    }

    public void setReligionID(Integer religionID) {
        this.religionID = religionID;
    }

    public String getReligion1() {
        return religion1;
    }

    public void setReligion1(String religion1) {
        this.religion1 = religion1;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
