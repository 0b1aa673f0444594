/*
 * Gson reads one column of a dynamic form: its name, its value as text and a DataType string.
 * columnData stays a String whatever DataType says, so callers convert it.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewDynamicFormModelClass {

    @SerializedName("ColumnName")
    @Expose
    private String columnName;
    @SerializedName("ColumnData")
    @Expose
    private String columnData;
    @SerializedName("DataType")
    @Expose
    private String dataType;

    public String getColumnName() {
        return columnName;
    }

    public String getColumnData() {
        return columnData;
    }

    public String getDataType() {
        return dataType;
    }
}
