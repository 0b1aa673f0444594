/*
 * Gson-read row of a shirt size chart: a size label, chest, across-shoulder and front-length
 * measurements in inches, and a brand size label, each with a getter and setter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreShirtSizesModel
{
    @Expose
    @SerializedName("Size")
    private String size;

    /**
     * Each inch measurement maps to its own key ending in _Inch. A key absent from the JSON leaves
     * the field at 0.0, which reads the same as a real zero.
     */
    @Expose
    @SerializedName("Chest_Inch")
    private double chestInch;
    @Expose
    @SerializedName("AcrossShoulder_Inch")
    private double acrossShoulderInch;
    @Expose
    @SerializedName("FrontLength_Inch")
    private double frontLengthInch;
    /**
     * Stays null when BrandSize is absent, so callers that display it must allow for null.
     */
    @Expose
    @SerializedName("BrandSize")
    private String brandSize;

    public double getAcrossShoulderInch ()
    {
        return acrossShoulderInch;
    }

    public void setAcrossShoulderInch (double acrossShoulderInch)
    {
        this.acrossShoulderInch = acrossShoulderInch;
    }

    public String getBrandSize ()
    {
        return brandSize;
    }

    public void setBrandSize (String brandSize)
    {
        this.brandSize = brandSize;
    }

    public String getSize ()
    {
        return size;
    }

    public void setSize (String size)
    {
        this.size = size;
    }

    public double getChestInch ()
    {
        return chestInch;
    }

    public void setChestInch (double chestInch)
    {
        this.chestInch = chestInch;
    }

    public double getFrontLengthInch ()
    {
        return frontLengthInch;
    }

    public void setFrontLengthInch (double frontLengthInch)
    {
        this.frontLengthInch = frontLengthInch;
    }
}
