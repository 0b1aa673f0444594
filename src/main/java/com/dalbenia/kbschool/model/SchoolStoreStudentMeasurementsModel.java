/*
 * Gson-read container of measurement entries in two lists: uniform entries under key
 * UniformMeasurement and shoe entries under ShoeMeasurement.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreStudentMeasurementsModel
{
    @Expose
    @SerializedName("UniformMeasurement")
    private ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements;

    /**
     * Each shoe entry carries a date plus sizes in centimetres and in inches, all as strings.
     * Either list is null when its key is absent.
     */
    @Expose
    @SerializedName("ShoeMeasurement")
    private ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements;

    public ArrayList<SchoolStoreStudentUniFormMeasurementsModel> getUniformMeasurements ()
    {
        return uniformMeasurements;
    }

    public void setUniformMeasurements (ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniformMeasurements)
    {
        this.uniformMeasurements = uniformMeasurements;
    }

    public ArrayList<SchoolStoreStudentShoeMeasurementsModel> getShoeMeasurements ()
    {
        return shoeMeasurements;
    }

    public void setShoeMeasurements (ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements)
    {
        this.shoeMeasurements = shoeMeasurements;
    }
}
