/*
 * Describes one store item for display: category, name, description, brand, colour, size, a gender
 * flag, price, quantity, an image path and a language flag, plus the ImageView that shows it. No
 * field carries a Gson annotation, so values come in through the setters. The category name has a
 * setter but no getter, so it cannot be read back from outside.
 */
package com.dalbenia.kbschool.model;

import android.widget.ImageView;

public class SchoolStoreItemsVendorCatItemsModelClass {

    private String schoolStoreItemCategoryName;
    private String itemName;
    private String itemDesctiption;
    private String brand;
    private String colour;
    private String size;
    /**
     * isGenderSpecific is an int flag, not a boolean; its values are read as numbers by callers.
     */
    private int isGenderSpecific;
    /**
     * salePrice is a double and saleQuantity an int, each 0 until set; nothing here multiplies
     * them into a line total.
     */
    private double salePrice;
    private int saleQuantity;
    private String imagePath;
    /**
     * language defaults to false until setLanguage is called.
     */
    private boolean language;
    /**
     * transient keeps the view out of any Gson output; it stays null until setmImage is called.
     */
    private transient ImageView mImage;

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDesctiption() {
        return itemDesctiption;
    }

    public void setItemDesctiption(String itemDesctiption) {
        this.itemDesctiption = itemDesctiption;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getIsGenderSpecific() {
        return isGenderSpecific;
    }

    public void setIsGenderSpecific(int isGenderSpecific) {
        this.isGenderSpecific = isGenderSpecific;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isLanguage() {
        return language;
    }

    public void setLanguage(boolean language) {
        this.language = language;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }
}
