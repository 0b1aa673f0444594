/*
 * A concern type category from JSON, an id and its label, with setters for both.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentConcernTypeCategoriesModelClass {

    @Expose
    @SerializedName("ConcernTypeCategoriesID")
    int concernTypeCategoryId;

    /**
     * Gson fills this from the key ConcernTypeCategory1; there is no toString override, so its
     * text form is the default Object string.
     */
    @Expose
    @SerializedName("ConcernTypeCategory1")
    String concernTypeCategory;

    public int getConcernTypeCategoryId() {
        return concernTypeCategoryId;
    }

    public void setConcernTypeCategoryId(int concernTypeCategoryId) {
        this.concernTypeCategoryId = concernTypeCategoryId;
    }

    public String getConcernTypeCategory() {
        return concernTypeCategory;
    }

    public void setConcernTypeCategory(String concernTypeCategory) {
        this.concernTypeCategory = concernTypeCategory;
    }
}
