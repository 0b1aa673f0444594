/*
 * Holds one store item as read from JSON by Gson: each field is filled from the key named in its
 * @SerializedName, and only getters are exposed, so values change only through deserialization.
 * The item's colours arrive as a nested list of SchoolStoreIndividualItemColoursModelClass
 * objects.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreIndividualItemsModel {

    /**
     * Null when the JSON lacks the key, since Gson leaves absent fields at their Java defaults;
     * the same goes for 0 and false on the numeric and boolean fields.
     */
    @SerializedName("Colourdt")
    @Expose
    private ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours;

    @SerializedName("ItemName")
    @Expose
    private String itemName;

    @SerializedName("FeeAccountID")
    @Expose
    private int feeAccountId;

    @SerializedName("SchoolStoreID")
    @Expose
    private int schoolStoreId;

    @SerializedName("SchoolStoreSizeTypeID")
    @Expose
    private int schoolStoreSizeTypeId;

    @SerializedName("IsGenderSpecific")
    @Expose
    private boolean isGenderSpecific;

    @SerializedName("ItemDeliverySourceID")
    @Expose
    private int itemDeliverySourceId;

    /**
     * Typed as int while the other flags are boolean, so this key must carry a JSON number; 0 and
     * 1 both parse, a true or false would not.
     */
    @SerializedName("IsKit")
    @Expose
    private int isKit;

    @SerializedName("SchoolStoreItemGroupID")
    @Expose
    private int schoolStoreItemGroupId;

    // Get Assigned Quantity of an Item
    @SerializedName("AssignedItemQuantity")
    @Expose
    private int assignedItemQuantity;

    /**
     * Gson matches the key text exactly as written here, whatever the field is called, so the key
     * must keep this spelling.
     */
    @SerializedName("AssignedLeval")
    @Expose
    private int assignedLevel;

    @SerializedName("IsLanguage")
    @Expose
    private boolean isLanguage;

    public String getItemName() {
        return itemName;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public int getSchoolStoreId() {
        return schoolStoreId;
    }

    public int getSchoolStoreSizeTypeId() {
        return schoolStoreSizeTypeId;
    }

    public boolean isGenderSpecific() {
        return isGenderSpecific;
    }

    public int getItemDeliverySourceId() {
        return itemDeliverySourceId;
    }

    public int getIsKit() {
        return isKit;
    }

    public int getSchoolStoreItemGroupId() {
        return schoolStoreItemGroupId;
    }

    public int getAssignedItemQuantity() {
        return assignedItemQuantity;
    }

    public int getAssignedLevel() {
        return assignedLevel;
    }

    public boolean isLanguage() {
        return isLanguage;
    }

    public ArrayList<SchoolStoreIndividualItemColoursModelClass> getSchoolStoreItemColours() {
        return schoolStoreItemColours;
    }
}
