/*
 * Holds one deposit record that Gson fills from the JSON keys named in each SerializedName. The
 * fields have getters and no setters, so their values come only from deserialization. It
 * implements Serializable so a whole record can be passed on as one object.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DepositsModelClass implements Serializable {

    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * amount is a primitive double, so a missing Amount key leaves it at 0.0 rather than null.
     */
    @SerializedName("Amount")
    @Expose
    private double amount;
    @SerializedName("Receipt")
    @Expose
    private String receipt;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    @SerializedName("FeeAccountName")
    @Expose
    private String feeAccountName;

    public String getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getFeeAccountName() {
        return feeAccountName;
    }
}
