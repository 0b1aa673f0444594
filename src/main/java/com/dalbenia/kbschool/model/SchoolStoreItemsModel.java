/*
 * Holds one school-store item as parsed from JSON by Gson, with read-only getters and no setters,
 * so values change only through deserialization. Each @SerializedName string is the JSON key the
 * field is read from, so renaming a Java field leaves parsing unchanged, while editing a key
 * string stops that value from loading. Primitive fields keep their default of 0 or false when
 * their key is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreItemsModel {

    @SerializedName("ImagePath")
    @Expose
    private String imagePath;

    @SerializedName("IsGenderSpecific")
    @Expose
    private boolean isGenderSpecific;

    @SerializedName("IsLanguage")
    @Expose
    private boolean isLanguage;

    @SerializedName("TaxValue")
    @Expose
    private double taxValue;

    /**
     * Several flags here, such as this one, IsKit and IsDuringAcademicYear, are held as int rather
     * than boolean, so the JSON value is read as a number; what each number means is not defined
     * in this class.
     */
    @SerializedName("IsEnableQtyModification")
    @Expose
    private int isEnableQtyModification;

    @SerializedName("IsEnableItemSelection")
    @Expose
    private int isEnableItemSelection;

    @SerializedName("FeeAccountID")
    @Expose
    private int feeAccountId;

    @SerializedName("SchoolStoreID")
    @Expose
    private int schoolStoreId;

    @SerializedName("ItemDeliverySourceID")
    @Expose
    private int itemDeliverySourceId;

    @SerializedName("IsKit")
    @Expose
    private int isKit;

    @SerializedName("SchoolStoreItemGroupID")
    @Expose
    private int schoolStoreItemGroupId;

    @SerializedName("TaxType")
    @Expose
    private int taxType;

    @SerializedName("SchoolStoreItemCategoryName")
    @Expose
    private String schoolStoreItemCategoryName;

    @SerializedName("ItemName")
    @Expose
    private String itemName;

    @SerializedName("AssignedItemPrice")
    @Expose
    private double assignedItemPrice;

    @SerializedName("AssignedItemQuantity")
    @Expose
    private int assignedItemQuantity;

    /**
     * Stays null when the key is absent, so callers of getSchoolStoreItemSizes must check for null
     * as well as for an empty list.
     */
    @SerializedName("schoolStoreItemSizes")
    @Expose
    private ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizes = null;

    /**
     * The key is spelled "AssignedLeval" and must match the incoming JSON exactly, even though the
     * field is named assignedLevel.
     */
    @SerializedName("AssignedLeval")
    @Expose
    private int assignedLevel;

    @SerializedName("SchoolStoreSizeTypeID")
    @Expose
    private int schoolStoreSizeTypeId;

    @SerializedName("SchoolStoreItemCategoryID")
    @Expose
    private int schoolStoreItemCategoryId;

    @SerializedName("IsDuringAcademicYear")
    @Expose
    private int isDuringAcademicYear;

    /**
     * The JSON key "TaxHeader" fills a field named taxName, so searching for the key by the field
     * name finds nothing.
     */
    @SerializedName("TaxHeader")
    @Expose
    private String taxName;

    public int getIsEnableQtyModification() {
        return isEnableQtyModification;
    }

    public int getIsEnableItemSelection() {
        return isEnableItemSelection;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public int getSchoolStoreId() {
        return schoolStoreId;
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

    public String getImagePath() {
        return imagePath;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public int getTaxType() {
        return taxType;
    }

    public String getTaxName() {
        return taxName;
    }

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public int getSchoolStoreItemCategoryId() {
        return schoolStoreItemCategoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public double getAssignedItemPrice() {
        return assignedItemPrice;
    }

    public int getAssignedItemQuantity() {
        return assignedItemQuantity;
    }

    public int getAssignedLevel() {
        return assignedLevel;
    }

    public boolean isGenderSpecific() {
        return isGenderSpecific;
    }

    public boolean isLanguage() {
        return isLanguage;
    }

    public int getSchoolStoreSizeTypeId() {
        return schoolStoreSizeTypeId;
    }

    public int getIsDuringAcademicYear() {
        return isDuringAcademicYear;
    }

    public ArrayList<SchoolStoreItemSizesModelClass> getSchoolStoreItemSizes() {
        return schoolStoreItemSizes;
    }
}
