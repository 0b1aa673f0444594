/*
 * Read-only caste entry holding the numeric id from "CasteID" and its display name from
 * "CasteName".
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Caste {
@SerializedName("CasteID")
@Expose
private int casteId;
@SerializedName("CasteName")
@Expose
private String caste;

public int getCasteId() {
return casteId;
}

public String getCaste() {
return caste;
}
}
