/*
 * A pick list option from JSON, with value, name and default flag, plus a checked state that
 * carries no annotation; its text form is the name.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickListModelClass {

    @Expose
    @SerializedName("PickListValue")
    private int pickListValue;

    @Expose
    @SerializedName("PickListName")
    private String pickListName;

    @Expose
    @SerializedName("IsDefaultValue")
    private boolean isDefaultValue;

    /**
     * Has no Expose or SerializedName, so a Gson built to require Expose skips it; otherwise it
     * maps by its field name ischecked.
     */
    private boolean ischecked;

    @Override
    public String toString() {
        return pickListName;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public boolean isDefaultValue() {
        return isDefaultValue;
    }

    /**
     * Writes the isDefaultValue field, so it can override what the JSON sent.
     */
    public void setDefaultValue(boolean defaultValue) {
        isDefaultValue = defaultValue;
    }

    public int getPickListValue() {
        return pickListValue;
    }

    public void setPickListValue(int pickListValue) {
        this.pickListValue = pickListValue;
    }

    public String getPickListName() {
        return pickListName;
    }

    public void setPickListName(String pickListName) {
        this.pickListName = pickListName;
    }
}
