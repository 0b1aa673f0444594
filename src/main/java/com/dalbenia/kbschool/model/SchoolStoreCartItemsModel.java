/*
 * Represents one school-store cart entry returned by the server, decoded by Gson and exposed
 * through getters only, so nothing in this class changes an entry after decoding. Many fields map
 * a server key to a differently named field, for example "Size" to selectedSize, "ItemId" to
 * selectedItemId and "TaxHeader" to taxName, so the getter names do not match the JSON. Primitive
 * int and double fields read 0 when their key is missing; String fields read null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * **************************************************************************
 * @Type : Model Class
 **************************************************************************
 */
public class SchoolStoreCartItemsModel {

    @Expose
    @SerializedName("SchoolStoreItemGroupID")
    private int schoolStoreItemGroupId;
    @Expose
    @SerializedName("Size")
    private String selectedSize;
    /**
     * "Price" and "MRP" are held separately as doubles. This class does not combine them with
     * Quantity or TaxValue into any total.
     */
    @Expose
    @SerializedName("Price")
    private double selectedSizePrice;
    @Expose
    @SerializedName("MRP")
    private double selectedMrp;
    @Expose
    @SerializedName("ImagePath")
    private String imagePath;
    @Expose
    @SerializedName("Colour")
    private String selectedColour;
    @Expose
    @SerializedName("ItemId")
    private int selectedItemId;
    @Expose
    @SerializedName("Quantity")
    private int selectedItemQuantity;
    @Expose
    @SerializedName("CartId")
    private int cartId;
    @Expose
    @SerializedName("FeeAccountID")
    private int feeAccountId;
    @Expose
    @SerializedName("SchoolStoreID")
    private int schoolStoreId;
    @Expose
    @SerializedName("ItemDeliverySourceID")
    private int itemDeliverySourceId;
    /**
     * "IsKit" is kept as an int, not a boolean, so callers compare its number rather than testing
     * it as true or false.
     */
    @Expose
    @SerializedName("IsKit")
    private int isKit;
    /**
     * TaxValue, TaxType and TaxHeader are carried exactly as sent, and no tax is applied inside
     * this class.
     */
    @Expose
    @SerializedName("TaxValue")
    private double taxValue;
    @Expose
    @SerializedName("TaxType")
    private int taxType;
    @Expose
    @SerializedName("TaxHeader")
    private String taxName;
    @Expose
    @SerializedName("SchoolStoreItemCategoryName")
    private String schoolStoreItemCategoryName;
    @Expose
    @SerializedName("SchoolStoreItemCategoryID")
    private int schoolStoreItemCategoryId;
    @Expose
    @SerializedName("ItemName")
    private String itemName;
    /**
     * The key is matched exactly as "AssignedLeval", so the annotation must keep that spelling for
     * assignedLevel to be filled.
     */
    @Expose
    @SerializedName("AssignedLeval")
    private int assignedLevel;
    @Expose
    @SerializedName("SchoolStoreSizeTypeID")
    private int schoolStoreSizeTypeId;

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

    public int getAssignedLevel() {
        return assignedLevel;
    }

    public int getSchoolStoreSizeTypeId() {
        return schoolStoreSizeTypeId;
    }

    public int getSelectedItemQuantity() {
        return selectedItemQuantity;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public String getSelectedColour() {
        return selectedColour;
    }

    public String getSelectedSize() {
        return selectedSize;
    }

    public double getSelectedMrp() {
        return selectedMrp;
    }

    public double getSelectedSizePrice() {
        return selectedSizePrice;
    }

    public int getCartId() {
        return cartId;
    }

}
