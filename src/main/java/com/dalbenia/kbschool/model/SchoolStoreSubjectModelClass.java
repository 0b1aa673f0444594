/*
 * Holds one subject entry in the school store as read from JSON by Gson: its id, name, group
 * price, tax, quantity, item count and a selected marker. toString returns the subject name, which
 * is the text a list adapter or spinner built from these objects would show.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolStoreSubjectModelClass {

    @SerializedName("SubjectID")
    @Expose
    private int subjectId;
    @SerializedName("SubjectName")
    @Expose
    private String subjectName;
    private int languageTypeId;
    @SerializedName("ItemGroupPrice")
    @Expose
    private double itemGroupPrice;
    /**
     * Stored as an int from the "Selected" key rather than as a boolean, so callers compare
     * numbers.
     */
    @SerializedName("Selected")
    @Expose
    private int selected;
    @SerializedName("ItemQuantity")
    @Expose
    private int itemQuantity;
    @SerializedName("TaxValue")
    @Expose
    private double taxValue;
    /**
     * Filled from the JSON key "TotalItems" even though the field and its accessors say itemCount.
     */
    @SerializedName("TotalItems")
    @Expose
    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int totalItems) {
        this.itemCount = totalItems;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public double getItemGroupPrice() {
        return itemGroupPrice;
    }

    public void setItemGroupPrice(double itemGroupPrice) {
        this.itemGroupPrice = itemGroupPrice;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    public int getLanguageTypeId() {
        return languageTypeId;
    }

    public void setLanguageTypeId(int languageTypeId) {
        this.languageTypeId = languageTypeId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Returns null when "SubjectName" was missing from the JSON.
     */
    @Override
    public String toString() {
        return subjectName;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
