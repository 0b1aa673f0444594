/*
 * Describes one event type read by Gson: a numeric id, an academic flag and a display name.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventTypesModelClass {

    @SerializedName("EventTypeId")
    @Expose
    private int eventTypeId;
    /**
     * IsAcademicRelated is held as an int, not a boolean, so callers compare it to a number; it is
     * 0 when missing.
     */
    @SerializedName("IsAcademicRelated")
    @Expose
    private int isAcademicRelated;
    @SerializedName("EventName")
    @Expose
    private String eventName;

    public int getEventTypeId() {
        return eventTypeId;
    }

    public int getIsAcademicRelated() {
        return isAcademicRelated;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns eventName so the type shows as its name in lists.
     */
    @Override
    public String toString() {
        return eventName;
    }
}
