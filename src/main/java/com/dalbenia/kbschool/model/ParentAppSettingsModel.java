/*
 * Wraps one Visibility flag read from JSON; a missing key leaves it false.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentAppSettingsModel {
    @Expose
    @SerializedName("Visibility")
    private boolean visibility;

    public boolean isVisibility() {
        return visibility;
    }
}
