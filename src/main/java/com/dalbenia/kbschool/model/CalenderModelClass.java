/*
 * Represents one calendar entry: title, description, start date, event type, holiday flag and an
 * optional attached file. It implements Serializable so instances can be written with Java
 * serialization. Every field is a String or int, and both are serializable themselves.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CalenderModelClass implements Serializable {

    /**
     * The holiday flag from "IsHoliday" arrives as text, not boolean. The separate unannotated
     * holiyday field is reached through getholiday and setholiday, so the two must not be
     * confused.
     */
    @SerializedName("IsHoliday")
    @Expose
    private String isHoliday;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("EventTypeName")
    @Expose
    private String eventType;
    @SerializedName("EventTypeID")
    @Expose
    private int eventTypeId;
    /**
     * Has no annotation. Under default Gson naming it matches a key spelled "displayFileName";
     * otherwise only setDisplayFileName fills it.
     */
    private String displayFileName;
    /**
     * Filled from "FromDate", although the field and its accessors are named date.
     */
    @SerializedName("FromDate")
    @Expose
    private String date;
    private String holiyday;
    /**
     * MessageID is kept as a String; Gson turns a JSON number for this key into its text form.
     */
    @SerializedName("MessageID")
    @Expose
    private String id;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Title")
    @Expose
    private String title;

    public String getIsHoliday() {
        return isHoliday;
    }

    public void setIsHoliday(String isHoliday) {
        this.isHoliday = isHoliday;
    }

    public String getDisplayFileName() {
        return displayFileName;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public String getholiday() {
        return holiyday;
    }

    public void setholiday(String holiyday) {
        this.holiyday = holiyday;
    }

    public String getids() {
        return id;
    }

    public void setids(String id) {
        this.id = id;
    }

    public String getdescriptions() {
        return description;
    }

    /**
     * Spelled setdescriptionss with two s's, while the getter is getdescriptions. Both use the
     * description field.
     */
    public void setdescriptionss(String description) {
        this.description = description;
    }

    public String gettitles() {
        return title;
    }

    public void settitles(String title) {
        this.title = title;
    }
}
