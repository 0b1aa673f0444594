/*
 * Holds one subject row as decoded by Gson: its ID, name, code, grade-level ID and topic count,
 * all exposed through getters only.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesignMateSubjectsModel {

    @SerializedName("DesignMateSubjectID")
    @Expose
    private int subjectId;

    @SerializedName("DesignMateSubjectName")
    @Expose
    private String subjectName;

    @SerializedName("SubjectCode")
    @Expose
    private String subjectCode;

    @SerializedName("DesignMateGradeLevelID")
    @Expose
    private int designMateGradeLevelId;

    /**
     * The lowercase key "topiccnt" maps to topicsCount. Because the field is a primitive int, it
     * reads 0 when the key is absent.
     */
    @SerializedName("topiccnt")
    @Expose
    private int topicsCount;

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public int getDesignMateGradeLevelId() {
        return designMateGradeLevelId;
    }

    public int getTopicsCount() {
        return topicsCount;
    }

}
