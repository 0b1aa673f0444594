/*
 * Groups several lookup lists that arrive together in one JSON object, one list per key. There are
 * getters only, so the lists are set solely when Gson deserializes the object.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentEditMasterModel {
    @SerializedName("Nationalities")
    @Expose
    private ArrayList<Nationality> nationalities;
    @SerializedName("Religions")
    @Expose
    private ArrayList<Religion> religions;
    /**
     * The JSON key is singular, "MotherTongue", while the field is plural. An absent key leaves
     * this list null rather than empty, and each getter returns the held list itself, not a copy.
     */
    @SerializedName("MotherTongue")
    @Expose
    private ArrayList<MotherTongue> motherTongues;
    @SerializedName("Caste")
    @Expose
    private ArrayList<Caste> castes;
    @SerializedName("BloodGroups")
    @Expose
    private ArrayList<BloodGroup> bloodGroup;

    public ArrayList<Religion> getReligions() {
        return religions;
    }

    public ArrayList<Nationality> getNationalities() {
        return nationalities;
    }

    public ArrayList<MotherTongue> getMotherTongues() {
        return motherTongues;
    }

    public ArrayList<Caste> getCastes() {
        return castes;
    }

    public ArrayList<BloodGroup> getBloodGroup() {
        return bloodGroup;
    }
}
