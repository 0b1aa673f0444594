/*
 * Read-only Gson-mapped announcement body with message text and a list of attachment models.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnnouncementDetailModel {
    @Expose
    @SerializedName("AnnouncementMessage")
    private String description;
    /**
     * Stays null, not an empty list, when the attachments key is missing.
     */
    @Expose
    @SerializedName("attachments")
    private ArrayList<AnnouncementAttachmentModel> attachments;

    public String getDescription() {
        return description;
    }

    public ArrayList<AnnouncementAttachmentModel> getAttachments() {
        return attachments;
    }
}
