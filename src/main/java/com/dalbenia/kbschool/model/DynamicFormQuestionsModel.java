/*
 * Describes one question of a dynamic form as Gson reads it from JSON. With only getters, the
 * values come from parsing by reflection and cannot be changed afterwards through this class.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DynamicFormQuestionsModel {
    @SerializedName("DynamicFormColumnID")
    @Expose
    private int dynamicFormColumnId;
    @SerializedName("DynamicFormID")
    @Expose
    private int dynamicFormId;
    @SerializedName("ColumnName")
    @Expose
    private String columnName;
    /**
     * The key ColumnDisplayText fills dataType, so getDataType returns whatever the server sends
     * under that key.
     */
    @SerializedName("ColumnDisplayText")
    @Expose
    private String dataType;
    /**
     * Primitive int and boolean fields default to 0 and false when their keys are missing, so an
     * absent IsMandatory reads as not mandatory.
     */
    @SerializedName("IsMandatory")
    @Expose
    private boolean isMandatory;
    @SerializedName("DefaultValue")
    @Expose
    private String defaultValue;
    @SerializedName("ColumnDetails")
    @Expose
    private String columnDetails;
    /**
     * Each list is null unless its key is present, so check it before iterating.
     */
    @SerializedName("PickListData")
    @Expose
    private ArrayList<PickListModelClass> pickList;
    @SerializedName("RadioButtonListData")
    @Expose
    private ArrayList<RadioButtonModelClass> radioButtonList;

    public int getDynamicFormColumnId() {
        return dynamicFormColumnId;
    }

    public int getDynamicFormId() {
        return dynamicFormId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getColumnDetails() {
        return columnDetails;
    }

    public ArrayList<PickListModelClass> getPickList() {
        return pickList;
    }

    public ArrayList<RadioButtonModelClass> getRadioButtonList() {
        return radioButtonList;
    }
}
