/*
 * Gson-mapped record of one anecdote entry about a student, held as plain fields with matching
 * getters and setters and no logic of its own. Several Java names differ from their JSON keys, so
 * search by the SerializedName value when tracing server data.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnecdotalDetailModelClass {
    /**
     * The JSON key ID lands here; like the other int fields, it reads 0 when the key is absent.
     */
    @Expose
    @SerializedName("ID")
    private int anecdotesId;
    /**
     * Filled from the UserName key, whatever the field name suggests.
     */
    @Expose
    @SerializedName("UserName")
    private String appliedBy;
    @Expose
    @SerializedName("StudentEnrollmentID")
    private int studentEnrollmentId;
    /**
     * The date arrives as the server's string and is not parsed here.
     */
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("AnecdotesName")
    private String anecdotesName;
    @Expose
    @SerializedName("ImageURL")
    private String imageURL;
    /**
     * Read from the FullName key.
     */
    @Expose
    @SerializedName("FullName")
    private String studentName;
    /**
     * Read from the Remarks key.
     */
    @Expose
    @SerializedName("Remarks")
    private String remaks;

    public String getAnecdotesName() {
        return anecdotesName;
    }

    public void setAnecdotesName(String anecdotesName) {
        this.anecdotesName = anecdotesName;
    }

    public int getStudentEnrollmentId() {
        return studentEnrollmentId;
    }

    public void setStudentEnrollmentId(int studentEnrollmentId) {
        this.studentEnrollmentId = studentEnrollmentId;
    }

    public int getAnecdotesId() {
        return anecdotesId;
    }

    public void setAnecdotesId(int anecdotesId) {
        this.anecdotesId = anecdotesId;
    }

    public String getRemaks() {
        return remaks;
    }

    public void setRemaks(String remaks) {
        this.remaks = remaks;
    }

    public String getAppliedBy() {
        return appliedBy;
    }

    public void setAppliedBy(String appliedBy) {
        this.appliedBy = appliedBy;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
