/*
 * Gson-read size chart row with a size label, bust, waist and hip measurements in inches, and a
 * brand size label, each with a plain getter and setter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStorePinosSizesModel
{
    @Expose
    @SerializedName("Size")
    private String size;

    /**
     * Inch values are doubles, so a fractional reading such as 24.5 keeps its half inch; a key
     * absent from the JSON leaves 0.0.
     */
    @Expose
    @SerializedName("Bust_Inch")
    private double bustInch;

    @Expose
    @SerializedName("Waist_Inch")
    private double waistInch;

    @Expose
    @SerializedName("Hip_Inch")
    private double hipInch;

    /**
     * Null when the JSON lacks BrandSize.
     */
    @Expose
    @SerializedName("BrandSize")
    private String brandSize;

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

    public double getBustInch ()
    {
        return bustInch;
    }

    public void setBustInch (double bustInch)
    {
        this.bustInch = bustInch;
    }

    public double getWaistInch ()
    {
        return waistInch;
    }

    public void setWaistInch (double waistInch)
    {
        this.waistInch = waistInch;
    }

    public double getHipInch ()
    {
        return hipInch;
    }

    public void setHipInch (double hipInch)
    {
        this.hipInch = hipInch;
    }
}
