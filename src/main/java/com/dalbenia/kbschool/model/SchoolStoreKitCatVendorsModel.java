/*
 * Gson-read vendor record with a name under VendorName, an id under VendorID and items under
 * schoolStoreItems. It has only getters, so its values come from deserialization alone.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreKitCatVendorsModel
{
    @Expose
    @SerializedName("VendorName")
    private String vendorName;
    @Expose
    @SerializedName("VendorID")
    private int vendorId;

    /**
     * Null when the JSON has no schoolStoreItems key; the getter returns this same list.
     */
    @Expose
    @SerializedName("schoolStoreItems")
    private ArrayList<SchoolStoreItemsModel> schoolStoreItems;

    public int getVendorId ()
    {
        return vendorId;
    }

    public String getVendorName ()
    {
        return vendorName;
    }

    public ArrayList<SchoolStoreItemsModel> getSchoolStoreItems ()
    {
        return schoolStoreItems;
    }
}
