/*
 * Carries the reply to a school-store order save as decoded by Gson, read through getters only.
 * The int fields fall back to 0 when their keys are missing. The lower-case "message" and "status"
 * keys must match the response exactly, because Gson compares key names case-sensitively.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveSchoolStoreOrderModel {

    @Expose
    @SerializedName("SchoolStoreSaleId")
    private int schoolStoreSaleId;
    @Expose
    @SerializedName("SchoolStorePaymentID")
    private int schoolStorePaymentId;
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("MCBTransactionID")
    private String mcbTransactionId;

    public int getStatus() {
        return status;
    }

    public int getSchoolStoreSaleId() {
        return schoolStoreSaleId;
    }

    public int getSchoolStorePaymentId() {
        return schoolStorePaymentId;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getMcbTransactionId() {
        return mcbTransactionId;
    }
}
