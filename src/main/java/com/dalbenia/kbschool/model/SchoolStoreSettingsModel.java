/*
 * Gson-read container of two lists: fee account entries under key SchoolStore and kit display
 * settings under SchoolStoreKitDisplaySettinngs.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreSettingsModel
{
    @Expose
    @SerializedName("SchoolStore")
    private ArrayList<SchoolStoreFeeAccountModel> settings;

    /**
     * Gson matches this key exactly, so changing its spelling stops the list from being read and
     * leaves it null.
     */
    @Expose
    @SerializedName("SchoolStoreKitDisplaySettinngs")
    private ArrayList<SchoolStoreKitDisplaySettingsModel> displaySettings;

    public ArrayList<SchoolStoreFeeAccountModel> getSettings ()
    {
        return settings;
    }

    public ArrayList<SchoolStoreKitDisplaySettingsModel> getDisplaySettings ()
    {
        return displaySettings;
    }
}
