/*
 * Decodes the single "IsCashDelivery" setting as an int through Gson. It reads 0 when the key is
 * absent, and only a getter is offered.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * **************************************************************************
 * @Type : Model Class
 **************************************************************************
 */

public class SchoolStoreCashDeliverySettingsModel {

    @SerializedName("IsCashDelivery")
    @Expose
    private int isCashDelivery;

    public int getIsCashDelivery() {
        return isCashDelivery;
    }
}
