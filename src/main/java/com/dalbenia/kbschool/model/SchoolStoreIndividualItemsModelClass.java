/*
 * Carries one store item's catalogue fields, the size, colour, quantity, price, tax and cart
 * values chosen for it, and references to Android views. All state is set through plain setters,
 * and nothing here computes one field from another. Items cross component boundaries as a Parcel:
 * writeToParcel writes the data fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. The view references are never written, so a
 * rebuilt copy has them all null.
 */
package com.dalbenia.kbschool.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parcelable support is written by hand below; Serializable adds no methods of its own here.
 */
public class SchoolStoreIndividualItemsModelClass implements Serializable, Parcelable {

    /**
     * Filled through setSchoolStoreItemColours or from a Parcel; the getter hands back this same
     * list, so changes to it show up in the item.
     */
    private ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours;

    private String itemName;
    private int feeAccountId;
    private int schoolStoreId;
    private int schoolStoreSizeTypeId;
    private boolean isGenderSpecific;
    private int itemDeliverySourceId;
    private int isKit;
    private int schoolStoreItemGroupId;

    // Get Assigned Quantity of an Item
    private int assignedItemQuantity;
    private int assignedLevel;
    private boolean isLanguage;

    /**
     * The fields from here to cartId have no counterpart in SchoolStoreIndividualItemsModel and
     * are set only by callers through setters or restored from a Parcel.
     */
    private int schoolStoreItemCategoryId;
    private String schoolStoreItemCategoryName;
    private int selectedItemQuantity;
    private int selectedItemId;
    private String selectedSizeImagePath;
    private String selectedSize;
    private String selectedColour;
    /**
     * Prices and tax values are stored as double exactly as set; no rounding or tax arithmetic
     * happens in this class.
     */
    private double selectedSizePrice;
    private double selectedSizeMrp;
    private double selectedSizeTaxValue;
    private int selectedSizeTaxType;
    private String selectedSizeTaxName;
    /**
     * total and gst hold whatever a caller last set and are not kept in step with
     * selectedSizePrice or selectedItemQuantity here, so a caller that changes price or quantity
     * has to set them again for them to match.
     */
    private double total;
    private double gst;
    private int cartId;

    /**
     * View references for displaying this item; they are left out of writeToParcel, so they never
     * cross a Parcel and come back null in a copy built by CREATOR.
     */
    private TextView mBrandName;
    private ImageView mImage, mCheck;
    private TextView mQuantity, mPrice, mMRP, mTotal, mGST, mSize, mAddToCart;
    private RelativeLayout mColourRL, mSizeRL, mQuantityRL;
    private TextView mColour;

