/*
 * Wraps two lists read from one response under the keys "Displinedata" and "CodeOfConductdata".
 * Each list stays null when its key is missing, matching the explicit initialisers, so callers
 * must null-check before iterating.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisciplineDetailsModel {

    @SerializedName("Displinedata")
    @Expose
    private List<Displinedatum> displinedata = null;
    @SerializedName("CodeOfConductdata")
    @Expose
    private List<CodeOfConductdatum> codeOfConductdata = null;

    public List<Displinedatum> getDisplinedata() {
        return displinedata;
    }

    public void setDisplinedata(List<Displinedatum> displinedata) {
        this.displinedata = displinedata;
    }

    public List<CodeOfConductdatum> getCodeOfConductdata() {
        return codeOfConductdata;
    }

    public void setCodeOfConductdata(List<CodeOfConductdatum> codeOfConductdata) {
        this.codeOfConductdata = codeOfConductdata;
    }
}
