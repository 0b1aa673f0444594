/*
 * Holds one student certificate type read by Gson: an id, an internal name and a display name.
 * toString returns the display name, which is the label a spinner or list adapter would show.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentCertificateTypesModel {

    /**
     * Declared as Integer, so a missing id stays null rather than 0, and unboxing it would throw
     * NullPointerException.
     */
    @SerializedName("StudentCertificateTypeID")
    @Expose
    private Integer studentCertificateTypeID;
    @SerializedName("StudentCertificateTypeName")
    @Expose
    private String studentCertificateTypeName;
    @SerializedName("DisplayName")
    @Expose
    private String displayName;

    public Integer getStudentCertificateTypeID() {
        return studentCertificateTypeID;
    }

    public void setStudentCertificateTypeID(Integer studentCertificateTypeID) {
        this.studentCertificateTypeID = studentCertificateTypeID;
    }

    public String getStudentCertificateTypeName() {
        return studentCertificateTypeName;
    }

    public void setStudentCertificateTypeName(String studentCertificateTypeName) {
        this.studentCertificateTypeName = studentCertificateTypeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Uses displayName, not studentCertificateTypeName, and returns null when "DisplayName" was
     * absent.
     */
    @Override
    public String toString() {
        return displayName;
    }

}
