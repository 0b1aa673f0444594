/*
 * Holds one subcategory of store items as read from JSON by Gson, with its counts, purchase flag,
 * payment mode and the nested list of SchoolStoreItemsModel entries.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreItemsCatsModel {
    @Expose
    @SerializedName("ItemQty")
    private int itemQuantity;

    @Expose
    @SerializedName("IsPurchased")
    private int isPurchased;

    /**
     * Unlike the other keys this one starts in lower case; Gson matches it exactly, so the JSON
     * must use this spelling.
     */
    @Expose
    @SerializedName("schoolStoreItems")
    private ArrayList<SchoolStoreItemsModel> schoolStoreItems;

    /**
     * Comes straight from JSON and is not checked against the size of schoolStoreItems.
     */
    @Expose
    @SerializedName("ItemsCount")
    private int itemsCount;

    @Expose
    @SerializedName("SchoolStoreSubCategoryName")
    private String schoolStoreSubCategoryName;

    @Expose
    @SerializedName("SchoolStoreSubCategoryID")
    private int schoolStoreSubCategoryId;

    @Expose
    @SerializedName("PaymentModeID")
    private int paymentModeId;

    /**
     * The only setter here, so payment mode is the one field callers can change after parsing.
     */
    public int getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(int paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public int getSchoolStoreSubCategoryId() {
        return schoolStoreSubCategoryId;
    }

    public String getSchoolStoreSubCategoryName() {
        return schoolStoreSubCategoryName;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public int getIsPurchased() {
        return isPurchased;
    }

    public ArrayList<SchoolStoreItemsModel> getSchoolStoreItems() {
        return schoolStoreItems;
    }
}
