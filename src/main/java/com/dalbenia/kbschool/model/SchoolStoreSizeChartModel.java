/*
 * Gson-read root of the size charts: six lists, each bound to its own JSON key. Shoe rows sit one
 * level deeper, as type groups that each hold their own list, while the other five charts are flat
 * lists of rows. The getters and setters hand out and store the list objects themselves, so a
 * caller that edits a returned list changes the chart held here.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreSizeChartModel
{
    /**
     * Any chart whose key is missing from the JSON stays null rather than empty, so callers must
     * check before iterating.
     */
    @Expose
    @SerializedName("SchoolStorePantsSizes")
    private ArrayList<SchoolStorePantSizesModel> pantSizeChart;
    @Expose
    @SerializedName("SchoolStorePinosSizes")
    private ArrayList<SchoolStorePinosSizesModel> pinosSizeChart;
    /**
     * Unlike the other five, each entry here is a type group holding a data list of rows. Reaching
     * a single shoe row therefore takes two loops: one over the groups, then one over each group's
     * shoe sizes.
     */
    @Expose
    @SerializedName("SchoolStoreShoeSizesNew")
    private ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart;
    @Expose
    @SerializedName("SchoolStoreShirtsSizes")
    private ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart;
    @Expose
    @SerializedName("SchoolStoreSkirtsSizes")
    private ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart;
    @Expose
    @SerializedName("SchoolStoreBeltSizes")
    private ArrayList<SchoolStoreBeltSizesModel> beltSizeChart;

    public ArrayList<SchoolStoreBeltSizesModel> getBeltSizeChart ()
    {
        return beltSizeChart;
    }

    public void setBeltSizeChart (ArrayList<SchoolStoreBeltSizesModel> beltSizeChart)
    {
        this.beltSizeChart = beltSizeChart;
    }

    public ArrayList<SchoolStorePantSizesModel> getPantSizeChart ()
    {
        return pantSizeChart;
    }

    public void setPantSizeChart (ArrayList<SchoolStorePantSizesModel> pantSizeChart)
    {
        this.pantSizeChart = pantSizeChart;
    }

    public ArrayList<SchoolStorePinosSizesModel> getPinosSizeChart ()
    {
        return pinosSizeChart;
    }

    public void setPinosSizeChart (ArrayList<SchoolStorePinosSizesModel> pinosSizeChart)
    {
        this.pinosSizeChart = pinosSizeChart;
    }

    public ArrayList<SchoolStoreShirtSizesModel> getShirtSizeChart ()
    {
        return shirtSizeChart;
    }

    public void setShirtSizeChart (ArrayList<SchoolStoreShirtSizesModel> shirtSizeChart)
    {
        this.shirtSizeChart = shirtSizeChart;
    }

    public ArrayList<SchoolStoreShoeSizeTypeModel> getShoeSizeChart ()
    {
        return shoeSizeChart;
    }

    public void setShoeSizeChart (ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeChart)
    {
        this.shoeSizeChart = shoeSizeChart;
    }

    public ArrayList<SchoolStoreSkirtSizesModel> getSkirtSizeChart ()
    {
        return skirtSizeChart;
    }

    public void setSkirtSizeChart (ArrayList<SchoolStoreSkirtSizesModel> skirtSizeChart)
    {
        this.skirtSizeChart = skirtSizeChart;
    }
}
