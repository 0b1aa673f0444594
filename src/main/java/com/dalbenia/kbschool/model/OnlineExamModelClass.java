/*
 * Pairs an exam summary read from JSON with per-item view state. Gson fills the @Expose fields,
 * including a nested list of OnlineExamSubjectModelClass entries. The expanded flag, the ImageView
 * and the ExpandedListViewCustom are set only through setters. Every field has a public setter, so
 * any holder of an instance can change it.
 */
package com.dalbenia.kbschool.model;

import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;

import java.util.ArrayList;

public class OnlineExamModelClass {
    @Expose
    @SerializedName("OnlineExaminationID")
    int onlineExaminationId;
    @Expose
    @SerializedName("ExamName")
    String examName;
    @Expose
    @SerializedName("ExamDate")
    String examDate;

    /**
     * Gson builds this list from the JSON array; it stays null when the key is absent, so callers
     * must check before iterating.
     */
    @Expose
    @SerializedName("onlineExamSubjects")
    ArrayList<OnlineExamSubjectModelClass> onlineExamSubjects;

    @Expose
    @SerializedName("IsExamDone")
    int isExamDone;

    @Expose
    @SerializedName("PublishedDate")
    String publishedDate;

    @Expose
    @SerializedName("IsValidExamDate")
    int isValidExamDate;

    boolean isExpanded;

    ExpandedListViewCustom subjectsView;
    ImageView arrowImg;


    public int getIsValidExamDate() {
        return isValidExamDate;
    }

    public void setIsValidExamDate(int isValidExamDate) {
        this.isValidExamDate = isValidExamDate;
    }

    public ImageView getArrowImg() {
        return arrowImg;
    }

    public void setArrowImg(ImageView arrowImg) {
        this.arrowImg = arrowImg;
    }

    public ExpandedListViewCustom getSubjectsView() {
        return subjectsView;
    }

    public void setSubjectsView(ExpandedListViewCustom subjectsView) {
        this.subjectsView = subjectsView;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public int getOnlineExaminationId() {
        return onlineExaminationId;
    }

    public void setOnlineExaminationId(int onlineExaminationId) {
        this.onlineExaminationId = onlineExaminationId;
    }

    public int getIsExamDone() {
        return isExamDone;
    }

    public void setIsExamDone(int isExamDone) {
        this.isExamDone = isExamDone;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    /**
     * Returns the list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<OnlineExamSubjectModelClass> getOnlineExamSubjects() {
        return onlineExamSubjects;
    }

    public void setOnlineExamSubjects(ArrayList<OnlineExamSubjectModelClass> onlineExamSubjects) {
        this.onlineExamSubjects = onlineExamSubjects;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }
}
