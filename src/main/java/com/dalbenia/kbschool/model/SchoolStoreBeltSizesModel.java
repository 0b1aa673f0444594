/*
 * Holds one belt size entry from Gson: the "Size" and "BrandSize" labels as Strings and a numeric
 * "Measurement" as a double, which reads 0.0 when the key is absent. The setters let code
 * overwrite any of the three values.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreBeltSizesModel {

    @Expose
    @SerializedName("Size")
    private String size;
    @Expose
    @SerializedName("BrandSize")
    private String brandSize;
    @Expose
    @SerializedName("Measurement")
    private double measurement;

    public String getBrandSize() {
        return brandSize;
    }

    public void setBrandSize(String brandSize) {
        this.brandSize = brandSize;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getMeasurement() {
        return measurement;
    }

    public void setMeasurement(double measurement) {
        this.measurement = measurement;
    }
}
