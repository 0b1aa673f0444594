/*
 * Describes one fee offer read by Gson: a numeric setting id, a description, an expiry date and a
 * visibility flag.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeOffersModel {

    @SerializedName("FeeTotalPaidConcessionSettingID")
    @Expose
    private int feeTotalPaidConcessionSettingID;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * expiryDate is kept as the raw string, so any check against today's date needs parsing
     * elsewhere.
     */
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    /**
     * OfferVisible is an int flag, not a boolean; callers decide which values mean shown.
     */
    @SerializedName("OfferVisible")
    @Expose
    private int offerVisible;

    public int getFeeTotalPaidConcessionSettingID() {
        return feeTotalPaidConcessionSettingID;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getOfferVisible() {
        return offerVisible;
    }
}
