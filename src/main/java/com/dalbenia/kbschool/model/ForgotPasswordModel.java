/*
 * Read-only reply holding an int status under "bit" and a text under "msg". Values come only from
 * Gson, and bit reads 0 when the key is absent.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordModel {

    @SerializedName("bit")
    @Expose
    private int bit;

    @SerializedName("msg")
    @Expose
    private String message;

    public int getBit() {
        return bit;
    }

    public String getMessage() {
        return message;
    }
}
