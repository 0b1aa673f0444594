/*
 * Groups vendor items under one store category as parsed by Gson. The JSON key "venderitems" holds
 * the item list, which is null when that key is absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreItemsVendorCatsModel {

    @SerializedName("SchoolStoreCategoryName")
    @Expose
    private String schoolStoreCategoryName;

    @SerializedName("SchoolStoreCategoryID")
    @Expose
    private int schoolStoreCategoryId;

    @SerializedName("venderitems")
    @Expose
    private ArrayList<SchoolStoreItemsVendorCatItemsModel> schoolStoreVendorCatItems = null;

    public int getSchoolStoreCategoryId() {
        return schoolStoreCategoryId;
    }

    public String getSchoolStoreCategoryName() {
        return schoolStoreCategoryName;
    }

    public ArrayList<SchoolStoreItemsVendorCatItemsModel> getSchoolStoreVendorCatItems() {
        return schoolStoreVendorCatItems;
    }
}
