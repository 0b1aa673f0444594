/*
 * Gson-read row of a shoe size chart. It holds UK and US size labels, three more string columns
 * under keys Y, K and C, and a foot length in inches, all with getters and setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreShoeSizesModel
{
    /**
     * Sizes are strings, not numbers, so values are kept exactly as sent; missing keys give null.
     */
    @Expose
    @SerializedName("UKSize")
    private String ukSize;

    @Expose
    @SerializedName("USSize")
    private String usSize;

    /**
     * These field names repeat the JSON keys Y, K and C one to one.
     */
    @Expose
    @SerializedName("Y")
    private String y;

    @Expose
    @SerializedName("K")
    private String k;

    @Expose
    @SerializedName("C")
    private String c;

    /**
     * The only numeric column; it reads 0.0 when FootLengthInch is absent.
     */
    @Expose
    @SerializedName("FootLengthInch")
    private double footLengthInch;

    public String getUsSize ()
    {
        return usSize;
    }

    public void setUsSize (String usSize)
    {
        this.usSize = usSize;
    }

    public String getY ()
    {
        return y;
    }

    public void setY (String y)
    {
        this.y = y;
    }

    public String getK ()
    {
        return k;
    }

    public void setK (String k)
    {
        this.k = k;
    }

    public String getC ()
    {
        return c;
    }

    public void setC (String c)
    {
        this.c = c;
    }

    public double getFootLengthInch ()
    {
        return footLengthInch;
    }

    public void setFootLengthInch (double footLengthInch)
    {
        this.footLengthInch = footLengthInch;
    }

    public String getUkSize ()
    {
        return ukSize;
    }

    public void setUkSize (String ukSize)
    {
        this.ukSize = ukSize;
    }
}