    /**
     * Leaves every field at its Java default: null strings, list and views, 0 for numbers, false
     * for flags.
     */
    public SchoolStoreIndividualItemsModelClass() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read and yields wrong values.
     */
    public SchoolStoreIndividualItemsModelClass(Parcel in) {
        itemName = in.readString();
        feeAccountId = in.readInt();
        schoolStoreId = in.readInt();
        schoolStoreSizeTypeId = in.readInt();
        // Booleans travel as one byte: true is written as 1, so reading 1 gives 1 != 0, true, and
        // 0 gives false.
        isGenderSpecific = in.readByte() != 0;
        itemDeliverySourceId = in.readInt();
        isKit = in.readInt();
        schoolStoreItemGroupId = in.readInt();
        assignedItemQuantity = in.readInt();
        assignedLevel = in.readInt();
        isLanguage = in.readByte() != 0;
        schoolStoreItemCategoryId = in.readInt();
        schoolStoreItemCategoryName = in.readString();
        selectedItemQuantity = in.readInt();
        selectedItemId = in.readInt();
        selectedSizeImagePath = in.readString();
        selectedSize = in.readString();
        selectedColour = in.readString();
        selectedSizePrice = in.readDouble();
        selectedSizeMrp = in.readDouble();
        selectedSizeTaxValue = in.readDouble();
        selectedSizeTaxType = in.readInt();
        selectedSizeTaxName = in.readString();
        total = in.readDouble();
        gst = in.readDouble();
        cartId = in.readInt();
        // Read last because it is written last; the colour class's loader lets Parcel rebuild each
        // element, and a list written as null comes back null.
        schoolStoreItemColours = in.readArrayList(SchoolStoreIndividualItemColoursModelClass.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static field named CREATOR; the platform calls
     * createFromParcel to rebuild an item and newArray to size arrays of them.
     */
    public static final Creator<SchoolStoreIndividualItemsModelClass> CREATOR = new Creator<SchoolStoreIndividualItemsModelClass>() {
        @Override
        public SchoolStoreIndividualItemsModelClass createFromParcel(Parcel in) {
            return new SchoolStoreIndividualItemsModelClass(in);
        }

        @Override
        public SchoolStoreIndividualItemsModelClass[] newArray(int size) {
            return new SchoolStoreIndividualItemsModelClass[size];
        }
    };

    public String getSelectedSizeImagePath() {
        return selectedSizeImagePath;
    }

    public void setSelectedSizeImagePath(String selectedSizeImagePath) {
        this.selectedSizeImagePath = selectedSizeImagePath;
    }

    public double getSelectedSizeMrp() {
        return selectedSizeMrp;
    }

    public void setSelectedSizeMrp(double selectedSizeMrp) {
        this.selectedSizeMrp = selectedSizeMrp;
    }

    public double getSelectedSizeTaxValue() {
        return selectedSizeTaxValue;
    }

    public void setSelectedSizeTaxValue(double selectedSizeTaxValue) {
        this.selectedSizeTaxValue = selectedSizeTaxValue;
    }

    public int getSelectedSizeTaxType() {
        return selectedSizeTaxType;
    }

    public void setSelectedSizeTaxType(int selectedSizeTaxType) {
        this.selectedSizeTaxType = selectedSizeTaxType;
    }

    public String getSelectedSizeTaxName() {
        return selectedSizeTaxName;
    }

    public void setSelectedSizeTaxName(String selectedSizeTaxName) {
        this.selectedSizeTaxName = selectedSizeTaxName;
    }

    /**
     * The view getters and setters only store and return references; they do not touch the views
     * themselves.
     */
    public RelativeLayout getmColourRL() {
        return mColourRL;
    }

    public void setmColourRL(RelativeLayout mColourRL) {
        this.mColourRL = mColourRL;
    }

    public RelativeLayout getmSizeRL() {
        return mSizeRL;
    }

    public void setmSizeRL(RelativeLayout mSizeRL) {
        this.mSizeRL = mSizeRL;
    }

    public TextView getmColour() {
        return mColour;
    }

    public void setmColour(TextView mColour) {
        this.mColour = mColour;
    }

    public String getSelectedColour() {
        return selectedColour;
    }

    public void setSelectedColour(String selectedColour) {
        this.selectedColour = selectedColour;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(int feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public int getSchoolStoreId() {
        return schoolStoreId;
    }

    public void setSchoolStoreId(int schoolStoreId) {
        this.schoolStoreId = schoolStoreId;
    }

    public int getSchoolStoreSizeTypeId() {
        return schoolStoreSizeTypeId;
    }

    public void setSchoolStoreSizeTypeId(int schoolStoreSizeTypeId) {
        this.schoolStoreSizeTypeId = schoolStoreSizeTypeId;
    }

    public boolean isGenderSpecific() {
        return isGenderSpecific;
    }

    public void setGenderSpecific(boolean genderSpecific) {
        isGenderSpecific = genderSpecific;
    }

    public int getItemDeliverySourceId() {
        return itemDeliverySourceId;
    }

    public void setItemDeliverySourceId(int itemDeliverySourceId) {
        this.itemDeliverySourceId = itemDeliverySourceId;
    }

    public int getIsKit() {
        return isKit;
    }

    public void setIsKit(int isKit) {
        this.isKit = isKit;
    }

    public int getSchoolStoreItemGroupId() {
        return schoolStoreItemGroupId;
    }

    public void setSchoolStoreItemGroupId(int schoolStoreItemGroupId) {
        this.schoolStoreItemGroupId = schoolStoreItemGroupId;
    }

    public int getAssignedItemQuantity() {
        return assignedItemQuantity;
    }

    public void setAssignedItemQuantity(int assignedItemQuantity) {
        this.assignedItemQuantity = assignedItemQuantity;
    }

    public int getAssignedLevel() {
        return assignedLevel;
    }

    public void setAssignedLevel(int assignedLevel) {
        this.assignedLevel = assignedLevel;
    }

    public boolean isLanguage() {
        return isLanguage;
    }

    public void setLanguage(boolean language) {
        isLanguage = language;
    }

    public int getSchoolStoreItemCategoryId() {
        return schoolStoreItemCategoryId;
    }

    public void setSchoolStoreItemCategoryId(int schoolStoreItemCategoryId) {
        this.schoolStoreItemCategoryId = schoolStoreItemCategoryId;
    }

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    /**
     * Returns the stored list itself, or null if none was ever set.
     */
    public ArrayList<SchoolStoreIndividualItemColoursModelClass> getSchoolStoreItemColours() {
        return schoolStoreItemColours;
    }

    public void setSchoolStoreItemColours(ArrayList<SchoolStoreIndividualItemColoursModelClass> schoolStoreItemColours) {
        this.schoolStoreItemColours = schoolStoreItemColours;
    }

    public int getSelectedItemQuantity() {
        return selectedItemQuantity;
    }

    public void setSelectedItemQuantity(int selectedItemQuantity) {
        this.selectedItemQuantity = selectedItemQuantity;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(int selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    public String getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(String selectedSize) {
        this.selectedSize = selectedSize;
    }

    public double getSelectedSizePrice() {
        return selectedSizePrice;
    }

    public void setSelectedSizePrice(double selectedSizePrice) {
        this.selectedSizePrice = selectedSizePrice;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getGst() {
        return gst;
    }

    public void setGst(double gst) {
        this.gst = gst;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public ImageView getmCheck() {
        return mCheck;
    }

    public void setmCheck(ImageView mCheck) {
        this.mCheck = mCheck;
    }

    public TextView getmQuantity() {
        return mQuantity;
    }

    public void setmQuantity(TextView mQuantity) {
        this.mQuantity = mQuantity;
    }

    public TextView getmPrice() {
        return mPrice;
    }

    public void setmPrice(TextView mPrice) {
        this.mPrice = mPrice;
    }

    public TextView getmMRP() {
        return mMRP;
    }

    public void setmMRP(TextView mMRP) {
        this.mMRP = mMRP;
    }

    public TextView getmTotal() {
        return mTotal;
    }

    public void setmTotal(TextView mTotal) {
        this.mTotal = mTotal;
    }

    public TextView getmGST() {
        return mGST;
    }

    public void setmGST(TextView mGST) {
        this.mGST = mGST;
    }

    public TextView getmSize() {
        return mSize;
    }

    public void setmSize(TextView mSize) {
        this.mSize = mSize;
    }

    public TextView getmBrandName() {
        return mBrandName;
    }

    public void setmBrandName(TextView mBrandName) {
        this.mBrandName = mBrandName;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public TextView getmAddToCart() {
        return mAddToCart;
    }

    public void setmAddToCart(TextView mAddToCart) {
        this.mAddToCart = mAddToCart;
    }

    public RelativeLayout getmQuantityRL() {
        return mQuantityRL;
    }

    public void setmQuantityRL(RelativeLayout mQuantityRL) {
        this.mQuantityRL = mQuantityRL;
    }

    /**
     * 0 means the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the data fields in the order the Parcel constructor reads them, with the colour list
     * last; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(itemName);
        parcel.writeInt(feeAccountId);
        parcel.writeInt(schoolStoreId);
        parcel.writeInt(schoolStoreSizeTypeId);
        // Encodes the flag as 1 for true and 0 for false, the values the constructor tests against
        // 0.
        parcel.writeByte((byte) (isGenderSpecific ? 1 : 0));
        parcel.writeInt(itemDeliverySourceId);
        parcel.writeInt(isKit);
        parcel.writeInt(schoolStoreItemGroupId);
        parcel.writeInt(assignedItemQuantity);
        parcel.writeInt(assignedLevel);
        parcel.writeByte((byte) (isLanguage ? 1 : 0));
        parcel.writeInt(schoolStoreItemCategoryId);
        parcel.writeString(schoolStoreItemCategoryName);
        parcel.writeInt(selectedItemQuantity);
        parcel.writeInt(selectedItemId);
        parcel.writeString(selectedSizeImagePath);
        parcel.writeString(selectedSize);
        parcel.writeString(selectedColour);
        parcel.writeDouble(selectedSizePrice);
        parcel.writeDouble(selectedSizeMrp);
        parcel.writeDouble(selectedSizeTaxValue);
        parcel.writeInt(selectedSizeTaxType);
        parcel.writeString(selectedSizeTaxName);
        parcel.writeDouble(total);
        parcel.writeDouble(gst);
        parcel.writeInt(cartId);
        // writeList tags each element with its type, so elements must be of a type Parcel can
        // write; a null list is written as a marker that reads back as null.
        parcel.writeList(schoolStoreItemColours);
    }
}
