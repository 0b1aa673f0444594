/*
 * Holds a category id, a name and a list of SchoolStoreIndividualItemsModelClass items as a plain
 * bean with no Gson annotations. Nothing fills it automatically, so it stays at 0 and null until
 * the setters are called. setSchoolStoreItems keeps the caller's list object itself, so later
 * changes to that list show through getSchoolStoreItems.
 */
package com.dalbenia.kbschool.model;

import java.util.ArrayList;

/**
 * **************************************************************************
 * @Type : Model Class
 **************************************************************************
 */
public class SchoolStoreIndividualItemsCatsModelClass {

    private int schoolStoreSubCategoryId;
    private String schoolStoreSubCategoryName;
    private ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems;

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

    public ArrayList<SchoolStoreIndividualItemsModelClass> getSchoolStoreItems() {
        return schoolStoreItems;
    }

    public void setSchoolStoreItems(ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems) {
        this.schoolStoreItems = schoolStoreItems;
    }
}
