package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Read-only view of one classroom assignment as sent in JSON. Every field is a string, including
 * dueDate and sDate, so callers must parse or format them themselves. Each getter returns null
 * when its key was absent from the reply.
 */
public class GoogleClassRoomsAssignmentsModel {

    /**
     * These keys mix lowercase ("title", "workType") and capitalized ("SubjectName", "SDate")
     * forms, and each must match the JSON exactly.
     */
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("dueDate")
    @Expose
    private String dueDate;

    @SerializedName("alternateLink")
    @Expose
    private String alternateLink;

    @SerializedName("ClassRoomTopicName")
    @Expose
    private String classRoomTopicName;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    /**
     * The JSON key "workType" is exposed through the field and getter named type.
     */
    @SerializedName("workType")
    @Expose
    private String type;

    @SerializedName("SDate")
    @Expose
    private String sDate;

    public String getSubjectName() {
        return subjectName;
    }

    public String getAlternateLink() {
        return alternateLink;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getClassRoomTopicName() {
        return classRoomTopicName;
    }

    public String getsDate() {
        return sDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getType() {
        return type;
    }
}
