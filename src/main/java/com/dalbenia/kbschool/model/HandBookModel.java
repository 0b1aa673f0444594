/*
 * Maps one handbook entry from JSON: id, name, description, creation date string, and a list of
 * attachments. It has only getters, so values come from Gson.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HandBookModel {

    @SerializedName("StudentHandBookID")
    @Expose
    private int handBookId;

    @SerializedName("StudentHandBookName")
    @Expose
    private String handBookName;

    @SerializedName("Description")
    @Expose
    private String handBookDesc;

    @SerializedName("CreatedDate")
    @Expose
    private String handBookDate;

    /**
     * The JSON key is spelled "attchments" and must stay so to match; the list is null, not empty,
     * when that key is missing.
     */
    @SerializedName("attchments")
    @Expose
    private ArrayList<HandBookAttachmentModel> attachments;

    public int getHandBookId() {
        return handBookId;
    }

    public String getHandBookName() {
        return handBookName;
    }

    public String getHandBookDesc() {
        return handBookDesc;
    }

    public String getHandBookDate() {
        return handBookDate;
    }

    public ArrayList<HandBookAttachmentModel> getAttachments() {
        return attachments;
    }
}
