/*
 * Decodes a store fee account id from the "FeeAccountID" key into an int, read-only, which
 * defaults to 0 when the key is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * **************************************************************************
 * @Type : Model Class
 **************************************************************************
 */

public class SchoolStoreFeeAccountModel {

    @SerializedName("FeeAccountID")
    @Expose
    private int feeAccountId;

    public int getFeeAccountId() {
        return feeAccountId;
    }
}
