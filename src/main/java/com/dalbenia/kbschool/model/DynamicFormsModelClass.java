/*
 * Lists one dynamic form with its name, dates, fill status and disclaimer as Gson reads it. The
 * fields are package-private, and the accessors only get and set them.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicFormsModelClass {
    @SerializedName("DynamicFormID")
    @Expose
    int formId;
    @SerializedName("FormName")
    @Expose
    String formName;
    /**
     * Both dates stay as the server's text and are never parsed here.
     */
    @SerializedName("EntryDate")
    @Expose
    String entryDate;
    @SerializedName("CreatedDate")
    @Expose
    String createdDate;
    /**
     * isFilled is an int, so the JSON must hold a number here. When the key is missing it reads 0,
     * the same as a sent 0.
     */
    @SerializedName("IsFilled")
    @Expose
    int isFilled;
    @SerializedName("Disclaimer")
    @Expose
    String disclaimer;

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getIsFilled() {
        return isFilled;
    }

    public void setIsFilled(int isFilled) {
        this.isFilled = isFilled;
    }
}
