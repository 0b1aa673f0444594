/*
 * Pairs a payment gateway id with its display name, mapped from JSON and changeable through
 * setters.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GatewayModelClass {
    /**
     * The fields start with capitals, so the setters assign them without "this." because the
     * parameter names differ in case.
     */
    @SerializedName("PaymentGatewayName")
    @Expose
    private String PaymentGatewayName;
    @SerializedName("PaymentGatewayID")
    @Expose
    private int PaymentGatewayID;


    public int getPaymentGatewayID() {
        return PaymentGatewayID;
    }

    public void setPaymentGatewayID(int paymentGatewayID) {
        PaymentGatewayID = paymentGatewayID;
    }

    public String getPaymentGatewayName() {
        return PaymentGatewayName;
    }

    public void setPaymentGatewayName(String paymentGatewayName) {
        PaymentGatewayName = paymentGatewayName;
    }
}
