/*
 * Gson-mapped announcement list entry with an ID, a title and a date, all kept as strings, with
 * getters and setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnnouncementModelClass {
    /**
     * The ID is held as a String, so callers compare it as text, not as a number.
     */
    @Expose
    @SerializedName("AnnouncementID")
    private String announcementId;
    /**
     * Filled from the lowercase sdate key and kept as raw text.
     */
    @Expose
    @SerializedName("sdate")
    private String sDate;
    @Expose
    @SerializedName("Title")
    private String title;

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getTitle() {
        return title;
    }

    public String getsDate() {
        return sDate;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }
}
