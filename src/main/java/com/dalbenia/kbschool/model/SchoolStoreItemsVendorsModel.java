/*
 * Holds one vendor record parsed by Gson: vendor name and id, a sale id, a payment id, a fee
 * account, a payment mode and the total sale amount. It nests categories under the "venderCats"
 * key, each holding items under "venderitems", giving a three-level vendor, category, item tree.
 * Only getters are provided, so all values come from the JSON.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolStoreItemsVendorsModel{
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    @SerializedName("VendorID")
    @Expose
    private int vendorId;
    /**
     * Null when the "venderCats" key is absent, so callers must check it before walking the
     * category list.
     */
    @SerializedName("venderCats")
    @Expose
    private ArrayList<SchoolStoreItemsVendorCatsModel> schoolStoreItemVendorCats = null;
    @SerializedName("SchoolStoreSaleID")
    @Expose
    private int schoolStoreSaleId;
    @SerializedName("SchoolStorePaymentID")
    @Expose
    private int schoolStorePaymentId;
    /**
     * Parsed as given and not recomputed from the nested item prices.
     */
    @SerializedName("TotalSaleAmount")
    @Expose
    private double totalSaleAmount;
    @SerializedName("FeeAccountID")
    @Expose
    private int feeAccountId;
    @SerializedName("PaymentModeID")
    @Expose
    private int paymentModeId;

    public int getVendorId() {
        return vendorId;
    }

    public int getSchoolStoreSaleId() {
        return schoolStoreSaleId;
    }

    public int getSchoolStorePaymentId() {
        return schoolStorePaymentId;
    }

    public double getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public int getPaymentModeId() {
        return paymentModeId;
    }


    public String getVendorName() {
        return vendorName;
    }

    public ArrayList<SchoolStoreItemsVendorCatsModel> getSchoolStoreItemVendorCats() {
        return schoolStoreItemVendorCats;
    }
}
