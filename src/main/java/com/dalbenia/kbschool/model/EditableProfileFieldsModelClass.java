/*
 * Holds one editable profile field for a screen: the same column, type, group, table, length and
 * current-value text as EditableProfileSettingsModel, plus the input widgets and profile image
 * view bound to it. It has no Gson annotations and no constructor arguments, so every field starts
 * null and is filled by setter calls from screen code.
 */
package com.dalbenia.kbschool.model;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

public class EditableProfileFieldsModelClass {
    private String columnDisplayText;
    private String columnName;
    private String dataType;
    private String entryGroupType;
    private String tableName;
    private String actualData;
    /**
     * maxLength is text. Integer.parseInt("50") gives 50 for use as a length limit, while a null
     * or non-numeric value throws NumberFormatException, so check it before parsing.
     */
    private String maxLength;
    /**
     * edt, spn, rgp and profilePicImageView are each set on their own, so any of them may be null
     * for a given field; check the one in use before reading its value.
     */
    private EditText edt;
    private Spinner spn;
    private RadioGroup rgp;
    private ImageView profilePicImageView;

    public ImageView getProfilePicImageView() {
        return profilePicImageView;
    }

    public void setProfilePicImageView(ImageView profilePicImageView) {
        this.profilePicImageView = profilePicImageView;
    }

    public RadioGroup getRgp() {
        return rgp;
    }

    public void setRgp(RadioGroup rgp) {
        this.rgp = rgp;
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

    public String getActualData() {
        return actualData;
    }

    public void setActualData(String actualData) {
        this.actualData = actualData;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public String getColumnDisplayText() {
        return columnDisplayText;
    }

    public void setColumnDisplayText(String columnDisplayText) {
        this.columnDisplayText = columnDisplayText;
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

    public String getEntryGroupType() {
        return entryGroupType;
    }

    public void setEntryGroupType(String entryGroupType) {
        this.entryGroupType = entryGroupType;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
