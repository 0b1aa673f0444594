/*
 * Gson reads an event item: type id and name, the event name, MonthYear and a FilePath.
 * EventTypeID is kept as a String, not a number.
 */
package com.dalbenia.kbschool.model;

import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WTRModelClass {

    @SerializedName("EventTypeID")
    @Expose
    private String eventTypeID;
    @SerializedName("EventTypeName")
    @Expose
    private String eventTypeName;
    @SerializedName("EventName")
    @Expose
    private String eventName;
    @SerializedName("MonthYear")
    @Expose
    private String monthYear;
    @SerializedName("FilePath")
    @Expose
    private String filePath;
    /**
     * Marked transient, so Gson neither reads nor writes it and no JSON can set it; it holds only
     * what setView is given.
     */
    private transient View view;

    public String getEventTypeID() {
        return eventTypeID;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Stores the caller's view reference as is; nothing here copies or clears it.
     */
    public void setView(View view) {
        this.view = view;
    }
}
