/*
 * Holds a concern status as a numeric id and its text, read by Gson or set through the setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentConcernStatusModelClass {

    @SerializedName("StatusId")
    @Expose
    private int statusId;
    @SerializedName("Status")
    @Expose
    private String status;

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
