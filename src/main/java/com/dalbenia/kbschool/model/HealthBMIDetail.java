/*
 * Holds one health and BMI record for a term as read from JSON. Height, weight, vision, chest and
 * dental values are strings kept as sent. The BMI inputs and result are nullable Doubles, and the
 * two ids are nullable Integers. Nothing here works out bmi from bmiWeight and bmiHeight; each
 * value is stored exactly as received or set.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthBMIDetail {

    /**
     * Kept as text; nothing here parses it into a date.
     */
    @SerializedName("EntryDate")
    @Expose
    private String entryDate;
    /**
     * These measurement fields are strings, so any number in them must be parsed by the caller; a
     * value with units or blank text would not parse as a number.
     */
    @SerializedName("Height")
    @Expose
    private String height;
    @SerializedName("Weight")
    @Expose
    private String weight;
    @SerializedName("VisionR")
    @Expose
    private String visionR;
    @SerializedName("VisionL")
    @Expose
    private String visionL;
    @SerializedName("ChestMeasurement")
    @Expose
    private String chestMeasurement;
    @SerializedName("DentalHygiene")
    @Expose
    private String dentalHygiene;
    /**
     * Boxed Doubles stay null when the key is absent. Unboxing one, as in getBmi() * 2, then
     * throws NullPointerException.
     */
    @SerializedName("BmiWeight")
    @Expose
    private Double bmiWeight;
    @SerializedName("BmiHeight")
    @Expose
    private Double bmiHeight;
    @SerializedName("BMI")
    @Expose
    private Double bmi;
    /**
     * The key is spelled "AcademicPlaningTermID" and must match the JSON exactly for Gson to fill
     * it.
     */
    @SerializedName("AcademicPlaningTermID")
    @Expose
    private Integer academicPlaningTermID;
    /**
     * Nullable Integer, so a missing id shows as null rather than 0.
     */
    @SerializedName("StudentHealthDetailsID")
    @Expose
    private Integer studentHealthDetailsID;
    /**
     * Term label as sent, read alongside academicPlaningTermID; nothing here checks that the two
     * agree.
     */
    @SerializedName("TermName")
    @Expose
    private String termName;

    public Integer getAcademicPlaningTermID() {
        return academicPlaningTermID;
    }

    public void setAcademicPlaningTermID(Integer academicPlaningTermID) {
        this.academicPlaningTermID = academicPlaningTermID;
    }

    public Double getBmi() {
        return bmi;
    }

    public void setBmi(Double bmi) {
        this.bmi = bmi;
    }

    public Double getBmiHeight() {
        return bmiHeight;
    }

    public void setBmiHeight(Double bmiHeight) {
        this.bmiHeight = bmiHeight;
    }

    public Double getBmiWeight() {
        return bmiWeight;
    }

    public void setBmiWeight(Double bmiWeight) {
        this.bmiWeight = bmiWeight;
    }

    public String getChestMeasurement() {
        return chestMeasurement;
    }

    public void setChestMeasurement(String chestMeasurement) {
        this.chestMeasurement = chestMeasurement;
    }

    public String getDentalHygiene() {
        return dentalHygiene;
    }

    public void setDentalHygiene(String dentalHygiene) {
        this.dentalHygiene = dentalHygiene;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public Integer getStudentHealthDetailsID() {
        return studentHealthDetailsID;
    }

    public void setStudentHealthDetailsID(Integer studentHealthDetailsID) {
        this.studentHealthDetailsID = studentHealthDetailsID;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public String getVisionL() {
        return visionL;
    }

    public void setVisionL(String visionL) {
        this.visionL = visionL;
    }

    public String getVisionR() {
        return visionR;
    }

    public void setVisionR(String visionR) {
        this.visionR = visionR;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
