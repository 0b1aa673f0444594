/*
 * Gson-read shoe measurement entry holding a created date and sizes in centimetres and in inches,
 * all kept as strings.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreStudentShoeMeasurementsModel
{
    /**
     * The field is named date but reads the JSON key CreatedDate, and the value stays a raw string
     * that is never parsed into a date type.
     */
    @Expose
    @SerializedName("CreatedDate")
    private String date;

    /**
     * Sizes are strings, so any arithmetic on them needs parsing first.
     */
    @Expose
    @SerializedName("ShoeSizeinCM")
    private String shoeSizeInCM;

    @Expose
    @SerializedName("ShoeSizeinINCHES")
    private String shoeSizeInINCHES;

    public String getDate ()
    {
        return date;
    }

    public void setDate (String date)
    {
        this.date = date;
    }

    public String getShoeSizeInCM ()
    {
        return shoeSizeInCM;
    }

    public void setShoeSizeInCM (String shoeSizeInCM)
    {
        this.shoeSizeInCM = shoeSizeInCM;
    }

    public String getShoeSizeInINCHES ()
    {
        return shoeSizeInINCHES;
    }

    public void setShoeSizeInINCHES (String shoeSizeInINCHES)
    {
        this.shoeSizeInINCHES = shoeSizeInINCHES;
    }
}
