/*
 * Describes one profile column as Gson reads it from JSON. It has getters only, so its values come
 * solely from parsing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditableProfileSettingsModel {
    @SerializedName("ColumnDisplayText")
    @Expose
    private String columnDisplayText;
    @SerializedName("ColumnName")
    @Expose
    private String columnName;
    /**
     * Two keys are snake_case, data_type and character_maximum_length, and must match the JSON
     * exactly.
     */
    @SerializedName("data_type")
    @Expose
    private String dataType;
    @SerializedName("EntryGroupType")
    @Expose
    private String entryGroupType;
    @SerializedName("TableName")
    @Expose
    private String tableName;
    /**
     * Gson's String adapter also takes a JSON number, so a sent 50 is stored as "50".
     */
    @SerializedName("character_maximum_length")
    @Expose
    private String maxLength;
    @SerializedName("ActualData")
    @Expose
    private String actualData;

    public String getActualData() {
        return actualData;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public String getColumnDisplayText() {
        return columnDisplayText;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public String getEntryGroupType() {
        return entryGroupType;
    }

    public String getTableName() {
        return tableName;
    }
}
