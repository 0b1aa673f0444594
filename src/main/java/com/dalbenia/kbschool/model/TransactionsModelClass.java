/*
 * Gson reads one transaction: its date and id as text, Amount as a double, and its category and
 * description as strings.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets the whole object pass through Java serialization, for example as an Intent or
 * Bundle extra; every field is a String or a double.
 */
public class TransactionsModelClass implements Serializable {

    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * A double, so JSON 1500 and 1500.50 both parse; a missing or null Amount stays 0.0.
     */
    @SerializedName("Amount")
    @Expose
    private double amount;
    @SerializedName("TransactionId")
    @Expose
    private String transactionId;
    @SerializedName("CategoryName")
    @Expose
    private String categoryName;
    @SerializedName("Description")
    @Expose
    private String description;

    public String getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }
}
