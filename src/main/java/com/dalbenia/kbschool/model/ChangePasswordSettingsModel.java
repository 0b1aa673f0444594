/*
 * Read-only password rules: a complexity setting kept as text, plus minimum and maximum lengths.
 * Each length defaults to 0 when "MinLegth" or "Maxlength" is missing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordSettingsModel {
@SerializedName("Passwordcomplex")
@Expose
private String passwordComplex;
@SerializedName("MinLegth")
@Expose
private int minLength;
@SerializedName("Maxlength")
@Expose
private int maxLength;

public String getPasswordComplex() {
return passwordComplex;
}

public int getMinLength() {
return minLength;
}

public int getMaxLength() {
return maxLength;
}
}
