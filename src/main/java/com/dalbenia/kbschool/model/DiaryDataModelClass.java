/*
 * Holds one diary entry, either decoded by Gson or built through setters. It carries IDs, a
 * creation date and "date1", the class work, home work, assignment and project work texts, a
 * title, a description and a file status number. It also holds the attached files, decoded from
 * "dairyfiles" into DiaryAttachmentModel objects. Setters and getters only store and return
 * references.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiaryDataModelClass {

    /**
     * The JSON key "StaffDairyID", with its "Dairy" spelling, maps to dairyId. The annotation
     * string must stay exactly as the server sends it.
     */
    @SerializedName("StaffDairyID")
    @Expose
    private Integer dairyId;

    @SerializedName("SubjectID")
    @Expose
    private Integer subjectId;

    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;

    /**
     * date1 is kept separately from CreatedDate as a raw string. Neither date is parsed here.
     */
    @SerializedName("date1")
    @Expose
    private String date1;

    @SerializedName("Assignment")
    @Expose
    private String assignment;

    @SerializedName("ClassWork")
    @Expose
    private String classWork;

    @SerializedName("ProjectWork")
    @Expose
    private String projectWork;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    @SerializedName("HomeWork")
    @Expose
    private String homeWork;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("Description")
    @Expose
    private String description;

    /**
     * fileStatus is a primitive int, so it reads 0 when the key is absent, whereas the Integer IDs
     * stay null.
     */
    @SerializedName("FileStatus")
    @Expose
    private int fileStatus;

    /**
     * Declared as ArrayList, so Gson builds an ArrayList directly. The field stays null when
     * "dairyfiles" is absent, so callers must check it before iterating.
     */
    @SerializedName("dairyfiles")
    @Expose
    private ArrayList<DiaryAttachmentModel> attachments;

    public void setDairyId(Integer dairyId) {
        this.dairyId = dairyId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public void setClassWork(String classWork) {
        this.classWork = classWork;
    }

    public void setHomeWork(String homeWork) {
        this.homeWork = homeWork;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public void setProjectWork(String projectWork) {
        this.projectWork = projectWork;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    /**
     * Stores the caller's list object itself. Later edits to that list appear through
     * getAttachments, and the reverse also holds.
     */
    public void setAttachments(ArrayList<DiaryAttachmentModel> attachments) {
        this.attachments = attachments;
    }

    public Integer getDairyId() {

        return dairyId;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDate1() {
        return date1;
    }

    public String getClassWork() {
        return classWork;
    }

    public String getHomeWork() {
        return homeWork;
    }

    public String getAssignment() {
        return assignment;
    }

    public String getProjectWork() {
        return projectWork;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public ArrayList<DiaryAttachmentModel> getAttachments() {
        return attachments;
    }


}
