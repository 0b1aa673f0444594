/*
 * Gson-read group of shoe size rows, with a type label under key Type and its rows under key data.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreShoeSizeTypeModel
{
    @Expose
    @SerializedName("Type")
    private String type;

    /**
     * The setter stores the given list itself and the getter returns that same list, so edits made
     * through either are shared.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<SchoolStoreShoeSizesModel> shoeSizes;

    public ArrayList<SchoolStoreShoeSizesModel> getShoeSizes ()
    {
        return shoeSizes;
    }

    public void setShoeSizes (ArrayList<SchoolStoreShoeSizesModel> shoeSizes)
    {
        this.shoeSizes = shoeSizes;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }
}
