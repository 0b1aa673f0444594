/*
 * Decodes one item category and its item list from Gson, read-only. The fields are named as
 * sub-categories, but their keys are "SchoolStoreItemCategoryID" and
 * "SchoolStoreItemCategoryName", and the items come from "Itemsdt". If that key is absent, the
 * list is null rather than empty.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * **************************************************************************
 * @Type : Model Class
 **************************************************************************
 */
public class SchoolStoreIndividualItemsCatsModel {

    @Expose
    @SerializedName("SchoolStoreItemCategoryID")
    private int schoolStoreSubCategoryId;
    @Expose
    @SerializedName("SchoolStoreItemCategoryName")
    private String schoolStoreSubCategoryName;
    @Expose
    @SerializedName("Itemsdt")
    private ArrayList<SchoolStoreIndividualItemsModel> schoolStoreItems;

    public int getSchoolStoreSubCategoryId() {
        return schoolStoreSubCategoryId;
    }

    public String getSchoolStoreSubCategoryName() {
        return schoolStoreSubCategoryName;
    }

    public ArrayList<SchoolStoreIndividualItemsModel> getSchoolStoreItems() {
        return schoolStoreItems;
    }

}
