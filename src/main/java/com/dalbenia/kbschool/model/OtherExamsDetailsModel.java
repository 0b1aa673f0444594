/*
 * Pairs an exam id and name from JSON with a selection flag, and shows as its name when turned
 * into text.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherExamsDetailsModel {


    @Expose
    @SerializedName("ExaminationID")
    private String examinationID;

    @Expose
    @SerializedName("ExamName")
    private String examName;

    /**
     * Also bound to the JSON key isSel, so a parsed value preloads the selection; setSelected
     * changes it in memory only.
     */
    @Expose
    @SerializedName("isSel")
    boolean isSelected;

    public String getExaminationID() {
        return examinationID;
    }

    public void setExaminationID(String examinationID) {
        this.examinationID = examinationID;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Returns null when ExamName was absent.
        return examName;
    }
}
