/*
 * Holds one live-class subscriber record as Gson deserializes it: a numeric
 * LiveClassSubscribersDetailID plus student, father, school, email and mobile strings, exposed
 * only through getters. A string field stays null when the server omits its key, and the id falls
 * back to 0, so a zero id cannot be told apart from a missing one.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class McbLiveSubscriberDetailsModel {
    @SerializedName("LiveClassSubscribersDetailID")
    @Expose
    private int subscriberId;
    /**
     * The field named mobile is bound to the FatherMobileNo key, so it holds the father's number,
     * not the student's.
     */
    @SerializedName("FatherMobileNo")
    @Expose
    private String mobile;
    @SerializedName("StudentName")
    @Expose
    private String studentName;
    @SerializedName("EmailID")
    @Expose
    private String emailAddress;
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @SerializedName("SchoolName")
    @Expose
    private String schoolName;

    public int getSubscriberId() {
        return subscriberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
