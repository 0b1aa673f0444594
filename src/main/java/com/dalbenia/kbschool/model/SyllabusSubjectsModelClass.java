/*
 * Gson maps a subject's name and its nested OnlineSyllabusChapters array, parsing each element as
 * a SyllabusChaptersModelClass.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SyllabusSubjectsModelClass {

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    @SerializedName("OnlineSyllabusChapters")
    @Expose
    private ArrayList<SyllabusChaptersModelClass> onlineSyllabusChapters;

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Returns the list Gson built, not a copy, so a caller that edits it changes this object; null
     * when the key was absent.
     */
    public ArrayList<SyllabusChaptersModelClass> getOnlineSyllabusChapters() {
        return onlineSyllabusChapters;
    }
}
