/*
 * Gson-read row of a pant size chart: a size label, waist and inseam measurements in inches, and a
 * brand size label, each with a getter and setter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStorePantSizesModel
{
    /**
     * Size and BrandSize are strings, so labels are kept exactly as sent. Missing keys leave them
     * null and leave the inch values at 0.0.
     */
    @Expose
    @SerializedName("Size")
    private String size;

    @Expose
    @SerializedName("Waist_Inch")
    private double waistInch;

    @Expose
    @SerializedName("InseamLength_Inch")
    private double inseamLengthInch;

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

    public double getInseamLengthInch ()
    {
        return inseamLengthInch;
    }

    public void setInseamLengthInch (double inseamLengthInch)
    {
        this.inseamLengthInch = inseamLengthInch;
    }

    public String getSize ()
    {
        return size;
    }

    public void setSize (String size)
    {
        this.size = size;
    }

    public double getWaistInch ()
    {
        return waistInch;
    }

    public void setWaistInch (double waistInch)
    {
        this.waistInch = waistInch;
    }
}
