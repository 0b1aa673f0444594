/*
 * Pairs one dynamic form question, read from JSON with the same keys as DynamicFormQuestionsModel,
 * with the Android input views and file data built for it. One object can then carry a question
 * together with the widgets its answer is read back from. The widget and file fields have no
 * @SerializedName or @Expose and are meant to be filled through their setters.
 */
package com.dalbenia.kbschool.model;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DynamicFormQuestionsModelClass {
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
     * As in the other form question model, the ColumnDisplayText value lands in dataType.
     */
    @SerializedName("ColumnDisplayText")
    @Expose
    private String dataType;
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
     * PickListData and RadioButtonListData stay null when absent, so a question without options
     * holds null rather than an empty list unless a setter replaces it.
     */
    @SerializedName("PickListData")
    @Expose
    private ArrayList<PickListModelClass> pickList;
    @SerializedName("RadioButtonListData")
    @Expose
    private ArrayList<RadioButtonModelClass> radioButtonList;
    EditText edt;
    Spinner spn;
    RadioGroup rgp;
    ImageView imageView;
    /**
     * imageBase64Str, filePath and fileName start null and change only through their setters.
     * Nothing here keeps them in step with each other or with imageView.
     */
    String imageBase64Str, filePath, fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImageBase64Str() {
        return imageBase64Str;
    }

    public void setImageBase64Str(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }

    public String getColumnDetails() {
        return columnDetails;
    }

    public void setColumnDetails(String columnDetails) {
        this.columnDetails = columnDetails;
    }

    public int getDynamicFormColumnId() {
        return dynamicFormColumnId;
    }

    public void setDynamicFormColumnId(int dynamicFormColumnId) {
        this.dynamicFormColumnId = dynamicFormColumnId;
    }

    public int getDynamicFormId() {
        return dynamicFormId;
    }

    public void setDynamicFormId(int dynamicFormId) {
        this.dynamicFormId = dynamicFormId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    /**
     * The setter is named setMandatory and the getter isMandatory, while the field keeps the is
     * prefix. None of these names affects the JSON key IsMandatory.
     */
    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public ArrayList<PickListModelClass> getPickList() {
        return pickList;
    }

    public void setPickList(ArrayList<PickListModelClass> pickList) {
        this.pickList = pickList;
    }

    public ArrayList<RadioButtonModelClass> getRadioButtonList() {
        return radioButtonList;
    }

    public void setRadioButtonList(ArrayList<RadioButtonModelClass> radioButtonList) {
        this.radioButtonList = radioButtonList;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public EditText getEdt() {
        return edt;
    }

    public void setEdt(EditText edt) {
        this.edt = edt;
    }

    public Spinner getSpn() {
        return spn;
    }

    public void setSpn(Spinner spn) {
        this.spn = spn;
    }

    public RadioGroup getRgp() {
        return rgp;
    }

    public void setRgp(RadioGroup rgp) {
        this.rgp = rgp;
    }
}
