/*
 * Gson reads a webinar program type as an int id, 0 when the key is missing, and a name string,
 * null when missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebinarProgramTypesModel {

    @SerializedName("ProgramTypeId")
    @Expose
    private int programTypeId;
    @SerializedName("ProgramType")
    @Expose
    private String programType;

    public int getProgramTypeId() {
        return programTypeId;
    }

    public String getProgramType() {
        return programType;
    }
}
