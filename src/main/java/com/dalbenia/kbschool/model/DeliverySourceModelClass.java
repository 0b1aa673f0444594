/*
 * Holds one delivery source option as decoded by Gson: its ID, name, charge and charge display
 * text. The object renders itself as its name through toString.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliverySourceModelClass {

    /**
     * The ID and the charge are package-private primitives, so absent keys give 0 and 0.0. The
     * private display-name String stays null instead.
     */
    @SerializedName("ItemDeliverySourceID")
    @Expose
    int deliverySourceId;
    @SerializedName("ItemDeliverySourceName")
    @Expose
    String deliverySource;

    @SerializedName("DeliveryCharges_DisplayName")
    @Expose
    private String deliveryChargesDisplayName;
    @SerializedName("DeliveryCharges")
    @Expose
    double deliveryCharges;


    /**
     * Returns the raw source name, so string concatenation, or any component that shows an object
     * through toString, displays that name. If the name was absent from the JSON, it returns null.
     */
    @Override
    public String toString() {
        return deliverySource;
    }

    public String getDeliveryChargesDisplayName() {
        return deliveryChargesDisplayName;
    }

    public void setDeliveryChargesDisplayName(String deliveryChargesDisplayName) {
        this.deliveryChargesDisplayName = deliveryChargesDisplayName;
    }

    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public int getDeliverySourceId() {
        return deliverySourceId;
    }

    public void setDeliverySourceId(int deliverySourceId) {
        this.deliverySourceId = deliverySourceId;
    }

    public String getDeliverySource() {
        return deliverySource;
    }

    public void setDeliverySource(String deliverySource) {
        this.deliverySource = deliverySource;
    }

}
