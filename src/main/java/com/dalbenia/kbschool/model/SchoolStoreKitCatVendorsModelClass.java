/*
 * Groups store items under one vendor: a vendor id and name plus the list of
 * SchoolStoreItemsModelClass entries, all set through setters.
 */
package com.dalbenia.kbschool.model;

import java.util.ArrayList;

public class SchoolStoreKitCatVendorsModelClass {

    /**
     * vendorId has only a setter, so it can be stored but not read back from outside.
     */
    private int vendorId;
    private String vendorName;
    private ArrayList<SchoolStoreItemsModelClass> schoolStoreItems;

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show here; it is
     * null until setSchoolStoreItems runs.
     */
    public ArrayList<SchoolStoreItemsModelClass> getSchoolStoreItems() {
        return schoolStoreItems;
    }

    public void setSchoolStoreItems(ArrayList<SchoolStoreItemsModelClass> schoolStoreItems) {
        this.schoolStoreItems = schoolStoreItems;
    }
}
