/*
 * Decodes a school store's id and name together with its list of branches, which arrives under the
 * generic "data" key. The list starts as null and stays null if the response omits "data", so
 * callers must check it before iterating. setBranches stores the caller's list reference as given.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolStoreBranchesModel {

    @Expose
    @SerializedName("SchoolStoreID")
    private int schoolStoreId;
    @Expose
    @SerializedName("data")
    private List<SchoolBranchesModel> branches = null;
    @Expose
    @SerializedName("SchoolStoreName")
    private String schoolStoreName;

    public int getSchoolStoreId() {
        return schoolStoreId;
    }

    public void setSchoolStoreId(int schoolStoreId) {
        this.schoolStoreId = schoolStoreId;
    }

    public String getSchoolStoreName() {
        return schoolStoreName;
    }

    public void setSchoolStoreName(String schoolStoreName) {
        this.schoolStoreName = schoolStoreName;
    }

    public List<SchoolBranchesModel> getBranches() {
        return branches;
    }

    public void setBranches(List<SchoolBranchesModel> branches) {
        this.branches = branches;
    }
}
