/*
 * Mutable holder for one subcategory of store items with SchoolStoreItemsModelClass entries; every
 * field is set by hand through setters and starts at null or 0, with no JSON mapping.
 */
package com.dalbenia.kbschool.model;

import java.util.ArrayList;

public class SchoolStoreItemsCatsModelClass {
    private int itemQuantity;
    private int isPurchased;
    private ArrayList<SchoolStoreItemsModelClass> schoolStoreItems;
    /**
     * Kept separately from schoolStoreItems; nothing here ties it to the list's size, so a caller
     * that changes the list has to update it too.
     */
    private int itemsCount;
    private String schoolStoreSubCategoryName;
    private int schoolStoreSubCategoryId;

    public int getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(int isPurchased) {
        this.isPurchased = isPurchased;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public int getSchoolStoreSubCategoryId() {
        return schoolStoreSubCategoryId;
    }

    public void setSchoolStoreSubCategoryId(int schoolStoreSubCategoryId) {
        this.schoolStoreSubCategoryId = schoolStoreSubCategoryId;
    }

    public String getSchoolStoreSubCategoryName() {
        return schoolStoreSubCategoryName;
    }

    public void setSchoolStoreSubCategoryName(String schoolStoreSubCategoryName) {
        this.schoolStoreSubCategoryName = schoolStoreSubCategoryName;
    }

    public ArrayList<SchoolStoreItemsModelClass> getSchoolStoreItems() {
        return schoolStoreItems;
    }

    /**
     * Stores the caller's list reference; later changes to that list show through
     * getSchoolStoreItems.
     */
    public void setSchoolStoreItems(ArrayList<SchoolStoreItemsModelClass> schoolStoreItems) {
        this.schoolStoreItems = schoolStoreItems;
    }
}
