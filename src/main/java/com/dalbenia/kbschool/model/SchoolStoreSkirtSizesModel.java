/*
 * Gson-read row of a skirt size chart with a size label, waist and skirt length in inches, and a
 * brand size label, each with a getter and setter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreSkirtSizesModel
{
    @Expose
    @SerializedName("Size")
    private String size;

    /**
     * Both inch values are doubles bound to keys ending in _Inch; absent keys leave them at 0.0.
     */
    @Expose
    @SerializedName("Waist_Inch")
    private double waistInch;

    @Expose
    @SerializedName("SkirtLength_Inch")
    private double skirtLengthInch;

    /**
     * Null if BrandSize is missing from the JSON.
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

    public double getSkirtLengthInch ()
    {
        return skirtLengthInch;
    }

    public void setSkirtLengthInch (double skirtLengthInch)
    {
        this.skirtLengthInch = skirtLengthInch;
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
