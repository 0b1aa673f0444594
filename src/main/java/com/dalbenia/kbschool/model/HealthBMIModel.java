/*
 * Holds one term's physical health record for a student, mapped from JSON by Gson through the
 * @SerializedName keys. There are no setters or logic, so values are filled by deserialization and
 * read back through getters. An int or double field stays 0 when its key is absent, and a String
 * field stays null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthBMIModel {

    @SerializedName("StudentHealthDetailsID")
    @Expose
    private int studentHealthDetailsId;
    /**
     * The key spelling "AcademicPlaningTermID" must match the JSON exactly; if it were corrected
     * here alone, the field would stay 0.
     */
    @SerializedName("AcademicPlaningTermID")
    @Expose
    private int academicPlaningTermId;
    @SerializedName("TermName")
    @Expose
    private String termName;
    /**
     * Weight and Height arrive as text, while BmiWeight, BmiHeight and BMI arrive as numbers.
     * Nothing here converts between the two forms or computes BMI, so every value is kept as
     * received.
     */
    @SerializedName("Weight")
    @Expose
    private String weight;
    @SerializedName("BmiWeight")
    @Expose
    private double bmiWeight;
    @SerializedName("Height")
    @Expose
    private String height;
    @SerializedName("BmiHeight")
    @Expose
    private double bmiHeight;
    @SerializedName("BMI")
    @Expose
    private double bmi;
    @SerializedName("ChestMeasurement")
    @Expose
    private String chestMeasurement;
    @SerializedName("VisionL")
    @Expose
    private String visionL;
    @SerializedName("VisionR")
    @Expose
    private String visionR;
    @SerializedName("DentalHygiene")
    @Expose
    private String dentalHygiene;
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;

    public int getAcademicPlaningTermId() {
        return academicPlaningTermId;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBmiHeight() {
        return bmiHeight;
    }

    public double getBmiWeight() {
        return bmiWeight;
    }

    public String getChestMeasurement() {
        return chestMeasurement;
    }

    public String getDentalHygiene() {
        return dentalHygiene;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getHeight() {
        return height;
    }

    public int getStudentHealthDetailsId() {
        return studentHealthDetailsId;
    }

    public String getTermName() {
        return termName;
    }

    public String getVisionL() {
        return visionL;
    }

    public String getVisionR() {
        return visionR;
    }

    public String getWeight() {
        return weight;
    }

}
