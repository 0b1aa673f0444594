/*
 * One syllabus chapter decoded from JSON, with its topics nested as a list of
 * SyllabusTopicsModelClass under "onlineSyllabusTopics". It also has public setters, so code can
 * build or edit instances by hand.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SyllabusChaptersModelClass {

      /**
       * Fields have package access, so classes in this package can read or write them directly as
       * well as through the accessors.
       */
      @SerializedName("SubjectSyllabusID")
    @Expose
    int syllabusId;

    /**
     * A singular field filled from the plural "Chapters" key.
     */
    @SerializedName("Chapters")
    @Expose
        String chapter;

    @SerializedName("onlineSyllabusTopics")
    @Expose
    ArrayList<SyllabusTopicsModelClass> onlineSyllabusTopics;

    public int getSyllabusId() {
        return syllabusId;
    }

    public void setSyllabusId(int syllabusId) {
        this.syllabusId = syllabusId;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public ArrayList<SyllabusTopicsModelClass> getOnlineSyllabusTopics() {
        return onlineSyllabusTopics;
    }

    public void setOnlineSyllabusTopics(ArrayList<SyllabusTopicsModelClass> onlineSyllabusTopics) {
        this.onlineSyllabusTopics = onlineSyllabusTopics;
    }
}
