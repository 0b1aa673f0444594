/*
 * Holds one course pack record as decoded by Gson. It combines pack details (grade, subjects,
 * amount, GST) with license and payment data (activation and expiry dates, license days,
 * transaction ID, paid date and amount). There are only getters, so the fields get their values
 * through Gson's reflection rather than through setter calls.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesignMateCoursePacksModel {

    @SerializedName("CoursepackID")
    @Expose
    private int coursePackId;

    @SerializedName("Coursepack")
    @Expose
    private String coursePack;

    @SerializedName("Grade")
    @Expose
    private String grade;

    /**
     * Every numeric field here is a primitive. A key missing from the JSON therefore reads back as
     * 0 or 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("MasterClassID")
    @Expose
    private int masterClassId;

    @SerializedName("Subjects")
    @Expose
    private String subjects;

    @SerializedName("GST")
    @Expose
    private double gst;

    @SerializedName("Amount")
    @Expose
    private double amount;

    @SerializedName("DesignmateLicenseID")
    @Expose
    private int designmateLicenseId;

    /**
     * Activation, expiry and paid dates are raw strings. Nothing here parses or compares them, so
     * callers must parse them before any date arithmetic.
     */
    @SerializedName("ActivationDate")
    @Expose
    private String activationDate;

    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("Licdays")
    @Expose
    private int licdays;

    @SerializedName("MCBTransactionID")
    @Expose
    private String mcbTransactionId;

    @SerializedName("PaidDate")
    @Expose
    private String paidDate;

    @SerializedName("PaidAmount")
    @Expose
    private double paidAmount;

    public int getCoursePackId() {
        return coursePackId;
    }

    public String getCoursePack() {
        return coursePack;
    }

    public String getGrade() {
        return grade;
    }

    public String getSubjects() {
        return subjects;
    }

    public int getMasterClassId() {
        return masterClassId;
    }

    public double getAmount() {

        return amount;
    }

    public double getGst() {

        return gst;
    }

    public int getDesignmateLicenseId() {
        return designmateLicenseId;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getLicdays() {
        return licdays;
    }

    public String getMcbTransactionId() {
        return mcbTransactionId;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public double getPaidAmount() {
        return paidAmount;
    }
}
