/*
 * Mutable holder for one store category and its vendor items. The fields have no Gson annotations
 * and are filled through the setters. The items list starts as null and stays null until
 * setSchoolStoreVendorCatItems is called, so readers must check for null before iterating.
 */
package com.dalbenia.kbschool.model;

import java.util.ArrayList;

public class SchoolStoreItemsVendorCatsModelClass {
    private String schoolStoreCategoryName;
    private int schoolStoreCategoryId;
    private ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems = null;

    public int getSchoolStoreCategoryId() {
        return schoolStoreCategoryId;
    }

    public void setSchoolStoreCategoryId(int schoolStoreCategoryId) {
        this.schoolStoreCategoryId = schoolStoreCategoryId;
    }

    public String getSchoolStoreCategoryName() {
        return schoolStoreCategoryName;
    }

    public void setSchoolStoreCategoryName(String schoolStoreCategoryName) {
        this.schoolStoreCategoryName = schoolStoreCategoryName;
    }

    public ArrayList<SchoolStoreItemsVendorCatItemsModelClass> getSchoolStoreVendorCatItems() {
        return schoolStoreVendorCatItems;
    }

    public void setSchoolStoreVendorCatItems(ArrayList<SchoolStoreItemsVendorCatItemsModelClass> schoolStoreVendorCatItems) {
        this.schoolStoreVendorCatItems = schoolStoreVendorCatItems;
    }
}
