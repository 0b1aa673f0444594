/*
 * Mutable item record that adds cart and selection state to the values of a store item: the chosen
 * size, brand, vendor, colour and description, the chosen quantity, a price and MRP for the chosen
 * size, totals and GST, and a cart id. It also holds references to the Android views that display
 * the item. It can be sent between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must read and write the same values in the same order: nine strings, three
 * booleans, seven doubles, seventeen ints, then the sizes list. The view references are never
 * written to the parcel, so a copy rebuilt from a parcel has them all null.
 */
package com.dalbenia.kbschool.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class SchoolStoreItemsModelClass implements Serializable, Parcelable {
    private String imagePath;
    private boolean isGenderSpecific;
    /**
     * The selected* fields describe the option the user picked. No method here derives them from
     * schoolStoreItemSizes; they are set from outside through their setters.
     */
    private String selectedSize;
    private String selectedBrand;
    private String selectedVendor;
    private String selectedColour;
    private String selectedItemDescription;
    private double selectedSizePrice;
    private int selectedItemId;
    private boolean isSelected;
    private double taxValue;
    private int taxType;
    private int isEnableQtyModification;
    private int schoolStoreSizeTypeId;
    private int selectedItemQuantity;
    private int isEnableItemSelection;
    private int isKit;
    /**
     * An int alongside isKit; like the other int flags, its values are not interpreted anywhere in
     * this class.
     */
    private int isKitPrice;
    private int feeAccountId;
    private boolean isLanguage;
    private int schoolStoreId;
    private int itemDeliverySourceId;
    private int schoolStoreItemGroupId;
    /**
     * View references kept on the model so code holding the item can update its row directly. None
     * of them is parcelled, so after unparcelling they must be set again before use.
     */
    private ImageView mImage, mCheck;
    private TextView mBrandName, mVendorName, mSize, mQuantity, mPrice, mTotal, mGST, mMRP;
    private RelativeLayout mQuantityRL;
    private TextView mAddToCart;
    private String schoolStoreItemCategoryName;
    private int schoolStoreItemCategoryId;
    private String itemName;
    private double assignedItemPrice;
    /**
     * finalItemPrice, selectedMrp, total and gst are plain stored values; no method here computes
     * them from price, quantity or taxValue, so whoever sets one is responsible for keeping the
     * others consistent.
     */
    private double finalItemPrice;
    private double selectedMrp;
    private int assignedItemQuantity;
    private double total, gst;
    private ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizes;
    private int assignedLevel;
    private String taxName;
    /**
     * Written and read as the sixteenth int in the parcel, so it survives unparcelling along with
     * the other ids.
     */
    private int cartId;
    private int isDuringAcademicYear;

    public String getSelectedBrand() {
        return selectedBrand;
    }

    public void setSelectedBrand(String selectedBrand) {
        this.selectedBrand = selectedBrand;
    }

    public String getSelectedVendor() {
        return selectedVendor;
    }

    public void setSelectedVendor(String selectedVendor) {
        this.selectedVendor = selectedVendor;
    }

    public int getIsDuringAcademicYear() {
        return isDuringAcademicYear;
    }

    public void setIsDuringAcademicYear(int isDuringAcademicYear) {
        this.isDuringAcademicYear = isDuringAcademicYear;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getSchoolStoreSizeTypeId() {
        return schoolStoreSizeTypeId;
    }

    public void setSchoolStoreSizeTypeId(int schoolStoreSizeTypeId) {
        this.schoolStoreSizeTypeId = schoolStoreSizeTypeId;
    }

    public int getSchoolStoreItemCategoryId() {
        return schoolStoreItemCategoryId;
    }

    public void setSchoolStoreItemCategoryId(int schoolStoreItemCategoryId) {
        this.schoolStoreItemCategoryId = schoolStoreItemCategoryId;
    }

    public boolean isLanguage() {
        return isLanguage;
    }

    public void setLanguage(boolean language) {
        isLanguage = language;
    }

    public RelativeLayout getmQuantityRL() {
        return mQuantityRL;
    }

    public void setmQuantityRL(RelativeLayout mQuantityRL) {
        this.mQuantityRL = mQuantityRL;
    }

    public TextView getmAddToCart() {
        return mAddToCart;
    }

    public void setmAddToCart(TextView mAddToCart) {
        this.mAddToCart = mAddToCart;
    }

    public TextView getmMRP() {
        return mMRP;
    }

    public void setmMRP(TextView mMRP) {
        this.mMRP = mMRP;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public int getAssignedLevel() {
        return assignedLevel;
    }

    public void setAssignedLevel(int assignedLevel) {
        this.assignedLevel = assignedLevel;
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

    public TextView getmBrandName() {
        return mBrandName;
    }

    public void setmBrandName(TextView mBrandName) {
        this.mBrandName = mBrandName;
    }

    public TextView getmVendorName() {
        return mVendorName;
    }

    public void setmVendorName(TextView mVendorName) {
        this.mVendorName = mVendorName;
    }

    public TextView getmSize() {
        return mSize;
    }

    public void setmSize(TextView mSize) {
        this.mSize = mSize;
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

    public boolean isGenderSpecific() {
        return isGenderSpecific;
    }

    public void setGenderSpecific(boolean genderSpecific) {
        isGenderSpecific = genderSpecific;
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

    public String getSelectedColour() {
        return selectedColour;
    }

    public void setSelectedColour(String selectedColour) {
        this.selectedColour = selectedColour;
    }

    public String getSelectedItemDescription() {
        return selectedItemDescription;
    }

    public void setSelectedItemDescription(String selectedItemDescription) {
        this.selectedItemDescription = selectedItemDescription;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ImageView getmCheck() {
        return mCheck;
    }

    public void setmCheck(ImageView mCheck) {
        this.mCheck = mCheck;
    }

    public int getSelectedItemQuantity() {
        return selectedItemQuantity;
    }

    public void setSelectedItemQuantity(int selectedItemQuantity) {
        this.selectedItemQuantity = selectedItemQuantity;
    }

    public int getIsEnableQtyModification() {
        return isEnableQtyModification;
    }

    public void setIsEnableQtyModification(int isEnableQtyModification) {
        this.isEnableQtyModification = isEnableQtyModification;
    }

    public int getIsEnableItemSelection() {
        return isEnableItemSelection;
    }

    public void setIsEnableItemSelection(int isEnableItemSelection) {
        this.isEnableItemSelection = isEnableItemSelection;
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

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public String getSchoolStoreItemCategoryName() {
        return schoolStoreItemCategoryName;
    }

    public void setSchoolStoreItemCategoryName(String schoolStoreItemCategoryName) {
        this.schoolStoreItemCategoryName = schoolStoreItemCategoryName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getAssignedItemPrice() {
        return assignedItemPrice;
    }

    public void setAssignedItemPrice(double assignedItemPrice) {
        this.assignedItemPrice = assignedItemPrice;
    }

    public double getFinalItemPrice() {
        return finalItemPrice;
    }

    public void setFinalItemPrice(double finalItemPrice) {
        this.finalItemPrice = finalItemPrice;
    }

    public int getAssignedItemQuantity() {
        return assignedItemQuantity;
    }

    public void setAssignedItemQuantity(int assignedItemQuantity) {
        this.assignedItemQuantity = assignedItemQuantity;
    }

    public ArrayList<SchoolStoreItemSizesModelClass> getSchoolStoreItemSizes() {
        return schoolStoreItemSizes;
    }

    public void setSchoolStoreItemSizes(ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizes) {
        this.schoolStoreItemSizes = schoolStoreItemSizes;
    }

    public int getIsKitPrice() {
        return isKitPrice;
    }

    public void setIsKitPrice(int isKitPrice) {
        this.isKitPrice = isKitPrice;
    }

    public double getSelectedSizePrice() {
        return selectedSizePrice;
    }

    public void setSelectedSizePrice(double selectedSizePrice) {
        this.selectedSizePrice = selectedSizePrice;
    }

    public double getSelectedMrp() {
        return selectedMrp;
    }

    public void setSelectedMrp(double selectedMrp) {
        this.selectedMrp = selectedMrp;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    /**
     * No-argument constructor used when the item is built field by field through the setters.
     */
    public SchoolStoreItemsModelClass() {
    }

    /**
     * Rebuilds an item from a parcel in exactly the order writeToParcel used; reading any value
     * out of order would shift every value after it into the wrong field.
     */
    public SchoolStoreItemsModelClass(Parcel p) {
        // Parcel.readStringArray throws when the array passed in is not the same length as the one
        // written, so this size must stay equal to the nine strings built in writeToParcel.
        String[] data = new String[9];
        p.readStringArray(data);
        imagePath = data[0];
        schoolStoreItemCategoryName = data[1];
        itemName = data[2];
        selectedSize = data[3];
        selectedColour = data[4];
        selectedBrand = data[5];
        selectedVendor = data[6];
        selectedItemDescription = data[7];
        taxName = data[8];
        // Same rule for the three-element boolean array written in writeToParcel.
        boolean[] boolData = new boolean[3];
        p.readBooleanArray(boolData);
        isGenderSpecific = boolData[0];
        isSelected = boolData[1];
        isLanguage = boolData[2];
        // Seven doubles in writeToParcel order: tax value, assigned price, final price, total,
        // GST, selected size price, selected MRP.
        taxValue = p.readDouble();
        assignedItemPrice = p.readDouble();
        finalItemPrice = p.readDouble();
        total = p.readDouble();
        gst = p.readDouble();
        selectedSizePrice = p.readDouble();
        selectedMrp = p.readDouble();

        // Seventeen ints follow, starting with isEnableQtyModification and ending with
        // isDuringAcademicYear; adding a field means inserting it at the same position here and in
        // writeToParcel.
        isEnableQtyModification = p.readInt();
        isEnableItemSelection = p.readInt();
        feeAccountId = p.readInt();
        schoolStoreId = p.readInt();
        itemDeliverySourceId = p.readInt();
        isKit = p.readInt();
        schoolStoreItemGroupId = p.readInt();
        taxType = p.readInt();
        assignedItemQuantity = p.readInt();
        selectedItemQuantity = p.readInt();
        selectedItemId = p.readInt();
        assignedLevel = p.readInt();
        isKitPrice = p.readInt();
        schoolStoreItemCategoryId = p.readInt();
        schoolStoreSizeTypeId = p.readInt();
        cartId = p.readInt();
        isDuringAcademicYear = p.readInt();

        // The class loader lets Parcel recreate the list elements. A null list written by
        // writeList comes back as null here, not as an empty list.
        schoolStoreItemSizes = p.readArrayList(SchoolStoreItemSizesModelClass.class.getClassLoader());
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the item into the parcel for transfer; the view references are left out. The order
     * of writes is the format that the Parcel constructor decodes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Strings are grouped into one array of nine; null entries are allowed because each
        // element is written as a possibly-null string.
        String[] data = {
                imagePath,
                schoolStoreItemCategoryName,
                itemName,
                selectedSize,
                selectedColour,
                selectedBrand,
                selectedVendor,
                selectedItemDescription,
                taxName,
        };
        dest.writeStringArray(data);
        // Three booleans are sent as one array, matching the three-element array that the Parcel
        // constructor reads.
        boolean[] boolList = {
                isGenderSpecific,
                isSelected,
                isLanguage,
        };
        dest.writeBooleanArray(boolList);
        dest.writeDouble(taxValue);
        dest.writeDouble(assignedItemPrice);
        dest.writeDouble(finalItemPrice);
        dest.writeDouble(total);
        dest.writeDouble(gst);
        dest.writeDouble(selectedSizePrice);
        dest.writeDouble(selectedMrp);

        dest.writeInt(isEnableQtyModification);
        dest.writeInt(isEnableItemSelection);
        dest.writeInt(feeAccountId);
        dest.writeInt(schoolStoreId);
        dest.writeInt(itemDeliverySourceId);
        dest.writeInt(isKit);
        dest.writeInt(schoolStoreItemGroupId);
        dest.writeInt(taxType);
        dest.writeInt(assignedItemQuantity);
        dest.writeInt(selectedItemQuantity);
        dest.writeInt(selectedItemId);
        dest.writeInt(assignedLevel);
        dest.writeInt(isKitPrice);
        dest.writeInt(schoolStoreItemCategoryId);
        dest.writeInt(schoolStoreSizeTypeId);
        dest.writeInt(cartId);
        dest.writeInt(isDuringAcademicYear);

        // Each element is written with Parcel.writeValue, so every element of schoolStoreItemSizes
        // must be a type that a Parcel can write.
        dest.writeList(schoolStoreItemSizes);
    }

    /**
     * Android looks for this static field named CREATOR to rebuild the object from a parcel.
     * createFromParcel hands the parcel to the Parcel constructor, and newArray provides a typed
     * array of the requested size.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public SchoolStoreItemsModelClass createFromParcel(Parcel in) {
            return new SchoolStoreItemsModelClass(in);
        }

        public SchoolStoreItemsModelClass[] newArray(int size) {
            return new SchoolStoreItemsModelClass[size];
        }
    };
}
