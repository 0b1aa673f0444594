/*
 * Carries one event as Gson reads it: an id, a name, a creation date, class names, a file path and
 * the file name to show. Every value stays as the string the JSON gave, with no setters, so
 * nothing here parses or checks it.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventModelClass {

    @SerializedName("EventID")
    @Expose
    private String eventID;
    @SerializedName("EventName")
    @Expose
    private String eventName;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * ClassNames arrives as one string, not a list, so any splitting into single classes is left
     * to the caller.
     */
    @SerializedName("ClassNames")
    @Expose
    private String classNames;
    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("DisplayFileName")
    @Expose
    private String displayFileName;

    public String getEventID() {
        return eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getClassNames() {
        return classNames;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDisplayFileName() {
        return displayFileName;
    }
}
