/*
 * Describes one history entry of a service request ticket as Gson maps it from JSON, tying the
 * entry to a ticket through serviceRequestTicketId and recording remarks, status, creator and
 * level details; all fields are read-only after parsing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentConcernHistoryModelClass {

    @Expose
    @SerializedName("ServiceTicketHistoryID")
    private int serviceTicketHistoryId;

    @Expose
    @SerializedName("ServiceRequestTicketID")
    private int serviceRequestTicketId;

    @Expose
    @SerializedName("Remarks")
    private String remarks;


    @Expose
    @SerializedName("Status")
    private String status;

    /**
     * Bound to the key CreatedDate1, not CreatedDate, and kept as a string.
     */
    @Expose
    @SerializedName("CreatedDate1")
    private String createdDate;

    @Expose
    @SerializedName("CreatedBy")
    private int createdBy;

    /**
     * The field name starts with a capital letter, but getLevel reads it as usual; Gson binds it
     * through the annotation, not the field name.
     */
    @Expose
    @SerializedName("Level")
    private int Level;

    @Expose
    @SerializedName("LevelUserID")
    private int levelUserId;

    /**
     * An int flag; an absent key reads as 0.
     */
    @Expose
    @SerializedName("IsForward")
    private int isForward;

    @Expose
    @SerializedName("CreatedUserName")
    private String createdUserName;

    @Expose
    @SerializedName("LevelUserName")
    private String levelUserName;

    public int getServiceTicketHistoryId() {
        return serviceTicketHistoryId;
    }

    public int getServiceRequestTicketId() {
        return serviceRequestTicketId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public int getLevel() {
        return Level;
    }

    public int getLevelUserId() {
        return levelUserId;
    }

    public int getIsForward() {
        return isForward;
    }

    public String getCreatedUserName() {
        return createdUserName;
    }

    public String getLevelUserName() {
        return levelUserName;
    }
}
