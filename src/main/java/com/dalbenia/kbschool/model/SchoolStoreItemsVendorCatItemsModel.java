/*
 * Holds one item sold by a vendor as parsed from JSON by Gson: name, category, description, brand,
 * size, colour, sale price, sale quantity and image path. It has only getters. Unlike
 * SchoolStoreItemsModel, IsGenderSpecific is read here as an int rather than a boolean, so the two
 * models do not share that flag's type.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreItemsVendorCatItemsModel {

    @SerializedName("IsGenderSpecific")
    @Expose
    private int isGenderSpecific;

    @SerializedName("IsLanguage")
    @Expose
    private boolean isLanguage;

    @SerializedName("ItemName")
    @Expose
    private String itemName;

    @SerializedName("Colour")
    @Expose
    private String colour;

    @SerializedName("SalePrice")
    @Expose
    private double salePrice;

    @SerializedName("Size")
    @Expose
    private String size;

    @SerializedName("ImagePath")
    @Expose
    private String imagePath;

    @SerializedName("SchoolStoreItemCategoryName")
    @Expose
    private String schoolStoreItemCategoryName;

    @SerializedName("ItemDescription")
    @Expose
    private String itemDescription;

    /**
     * The JSON key "ItemBrandName" fills the field named brand, which getBrand returns.
     */
    @SerializedName("ItemBrandName")
    @Expose
    private String brand;

    /**
     * Stays 0 when the key is missing from the JSON.
     */
    @SerializedName("SaleQuantity")
    @Expose
    private int saleQuantity;

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public int getIsGenderSpecific() {
        return isGenderSpecific;
    }

    public String getItemName() {
        return itemName;
    }

    public String getColour() {
        return colour;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getSize() {
        return size;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getBrand() {
        return brand;
    }

    public boolean isLanguage() {
        return isLanguage;
    }
}
