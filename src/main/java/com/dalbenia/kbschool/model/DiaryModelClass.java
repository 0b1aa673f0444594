/*
 * Holds one diary entry as Gson maps it from JSON. Each annotated field takes the value of the
 * JSON key named in its @SerializedName, so a Java field can be renamed freely but changing the
 * key string breaks parsing. Six attachment lists sit beside the mapped fields without annotations
 * and are filled through their setters. Every accessor reads or writes its field directly, with no
 * copying or checks, so a list passed in or returned is shared with the caller.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiaryModelClass {

    /**
     * Boxed Integer, so a response without "StaffDairyID" leaves this null instead of 0, and
     * unboxing it to int would throw NullPointerException.
     */
    @SerializedName("StaffDairyID")
    @Expose
    private Integer dairyId;
    /**
     * Also boxed: a missing or JSON-null "SubjectID" stays null.
     */
    @SerializedName("SubjectID")
    @Expose
    private Integer subjectId;
    /**
     * Primitive int, unlike the IDs above. Gson does not set a primitive from JSON null, so both
     * an absent and a null "FileStatus" leave 0, and 0 cannot be told apart from a missing value.
     */
    @SerializedName("FileStatus")
    @Expose
    private int fileStatus;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * The JSON key is literally "date1" in lower case, unlike the capitalised keys around it, and
     * Gson matches key names case-sensitively.
     */
    @SerializedName("date1")
    @Expose
    private String date1;
    @SerializedName("ClassWork")
    @Expose
    private String classWork;
    @SerializedName("HomeWork")
    @Expose
    private String homeWork;
    @SerializedName("Assignment")
    @Expose
    private String assignment;
    @SerializedName("ProjectWork")
    @Expose
    private String projectWork;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    private ArrayList<FilePathModelClass> classWorkFileList;
    private ArrayList<FilePathModelClass> classWorkVideoOrImgList;
    private ArrayList<FilePathModelClass> homeWorkFileList;
    private ArrayList<FilePathModelClass> homeWorkVideoOrImgList;
    private ArrayList<FilePathModelClass> videoOrImgList;
    private ArrayList<FilePathModelClass> fileList;
    /**
     * Returns the stored list itself, which may be null; changes made through it also change this
     * object.
     */
    public ArrayList<FilePathModelClass> getClassWorkFileList() {
        return classWorkFileList;
    }

    public void setClassWorkFileList(ArrayList<FilePathModelClass> classWorkFileList) {
        this.classWorkFileList = classWorkFileList;
    }

    public ArrayList<FilePathModelClass> getClassWorkVideoOrImgList() {
        return classWorkVideoOrImgList;
    }

    public void setClassWorkVideoOrImgList(ArrayList<FilePathModelClass> classWorkVideoOrImgList) {
        this.classWorkVideoOrImgList = classWorkVideoOrImgList;
    }

    public ArrayList<FilePathModelClass> getHomeWorkFileList() {
        return homeWorkFileList;
    }

    public void setHomeWorkFileList(ArrayList<FilePathModelClass> homeWorkFileList) {
        this.homeWorkFileList = homeWorkFileList;
    }

    public ArrayList<FilePathModelClass> getHomeWorkVideoOrImgList() {
        return homeWorkVideoOrImgList;
    }

    public void setHomeWorkVideoOrImgList(ArrayList<FilePathModelClass> homeWorkVideoOrImgList) {
        this.homeWorkVideoOrImgList = homeWorkVideoOrImgList;
    }

    public ArrayList<FilePathModelClass> getVideoOrImgList() {
        return videoOrImgList;
    }

    public void setVideoOrImgList(ArrayList<FilePathModelClass> videoOrImgList) {
        this.videoOrImgList = videoOrImgList;
    }

    public ArrayList<FilePathModelClass> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<FilePathModelClass> fileList) {
        this.fileList = fileList;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getDairyId() {
        return dairyId;
    }

    public void setDairyId(Integer dairyId) {
        this.dairyId = dairyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getClassWork() {
        return classWork;
    }

    public void setClassWork(String classWork) {
        this.classWork = classWork;
    }

    public String getHomeWork() {
        return homeWork;
    }

    public void setHomeWork(String homeWork) {
        this.homeWork = homeWork;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getProjectWork() {
        return projectWork;
    }

    public void setProjectWork(String projectWork) {
        this.projectWork = projectWork;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
