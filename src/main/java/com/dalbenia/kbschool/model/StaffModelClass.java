/*
 * Holds one staff entry read by Gson: ids, photo URL, two staff codes, a type, subject, name and a
 * message count. Fields and accessors map one to one, with some JSON keys differing from the field
 * names.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffModelClass {

    @SerializedName("UserID")
    @Expose
    private int UserID;
    @SerializedName("BranchSectionID")
    @Expose
    private int BranchSectionID;
    /**
     * Filled from the key "photo_url", not a key named PhotoUpload.
     */
    @SerializedName("photo_url")
    @Expose
    private String PhotoUpload;
    @SerializedName("StaffCode")
    @Expose
    private String StaffCode;
    /**
     * A separate JSON key "StaffCode1", read independently of "StaffCode"; neither is derived from
     * the other here.
     */
    @SerializedName("StaffCode1")
    @Expose
    private String StaffCode1;
    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("SubjectName")
    @Expose
    private String SubjectName;
    /**
     * The JSON key "staffname" is lowercase, and Gson matches it case-sensitively.
     */
    @SerializedName("staffname")
    @Expose
    private String staffname;
    /**
     * Kept as a String from "MessagesCount", so callers must parse it before doing any arithmetic
     * or comparing it with zero.
     */
    @SerializedName("MessagesCount")
    @Expose
    private String messageCount;

    public String getStaffname() {
        return staffname;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStaffCode1() {
        return StaffCode1;
    }

    public void setStaffCode1(String staffCode1) {
        StaffCode1 = staffCode1;
    }

    public String getStaffCode() {
        return StaffCode;
    }

    public void setStaffCode(String staffCode) {
        StaffCode = staffCode;
    }

    public String getPhotoUpload() {
        return PhotoUpload;
    }

    public void setPhotoUpload(String photoUpload) {
        PhotoUpload = photoUpload;
    }

    public int getBranchSectionID() {
        return BranchSectionID;
    }

    public void setBranchSectionID(int branchSectionID) {
        BranchSectionID = branchSectionID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
