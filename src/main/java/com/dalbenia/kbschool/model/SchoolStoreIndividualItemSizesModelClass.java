/*
 * Describes one size variant of a school-store item: its price, MRP, tax details, description,
 * image, brand and item id. It is decoded by Gson and can be written to and rebuilt from an
 * Android Parcel. The Parcel constructor reads the eleven fields in exactly the order
 * writeToParcel writes them. Both must change together, because the parcel carries no field names
 * and a shifted read lands in the wrong field or type. toString formats the size with its price
 * for display, and the setters let callers adjust any field after decoding.
 */
package com.dalbenia.kbschool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * **************************************************************************
 * @Type : Model Class
 **************************************************************************
 */
public class SchoolStoreIndividualItemSizesModelClass implements Serializable, Parcelable {

    /**
     * Android looks up CREATOR by this exact name to rebuild instances; newArray only allocates an
     * empty array of the requested length.
     */
    public static final Parcelable.Creator<SchoolStoreIndividualItemSizesModelClass> CREATOR = new Parcelable.Creator<SchoolStoreIndividualItemSizesModelClass>() {
        @Override
        public SchoolStoreIndividualItemSizesModelClass createFromParcel(Parcel source) {
            return new SchoolStoreIndividualItemSizesModelClass(source);
        }

        @Override
        public SchoolStoreIndividualItemSizesModelClass[] newArray(int size) {
            return new SchoolStoreIndividualItemSizesModelClass[size];
        }
    };
    @Expose
    @SerializedName("Size")
    private String size;
    @Expose
    @SerializedName("TaxValue")
    private double taxValue;
    @Expose
    @SerializedName("TaxType")
    private int taxType;
    @Expose
    @SerializedName("ItemPrice")
    private double itemPrice;
    @Expose
    @SerializedName("MRP")
    private double mrp;
    @Expose
    @SerializedName("ItemDescription")
    private String itemDescription;
    @Expose
    @SerializedName("ImagePath")
    private String imagePath;
    @Expose
    @SerializedName("SchoolStoreItemID")
    private int schoolStoreItemId;
    @Expose
    @SerializedName("ItemBrandName")
    private String brandName;
    /**
     * "IsAssigned" is held as an int and copied through the parcel as an int, with no
     * interpretation here.
     */
    @Expose
    @SerializedName("IsAssigned")
    private int isAssigned;
    @Expose
    @SerializedName("TaxHeader")
    private String taxName;

    /**
     * Leaves every field at its default so Gson or the setters can fill it.
     */
    public SchoolStoreIndividualItemSizesModelClass() {
    }

    /**
     * Reads in the order String, double, int, double, double, String, String, int, String, int,
     * String, matching writeToParcel step by step.
     */
    protected SchoolStoreIndividualItemSizesModelClass(Parcel in) {
        this.size = in.readString();
        this.taxValue = in.readDouble();
        this.taxType = in.readInt();
        this.itemPrice = in.readDouble();
        this.mrp = in.readDouble();
        this.itemDescription = in.readString();
        this.imagePath = in.readString();
        this.schoolStoreItemId = in.readInt();
        this.brandName = in.readString();
        this.isAssigned = in.readInt();
        this.taxName = in.readString();

    }

    /**
     * The "##.##" pattern keeps at most two decimals, drops trailing zeros and uses no grouping.
     * For size "M", itemPrice 450.5 gives "M - Rs.450.5", 300.0 gives "M - Rs.300", and 99.999
     * rounds to "M - Rs.100". No integer digit is required, so 0.5 prints as ".5", and the decimal
     * separator follows the default locale.
     */
    @Override
    public String toString() {
        DecimalFormat df = new DecimalFormat("##.##");
        return size + " - Rs." + df.format(itemPrice);
    }

    public int getIsAssigned() {
        return isAssigned;
    }

    public void setIsAssigned(int isAssigned) {
        this.isAssigned = isAssigned;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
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

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getSchoolStoreItemId() {
        return schoolStoreItemId;
    }

    public void setSchoolStoreItemId(int schoolStoreItemId) {
        this.schoolStoreItemId = schoolStoreItemId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.size);
        dest.writeDouble(this.taxValue);
        dest.writeInt(this.taxType);
        dest.writeDouble(this.itemPrice);
        dest.writeDouble(this.mrp);
        dest.writeString(this.itemDescription);
        dest.writeString(this.imagePath);
        dest.writeInt(this.schoolStoreItemId);
        dest.writeString(this.brandName);
        dest.writeInt(this.isAssigned);
        dest.writeString(this.taxName);
    }
}
