/*
 * Holds one health checkup record read by Gson: name, height, weight, vision for each eye, dental,
 * chest measurement and BMI. Every value, even the numeric ones, is a String, so values stay as
 * the JSON gave them and nothing is computed or checked here. Callers that need numbers must parse
 * them and handle null or non-numeric text.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthDetailsModelClass {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Height")
    @Expose
    private String height;
    @SerializedName("Weight")
    @Expose
    private String weight;
    @SerializedName("VisionL")
    @Expose
    private String visionL;
    @SerializedName("VisionR")
    @Expose
    private String visionR;
    @SerializedName("Dental")
    @Expose
    private String dental;
    @SerializedName("ChestMeasurement")
    @Expose
    private String chestMeasurement;
    /**
     * bmi is read from the Bmi key as given; it is not worked out from height and weight.
     */
    @SerializedName("Bmi")
    @Expose
    private String bmi;

    public String getName() {
        return name;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getVisionL() {
        return visionL;
    }

    public String getVisionR() {
        return visionR;
    }

    public String getDental() {
        return dental;
    }

    public String getChestMeasurement() {
        return chestMeasurement;
    }

    public String getBmi() {
        return bmi;
    }
}
