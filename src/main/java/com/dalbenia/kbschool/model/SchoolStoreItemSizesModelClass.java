/*
 * Holds one size option of a store item as read from JSON by Gson, with its price, MRP, brand,
 * colour, description, vendor and assignment values. Gson fills the annotated fields from the
 * named keys, while the setters let callers build or change an instance by hand. toString makes
 * the size text what string conversion of the object yields.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchoolStoreItemSizesModelClass implements Serializable {
    @Expose
    @SerializedName("Size")
    private String size;


    @Expose
    @SerializedName("SchoolStoreItemID")
    private int schoolStoreItemId;


    @Expose
    @SerializedName("MRP")
    private double mrp;


    @Expose
    @SerializedName("ItemPrice")
    private double itemPrice;


    /**
     * An int, not a boolean, so its JSON value must be a number; isAssigned below is typed the
     * same way.
     */
    @Expose
    @SerializedName("IsKitPrice")
    private int isKitPrice;


    @Expose
    @SerializedName("ItemBrandName")
    private String brandName;


    @Expose
    @SerializedName("Colour")
    private String colour;


    @Expose
    @SerializedName("ItemDescription")
    private String itemDescription;

    @Expose
    @SerializedName("IsAssigned")
    private int isAssigned;

    @Expose
    @SerializedName("VendorName")
    private String vendorName;

    private boolean isKit;

    public SchoolStoreItemSizesModelClass() {
    }

    /**
     * Returns the size text alone, so anything that turns the object into a string shows just the
     * size; it returns null if no size was set.
     */
    @Override
    public String toString() {
        return this.size;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public int getIsAssigned() {
        return isAssigned;
    }

    public void setIsAssigned(int isAssigned) {
        this.isAssigned = isAssigned;
    }

    public boolean isKit() {
        return isKit;
    }

    public void setKit(boolean kit) {
        isKit = kit;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getIsKitPrice() {
        return isKitPrice;
    }

    public void setIsKitPrice(int isKitPrice) {
        this.isKitPrice = isKitPrice;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getMrp() {
        return mrp;
    }

    public void setMrp(double mrp) {
        this.mrp = mrp;
    }

    public int getSchoolStoreItemId() {
        return schoolStoreItemId;
    }

    public void setSchoolStoreItemId(int schoolStoreItemId) {
        this.schoolStoreItemId = schoolStoreItemId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
