/*
 * Holds one student's uniform measurements as read from JSON by Gson, and decides whether a view
 * should be shown or hidden depending on whether any measurement is filled in. Each body part has
 * two string fields, one for centimetres and one for inches, stored as received with no conversion
 * or parsing between them. The plain getters and setters only move values in and out. isVisible
 * reads every field through its getter and turns the result into an Android visibility constant.
 */
package com.dalbenia.kbschool.model;

import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreStudentUniFormMeasurementsModel {

    @SerializedName("ChestinCM")
    @Expose
    private String chestInCM;
    @SerializedName("ChestinINCHES")
    @Expose
    private String chestInINCHES;
    @SerializedName("BackLengthinCM")
    @Expose
    private String backLengthInCM;
    @SerializedName("BackLengthinINCHES")
    @Expose
    private String backLengthInINCHES;
    @SerializedName("HalfSleeveinCM")
    @Expose
    private String halfSleeveInCM;
    @SerializedName("HalfSleeveinINCHES")
    @Expose
    private String halfSleeveInINCHES;
    @SerializedName("FullSleeveinCM")
    @Expose
    private String fullSleeveInCM;
    @SerializedName("FullSleeveinINCHES")
    @Expose
    private String fullSleeveiInINCHES;
    @SerializedName("WaistinCM")
    @Expose
    private String waistInCM;
    @SerializedName("WaistinINCHES")
    @Expose
    private String waistInINCHES;
    @SerializedName("KneeLengthinCM")
    @Expose
    private String kneeLengthInCM;
    @SerializedName("KneeLengthinINCHES")
    @Expose
    private String kneeLengthInINCHES;
    @SerializedName("TrouserLengthinCM")
    @Expose
    private String trouserLengthInCM;
    @SerializedName("TrouserLengthinINCHES")
    @Expose
    private String trouserLengthInINCHES;
    @SerializedName("PinaforeLengthinCM")
    @Expose
    private String pinaforeLengthInCM;
    @SerializedName("PinaforeLengthinINCHES")
    @Expose
    private String pinaforeLengthInINCHES;
    @SerializedName("ActualBottomSizeinCM")
    @Expose
    private String actualBottomSizeInCM;
    @SerializedName("ActualBottomSizeinINCHES")
    @Expose
    private String actualBottomSizeInINCHES;
    @SerializedName("ActualTopSizeinCM")
    @Expose
    private String actualTopSizeInCM;
    @SerializedName("ActualTopSizeinINCHES")
    @Expose
    private String actualTopSizeInINCHES;
    @SerializedName("MuscleinCM")
    @Expose
    private String muscleInCM;
    @SerializedName("MuscleinINCHES")
    @Expose
    private String muscleInINCHES;
    @SerializedName("skirtinCM")
    @Expose
    private String skirtInCM;
    @SerializedName("skirtinINCHES")
    @Expose
    private String skirtInINCHES;
    @SerializedName("kurthiinCM")
    @Expose
    private String kurthiInCM;
    @SerializedName("kurthiinINCHES")
    @Expose
    private String kurthiInINCHES;
    /**
     * This key pair differs from the rest: the inches key ends in "Inches" rather than "INCHES".
     */
    @SerializedName("TotalLengthinSizeinCM")
    @Expose
    private String totalLengthInSizeInCM;
    @SerializedName("TotalLengthinSizeinInches")
    @Expose
    private String totalLengthInSizeInINCHES;

    public String getChestInCM() {
        return chestInCM;
    }

    public void setChestInCM(String chestInCM) {
        this.chestInCM = chestInCM;
    }

    public String getChestInINCHES() {
        return chestInINCHES;
    }

    public void setChestInINCHES(String chestInINCHES) {
        this.chestInINCHES = chestInINCHES;
    }

    public String getBackLengthInCM() {
        return backLengthInCM;
    }

    public void setBackLengthInCM(String backLengthInCM) {
        this.backLengthInCM = backLengthInCM;
    }

    public String getBackLengthInINCHES() {
        return backLengthInINCHES;
    }

    public void setBackLengthInINCHES(String backLengthInINCHES) {
        this.backLengthInINCHES = backLengthInINCHES;
    }

    public String getHalfSleeveInCM() {
        return halfSleeveInCM;
    }

    public void setHalfSleeveInCM(String halfSleeveInCM) {
        this.halfSleeveInCM = halfSleeveInCM;
    }

    public String getHalfSleeveInINCHES() {
        return halfSleeveInINCHES;
    }

    public void setHalfSleeveInINCHES(String halfSleeveInINCHES) {
        this.halfSleeveInINCHES = halfSleeveInINCHES;
    }

    public String getFullSleeveInCM() {
        return fullSleeveInCM;
    }

    public void setFullSleeveInCM(String fullSleeveInCM) {
        this.fullSleeveInCM = fullSleeveInCM;
    }

    public String getFullSleeveiInINCHES() {
        return fullSleeveiInINCHES;
    }

    public void setFullSleeveiInINCHES(String fullSleeveiInINCHES) {
        this.fullSleeveiInINCHES = fullSleeveiInINCHES;
    }

    public String getWaistInCM() {
        return waistInCM;
    }

    public void setWaistInCM(String waistInCM) {
        this.waistInCM = waistInCM;
    }

    public String getWaistInINCHES() {
        return waistInINCHES;
    }

    public void setWaistInINCHES(String waistInINCHES) {
        this.waistInINCHES = waistInINCHES;
    }

    public String getKneeLengthInCM() {
        return kneeLengthInCM;
    }

    public void setKneeLengthInCM(String kneeLengthInCM) {
        this.kneeLengthInCM = kneeLengthInCM;
    }

    public String getKneeLengthInINCHES() {
        return kneeLengthInINCHES;
    }

    public void setKneeLengthInINCHES(String kneeLengthInINCHES) {
        this.kneeLengthInINCHES = kneeLengthInINCHES;
    }

    public String getTrouserLengthInCM() {
        return trouserLengthInCM;
    }

    public void setTrouserLengthInCM(String trouserLengthInCM) {
        this.trouserLengthInCM = trouserLengthInCM;
    }

    public String getTrouserLengthInINCHES() {
        return trouserLengthInINCHES;
    }

    public void setTrouserLengthInINCHES(String trouserLengthInINCHES) {
        this.trouserLengthInINCHES = trouserLengthInINCHES;
    }

    public String getPinaforeLengthInCM() {
        return pinaforeLengthInCM;
    }

    public void setPinaforeLengthInCM(String pinaforeLengthInCM) {
        this.pinaforeLengthInCM = pinaforeLengthInCM;
    }

    public String getPinaforeLengthInINCHES() {
        return pinaforeLengthInINCHES;
    }

    public void setPinaforeLengthInINCHES(String pinaforeLengthInINCHES) {
        this.pinaforeLengthInINCHES = pinaforeLengthInINCHES;
    }

    public String getActualBottomSizeInCM() {
        return actualBottomSizeInCM;
    }

    public void setActualBottomSizeInCM(String actualBottomSizeInCM) {
        this.actualBottomSizeInCM = actualBottomSizeInCM;
    }

    public String getActualBottomSizeInINCHES() {
        return actualBottomSizeInINCHES;
    }

    public void setActualBottomSizeInINCHES(String actualBottomSizeInINCHES) {
        this.actualBottomSizeInINCHES = actualBottomSizeInINCHES;
    }

    public String getActualTopSizeInCM() {
        return actualTopSizeInCM;
    }

    public void setActualTopSizeInCM(String actualTopSizeInCM) {
        this.actualTopSizeInCM = actualTopSizeInCM;
    }

    public String getActualTopSizeInINCHES() {
        return actualTopSizeInINCHES;
    }

    public void setActualTopSizeInINCHES(String actualTopSizeInINCHES) {
        this.actualTopSizeInINCHES = actualTopSizeInINCHES;
    }

    public String getMuscleInCM() {
        return muscleInCM;
    }

    public void setMuscleInCM(String muscleInCM) {
        this.muscleInCM = muscleInCM;
    }

    public String getMuscleInINCHES() {
        return muscleInINCHES;
    }

    public void setMuscleInINCHES(String muscleInINCHES) {
        this.muscleInINCHES = muscleInINCHES;
    }

    public String getSkirtInCM() {
        return skirtInCM;
    }

    public void setSkirtInCM(String skirtInCM) {
        this.skirtInCM = skirtInCM;
    }

    public String getSkirtInINCHES() {
        return skirtInINCHES;
    }

    public void setSkirtInINCHES(String skirtInINCHES) {
        this.skirtInINCHES = skirtInINCHES;
    }

    public String getKurthiInCM() {
        return kurthiInCM;
    }

    public void setKurthiInCM(String kurthiInCM) {
        this.kurthiInCM = kurthiInCM;
    }

    public String getKurthiInINCHES() {
        return kurthiInINCHES;
    }

    public void setKurthiInINCHES(String kurthiInINCHES) {
        this.kurthiInINCHES = kurthiInINCHES;
    }

    public String getTotalLengthInSizeInCM() {
        return totalLengthInSizeInCM;
    }

    public void setTotalLengthInSizeInCM(String totalLengthInSizeInCM) {
        this.totalLengthInSizeInCM = totalLengthInSizeInCM;
    }

    public String getTotalLengthInSizeInINCHES() {
        return totalLengthInSizeInINCHES;
    }

    public void setTotalLengthInSizeInINCHES(String totalLengthInSizeInINCHES) {
        this.totalLengthInSizeInINCHES = totalLengthInSizeInINCHES;
    }

    /**
     * Returns 0, the value of View.VISIBLE, or View.GONE. With TYPE "data" the view is hidden when
     * no measurement is filled and shown otherwise. With any other TYPE the rule is reversed, so a
     * placeholder view stays visible only while every field is empty. A null TYPE throws
     * NullPointerException at equalsIgnoreCase.
     */
    public int isVisible(String TYPE) {
        boolean flag = false;
        // A field counts as filled when it is non-null with length above zero. There is no trim,
        // so a value of " " counts as filled, while null and "" do not. The || chain stops at the
        // first filled field.
        if ((getChestInCM() != null && getChestInCM().length() > 0) ||
                (getChestInINCHES() != null && getChestInINCHES().length() > 0) ||
                (getBackLengthInCM() != null && getBackLengthInCM().length() > 0) ||
                (getBackLengthInINCHES() != null && getBackLengthInINCHES().length() > 0) ||
                (getHalfSleeveInCM() != null && getHalfSleeveInCM().length() > 0) ||
                (getHalfSleeveInINCHES() != null && getHalfSleeveInINCHES().length() > 0) ||
                (getFullSleeveInCM() != null && getFullSleeveInCM().length() > 0) ||
                (getFullSleeveiInINCHES() != null && getFullSleeveiInINCHES().length() > 0) ||
                (getWaistInCM() != null && getWaistInCM().length() > 0) ||
                (getWaistInINCHES() != null && getWaistInINCHES().length() > 0) ||
                (getKneeLengthInCM() != null && getKneeLengthInCM().length() > 0) ||
                (getKneeLengthInINCHES() != null && getKneeLengthInINCHES().length() > 0) ||
                (getTrouserLengthInCM() != null && getTrouserLengthInCM().length() > 0) ||
                (getTrouserLengthInINCHES() != null && getTrouserLengthInINCHES().length() > 0) ||
                (getPinaforeLengthInCM() != null && getPinaforeLengthInCM().length() > 0) ||
                (getPinaforeLengthInINCHES() != null && getPinaforeLengthInINCHES().length() > 0) ||
                (getActualBottomSizeInCM() != null && getActualBottomSizeInCM().length() > 0) ||
                (getActualBottomSizeInINCHES() != null && getActualBottomSizeInINCHES().length() > 0) ||
                (getActualTopSizeInCM() != null && getActualTopSizeInCM().length() > 0) ||
                (getActualTopSizeInINCHES() != null && getActualTopSizeInINCHES().length() > 0) ||
                (getMuscleInCM() != null && getMuscleInCM().length() > 0) ||
                (getMuscleInINCHES() != null && getMuscleInINCHES().length() > 0) ||
                (getSkirtInCM() != null && getSkirtInCM().length() > 0) ||
                (getSkirtInINCHES() != null && getSkirtInINCHES().length() > 0) ||
                (getKurthiInCM() != null && getKurthiInCM().length() > 0) ||
                (getKurthiInINCHES() != null && getKurthiInINCHES().length() > 0) ||
                (getTotalLengthInSizeInCM() != null && getTotalLengthInSizeInCM().length() > 0) ||
                (getTotalLengthInSizeInINCHES() != null && getTotalLengthInSizeInINCHES().length() > 0)) {
            flag = true;
        }
        // 0 is the VISIBLE constant, so every case not sent to GONE below ends up visible.
        int returnValue = 0;
        // The ternary picks the test by TYPE. For "data" with only chestInCM = "30", flag is true,
        // so !flag is false and 0 is returned. For "data" with every field empty, !flag is true
        // and the result is GONE. For "placeholder" with chestInCM = "30", flag is true and the
        // result is GONE.
        if (TYPE.equalsIgnoreCase("data") ? !flag : flag) {
            returnValue = View.GONE;
        }
        return returnValue;
    }
}
